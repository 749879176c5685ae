/*
 * Shows a certified user's real name and masked student identity, both taken from a
 * StudentDetailsBean passed as the "studentDetailsBean" intent extra. The views are looked up in
 * bindingLayoutViewId, so that must run before initView fills them. The back icon is the only
 * interactive element, and it closes the page. A plain BasePresenter is used because this page
 * issues no requests.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.student.StudentDetailsBean;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

/**
 * 文件描述：实名认证成功个人身份信息页
 */
public class UserCertificationInfoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * After binding, only the back icon, center title, real-name and identity views are used; the
     * other fields just hold what findViewById returned.
     */
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvRealName;
    protected TextView mTvStudentIdentity;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // No screen-specific contract is needed, so the generic presenter is enough to satisfy the
        // base activity.
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification_info;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvRealName = findViewById(R.id.tv_real_name);
        mTvStudentIdentity = findViewById(R.id.tv_student_identity);
        // Only the back icon gets this listener, so onClick needs to handle just that one id.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("实名认证");
        StudentDetailsBean studentDetailsBean = (StudentDetailsBean) getIntent().getSerializableExtra("studentDetailsBean");
        // The title is set before this check, so it still shows when the extra is missing; name
        // and identity then keep their layout defaults.
        if (studentDetailsBean == null) return;
        mTvRealName.setText(studentDetailsBean.getRealName());
        try {
            // The identity arrives encrypted. It is decrypted with the RSA public key and masked
            // before display, so the decrypted value is never put on screen as is.
            String studentIdentity = RSAUtils.decryptPublicKey(studentDetailsBean.getStudentIdentity());
            mTvStudentIdentity.setText(BaseUtils.studentIdentityDesensitization(studentIdentity));
        } catch (Exception e) {
            LogUtils.e("RSA解密失败：" + e);
        }
    }


    @Override
    public void onClick(android.view.View v) {
        // Any click on a view other than the back icon is ignored.
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }
}

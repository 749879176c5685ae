/*
 * Shows why a real-name check failed, using the check type stored in SP and the result codes
 * passed as intent extras. initView sets the title from "certificationType" and turns the extras
 * into a reason through why(). Both the back arrow and the retry button simply finish the page.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.widget.StatusBarHeightView;

/**
 * 实名认证失败页面。Opened by UserCertificationInformationActivity, which stays underneath, so
 * "重新认证" closes this page and the user tries again there.
 * Extras: err_code (face SDK error, -1 when the comparison ran), verify_status, risk_level.
 */
public class UserCertificationFailureActivity extends BaseActivity implements View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected TextView mTvTitle;
    protected TextView mTvWhy;
    protected TextView mTvRecertification;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // The page makes no requests, so a plain BasePresenter is enough.
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification_failure;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvWhy = (TextView) findViewById(R.id.tv_why);
        mTvRecertification = (TextView) findViewById(R.id.tv_recertification);

        mIvBack.setOnClickListener(this);
        mTvRecertification.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("实名认证");
        // Only these two check types are titled as a liveness failure; any other stored type gets
        // the general title.
        switch (SPStaticUtils.getString("certificationType")) {
            case "examRealName":
            case "regulatoryRealName":
                mTvTitle.setText("活体检测失败");
                break;
            default:
                mTvTitle.setText("实名认证失败");
                break;
        }
        // Missing extras default to 0. For example, err_code 0 and risk_level 0 reach why() as an
        // SDK error and show "错误码：0".
        mTvWhy.setText(why(getIntent().getIntExtra("err_code", 0), getIntent().getIntExtra("verify_status", 0), getIntent().getIntExtra("risk_level", 0)));
    }

    /**
     * risk_level 1/2 = 高危/可疑 (sent alone); err_code -1 = the face did not match, explained by
     * verify_status; any other err_code is a face SDK error.
     */
    private String why(int errCode, int verifyStatus, int riskLevel) {
        // Risk is checked first, so a risky environment hides any err_code or verify_status that
        // came with it.
        if (riskLevel == 1 || riskLevel == 2) {
            return "检测到当前环境存在风险，请更换设备或网络后重新认证";
        }
        // Every err_code other than -1, including 0, is shown as a numbered face recognition
        // failure.
        if (errCode != -1) {
            return "人脸识别失败（错误码：" + errCode + "），请重新认证";
        }
        // verify_status is read only when err_code is -1. For example, -1 with status 1 gives the
        // name/ID mismatch, and status 0 or 3 gives the generic comparison failure.
        switch (verifyStatus) {
            case 1:
                return "姓名与身份证号不匹配，请核对后重新认证";
            case 2:
                return "未能获取身份证照片，无法完成比对，请联系管理员";
            default:
                return "人脸与身份证照片比对未通过，请在光线充足处正对屏幕重新认证";
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Neither button opens a new screen, because the information page is still on the back
        // stack.
        if (id == R.id.iv_back || id == R.id.tv_recertification) {
            // 回到认证信息页重新认证
            finish();
        }
    }
}

/*
 * Shows the real-name certification intro screen and gates entry to the information-entry step. On
 * start, any certification type other than "examRealName" asks the presenter for the remaining
 * certification balance. A zero or negative balance opens a dialog, and confirming it closes the
 * screen. The protocol checkbox only recolours the start button; the real check happens when the
 * button is tapped, which either opens UserCertificationInformationActivity or shows a toast. The
 * protocol text opens WebViewActivity on a local asset page.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.PersonalInfoBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class UserCertificationIntroduceActivity extends BaseActivity<UserCertificationContract.Presenter> implements UserCertificationContract.View, View.OnClickListener {

    //控件
    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvStartCertification;
    protected CheckBox mCbProtocol;
    protected TextView mTvProtocol;

    @Override
    protected UserCertificationContract.Presenter initPresenter() {
        return new UserCertificationPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_certification_introduce;
    }

    /**
     * Every view field stays null until this runs; onClick and the checkbox listener set in
     * initView both dereference these fields.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvStartCertification = (TextView) findViewById(R.id.tv_start_certification);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);

        // One listener, this activity, serves all three views, and onClick tells them apart by
        // view id.
        mIvBack.setOnClickListener(this);
        mTvStartCertification.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The exam real-name flow skips the balance check. The balance result arrives later,
        // asynchronously, in nameAuthenticationBalance.
        if (!SPStaticUtils.getString("certificationType").equals("examRealName")) {
            mPresenter.nameAuthenticationBalance();
        }
        // This only swaps the button background between two drawables. The button stays clickable
        // either way, so the gate has to live in onClick.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvStartCertification.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                } else {
                    mTvStartCertification.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                }
            }
        });
    }

    @Override
    public void nameAuthenticationBalance(String data) {
        // The server value is parsed as a decimal integer. For example, "0" or "-2" shows the
        // blocking dialog, while "3" does nothing and the user stays on the screen.
        if (Integer.parseInt(data) <= 0) {
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming the dialog closes the intro screen, so the user cannot
                            // start certification with no balance left.
                            finish();
                        }
                    });
        }
    }

    /**
     * The contract requires this callback, but this screen only requests the balance, so it and
     * the next two callbacks are left empty.
     */
    @Override
    public void accessToken(BaseBean<String> stringBaseBean) {

    }

    @Override
    public void personalInfo(PersonalInfoBean data) {

    }

    @Override
    public void nameAuthenticationPostProcessing(BaseEmptyBean data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_certification:
                //判断用户隐私协议是否勾选
                if (mCbProtocol.isChecked()) {
                    ActivityUtils.startActivity(UserCertificationInformationActivity.class);
                    // Finishing here means pressing back on the next screen does not return to
                    // this intro.
                    finish();
                } else {
                    BaseUtils.showToast("请先同意《实名认证用户隐私协议》");
                }
                break;
            case R.id.tv_protocol:
                //跳转htmlView
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("status", "url");
                intent.putExtra("url", "file:///android_asset/web/index.html");
                intent.putExtra("title", "实名认证用户隐私协议");
                startActivity(intent);
                break;
        }
    }
}

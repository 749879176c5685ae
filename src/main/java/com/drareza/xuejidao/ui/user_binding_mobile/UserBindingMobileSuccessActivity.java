/*
 * Shows the screen that follows a successful mobile binding and decides where the user goes next.
 * The back key, the back icon and the run button all lead to confirm(), which reads stored flags.
 * When real-name verification is required but not yet done, it offers to start verification;
 * otherwise it marks the user as logged in and opens the main screen. Starting verification either
 * opens the introduction screen directly or asks the presenter for the remaining face-check
 * balance. The presenter answers through nameAuthenticationBalance, which may request a token, and
 * faceAuthenticationVerifyToken then opens the web page with that token.
 */
package com.drareza.xuejidao.ui.user_binding_mobile;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class UserBindingMobileSuccessActivity extends BaseActivity<UserBindingMobileSuccessContract.Presenter> implements UserBindingMobileSuccessContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvRun;

    @Override
    protected UserBindingMobileSuccessContract.Presenter initPresenter() {
        return new UserBindingMobileSuccessPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_binding_mobile_success;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvRun = (TextView) findViewById(R.id.tv_run);
        mIvBack.setOnClickListener(this);
        mTvRun.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The back icon is hidden, so on this screen confirm() is reached through the back key or
        // the run button.
        mIvBack.setVisibility(View.GONE);
        mTvCenterTitle.setText("绑定成功");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same routing as the button instead of a plain close, and the
        // method reports false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirm();
            return false;
        }
        return false;
    }

    /**
     * 确认
     */
    private void confirm() {
        // Verification is offered only when studentReal is true and studentRealed is false. For
        // example, true/false shows the dialog, while true/true or false with any second value
        // logs straight in.
        if (SPStaticUtils.getBoolean("studentReal") && !SPStaticUtils.getBoolean("studentRealed")) {
            BaseDialog.showDialog("您的账号需要实名认证，是否前往实名认证？", "暂不需要", "前往认证", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Agency id "2" stores certificationType loginRealName and opens the
                    // introduction screen; any other id first checks the face-verification balance
                    // through the presenter.
                    if (SPStaticUtils.getString("agencyId").equals("2")) {
                        SPStaticUtils.put("certificationType", "loginRealName");
                        ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
                    } else {
                        // 人脸认证次数余额查询
                        mPresenter.nameAuthenticationBalance();
                    }
                }
            });
        } else {
            // 正常登录
            SPStaticUtils.put("isLogin_Status", true);
            ActivityUtils.startActivity(MainActivity.class);
            ActivityUtils.finishAllActivities();
        }
    }

    @Override
    public void nameAuthenticationBalance(String toString) {
        // The balance arrives as text and must parse as a decimal integer. A count of 0 or below
        // stops with a message, so "0" ends here while "3" goes on to request a token.
        if (Integer.parseInt(toString) <= 0) {
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员");
        } else {
            // 人脸认证h5token获取
            mPresenter.faceAuthenticationVerifyToken();
        }
    }

    @Override
    public void faceAuthenticationVerifyToken(String toString) {
        // The token is kept in preferences under verifyToken and also passed to the web screen as
        // the sourceId1 extra, with certificationType set to loginRealNameH5.
        SPStaticUtils.put("verifyToken", toString);
        SPStaticUtils.put("certificationType", "loginRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", toString);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_run:
                confirm();
                break;
        }
    }
}

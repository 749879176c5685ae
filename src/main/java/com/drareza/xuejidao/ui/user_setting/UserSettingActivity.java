/*
 * Settings screen. bindingLayoutViewId looks up the title bar and menu rows, initView fills the
 * title, the version label and the filing row, and onClick routes each tap. Password change,
 * unsubscribe and the two agreement pages open other activities; both agreement pages use one
 * activity and differ only by a "title" extra. The version row asks the presenter to fetch agency
 * app info, and the presenter answers through agencyAppInfo, which may show an update popup.
 * Logging out runs only after the user confirms a dialog.
 */
package com.drareza.xuejidao.ui.user_setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.ui.main_agreement_privacy.MainAgreementPrivacyActivity;
import com.drareza.xuejidao.ui.user_change_password.UserChangePasswordActivity;
import com.drareza.xuejidao.ui.user_unsubscribe.UserUnsubscribe1Activity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * des:设置页面
 */
public class UserSettingActivity extends BaseActivity<UserSettingContract.Presenter>
        implements UserSettingContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected LinearLayout mLlChangePassword;
    protected LinearLayout mLlPrivacyPolicy;
    protected LinearLayout mLlUserAgreement;
    protected TextView mTvCurrentVersion;
    protected LinearLayout mLlCurrentVersion;
    protected LinearLayout mLlUserUnsubscribe;
    protected TextView mTvLogOut;
    protected TextView mTvIcp;
    protected LinearLayout mLlIcp;

    /**
     * Used by both agreement-page launches. Each click builds a new Intent into it, so extras from
     * one launch never carry into the next.
     */
    private Intent mIntent;

    @Override
    protected UserSettingContract.Presenter initPresenter() {
        // The presenter gets this activity as its view, so it can call back agencyAppInfo and the
        // loading methods on it.
        return new UserSettingPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Looks up every view from the layout, then registers this activity as the click listener
        // on seven views: back, change password, privacy policy, user agreement, current version,
        // unsubscribe and log out. The status bar, the subtitle and title-bar views and the filing
        // views are only held.
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mLlChangePassword = (LinearLayout) findViewById(R.id.ll_change_password);
        mLlPrivacyPolicy = (LinearLayout) findViewById(R.id.ll_privacy_policy);
        mLlUserAgreement = (LinearLayout) findViewById(R.id.ll_user_agreement);
        mTvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        mLlCurrentVersion = (LinearLayout) findViewById(R.id.ll_current_version);
        mLlUserUnsubscribe = (LinearLayout) findViewById(R.id.ll_user_unsubscribe);
        mTvLogOut = (TextView) findViewById(R.id.tv_log_out);
        mTvIcp = (TextView) findViewById(R.id.tv_icp);
        mLlIcp = (LinearLayout) findViewById(R.id.ll_icp);

        mIvBack.setOnClickListener(this);
        mLlChangePassword.setOnClickListener(this);
        mLlPrivacyPolicy.setOnClickListener(this);
        mLlUserAgreement.setOnClickListener(this);
        mLlCurrentVersion.setOnClickListener(this);
        mLlUserUnsubscribe.setOnClickListener(this);
        mTvLogOut.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("设置");
        // The version name is read from the installed package and prefixed with "V"; for example,
        // a version name of 1.2.0 shows as V1.2.0.
        mTvCurrentVersion.setText("V" + AppUtils.getAppVersionName());

        // The filing row is shown with this hard-coded text only when the text is non-empty and is
        // not the literal "undefined". Otherwise the whole row is hidden.
        String icpValue = "粤ICP备2025390130号-2A";
        if (!StringUtils.isEmpty(icpValue) && !"undefined".equals(icpValue)) {
            mLlIcp.setVisibility(View.VISIBLE);
            mTvIcp.setText(icpValue);
        } else {
            mLlIcp.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter calls this after a successful fetch. When the response has no Android info,
     * nothing is shown; otherwise the update popup receives the whole bean.
     */
    @Override
    public void agencyAppInfo(AgencyAppInfoBean data) {
        if (data.getAndroidInfo() == null) {
            return;
        }
        BaseXPopup.showXPopupUpdate(this, data, "2");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. A view whose id is not listed below does
        // nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Back only closes this screen and returns no result.
            finish();
        } else if (id == R.id.ll_change_password) {
            ActivityUtils.startActivity(UserChangePasswordActivity.class);
        } else if (id == R.id.ll_privacy_policy) {
            // The privacy-policy row and the user-agreement row start the same activity; only the
            // "title" extra differs.
            mIntent = new Intent(mActivity, MainAgreementPrivacyActivity.class);
            mIntent.putExtra("title", "隐私政策");
            startActivity(mIntent);
        } else if (id == R.id.ll_user_agreement) {
            mIntent = new Intent(mActivity, MainAgreementPrivacyActivity.class);
            mIntent.putExtra("title", "用户协议");
            startActivity(mIntent);
        } else if (id == R.id.ll_current_version) {
            // Starts the network fetch. The result arrives later through
            // agencyAppInfo(AgencyAppInfoBean) or an error toast, so nothing more happens here.
            mPresenter.agencyAppInfo();
        } else if (id == R.id.tv_log_out) {
            // studentLogout runs only from the dialog's confirm callback. If the user dismisses
            // the dialog, the session is left as it is.
            BaseDialog.showDialog("您确定退出当前账号吗？", "确定退出", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    BaseUtils.studentLogout();
                }
            });
        } else if (id == R.id.ll_user_unsubscribe) {
            ActivityUtils.startActivity(UserUnsubscribe1Activity.class);
        }
    }

}

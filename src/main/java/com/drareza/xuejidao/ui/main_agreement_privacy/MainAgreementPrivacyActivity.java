/*
 * Shows either the user agreement or the privacy policy, chosen by the "title" intent extra. After
 * the base activity binds the views, initView sets the centre title and asks the presenter for the
 * matching document. The presenter later calls userAgreement or privacyPolicy with an HTML string,
 * which is rendered into mTvTitle. Tapping the back icon closes the screen.
 */
package com.drareza.xuejidao.ui.main_agreement_privacy;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.widget.StatusBarHeightView;

/**
 * 用户协议与隐私政策
 */
public class MainAgreementPrivacyActivity extends BaseActivity<MainAgreementPrivacyContract.Presenter>
        implements MainAgreementPrivacyContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    /**
     * Holds the rendered document body, not a heading; the heading goes to mTvCenterTitle.
     */
    protected TextView mTvTitle;

    @Override
    protected MainAgreementPrivacyContract.Presenter initPresenter() {
        return new MainAgreementPrivacyPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main_agreement_privacy;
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
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        mTvCenterTitle.setText(title);
        // Only the exact string "用户协议" (user agreement) selects the agreement; every other title
        // value, including the privacy title, falls through to the privacy policy request.
        if (title.equals("用户协议")) {
            mPresenter.userAgreement();
        } else {
            mPresenter.privacyPolicy();
        }
    }

    @Override
    public void userAgreement(String str) {
        // FROM_HTML_MODE_COMPACT renders the server's HTML as styled text, with block elements
        // separated by single line breaks; this overload needs API level 24 or later.
        mTvTitle.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
    }

    @Override
    public void privacyPolicy(String str) {
        mTvTitle.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}

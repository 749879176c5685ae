/*
 * First step of account cancellation: shows the stored student account and, when the user taps
 * Next, asks the presenter for cancellation data. The presenter answers through toCancel(String),
 * which opens the second step with that string as the "data" extra. Every other view callback in
 * this class has an empty body, so this step reacts only to toCancel.
 */
package com.drareza.xuejidao.ui.user_unsubscribe;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.widget.StatusBarHeightView;

/**
 * des:注销账号
 */
public class UserUnsubscribe1Activity extends BaseActivity<UserUnsubscribeContract.Presenter>
        implements UserUnsubscribeContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvStudentAccount;
    protected TextView mTvPrompt;
    protected TextView mTvNext;

    @Override
    protected UserUnsubscribeContract.Presenter initPresenter() {
        return new UserUnsubscribePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_unsubscribe1;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Looks up the views, then wires only back and Next to this activity's click handler. The
        // other views are only held.
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvStudentAccount = (TextView) findViewById(R.id.tv_student_account);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mTvNext = (TextView) findViewById(R.id.tv_next);

        mIvBack.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("用户注销");

        // The account is read from static shared preferences under "studentAccount" and appended
        // to the confirmation label.
        mTvStudentAccount.setText("确认注销账号：" + SPStaticUtils.getString("studentAccount"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_next) {
            // Nothing is opened here. The next screen starts only when the presenter calls
            // toCancel(String) back.
            mPresenter.toCancel();
        }
    }

    /**
     * Left empty because this step does not use slider, code-sending, verification or cancellation
     * results.
     */
    @Override
    public void slider(SliderBean data) {

    }

    @Override
    public void sendStudentCode(BaseEmptyBean data) {

    }

    @Override
    public void sendStudentCodeError() {

    }

    @Override
    public void checkVerifyCode(BaseEmptyBean data) {

    }

    @Override
    public void cancellationByPassword(BaseEmptyBean data) {

    }

    @Override
    public void cancellationBySms(BaseEmptyBean data) {

    }

    @Override
    public void toCancel(String data) {
        // Forwards the presenter's string unchanged to the second step under the key "data". A new
        // Intent is built on each call.
        Intent intent = new Intent(mActivity, UserUnsubscribe2Activity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

}

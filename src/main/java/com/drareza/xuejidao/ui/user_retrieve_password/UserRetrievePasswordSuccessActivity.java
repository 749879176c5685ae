/*
 * Shows the confirmation screen that follows a successful password reset. Its single action marks
 * the user as logged in and then sends them to the main screen, clearing the activities opened
 * before it.
 */
package com.drareza.xuejidao.ui.user_retrieve_password;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.widget.StatusBarHeightView;

public class UserRetrievePasswordSuccessActivity extends BaseActivity implements View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvRun;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // The screen makes no requests, so a plain BasePresenter bound to this activity meets
        // BaseActivity's requirement for a presenter.
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_retrieve_password_success;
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
        // Both listeners route to onClick, which tells the two views apart by their id.
        mIvBack.setOnClickListener(this);
        mTvRun.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Relies on bindingLayoutViewId having already assigned the fields; if it had not, these
        // calls would hit null views. Hiding the back icon means the iv_back branch in onClick
        // runs only if the icon is made visible again.
        mIvBack.setVisibility(View.GONE);
        mTvCenterTitle.setText("重置密码成功");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_run) {
            // Stores the login flag through blankj's SharedPreferences helper before leaving, so
            // the main screen starts in the logged-in state instead of sending the user back
            // through login.
            SPStaticUtils.put("isLogin_Status", true);
            // The main activity is started first and then every activity is finished. Afterwards
            // the reset and confirmation screens are gone from the back stack and cannot be
            // returned to.
            ActivityUtils.startActivity(MainActivity.class);
            ActivityUtils.finishAllActivities();
        }
    }
}

/*
 * Shows the confirmation screen after registration, with a title bar whose back icon is hidden.
 * Tapping the run button stores a logged-in flag in shared preferences, opens the main screen and
 * then calls finishAllActivities.
 */
package com.drareza.xuejidao.ui.user_register;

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

public class UserRegisterSuccessActivity extends BaseActivity implements View.OnClickListener{


    protected StatusBarHeightView mStatusBar;
    protected ImageView            mIvBack;
    protected TextView             mTvCenterTitle;
    protected ImageView            mIvSubtitle;
    protected TextView             mTvSubtitle;
    protected LinearLayout         mLlSubtitle;
    protected LinearLayout         mLlTitleBar;
    protected TextView             mTvRun;


    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register_success;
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
        mTvRun = findViewById(R.id.tv_run);
        mIvBack.setOnClickListener(this);
        mTvRun.setOnClickListener(this);
    }

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected void initView() {
        // Hiding the back icon leaves the run button as the only visible action.
        mIvBack.setVisibility(View.GONE);
        mTvCenterTitle.setText("注册成功");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This branch runs only if the back icon is made visible again, since initView hides it.
        if (id == R.id.iv_back) {
          finish();
        }else if (id == R.id.tv_run) {
            // The flag is written before navigating, so it is already stored under isLogin_Status
            // when MainActivity is started.
            SPStaticUtils.put("isLogin_Status", true);
            ActivityUtils.startActivity(MainActivity.class);
            // This is called after startActivity, so the main screen's launch is requested before
            // the open activities, this one included, are finished.
            ActivityUtils.finishAllActivities();
        }
    }
}

/*
 * Splash screen: on start it asks the presenter for the public key and the domain list, saves each
 * answer in shared preferences, then leaves for the next screen. The domains answer, whether
 * success or failure, triggers the move. The move opens the main screen when the saved login flag
 * is true and the login screen otherwise, then finishes this one. The picture callbacks instead
 * load an image and leave after a two-second delay.
 */
package com.drareza.xuejidao.ui.main_welcome;

import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.user_login.UserLoginActivity;

import java.util.List;

/**
 * 欢迎页
 */
public class MainWelcomeActivity extends BaseActivity<MainWelcomeContract.Presenter> implements MainWelcomeContract.View {

    protected ImageView mIvWelcome;

    @Override
    protected MainWelcomeContract.Presenter initPresenter() {
        return new MainWelcomePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main_welcome;
    }

    @Override
    public void bindingLayoutViewId() {
        mIvWelcome = (ImageView) findViewById(R.id.iv_welcome);
    }

    @Override
    protected void initView() {
        // The two requests are independent; only the domains answer moves the screen on.
        mPresenter.asymmetricPublicKey();
        mPresenter.domains();
    }


    //判断是否登录，是，进入首页，否，进入登录页
    private void setStartActivity() {
        // A missing "isLogin_Status" key reads as false, so a fresh install goes to login.
        if (SPStaticUtils.getBoolean("isLogin_Status")) {
            ActivityUtils.startActivity(MainActivity.class);
        } else {
            ActivityUtils.startActivity(UserLoginActivity.class);
        }
        finish();
    }

    @Override
    public void domains(List<String> baseBean) {
        // Only the first entry is used; an empty list keeps any domain saved earlier and still
        // navigates.
        if (!baseBean.isEmpty()) {
            if (baseBean.get(0).contains("192.168.1")) {
                SPStaticUtils.put("domain", baseBean.get(0) + ":3001/");
            } else {
                SPStaticUtils.put("domain", baseBean.get(0) + "/");
            }
        }
        setStartActivity();
    }

    @Override
    public void domainsError() {
        setStartActivity();
    }

    @Override
    public void asymmetricPublicKey(String str) {
        SPStaticUtils.put("RSA_PublicKey", str);
    }

    @Override
    public void startupPicture(String url) {
        RequestOptions myOptions = new RequestOptions()
                .error(R.drawable.icon_main_welcome)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .load(url)
                .apply(myOptions)
                .into(mIvWelcome);
        // Waits 2000 ms on the UI thread whether or not the image has finished loading.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            public void run() {
                setStartActivity();
            }
        }, 2000);
    }

    @Override
    public void startupPictureError() {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            public void run() {
                setStartActivity();
            }
        }, 2000);
    }
}

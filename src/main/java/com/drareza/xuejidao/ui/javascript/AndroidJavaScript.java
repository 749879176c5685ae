/*
 * Exposes native actions to the page shown in a WebView. Each public method can be called from
 * page script. Depending on the method, it closes the hosting activity, opens MiniPageActivity
 * with a fixed title and selectedKey, opens the certification-success screen, or broadcasts a
 * UiMessageUtils message, and some methods do more than one of these. Every intent is built in the
 * shared mIntent field, constructed against mActivity and started through mContext.
 */
package com.drareza.xuejidao.ui.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.drareza.xuejidao.ui.mini_page.MiniPageActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationSuccessActivity;
import com.drareza.xuejidao.util.BaseUtils;

/**
 * 描述：用JavaScript互调方法
 */

public class AndroidJavaScript {

    private Context mContext;
    /**
     * Reused by every method that opens a screen; each call overwrites it, so it only ever holds
     * the last intent built.
     */
    private Intent mIntent;
    private Activity mActivity;
    private String[] imageUrls;

    public AndroidJavaScript(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity;
    }

    /**
     * With a context that is not an Activity, mActivity stays null. Every bridge method except
     * openLogin dereferences it, either to finish or to build an intent, so they all need an
     * Activity here.
     */
    public AndroidJavaScript(Context context, String[] imageUrl) {
        this.mContext = context;
        this.mActivity = context instanceof Activity ? (Activity) context : null;
        this.imageUrls = imageUrl;
    }

    // 返回键
    @JavascriptInterface
    public void back() {
        mActivity.finish();
    }

    // 登录
    @JavascriptInterface
    public void openLogin() {
        BaseUtils.studentLogout();
    }

    // 首页
    @JavascriptInterface
    public void openHome() {
        // Broadcasts message id 202502 with the text home and then closes this page.
        UiMessageUtils.getInstance().send(202502, "home");
        mActivity.finish();
    }

    // 课程
    @JavascriptInterface
    public void openCourse(final String orderNo) {
        // The four other open methods build this same intent and differ only in the title and
        // selectedKey extras.
        mIntent = new Intent(mActivity, MiniPageActivity.class);
        mIntent.putExtra("id", "");
        mIntent.putExtra("title", "课程学习");
        mIntent.putExtra("selectedKey", "course");
        mContext.startActivity(mIntent);
        // The order number goes out as message 202206 one second after the start request, on the
        // UI thread, not inside this call.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                UiMessageUtils.getInstance().send(202206, orderNo);
            }
        }, 1000);
    }

    // 商城
    @JavascriptInterface
    public void openStore() {
        mIntent = new Intent(mActivity, MiniPageActivity.class);
        mIntent.putExtra("id", "");
        mIntent.putExtra("title", "商品列表");
        mIntent.putExtra("selectedKey", "goodsCategory");
        mContext.startActivity(mIntent);
    }

    // 教师
    @JavascriptInterface
    public void openTeacher() {
        mIntent = new Intent(mActivity, MiniPageActivity.class);
        mIntent.putExtra("id", "");
        mIntent.putExtra("title", "教师分类");
        mIntent.putExtra("selectedKey", "teacherCategory");
        mContext.startActivity(mIntent);
    }

    // 新闻
    @JavascriptInterface
    public void openNews() {
        mIntent = new Intent(mActivity, MiniPageActivity.class);
        mIntent.putExtra("id", "");
        mIntent.putExtra("title", "新闻分类");
        mIntent.putExtra("selectedKey", "newsCategory");
        mContext.startActivity(mIntent);
    }

    // 直播
    @JavascriptInterface
    public void openLive() {
        mIntent = new Intent(mActivity, MiniPageActivity.class);
        mIntent.putExtra("id", "");
        mIntent.putExtra("title", "直播分类");
        mIntent.putExtra("selectedKey", "liveCategory");
        mContext.startActivity(mIntent);
    }

    // 表单成功，返回上一页
    @JavascriptInterface
    public void liveFormSucceed(String title) {
        // Passes the page-supplied title as message 202207 before closing.
        UiMessageUtils.getInstance().send(202207, title);
        mActivity.finish();
    }

    // 用户实名认证 -- 成功
    @JavascriptInterface
    public void userCertificationSuccess() {
        // The success screen is started before this page finishes, so it replaces this page
        // instead of revealing the caller.
        mIntent = new Intent(mActivity, UserCertificationSuccessActivity.class);
        mContext.startActivity(mIntent);
        mActivity.finish();
    }

    // 用户实名认证 -- 失败
    @JavascriptInterface
    public void userCertificationFailure() {
        mActivity.finish();
    }
}

/*
 * Shows one bottom-navigation tab as an embedded web page. initView reads the stored domain and
 * token, then initWebView seeds session cookies and configures the WebView before the link is
 * loaded, so the first request already carries them. The static webView points at the tab most
 * recently bound or shown, and onDestroy clears it only while it still points at this instance.
 * InsideWebViewClient adds a Referer for one payment host, hands non-http schemes to other apps
 * and shows a loading indicator for each page.
 */
package com.drareza.xuejidao.ui.javascript;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：H5标签页（底部导航的自定义链接）。The static webView is the WebView of the tab being shown, so
 * that MainActivity's back key can walk its history.
 */
public class WebViewFragment extends BaseFragment {

    /**
     * Readers must null-check this field, since onDestroy can clear it while the activity is still
     * running.
     */
    public static WebView webView;
    private WebView mWebView;

    protected TextView mTvCenterTitle;

    /**
     * status picks the loading branch in initView, which is the only place title and url are read.
     */
    private String title, url, status;
    /**
     * Overwritten from storage in initView before the cookies or the payment Referer read them.
     */
    private String domain = "", studentToken = "";

    public WebViewFragment(String title, String url, String status) {
        this.title = title;
        this.url = url;
        this.status = status;
    }

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mTvCenterTitle = view.findViewById(R.id.tv_center_title);
        // Also assigned here because onHiddenChanged fires only on later hide/show changes, not
        // when the tab first appears.
        webView = mWebView = view.findViewById(R.id.web_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        domain = SPStaticUtils.getString("domain");
        studentToken = SPStaticUtils.getString("studentToken");
        initWebView();
        // Only the two link statuses set the title and load url; with any other status no page is
        // loaded here.
        switch (status) {
            case "自定义链接":
            case "url":// 自定义链接
                mTvCenterTitle.setText(title);
                mWebView.loadUrl(url);
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // Same session as WebViewActivity: the H5 pages read the token and the student from cookies.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The stored domain serves as the cookie URL, and the cookies are set before loadUrl so
        // the first request carries them.
        cookieManager.setCookie(domain, "access-token" + "=" + studentToken);
        cookieManager.setCookie(domain, "user" + "=" + SPStaticUtils.getString("studentDetailsBean"));
        // flush writes the cookies to persistent storage now instead of waiting for the periodic
        // sync, so they survive the process ending soon after.
        cookieManager.flush();

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);// 执行js脚本
        mWebSettings.setDomStorageEnabled(true);// 开启DOM storage API
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        // 解决 https 开头的网页不能加载http开头的图片问题
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 绑定android中定义的方法到网页js调用
        mWebView.addJavascriptInterface(new AndroidJavaScript(mActivity), "android");
        // Without a WebViewClient, link taps would leave the app for a browser; this keeps
        // navigation inside the tab and routes it through the rules below.
        mWebView.setWebViewClient(new InsideWebViewClient());
    }

    @Override
    public void onPause() {
        // Pauses the page's animations and similar work together with the fragment; onResume below
        // undoes this.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing a tab updates the field, because the tab being shown sets it for itself.
        if (!hidden) {
            webView = mWebView;
        }
    }

    @Override
    public void onDestroy() {
        // destroy releases the WebView, and the reference check below stops this fragment from
        // clearing a field that another shown tab has already taken over.
        mWebView.destroy();
        // MainActivity only walks the history while a web tab exists.
        if (webView == mWebView) {
            webView = null;
        }
        super.onDestroy();
    }

    /* * 加载WebView的内容 * */
    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("H5_URL：" + url);
            // A plain prefix test on the raw URL. Loading it by hand with the headers and
            // returning true replaces the WebView's own navigation for that request.
            if (url.startsWith("https://wx.tenpay.com")) {// 微信H5支付需要 Referer
                Map<String, String> extraHeaders = new HashMap<>();
                // The stored domain doubles as the Referer, the same value used for the cookies.
                extraHeaders.put("Referer", domain);
                view.loadUrl(url, extraHeaders);
                return true;
            } else if (!url.startsWith("http")) {// tel、QQ、微信、支付宝等交给对应的应用
                try {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the scheme, and the catch turns that into a toast instead of a crash.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    BaseUtils.showToast("未检测到可打开该链接的应用，请安装后再试！");
                }
                // Returning true tells the WebView the URL was handled, so it does not try to load
                // the scheme itself.
                return true;
            }
            // false lets the WebView load ordinary http and https links itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with hideLoading in onPageFinished, so the indicator covers each page load
            // from start to finish.
            showLoading("页面加载中...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
        }
    }
}

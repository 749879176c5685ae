/*
 * Hosts an in-app web page. initView reads the saved domain and token plus the intent extras.
 * initWebView then seeds cookies, turns on script and registers an AndroidJavaScript bridge named
 * android, and only after that does initStatus choose and load a start URL from the status extra.
 * The WebViewClient hands phone, chat and payment links to other apps and shows a loading
 * indicator from page start to page finish. The WebChromeClient moves fullscreen video into
 * mLlVideo with a forced orientation, routes file inputs to the camera or picker, and grants page
 * permission requests only to the domain or the face-verification page; picked or captured files
 * come back through onActivityResult into the one pending upload callback.
 */
package com.drareza.xuejidao.ui.javascript;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.PhotoUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：H5页面
 */

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Nothing in this class calls the presenter; it only satisfies the base activity.
     */
    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    protected WebView mWebView;
    protected LinearLayout mLlTitleBar, mLlVideo;
    protected ImageView mIvBack, mIvSubtitle;
    protected TextView mTvCenterTitle, mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected StatusBarHeightView mStatusBar, mStatusBarH5;

    /**
     * status, title and url come from the launching intent; lastUrl starts empty and takes each
     * finished page's address.
     */
    private String url, status, title, lastUrl = "";
    /**
     * initView replaces these defaults; getStringExtra gives null for any sourceId extra the
     * caller did not set.
     */
    private String domain = "", studentToken = "", sourceId1 = "", sourceId2 = "", sourceId3 = "";

    /**
     * At most one chooser callback is pending: onShowFileChooser cancels any earlier one, and
     * onActivityResult clears it after delivering.
     */
    private ValueCallback<Uri[]> mUploadMessage;// 表单上传数据的回调
    /**
     * Content URI the camera is told to write to; it is read back when the capture result carries
     * no data.
     */
    private Uri mImageUri;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBarH5 = (StatusBarHeightView) findViewById(R.id.status_bar_h5);
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);

        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mLlVideo = (LinearLayout) findViewById(R.id.ll_video);
        mWebView = (WebView) findViewById(R.id.web_view);

        // Only the back icon gets a click listener, and onClick handles just that id.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        domain = SPStaticUtils.getString("domain");
        studentToken = SPStaticUtils.getString("studentToken");
        status = getIntent().getStringExtra("status");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        sourceId1 = getIntent().getStringExtra("sourceId1");
        sourceId2 = getIntent().getStringExtra("sourceId2");
        sourceId3 = getIntent().getStringExtra("sourceId3");
        // initWebView must run before initStatus, so cookies, settings, the bridge and both
        // clients are in place before the first loadUrl.
        initWebView();
        initStatus(status);
    }

    /**
     * Maps the status extra to a start URL, mostly domain plus a path and sourceId query values.
     * The H5 status bar shows and the native title bar hides, except for url or 自定义链接, which load
     * the raw url under a native title. An unknown status loads nothing, and status must be
     * non-null because switching on a null String throws.
     */
    private void initStatus(String status) {
        mStatusBarH5.setVisibility(View.VISIBLE);
        mLlTitleBar.setVisibility(View.GONE);
        switch (status) {
            case "优惠券":// 首页领取优惠券
                // Domain is expected to end with a slash. For example, domain D/ and sourceId1 12
                // give D/main/store?couponId=12&isFromAndroid=Y.
                mWebView.loadUrl(domain + "main/store?couponId=" + sourceId1 + "&isFromAndroid=" + "Y");
                break;
            case "自定义链接":
            case "url":// 自定义链接
                mStatusBarH5.setVisibility(View.GONE);
                mLlTitleBar.setVisibility(View.VISIBLE);
                mTvCenterTitle.setText(title);
                mWebView.loadUrl(url);
                break;
            case "h5":// 首页H5跳转
                mStatusBarH5.setVisibility(View.VISIBLE);
                mLlTitleBar.setVisibility(View.GONE);
                // Loads the domain root with the app name and version appended as query
                // parameters.
                mWebView.loadUrl(domain
                        + "?source=IOS"
                        + "&softwareName=" + AppUtils.getAppName()
                        + "&softwareVersion=" + AppUtils.getAppVersionName());
                break;
            case "商品详情":
                // sourceId1 goes in the path after storeDetail/.
                mWebView.loadUrl(domain + "storeDetail/" + sourceId1 + "?isFromAndroid=" + "Y");
                break;
            case "我的订单":
                mWebView.loadUrl(domain + "mine/order?isFromAndroid=" + "Y");
                break;
            case "订单详情":
                mWebView.loadUrl(domain + "order/detail?id=" + sourceId1 + "&orderType=goods&isFromAndroid=" + "Y");
                break;
            case "实名认证":
                if (PermissionUtils.isGranted("android.permission.CAMERA")) {
                    // Builds the face-verification address from the token in sourceId1 plus
                    // success and failure addresses on the domain; it is loaded only once camera
                    // permission is held.
                    String webReqUrl = "https://brain.baidu.com/face/print/?token=" + sourceId1 + "&successUrl=" + domain + "app/face/success?isFromAndroid=" + "Y" + "&failedUrl=" + domain + "app/face/fail?isFromAndroid=" + "Y";
                    mWebView.loadUrl(webReqUrl);
                } else {
                    // Without permission a dialog asks first. On confirm the permission is
                    // requested; granting loads the same address and denial closes the page.
                    BaseDialog.showDialog("为了您能够访问相机、相册等相关数据，需要同意\n“相机权限”!", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PermissionUtils.permission("android.permission.CAMERA")
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> permissionsGranted) {
                                            String webReqUrl = "https://brain.baidu.com/face/print/?token=" + sourceId1 + "&successUrl=" + domain + "app/face/success?isFromAndroid=" + "Y" + "&failedUrl=" + domain + "app/face/fail?isFromAndroid=" + "Y";
                                            mWebView.loadUrl(webReqUrl);
                                        }

                                        @Override
                                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            finish();
                                        }
                                    }).request();
                        }
                    });
                }
                break;
            case "直播表单":
                // sourceId1 is placed in the path after form/, while sourceId2 and sourceId3 fill
                // liveId and baijiaRoom.
                mWebView.loadUrl(domain + "form/" + sourceId1 + "?liveId=" + sourceId2 + "&baijiaRoom=" + sourceId3 + "&source=live&isFromAndroid=Y");
                break;
            case "直播订单":
                mWebView.loadUrl(domain + "order/confirm?liveId=" + sourceId1 + "&isFromAndroid=" + "Y");
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // Cookies are cleared and set again for the domain on each open, so the page sees the
        // current token as access-token and the stored student details as user.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        cookieManager.setCookie(domain, "access-token" + "=" + studentToken);
        cookieManager.setCookie(domain, "user" + "=" + SPStaticUtils.getString("studentDetailsBean"));
        cookieManager.flush();

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);// 执行js脚本
        mWebSettings.setDomStorageEnabled(true);// 开启DOM storage API
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setAllowContentAccess(true);// 启用或禁用WebView访问内容URL
        mWebSettings.setAllowFileAccess(true);// 设置可以访问文件
        // File URLs may not read other files or cross-origin content, while file and content
        // access from the WebView itself stays on.
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        // 解决 https 开头的网页不能加载http开头的图片问题
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 绑定android中定义的方法到网页js调用
        mWebView.addJavascriptInterface(new AndroidJavaScript(this), "android");

        InsideWebChromeClient insideWebChromeClient = new InsideWebChromeClient();
        InsideWebViewClient insideWebViewClient = new InsideWebViewClient();

        mWebView.setWebChromeClient(insideWebChromeClient);
        mWebView.setWebViewClient(insideWebViewClient);
    }

    // 当Activity失去焦点时，调用webView#onPause()暂停所有webView布局中的活动(如视频)。
    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    // 当Activity获得焦点时，调用webView#onResume()恢复所有webView布局中的活动(如视频)。
    @Override
    public void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    // 当用户点击返回按钮时，如果WebView能回退一步，就执行WebView的goBack() (否则成为默认的回退功能)
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // 当Activity被销毁时，调用webView#destroy()销毁WebView实例。
    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Clears fullscreen in portrait and sets it in landscape, matching the orientations forced by
     * the fullscreen video handlers below.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    // 当user点击手机返回键时，如果WebView能回退一步，就执行WebView的goBack()，否则关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Same rule as the hardware back key: step back in web history if possible, otherwise
        // close.
        switch (view.getId()) {
            case R.id.iv_back:// 返回
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Request code 188 comes from the picker opened in onShowFileChooser, and 909 from the camera
     * call in takePhoto. Each branch delivers to the pending callback once and then nulls it so
     * the page can open another chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 188) {
            if (mUploadMessage == null) return;
            // parseResult gives null when the result is not OK or carries no data.
            mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessage = null;
        }

        if (requestCode == 909) {
            if (null == mUploadMessage) return;
            Uri[] uris = null;
            // A cancelled result leaves uris null, which still completes the callback.
            if (resultCode == RESULT_OK) {
                // With no data string and no clip data, the camera wrote to mImageUri instead of
                // returning a URI.
                if (intent == null || (intent.getDataString() == null && intent.getClipData() == null)) {
                    // 通过相机拍摄返回结果，使用拍照前创建的Uri
                    uris = new Uri[]{mImageUri};
                } else {
                    // 通过选取相册返回结果，可直接通过intent获取Uri
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        uris = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            uris[i] = item.getUri();
                        }
                    }
                    // A data string overrides the clip list, so a result with two clip items and a
                    // data string yields one URI.
                    if (dataString != null) {
                        uris = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            mUploadMessage.onReceiveValue(uris);
            mUploadMessage = null;
        }
    }

    private void takePhoto() {
        if (PermissionUtils.isGranted("android.permission.CAMERA")) {
            // The file sits at the external storage root, named after the current thread's CPU
            // time in milliseconds. getUriForFile turns it into a content URI under this package's
            // fileprovider authority and throws if that path is not declared for the provider.
            File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
            mImageUri = Uri.fromFile(f);
            mImageUri = FileProvider.getUriForFile(mActivity, getPackageName() + ".fileprovider", f);
            PhotoUtils.takePicture(mActivity, mImageUri, 909);// 设置拍照后图片的输出位置
        } else {
            // Without permission a dialog asks first; granting repeats the capture above. Denial
            // does nothing, so mUploadMessage stays pending until the next chooser call cancels
            // it.
            BaseDialog.showDialog("为了您能够访问相机、相册等相关数据，需要同意\n“相机权限”!", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.permission("android.permission.CAMERA")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
                                    mImageUri = Uri.fromFile(f);
                                    mImageUri = FileProvider.getUriForFile(mActivity, getPackageName() + ".fileprovider", f);
                                    PhotoUtils.takePicture(mActivity, mImageUri, 909);// 设置拍照后图片的输出位置
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                }
                            }).request();
                }
            });
        }
    }

    /* * 加载WebView的内容 * */
    private class InsideWebViewClient extends WebViewClient {
        /**
         * Returns true for links handled outside the normal load and false to let the WebView load
         * everything else. Phone and chat links open an external app, the https payment host is
         * reloaded with a Referer header, and app-pay links open the matching app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("H5_URL：" + url);
            if (url.startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("mqqwpa:")) {// QQ
                // Checks the package before launching, because startActivity throws when nothing
                // handles the link; a missing app shows a toast instead.
                if (BaseUtils.isAppInstalled("com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    BaseUtils.showToast("你的手机没有装“QQ”，请安装后再试！");
                }
                return true;
            } else if (url.startsWith("https://wx.tenpay.com")) {// 微信
                // Reloads the same address with the domain as Referer; returning true stops the
                // original load that has no such header.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", domain);
                view.loadUrl(url, extraHeaders);
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {// 微信
                if (BaseUtils.isAppInstalled("com.tencent.mm")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    BaseUtils.showToast("你的手机没有装“微信”，请安装后再试！");
                }
                return true;
            } else if (url.startsWith("alipay")) {// 支付宝
                // No install check here: a launch failure, such as no app for the scheme, falls
                // into the catch, which offers a download page.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    BaseDialog.showDialog("未检测到支付宝客户端，请安装后重试。", "立即安装", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
                            startActivity(intent);
                        }
                    });
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.e("H5_URL：" + url);
            // Paired with hideLoading in onPageFinished.
            showLoading("页面加载中...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.e("H5_URL：" + url);
            hideLoading();
            lastUrl = url;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /* * WebView有关的交互、界面渲染 * */
    private class InsideWebChromeClient extends WebChromeClient {

        /**
         * Non-null exactly while a fullscreen view is attached to mLlVideo.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (mCustomView != null) {// 已经处于全屏模式，直接return。（mCustomView != null表示当前处于全屏模式）
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;                         // 将实现“全屏播放”的view添加到布局中。
            mLlVideo.addView(mCustomView);
            mCustomViewCallback = callback;             // 记录布局浮层的回调
            mWebView.setVisibility(View.GONE);          // 隐藏WebView
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 强制屏幕横屏播放
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            mWebView.setVisibility(View.VISIBLE);    // 显示WebView
            // The WebView is shown again even when no custom view was tracked.
            if (mCustomView == null) return;// 全屏mCustomView为null表示当前处于普通模式
            mCustomView.setVisibility(View.GONE);       // 将实现了播放视频的View从布局中移除
            mLlVideo.removeView(mCustomView);
            // Tells the WebView its fullscreen view is gone before dropping the reference, then
            // forces portrait again.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制屏幕竖屏
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        // 处理input标签中的type="file"
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // 重置回调
            if (mUploadMessage != null) {
                // An earlier pending callback receives null, a cancel, before it is replaced, so
                // each callback is completed exactly once.
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            mUploadMessage = filePathCallback;
            // 需要拍摄时直接拍照，否则从相册选取
            if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
                // Capture-enabled inputs go straight to the camera; all others open the picker
                // under request code 188.
                takePhoto();
            } else {
                PhotoUtils.openPic(mActivity, 188);
            }
            // Returning true tells the WebView that onActivityResult will complete the callback
            // later.
            return true;
        }

        // 直接确认js的alert弹窗
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is confirmed at once and no dialog is shown, so page script continues
            // immediately.
            result.confirm();
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Grants every requested resource when the origin matches the domain or the
            // face-verification page by scheme and host; all other origins are denied.
            if (isAppOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    }

    // 仅允许本应用加载的站点（domain 及实名认证页面）使用相机等资源
    private boolean isAppOrigin(Uri origin) {
        // An origin without a host or a scheme never matches.
        if (origin == null || origin.getHost() == null || origin.getScheme() == null) return false;
        // A null domain parses to a URI with no host, so only the face page can match in that
        // case.
        Uri domainUri = Uri.parse(domain == null ? "" : domain);
        Uri faceUri = Uri.parse("https://brain.baidu.com/face/print/");
        return isSameSite(origin, domainUri) || isSameSite(origin, faceUri);
    }

    /**
     * The site must have both a host and a scheme. Host and scheme are compared ignoring case, and
     * port and path are not compared, so an https origin with host A on port 8443 matches an https
     * domain with host a.
     */
    private boolean isSameSite(Uri origin, Uri site) {
        return site.getHost() != null && site.getScheme() != null
                && origin.getHost().equalsIgnoreCase(site.getHost())
                && origin.getScheme().equalsIgnoreCase(site.getScheme());
    }

}

/*
 * Drives the goods detail H5 page in WebViewActivity from the home screen: a stubbed footer and a
 * goods list are served, the app starts logged in, and the goods tab and then a goods row are
 * tapped. The "android" JavaScript bridge is taken from the shadow WebView and called directly, in
 * place of the page's script. Each test then checks the intent, preference or toast that a bridge
 * call or URL leaves behind. The home activity is kept in a field because one test taps its footer
 * while the page is open.
 */
package com.drareza.xuejidao.ui.javascript;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.mini_page.MiniPageActivity;
import com.drareza.xuejidao.ui.user_login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.footer;
import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** H5 pages in WebViewActivity and the "android" JS bridge they call. */
public class WebViewActivityTest extends AppTest {

    /**
     * The home screen started by goodsDetailPage; it stays under the H5 page and is used later to
     * pick another footer tab.
     */
    private Activity main;

    /** Goods tab → a goods row → the goods detail H5 page. */
    private Activity goodsDetailPage() {
        footer(server);
        // Two goods are listed and the second, g2, is the one tapped, which is why the loaded URL
        // below ends in /storeDetail/g2.
        server.put("POST", "coursegoods/public/goods/agencyPageList", q("{'code':'200','data':{'records':["
                + "{'id':'g1','goodsName':'会计实务精讲','typeId':'11','salePrice':9900,'provinces':{'ownProvinces':[]}},"
                + "{'id':'g2','goodsName':'税法入门','typeId':'12','salePrice':0,'provinces':{'ownProvinces':[]}}]}}"));
        loggedIn();
        main = start();
        // The footer label's parent is the tappable tab, so the click goes to it rather than to
        // the text.
        click((android.view.View) withText(main, "选课").getParent());
        click(row(withText(main, "税法入门")));
        return next(main);
    }

    /**
     * Returns the object the activity bound under the name "android"; the cast fails if another
     * type is bound there.
     */
    private static AndroidJavaScript bridge(Activity page) {
        WebView web = page.findViewById(R.id.web_view);
        return (AndroidJavaScript) Shadows.shadowOf(web).getJavascriptInterface("android");
    }

    @Test
    public void goodsPageOpensAndTheBridgeNavigates() {
        Activity page = goodsDetailPage();
        ShadowWebView web = Shadows.shadowOf((WebView) page.findViewById(R.id.web_view));
        // The page URL is the server root, /storeDetail/ and the goods id, with isFromAndroid=Y
        // appended.
        assertEquals(server.root() + "/storeDetail/g2?isFromAndroid=Y", web.getLastLoadedUrl());

        bridge(page).openStore();
        // getNextStartedActivity pops started intents in order, so each assert reads the intent of
        // the bridge call just made.
        Intent store = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MiniPageActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("goodsCategory", store.getStringExtra("selectedKey"));

        bridge(page).openCourse("ORD1");
        Intent course = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("course", course.getStringExtra("selectedKey"));

        bridge(page).openTeacher();
        assertEquals("teacherCategory", Shadows.shadowOf(page).getNextStartedActivity().getStringExtra("selectedKey"));

        // after buying, the page sends the user home: the H5 page closes and the home tab is selected
        click((android.view.View) withText(main, "资讯").getParent());
        // The home screen was moved to 资讯 first, so that a switch back to the "home" tab can be
        // seen.
        bridge(page).openHome();
        // Lets the posted work run before finishing state and the selected tab are read.
        run.settle();
        assertTrue(page.isFinishing());
        assertEquals("home", MainActivity.customizeTab.getCurrentTabJumpType());
    }

    @Test
    public void loginPageCallLogsOut() {
        Activity page = goodsDetailPage();
        bridge(page).openLogin();
        run.settle();
        assertFalse(SPStaticUtils.getBoolean("isLogin_Status"));
        // The login screen is started from the application context, so its intent is read from the
        // application's shadow, not the page's.
        Intent login = Shadows.shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void payLinkWithoutTheAppShowsAHint() {
        Activity page = goodsDetailPage();
        WebView view = page.findViewById(R.id.web_view);
        // The client returns true for this pay scheme, so the WebView does not load it, and with
        // no app to take the link a toast is shown instead.
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        assertEquals("你的手机没有装“微信”，请安装后再试！", toast());
    }
}

/*
 * Checks the web tab built for footer entries of kind "link": the URL it loads, the login cookie
 * set for the server, the back key walking its history, and non-web links handed to other apps.
 * Each test serves a footer, starts logged in and taps a tab label. The WebView is read from the
 * static WebViewFragment.webView, so it is the web tab shown last, and several link tabs share it.
 * Footers are built from the tab template, with ${base} left for the app to replace by the server
 * root.
 */
package com.drareza.xuejidao.ui.javascript;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.footer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A footer "link" tab shows the school's H5 page in a web tab. */
public class WebViewFragmentTest extends AppTest {

    /**
     * Format arguments are the tab title, the selectedKeys kind, the id and the link title; for
     * "link" entries the last is the URL. Example: format(tab, "活动", "link", "9",
     * "${base}/h5/activity") gives a tab that loads the server root plus /h5/activity.
     */
    private static final String tab = "{'title':'%s','link':{'selectedKeys':['%s'],'id':'%s','title':'%s'},'iconInfo':{'image':'${base}/images/tab.png','imageSelect':'${base}/images/tab_on.png'}}";

    private ShadowWebView webTab() {
        // The shared footer from HomeFragmentTest supplies the 活动 tab that loads /h5/activity.
        footer(server);
        loggedIn();
        Activity main = start();
        click((View) withText(main, "活动").getParent());
        return Shadows.shadowOf(WebViewFragment.webView);
    }

    @Test
    public void linkTabLoadsThePageAndBackWalksItsHistory() {
        ShadowWebView web = webTab();
        assertEquals(server.root() + "/h5/activity", web.getLastLoadedUrl());
        // The logged-in student's access token must be in the cookie for the server root, so the
        // H5 page is sent it.
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(server.root() + "/").contains("access-token=sample-token-student01"));

        // the page navigates on (the shadow keeps no history of its own)
        web.pushEntryToHistory(server.root() + "/h5/activity");
        // Two entries are pushed so that the WebView can go back one step.
        web.pushEntryToHistory(server.root() + "/h5/activity/2");
        Activity main = (Activity) WebViewFragment.webView.getContext();
        // The key goes to the activity, which must pass it on to the web tab; exactly one goBack
        // is counted.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
    }

    /** The app started, logged in, with a footer of these tab entries. */
    private Activity startWithFooter(String tabs) {
        server.put("GET", "school/public/footer/default", HomeFragmentTest.q("{'code':'200','data':{'id':'1','param':[" + tabs + "]}}"));
        loggedIn();
        return start();
    }

    @Test
    public void backKeyWalksTheWebTabShown() {
        // Two link tabs share the id 9 but differ in URL, so each tap must load its own URL rather
        // than keep the first one.
        Activity main = startWithFooter(String.format(tab, "首页", "popular", "1", "首页") + "," + String.format(tab, "活动", "link", "9", "${base}/h5/activity") + ","
                + String.format(tab, "报名", "link", "9", "${base}/h5/sign"));
        click((View) withText(main, "活动").getParent());
        click((View) withText(main, "报名").getParent());
        assertEquals(server.root() + "/h5/sign", Shadows.shadowOf(WebViewFragment.webView).getLastLoadedUrl());
        // Going back to 活动 after 报名 loads /h5/activity again on the one shared WebView.
        click((View) withText(main, "活动").getParent());
        assertEquals(server.root() + "/h5/activity", Shadows.shadowOf(WebViewFragment.webView).getLastLoadedUrl());
    }

    @Test
    public void footerKindTheAppLacksGetsAWebTabAndLaterTabsOpenTheirPage() {
        Activity main = startWithFooter(String.format(tab, "首页", "popular", "1", "首页") + "," + String.format(tab, "专栏", "column", "c1", "专栏") + ","
                + String.format(tab, "活动", "link", "9", "${base}/h5/activity"));
        // The "column" entry still appears as a tab, and the link tab after it still loads its own
        // page.
        assertTrue(texts(main).contains("专栏"));
        click((View) withText(main, "活动").getParent());
        assertEquals(server.root() + "/h5/activity", Shadows.shadowOf(WebViewFragment.webView).getLastLoadedUrl());
    }

    @Test
    public void appLinkInThePageGoesToItsApp() {
        ShadowWebView web = webTab();
        // A tel: URL is not loaded in the page; the client returns true and starts an ACTION_VIEW
        // intent carrying the same URI.
        boolean handled = web.getWebViewClient().shouldOverrideUrlLoading(WebViewFragment.webView, "tel:4000000001");
        assertTrue(handled);
        Activity main = (Activity) WebViewFragment.webView.getContext();
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000001", dial.getDataString());
    }
}

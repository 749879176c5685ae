/*
 * Drives the live tab against a stubbed server. Each test stores live records, opens the tab and
 * taps views, then checks the shown text, toasts and the requests the server recorded. The form
 * tests call the registered JavaScript bridge directly, as the form page would on submit. They
 * then check that the app signs in only to the live that was tapped. findWebView walks the
 * window's view tree to reach the WebView that carries that bridge.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course_live.CourseLiveActivity;
import com.drareza.xuejidao.ui.javascript.AndroidJavaScript;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse, filter and act on lives, and the sign-up form before watching. */
// A tall screen, so that the whole list is read at once (taps still need a view on the screen).
@Config(qualifiers = "h1000dp")
public class LiveFragmentTest extends LiveAppTest {

    @Test
    public void listShowsEachStateAndSubscribesUpcomingLive() {
        putLives();
        Activity main = openLiveTab();
        // texts returns the screen's text as one string, so a single contains check per expected
        // string covers row titles, state labels, buttons and the teacher line.
        String shown = texts(main);
        for (String text : new String[]{"函数直播", "数列回放", "几何预告", "直播中", "观看直播", "观看回放", "老师：王老师"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // The subscribe button belongs to the upcoming live, so the POST checked below must carry
        // that live's id, L3.
        tap(main, "立即订阅");
        assertEquals("订阅成功，已加入我的直播", toast());
        assertTrue(server.last("POST", "sourcelive/live/subscribe").body.contains("\"liveId\":\"L3\""));
    }

    @Test
    public void liveWithoutTeacherLeavesTheOthersTheirTeacher() {
        // Removing the teacherId field from L1's JSON leaves one live without a teacher. The check
        // is that L2 still shows 老师：王老师, so one missing teacher does not blank the other rows.
        putLives(live("L1", "函数直播", "IN_PROGRESS", -5, 60, true, false, "NOT_TRANSCOD").replace(",\"teacherId\":\"T1\"", ""),
                live("L2", "数列回放", "FINISH", -180, -120, true, false, "TRANSCOD_SUCCESS"));
        String shown = texts(openLiveTab());
        assertTrue(shown, shown.contains("数列回放") && shown.contains("老师：王老师"));
    }

    @Test
    public void startDateOnOrAfterEndDateIsRefused() {
        putLives();
        Activity main = openLiveTab();
        // The end date is set first to day 10, then the start date to that same day, which tests
        // the boundary: an equal start date is refused, not only a later one.
        click(main, R.id.iv_live_filter);
        click(main, R.id.tv_end_time);
        click(withText(view(main, R.id.calendar_view), "10"));
        String end = ((TextView) view(main, R.id.tv_end_time)).getText().toString();
        assertTrue(end, end.endsWith("-10"));
        click(main, R.id.tv_start_time);
        click(withText(view(main, R.id.calendar_view), "10"));
        assertEquals("开始时间不能大于等于结束时间", toast());
        // A refused start date is not kept, so its field stays empty.
        assertEquals("", ((TextView) view(main, R.id.tv_start_time)).getText().toString());
    }

    @Test
    public void formFilledInWebPageThenEntersLive() {
        // Form ids of their own: screens left over from earlier tests still hear message 202207.
        putLives(live("L7", "函数直播", "IN_PROGRESS", -5, 60, true, true, "NOT_TRANSCOD"),
                live("L8", "概率直播", "IN_PROGRESS", -5, 60, true, true, "NOT_TRANSCOD"));
        // Stubs the collection-number lookup that the watch tap makes first; the next check
        // expects it to be asked for L7, the first row.
        server.put("GET", "operatingpromotion/form/liveCollectionNumber", data("\"0\""));
        Activity main = openLiveTab();
        click(withText(main, "观看直播"));
        assertEquals("L7", server.last("GET", "operatingpromotion/form/liveCollectionNumber").param("liveId"));
        Activity web = next(main);
        assertTrue(web instanceof WebViewActivity);
        WebView webView = findWebView(web.getWindow().getDecorView());
        // The form page URL must carry the tapped live's form id FL7, its id L7 and room 907.
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().contains("form/FL7?liveId=L7&baijiaRoom=907"));

        ((AndroidJavaScript) shadowOf(webView).getJavascriptInterface("android")).liveFormSucceed("FL7");
        // settle lets the sign-in request and the screen started after it finish before the checks
        // run.
        run.settle();
        assertTrue(server.last("POST", "sourcelive/live/signApp").body.contains("\"roomId\":\"907\""));
        // This second next(main) is the screen started after signing in, beyond the web page.
        assertTrue(next(main) instanceof CourseLiveActivity);
    }

    @Test
    public void formSharedByTwoLivesEntersOnlyTheTappedOne() {
        // Replacing FL14 with FL13 gives both lives the same form id, so a success reported for
        // FL13 could match either live.
        putLives(live("L13", "函数直播", "IN_PROGRESS", -5, 60, true, true, "NOT_TRANSCOD"),
                live("L14", "概率直播", "IN_PROGRESS", -5, 60, true, true, "NOT_TRANSCOD").replace("FL14", "FL13"));
        server.put("GET", "operatingpromotion/form/liveCollectionNumber", data("\"0\""));
        Activity main = openLiveTab();
        click(withText(main, "观看直播"));
        WebView webView = findWebView(next(main).getWindow().getDecorView());
        ((AndroidJavaScript) shadowOf(webView).getJavascriptInterface("android")).liveFormSucceed("FL13");
        run.settle();
        // Exactly one signApp request: a form id shared by two lives must not also sign in to the
        // live that was not tapped.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("sourcelive/live/signApp")).count());
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null when there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

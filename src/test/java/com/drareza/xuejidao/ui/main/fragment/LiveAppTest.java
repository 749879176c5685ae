package com.drareza.xuejidao.ui.main.fragment;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.service.MyWsManager;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.course_live.CourseLiveActivity;
import com.drareza.xuejidao.ui.javascript.AndroidJavaScript;

import org.junit.After;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared start of the live jobs: a school with three lives (on air, replay, upcoming), then the tab "直播". */
public abstract class LiveAppTest extends AppTest {

    protected static final String OK = "{\"code\":\"200\",\"msg\":\"操作成功\"}";

    /** One live as the list and the details return it; times in minutes from now. */
    protected static String live(String id, String name, String status, int startMin, int endMin, boolean canwatch,
                                 boolean haveForm, String transcodeStatus) {
        long now = System.currentTimeMillis();
        return "{\"id\":\"" + id + "\",\"liveName\":\"" + name + "\",\"liveStatus\":\"" + status
                + "\",\"liveStart\":" + (now + startMin * 60000L) + ",\"liveEnd\":" + (now + endMin * 60000L)
                + ",\"canwatch\":" + canwatch + ",\"haveForm\":" + haveForm + ",\"transcodeStatus\":\"" + transcodeStatus
                + "\",\"playBack\":true,\"aloneWatch\":true,\"saleType\":\"FREE\",\"subscribe\":false,\"agencyId\":\"2\""
                + ",\"fromId\":\"F" + id + "\",\"teacherId\":\"T1\",\"baijiaRoom\":\"90" + id.substring(1)
                + "\",\"baijiaCode\":{\"studentCode\":\"sc" + id + "\"},\"preventRecord\":false,\"h5Details\":\"<p>课程介绍</p>\"}";
    }

    protected static String data(String json) {
        return "{\"code\":\"200\",\"msg\":\"操作成功\",\"data\":" + json + "}";
    }

    /** The live list (all three list routes), categories, teachers and the calls that lead into a room. */
    protected void putLives(String... lives) {
        String list = data("{\"page\":\"1\",\"size\":\"10\",\"total\":\"" + lives.length + "\",\"records\":["
                + String.join(",", lives) + "]}");
        server.put("POST", "sourcelive/live/studentList", list);
        server.put("POST", "sourcelive/live/normalList", list);
        server.put("POST", "coursegoods/public/category/allCategory", data("["
                + "{\"id\":\"C1\",\"parentId\":\"0\",\"categoryName\":\"数学\",\"categoryLayer\":\"FIRST\"},"
                + "{\"id\":\"C2\",\"parentId\":\"C1\",\"categoryName\":\"高数\",\"categoryLayer\":\"SECOND\"}]"));
        server.put("POST", "sourcematerial/public/teacher/list", data("["
                + "{\"id\":\"T1\",\"teacherName\":\"王老师\"},{\"id\":\"T2\",\"teacherName\":\"李老师\"}]"));
        server.put("POST", "sourcelive/live/subscribe", OK);
        server.put("POST", "sourcelive/live/signApp", data("{\"sign\":\"sign-901\",\"groupId\":\"0\"}"));
        server.put("GET", "sourcelive/live/playback/playerToken", data("{\"token\":\"pb-token\"}"));
        server.put("GET", "study/study/liveStudyLocation", data("{}"));
        server.put("POST", "study/study/liveRecord", data("{\"id\":\"R1\",\"roundId\":\"RD1\",\"playCurrent\":30}"));
        server.put("POST", "study/study/playLiveRecord", OK);
        server.put("POST", "study/study/playbackLiveRecord", data("{\"id\":\"R2\",\"roundId\":\"RD2\",\"playMax\":0}"));
        server.put("POST", "study/study/playPlaybackLiveRecord", OK);
    }

    /** The default three lives: on air, a replay and an upcoming free one. */
    protected void putLives() {
        putLives(live("L1", "函数直播", "IN_PROGRESS", -5, 60, true, false, "NOT_TRANSCOD"),
                live("L2", "数列回放", "FINISH", -180, -120, true, false, "TRANSCOD_SUCCESS"),
                live("L3", "几何预告", "NOT_START", 1440, 1500, false, false, "NOT_TRANSCOD"));
    }

    /** One live on air whose sign-up form is not filled yet, with its details (a form id of its own). */
    protected void putFormLive(String id) {
        String live = live(id, "表单直播", "IN_PROGRESS", -5, 60, true, true, "NOT_TRANSCOD");
        putLives(live);
        server.put("GET", "sourcelive/live/detail/" + id, data(live));
        server.put("POST", "coursegoods/public/goods/getGoodsList", data("[]"));
        server.put("GET", "operatingpromotion/form/liveCollectionNumber", data("\"0\""));
    }

    /** Row → details → 观看直播 → the form filled: the details screen alone enters the room. */
    protected void fillFormFromDetails(Activity list, String id) {
        tapTab(list, "表单直播");
        Activity details = next(list);
        click(details, R.id.tv_live_status_btn);
        WebView form = next(details).findViewById(R.id.web_view);
        ((AndroidJavaScript) Shadows.shadowOf(form).getJavascriptInterface("android")).liveFormSucceed("F" + id);
        run.settle();
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("sourcelive/live/signApp")).count());
        assertTrue(next(details) instanceof CourseLiveActivity);
    }

    /** Logged in, the app's start, then the tab "直播"; returns MainActivity. */
    protected Activity openLiveTab() {
        loggedIn();
        Activity main = start();
        tapTab(main, "直播");
        return main;
    }

    /** Taps the tab (or other clickable holder) around the text. */
    protected void tapTab(Activity activity, String text) {
        View tab = withText(activity, text);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        click(tab);
    }

    /** Closes the live room's socket before the server stops (it can't stop with one still open). */
    @After
    public void closeSocket() {
        MyWsManager.getInstance().disconnect();
        AppRun.waitUntil(() -> !server.sendWs("{\"code\":200}"));
    }

    /** Taps the visible view showing this text, e.g. a row's button. */
    protected void tap(Activity activity, String text) {
        click(withText(activity, text));
    }
}

package com.drareza.xuejidao.ui.course_live;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.main.fragment.LiveAppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Attend a live class (room, questions, chat) and the room's push socket (service/MyWsManager). */
// A tall screen, so that the whole list is read at once (taps still need a view on the screen).
@Config(qualifiers = "h1000dp")
public class CourseLiveActivityTest extends LiveAppTest {

    /** From the tab "直播", 观看直播 on the class on air. */
    private Activity enterLive() {
        putLives();
        Activity main = openLiveTab();
        tap(main, "观看直播");
        assertTrue(server.last("POST", "sourcelive/live/signApp").body.contains("\"roomId\":\"901\""));
        Activity live = next(main);
        assertTrue(String.valueOf(live), live instanceof CourseLiveActivity);
        return live;
    }

    private void send(Activity live, String text) {
        type(live, R.id.et_message, text);
        click(live, R.id.tv_post_message);
    }

    @Test
    public void entersRoomAsksAndChats() {
        Activity live = enterLive();
        assertTrue(server.last("POST", "study/study/liveRecord").body.contains("\"liveId\":\"L1\""));
        assertTrue(server.last("POST", "study/study/playLiveRecord").body.contains("\"id\":\"R1\""));
        assertTrue(server.requests().toString(), server.last("GET", "websocket/10001/901") != null);

        send(live, "极限怎么求？");
        send(live, "导数呢？");
        String shown = texts(live);
        assertTrue(shown, shown.contains("极限怎么求？") && shown.contains("导数呢？"));

        tapTab(live, "聊天");
        send(live, "老师好");
        send(live, "听得清楚");
        shown = texts(live);
        assertTrue(shown, shown.contains("老师好") && shown.contains("听得清楚") && !shown.contains("导数呢？"));
    }

    @Test
    public void emptyMessageIsNotSent() {
        Activity live = enterLive();
        tapTab(live, "聊天");
        send(live, "");
        assertEquals("内容不能为空", toast());
        assertTrue(texts(live).contains("暂无消息记录"));
    }

    @Test
    public void socketShowsNoticeThenCode500LogsOut() {
        enterLive();
        assertTrue(AppRun.waitUntil(() -> server.sendWs("账号已在其它设备登录")));
        AppRun.waitUntil(() -> "账号已在其它设备登录".equals(toast()));
        assertEquals("账号已在其它设备登录", toast());
        assertTrue(SPStaticUtils.getBoolean("isLogin_Status"));

        server.sendWs("{\"code\":500,\"msg\":\"下线\"}");
        assertTrue(AppRun.waitUntil(() -> !SPStaticUtils.getBoolean("isLogin_Status")));
    }

    /** On the default screen (real text sizes) the 16:9 video leaves room for a whole question, an empty list's text and a whole chat message. */
    @Test
    @Config(qualifiers = "h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void defaultScreenShowsWholeRows() {
        Activity live = enterLive();
        View video = view(live, R.id.lp_play_video);
        assertEquals(video.getWidth() * 9 / 16, video.getHeight());
        View list = view(live, R.id.recycler_view);
        assertWithin(list, withText(live, "暂无提问记录"));
        send(live, "极限怎么求？");
        assertWithin(list, row(withText(live, "极限怎么求？")).findViewById(R.id.ll_placeholder));
        tapTab(live, "已公布答案");
        assertWithin(list, withText(live, "暂无提问记录"));
        tapTab(live, "聊天");
        send(live, "老师好");
        View row = row(withText(live, "老师好"));
        assertWithin((View) row.getParent(), row);
    }

    /** The view lies whole within the list's visible height, at its full height. */
    private static void assertWithin(View list, View view) {
        int top = top(view) - top(list);
        int bottom = top + view.getHeight();
        assertTrue(top + ".." + bottom + " in " + list.getHeight(), top >= 0 && bottom <= list.getHeight()
                && (!(view instanceof TextView) || view.getHeight() >= ((TextView) view).getLineHeight()));
    }
}

package com.drareza.xuejidao.ui.course_live_back;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.main.fragment.LiveAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Watch a live's replay from the tab "直播"; it plays and reports the time watched. */
public class CourseLiveBackActivityTest extends LiveAppTest {

    @Test
    public void replayPlaysAndReportsTimeWatched() {
        putLives();
        Activity main = openLiveTab();
        // The replay's scrolling watermark never stops: frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        tap(main, "观看回放");
        assertEquals("902", server.last("GET", "sourcelive/live/playback/playerToken").param("roomId"));
        Activity back = next(main);
        assertTrue(String.valueOf(back), back instanceof CourseLiveBackActivity);
        assertTrue(texts(back).contains("直播回放"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        run.settle();
        assertTrue(server.last("POST", "study/study/playbackLiveRecord").body.contains("\"liveId\":\"L2\""));

        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        run.settle();
        String report = server.last("POST", "study/study/playPlaybackLiveRecord").body;
        assertTrue(report, report.contains("\"id\":\"R2\"") && report.contains("\"duration\":15"));

        // 关闭 on the small window leaves the 课件/视频 switch, which brings the window back.
        click(back, R.id.drag_frame_layout);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(withText(items, "关闭"), 1, 1);
        run.settle();
        click(back, R.id.switch_iv);
        assertTrue(view(back, R.id.drag_frame_layout).isShown());
    }

    @Test
    public void recordLoadedAfterTheFifteenthSecondStillGetsReports() {
        putLives();
        server.putLate("POST", "study/study/playbackLiveRecord", 3000, data("{\"id\":\"R2\",\"roundId\":\"RD2\",\"playMax\":0}"));
        Activity main = openLiveTab();
        ShadowChoreographer.setPaused(true);
        tap(main, "观看回放");
        next(main);
        // the replay starts within a second and plays 16 seconds before the record comes
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertEquals(null, server.last("POST", "study/study/playPlaybackLiveRecord"));
        // the record comes while the clock stands still, then the replay goes on for 2 seconds
        long until = System.currentTimeMillis() + 3500;
        AppRun.waitUntil(() -> System.currentTimeMillis() > until);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        run.settle();
        StandInServer.Received report = server.last("POST", "study/study/playPlaybackLiveRecord");
        assertTrue(String.valueOf(server.requests()), report != null && report.body.contains("\"id\":\"R2\""));
    }

    @Test
    public void replayStillTranscodingIsNotOpened() {
        putLives(live("L5", "统计回放", "FINISH", -180, -120, true, false, "TRANSCODING"),
                live("L6", "代数回放", "FINISH", -300, -240, true, false, "TRANSCODING"));
        Activity main = openLiveTab();
        tap(main, "观看回放");
        assertEquals("该直播正在生成回放", toast());
        assertEquals(null, server.last("GET", "sourcelive/live/playback/playerToken"));
    }
}

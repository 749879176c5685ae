package com.drareza.xuejidao.ui.course_live_back;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.main.fragment.LiveAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
    public void failedFacePhotoUploadOffersRecognitionAgain() throws Exception {
        putLives();
        server.put("POST", "study/study/playPlaybackLiveRecord", 500, "{\"code\":\"API_STUDY_SUPERVISE_WAY_FACE\",\"msg\":\"请进行人脸识别\"}");
        server.put("GET", "trade/account/balance/faceRecognition", data("\"5\""));
        server.put("PUT", "_/student/face/_", 403, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                + "<Message>denied</Message><RequestId>1</RequestId><HostId>oss</HostId></Error>");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String student = new String(Files.readAllBytes(new File(AppRun.sampleData(), "GET/student/student/studentInfo/_.json").toPath()),
                StandardCharsets.UTF_8);
        server.put("GET", "student/student/studentInfo/10001", student.replace("\"studentRealed\":false", "\"studentRealed\":true"));
        Activity main = openLiveTab();
        ShadowChoreographer.setPaused(true);
        tap(main, "观看回放");
        Activity back = next(main);
        // the fifteenth second's report is answered with the face check
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        run.settle();
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        run.settle();
        withText(back, "即将进行人脸识别，真人比对成功才能继续学习！");
        // the picker refuses taps within 600 ms of the clock's last one; frames lay the dialog out meanwhile
        ShadowSystemClock.advanceBy(Duration.ofNanos(System.nanoTime()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapTab(back, "立即识别");
        pickImage(back, "avatar.png");
        // the storage's answer is handed to the screen on the main thread
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        run.settle();

        assertTrue(String.valueOf(server.requests()), server.last("PUT", "_/student/face/_") != null);
        // the failure is told and recognition is offered again
        assertEquals("上传失败，请重试", toast());
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("trade/account/balance/faceRecognition")).count());
        withText(back, "即将进行人脸识别，真人比对成功才能继续学习！");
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

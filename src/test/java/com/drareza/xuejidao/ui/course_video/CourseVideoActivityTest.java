/*
 * Robolectric tests of the video lesson screen opened from the course outline row 1.1. They cover
 * the videoRecord call made on opening, the per-second progress reports to playVideoRecord,
 * package and batch switching, the directory list, favouriting and a liveness check raised by a
 * report. video(play) registers the replies, with play deciding whether the video may play. It
 * then pauses the choreographer, opens the screen and idles 100 ms, so timing depends on each
 * later call that advances the clock.
 */
package com.drareza.xuejidao.ui.course_video;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.course.CourseAppTest;
import com.drareza.xuejidao.ui.javascript.AndroidJavaScript;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Watch a recorded video lesson (record calls, switch package, favourite). */
public class CourseVideoActivityTest extends CourseAppTest {

    private Activity video(boolean play) {
        putCourses();
        putOutline();
        // The record resumes at playCurrent 20 with playMax 20; the progress reports count played
        // seconds from that point.
        put("POST", "study/study/videoRecord", "{'play':" + play + ",'record':{'id':'VR1','roundId':'RD1','vid':3001,'token':'tk',"
                + "'playCurrent':20,'progressCurrent':3,'playMax':20,'progressMax':3}}");
        put("POST", "study/study/playVideoRecord", "null");
        put("POST", "study/study/backPlayVideoRecord", "null");
        put("POST", "study/study/studentCollect", "'CL1'");
        // The supervise rule allows both dragging and fast play.
        put("GET", "study/study/goodsSuperviseRule", "{'id':'SR1','playDrag':true,'playFast':true}");
        put("POST", "answer/ask/studentSourceAsk", "[]");
        Activity course = openCourse("建筑施工实务");
        // The anti-recording marquee over the player scrolls for ever; with frames no longer
        // driven by idling, time on the video screen passes only as the test advances it.
        ShadowChoreographer.setPaused(true);
        clickText(course, "1.1 视频导学");
        Activity video = next(course);
        assertTrue(String.valueOf(video), video instanceof CourseVideoActivity);
        // 100 ms lets the newly started screen run its first posted work.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return video;
    }

    @Test
    public void playingTimeIsRecordedAndLessonCanBeFavourited() {
        Activity video = video(true);
        String record = server.last("POST", "study/study/videoRecord").body;
        assertTrue(record, record.contains("\"contentId\":\"V1\"") && record.contains("\"videoId\":\"SV1\""));
        assertTrue(texts(video), texts(video).contains("基础班-一期") && texts(video).contains("1.1 视频导学"));

        // The player resumes at 20 s and reports its time every second; the 15th report is recorded.
        assertTrue(shown(() -> server.last("POST", "study/study/playVideoRecord") != null));
        String played = server.last("POST", "study/study/playVideoRecord").body;
        // Fifteen one-second reports from 20 s bring playMax to 20 + 15 = 35, with a duration of
        // 15.
        assertTrue(played, played.contains("\"id\":\"VR1\"") && played.contains("\"playMax\":35") && played.contains("\"duration\":15"));

        click(video, R.id.ll_collect);
        // Once studentCollect answers, the favourite button turns into cancel favourite.
        assertTrue(shown(() -> texts(video).contains("取消收藏")));
        String collect = server.last("POST", "study/study/studentCollect").body;
        assertTrue(collect, collect.contains("\"collectType\":\"VIDEO\"") && collect.contains("\"contentId\":\"V1\""));
        assertTrue(texts(video).contains("取消收藏"));

        click(video, R.id.iv_back);
        shown(() -> server.requests().stream().filter(r -> r.path.equals("study/study/playVideoRecord")).count() == 2);
        // Leaving records once more (a new furthest point was reached, so as played time) and closes.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("study/study/playVideoRecord")).count());
        assertTrue(video.isFinishing());
    }

    @Test
    public void switchPackageLoadsItsBatch() {
        Activity video = video(true);
        click(video, R.id.tv_center_title);
        clickText(video, "冲刺班");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Picking the second package asks for its batches with packageId P2.
        assertEquals("P2", server.last("GET", "study/course/packageBatch").param("packageId"));
        clickText(video, "二期");
        clickText(video, "确定");
        assertEquals("P2", server.last("GET", "study/course/batchContent").param("packageId"));
        // Confirming batch 二期 loads its content under package P2 and batch B2.
        assertEquals("B2", server.last("GET", "study/course/batchContent").param("batchId"));
    }

    @Test
    public void untranscodedVideoIsNotPlayed() {
        Activity video = video(false);
        assertEquals("视频转码中，晚点在尝试播放", toast());
        // Fifteen seconds is when a playing video makes its first recorded report. No report is
        // made here because play was false.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        run.settle();
        assertEquals(null, server.last("POST", "study/study/playVideoRecord"));
    }

    @Test
    public void everyLessonPickedInTheDirectoryIsLoaded() {
        Activity video = video(true);
        // The second lesson is audio, so it records through audioRecord, and play false stops it
        // from playing.
        put("POST", "study/study/audioRecord", "{'play':false,'record':{'id':'AR1','roundId':'RD1','vid':3002,'token':'tk'}}");
        // The directory shows one row on this screen: the user swipes down to the next lesson.
        RecyclerView list = view(video, R.id.recycler_view);
        assertTrue(shown(() -> withText(list, "1.1 视频导学") != null));
        // With one row shown, scrolling by one list height brings the next lesson into view.
        list.scrollBy(0, list.getHeight());
        assertTrue(shown(() -> withText(list, "1.2 音频精讲") != null));
        clickRow(withText(list, "1.2 音频精讲"));
        assertTrue(shown(() -> server.last("POST", "study/study/audioRecord") != null));
        list.scrollBy(0, -list.getHeight());
        assertTrue(shown(() -> withText(list, "1.1 视频导学") != null));
        clickRow(withText(list, "1.1 视频导学"));
        // Picking 1.1 again calls videoRecord a second time.
        assertTrue(shown(() -> server.requests().stream().filter(r -> r.path.equals("study/study/videoRecord")).count() == 2));
        assertEquals("1.1 视频导学", ((TextView) view(video, R.id.tv_content_name)).getText().toString());
    }

    @Test
    public void emptyPackageListBeforeTheBatchContentStillShowsTheLesson() {
        Activity course = outline();
        // The student has no packages, and batchContent replies 1000 ms late, after the screen has
        // started.
        put("GET", "study/course/studentCoursePackage", "[]");
        server.putLate("GET", "study/course/batchContent", 1000, json("{'code':'200','msg':'操作成功','data':" + batchContent() + "}"));
        ShadowChoreographer.setPaused(true);
        clickText(course, "1.1 视频导学");
        Activity video = next(course);
        assertTrue(shown(() -> texts(video).contains("基础班-一期")));
        // With no packages to pick, switching the batch keeps the lesson's package.
        click(video, R.id.tv_center_title);
        assertTrue(shown(() -> texts(video).contains("二期")));
        clickText(video, "二期");
        clickText(video, "确定");
        // The batch switch falls back to the lesson's own package, P1.
        assertEquals("P1", server.last("GET", "study/course/batchContent").param("packageId"));
        assertEquals("B2", server.last("GET", "study/course/batchContent").param("batchId"));
    }

    @Test
    public void livenessCheckOfAVideoIsReportedAsVideo() throws Exception {
        // The sample studentInfo for student 10001 is reused with studentRealed turned to true.
        SPStaticUtils.put("agencyId", "7");
        String student = new String(Files.readAllBytes(new File(AppRun.sampleData(), "GET/student/student/studentInfo/_.json").toPath()),
                StandardCharsets.UTF_8);
        server.put("GET", "student/student/studentInfo/10001", student.replace("\"studentRealed\":false", "\"studentRealed\":true"));
        put("GET", "trade/account/balance/nameAuthentication", "'2'");
        // Face verification replies built around the token vt-5: the result score and the uploaded
        // picture path.
        put("GET", "study/study/face/verifyToken", "'vt-5'");
        put("GET", "common/authentication/face/verifyResult/vt-5", "{'score':'91'}");
        put("POST", "common/authentication/face/uploadFacePicture/vt-5", "'face/vt-5.png'");
        put("POST", "study/study/studySupervise", "true");
        Activity video = video(true);
        // the fifteenth second's report is answered with the liveness check
        server.put("POST", "study/study/playVideoRecord", 500, json("{'code':'API_STUDY_SUPERVISE_WAY_LIVENESS','msg':'请进行活体检测'}"));
        assertTrue(shown(() -> texts(video).contains("立即识别")));
        clickText(video, "立即识别");
        // Tapping 立即识别 starts the verification page.
        assertTrue(shown(() -> Shadows.shadowOf(video).peekNextStartedActivity() != null));
        Activity page = next(video);
        ((AndroidJavaScript) Shadows.shadowOf((WebView) view(page, R.id.web_view)).getJavascriptInterface("android")).userCertificationSuccess();
        next(page);
        assertTrue(shown(() -> server.last("POST", "study/study/studySupervise") != null));
        String supervise = server.last("POST", "study/study/studySupervise").body;
        // The supervise record gives VIDEO as the study type and LIVENESS as the way.
        assertTrue(supervise, supervise.contains("\"studyType\":\"VIDEO\"") && supervise.contains("\"superviseWay\":\"LIVENESS\""));
    }

    @Test
    public void directoryStaysWhenTheScreenIsRebuilt() {
        // The rebuilt screen must fill its directory list again.
        Activity video = recreate(video(true));
        RecyclerView list = view(video, R.id.recycler_view);
        assertTrue(shown(() -> withText(list, "1.1 视频导学") != null));
    }
}

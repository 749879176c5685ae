package com.drareza.xuejidao.ui.course_video;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course.CourseAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The video lesson's Q&A tab lists my questions; an answered one can be followed up. */
// A tall screen, so that the whole list is read at once (taps still need a view on the screen).
@Config(qualifiers = "h2000dp")
public class CourseVideoQuestionsFragmentTest extends CourseAppTest {

    /** The video lesson 1.1 opened from the course outline, its tab 答疑 chosen. */
    private Activity questions() {
        putCourses();
        putOutline();
        put("POST", "study/study/videoRecord", "{'play':true,'record':{'id':'VR1','roundId':'RD1','vid':3001,'token':'tk',"
                + "'playCurrent':20,'progressCurrent':3,'playMax':20,'progressMax':3}}");
        put("POST", "study/study/playVideoRecord", "null");
        put("GET", "study/study/goodsSuperviseRule", "{'id':'SR1','playDrag':true,'playFast':true}");
        put("POST", "answer/ask/studentSourceAsk", "["
                + "{'id':'Q1','askType':'VIDEO','askStatus':'ANSWER','askContent':'流水施工怎么组织？','askImages':[],"
                + "'answerContent':'<p>先划分施工段。</p>','studentName':'学员甲','addTime':1700000000000,'commentTotal':2,'followUp':false},"
                + "{'id':'Q2','askType':'VIDEO','askStatus':'WAIT_ANSWER','askContent':'横道图怎么画？','askImages':[],"
                + "'studentName':'学员甲','addTime':1700000500000,'commentTotal':0,'followUp':false}]");
        put("POST", "answer/ask/addStudentSourceAsk", "null");
        Activity course = openCourse("建筑施工实务");
        // The watermark over the player animates for ever: frames are paused, time is advanced by hand.
        ShadowChoreographer.setPaused(true);
        clickText(course, "1.1 视频导学");
        Activity video = next(course);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        clickText(video, "答疑");
        assertTrue(texts(video), shown(() -> texts(video).contains("同学讨论(")));
        return video;
    }

    @Test
    public void answeredQuestionCanBeFollowedUp() {
        Activity video = questions();
        String list = server.last("POST", "answer/ask/studentSourceAsk").body;
        assertTrue(list, list.contains("\"condition\":\"EQUAL\"") && list.contains("\"sourceId\":\"SV1\"") && list.contains("\"sourceType\":\"VIDEO\""));
        String shown = texts(video);
        assertTrue(shown, shown.contains("流水施工怎么组织？") && shown.contains("先划分施工段。") && shown.contains("同学讨论(2)")
                && shown.contains("横道图怎么画？") && shown.contains("老师马上回复哦，再等等~"));

        clickText(video, "追问");
        type(video, R.id.et_submit_answer, "流水步距怎么算？");
        click(video, R.id.tv_confirm);
        String ask = server.last("POST", "answer/ask/addStudentSourceAsk").body;
        assertTrue(ask, ask.contains("\"id\":\"Q1\"") && ask.contains("\"askType\":\"VIDEO\"") && ask.contains("\"askContent\":\"流水步距怎么算？\""));
        // The list is asked for again to show the follow-up.
        assertTrue(shown(() -> server.requests().stream().filter(r -> r.path.equals("answer/ask/studentSourceAsk")).count() == 2));
    }

    @Test
    public void emptyFollowUpIsRefused() {
        Activity video = questions();
        clickText(video, "追问");
        click(video, R.id.tv_confirm);
        assertEquals("请输入你的问题！", toast());
        assertNull(server.last("POST", "answer/ask/addStudentSourceAsk"));
    }

    /** A picture attached to a follow-up and then replaced is sent alone, the old one no more. */
    @Test
    public void replacedPictureIsSentInsteadOfTheOldOne() throws Exception {
        server.put("PUT", "_/student/questions/_", "{}");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity video = questions();
        clickText(video, "追问");
        click(video, R.id.iv_add_pic);
        String first = pick(video, "从相册选择");
        assertTrue(shown(() -> grid(video).getChildCount() == 1));
        click(grid(video).getChildAt(0));
        String second = pick(video, "替换图片");
        type(video, R.id.et_submit_answer, "流水步距怎么算？");
        click(video, R.id.tv_confirm);
        String ask = server.last("POST", "answer/ask/addStudentSourceAsk").body;
        assertTrue(first + " " + ask, !second.equals(first) && ask.contains("\"askImages\":[\"" + server.root() + "/api/" + second + "\"]"));
    }

    /** Taps this picture menu entry, hands the picker's result to the screen and returns the uploaded key. */
    private String pick(Activity screen, String entry) throws Exception {
        // The picker refuses taps within 600 ms of the clock's last one; let real time pass on the paused clock.
        ShadowSystemClock.advanceBy(Duration.ofNanos(System.nanoTime()));
        click(withText(screen, entry));
        pickImage(screen, "logo.png");
        String key = server.last("PUT", "_/student/questions/_").path;
        assertTrue(key, shown(() -> ((BaseQuickAdapter<?, ?>) grid(screen).getAdapter()).getData().toString().contains(key)));
        return key;
    }

    /** The grid of attached pictures, beside the add button. */
    private RecyclerView grid(Activity screen) {
        return (RecyclerView) ((ViewGroup) view(screen, R.id.iv_add_pic).getParent()).getChildAt(0);
    }
}

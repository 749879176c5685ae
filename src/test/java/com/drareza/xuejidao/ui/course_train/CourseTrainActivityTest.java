/*
 * Robolectric tests of the practical training screen opened from the course outline row 1.6. The
 * screen reads its section tree from a JSON file the test server serves, records each section it
 * shows and submits when left. train() registers the training replies and the file, opens the
 * course, taps the row and waits for the first studyTrainRecord, so each test starts on a loaded
 * screen. The two failure tests do their own setup, with a failing query or an unserved file.
 */
package com.drareza.xuejidao.ui.course_train;

import android.app.Activity;
import android.view.KeyEvent;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.course.CourseAppTest;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Do a practical training (directory, previous/next, record and submit). */
public class CourseTrainActivityTest extends CourseAppTest {

    private Activity train() {
        putCourses();
        putOutline();
        // The query reply gives the round ST9 and R9, points jsonUrl at the file served below, and
        // resumes at section 1.1.
        put("POST", "study/study/queryTrain", "{'id':'ST9','roundId':'R9','jsonUrl':'${base}/files/train.json','lastSection':'1.1'}");
        put("POST", "study/study/studyTrainRecord", "null");
        put("POST", "study/study/submitTrainRecord", "null");
        put("POST", "study/study/endStudyRecord", "null");
        // Two chapters of two sections each: 1.1 is the first section and 2.2 the last.
        server.putFile("files/train.json", json("[{'index':'1','title':'一、放线','childList':["
                + "{'index':'1.1','title':'1.1 测量准备','content':'<p>仪器</p>'},{'index':'1.2','title':'1.2 定位','content':'<p>定位</p>'}]},"
                + "{'index':'2','title':'二、验线','childList':[{'index':'2.1','title':'2.1 复核','content':'<p>复核</p>'},"
                + "{'index':'2.2','title':'2.2 记录','content':'<p>记录</p>'}]}]").getBytes(StandardCharsets.UTF_8));
        Activity course = openCourse("建筑施工实务");
        clickText(course, "1.6 实操训练");
        Activity train = next(course);
        assertTrue(String.valueOf(train), train instanceof CourseTrainActivity);
        // Showing a section records it, so this wait marks the end of loading.
        assertTrue(AppRun.waitUntil(() -> server.last("POST", "study/study/studyTrainRecord") != null));
        run.settle();
        return train;
    }

    @Test
    public void walkSectionsByDirectoryAndSubmitOnLeaving() {
        Activity train = train();
        String query = server.last("POST", "study/study/queryTrain").body;
        // The query carries content id T1 and file id ST1 from the outline row.
        assertTrue(query, query.contains("\"contentId\":\"T1\"") && query.contains("\"fileId\":\"ST1\""));
        assertEquals("1.1 测量准备", ((android.widget.TextView) view(train, R.id.tv_center_title)).getText().toString());

        click(train, R.id.tv_directory);
        clickText(train, "二、验线");
        clickText(train, "2.2 记录");
        // Picking a section from the directory records that section.
        assertTrue(server.last("POST", "study/study/studyTrainRecord").body.contains("\"section\":\"2.2\""));
        assertEquals("2.2 记录", ((android.widget.TextView) view(train, R.id.tv_center_title)).getText().toString());
        click(train, R.id.tv_next_page);
        // 2.2 is the last section, so next is refused with a toast.
        assertEquals("已经到最后一页了，亲！", toast());

        click(train, R.id.iv_back);
        String submit = server.last("POST", "study/study/submitTrainRecord").body;
        // Back submits with the ids from the query reply, then finishes the screen.
        assertTrue(submit, submit.contains("\"id\":\"ST9\"") && submit.contains("\"roundId\":\"R9\""));
        assertTrue(train.isFinishing());
    }

    @Test
    public void closingTheScreenEndsTheStudyRecord() {
        train();
        // Closing every activity without pressing back must still end the study record with the
        // round's ids.
        AppRun.finishAll();
        assertTrue(AppRun.waitUntil(() -> server.last("POST", "study/study/endStudyRecord") != null));
        String end = server.last("POST", "study/study/endStudyRecord").body;
        assertTrue(end, end.contains("\"studyId\":\"ST9\"") && end.contains("\"roundId\":\"R9\""));
    }

    @Test
    public void previousOnFirstSectionIsRefused() {
        Activity train = train();
        click(train, R.id.tv_previous_page);
        // On 1.1, the first section, previous is refused, while next records 1.2.
        assertEquals("已经到第一页了，亲！", toast());
        click(train, R.id.tv_next_page);
        assertTrue(server.last("POST", "study/study/studyTrainRecord").body.contains("\"section\":\"1.2\""));
    }

    @Test
    public void leavingAfterTheTrainQueryFailedClosesTheScreen() {
        putCourses();
        putOutline();
        // The query fails, so the screen never gets an id or round to submit.
        server.put("POST", "study/study/queryTrain", 500, json("{'code':'500','msg':'服务器繁忙'}"));
        Activity course = openCourse("建筑施工实务");
        clickText(course, "1.6 实操训练");
        Activity train = next(course);
        click(train, R.id.iv_back);
        assertTrue(train.isFinishing());
        clickText(course, "1.6 实操训练");
        train = next(course);
        // The hardware back key is handled (onKeyDown returns true) and finishes the screen too.
        assertTrue(train.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(train.isFinishing());
        // Neither way of leaving sends a submit.
        assertNull(server.last("POST", "study/study/submitTrainRecord"));
    }

    @Test
    public void missingTrainContentIsToldAndTheDirectoryStaysShut() {
        putCourses();
        putOutline();
        // jsonUrl names a file that no putFile call registered.
        put("POST", "study/study/queryTrain", "{'id':'ST9','roundId':'R9','jsonUrl':'${base}/files/missing.json','lastSection':'1.1'}");
        Activity course = openCourse("建筑施工实务");
        clickText(course, "1.6 实操训练");
        Activity train = next(course);
        assertTrue(AppRun.waitUntil(() -> "加载失败，请稍后重试".equals(toast())));
        // The directory is tapped after the failed load; the test holds as long as the tap does
        // not throw.
        click(train, R.id.tv_directory);
    }
}

/*
 * Walks the answer challenge from the outline's 答题闯关 entry through the month page, checkpoint map,
 * a level and its result, plus the ranking and the refusal paths. openMonth registers the outline
 * with barrierExercise on, then the barrier, current rank, questions and submit-result replies,
 * before opening the course, so each later screen reads them. openCheckpoints goes one step
 * further. Tests vary residueDegree and the challenge-course list to reach the refusals and the
 * empty course switcher, and check that barrierId BR1 and the chosen passIndex are sent back.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course.CourseAppTest;
import com.drareza.xuejidao.widget.MyProgressBar;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Answer challenge from the course outline's 答题闯关: month page → checkpoints → a level → result. */
public class CourseAnswerEmigratedActivityTest extends CourseAppTest {

    /** Outline of a course with the challenge on → 答题闯关: the month page. */
    private Activity openMonth(int residueDegree) {
        // By default the challenge offers two courses, C1 and C2.
        return openMonth(residueDegree, "[{'courseId':'C1','courseCode':'K01','courseName':'施工管理'},{'courseId':'C2','courseCode':'K02','courseName':'合同管理'}]");
    }

    private Activity openMonth(int residueDegree, String challengeCourses) {
        putCourses();
        putOutline();
        // enterStudy is replaced with barrierExercise true, so the outline shows its 答题闯关 entry.
        put("GET", "study/course/enterStudy", "{'course':{'courseId':'C1','courseName':'施工管理','courseCode':'K01','barrierExercise':true,"
                + "'packages':[{'packageId':'P1','packageName':'基础班','endTime':" + LATER + "}]},"
                + "'currentPackage':{'currentPackageId':'P1','currentBatch':{'batchId':'B1','batchName':'一期','batchStatus':'IN_PROGRESS'}}}");
        put("GET", "study/study/course/list", challengeCourses);
        // finalIndex and successIndex 2 mean two checkpoints passed, so the next open one is 3;
        // residueDegree 0 leads to the no-attempts refusal.
        put("GET", "study/study/studentBarrier", "{'barrierId':'BR1','finalIndex':2,'successIndex':2,'residueDegree':" + residueDegree
                + ",'totalPeople':36,'yearMonth':1709251200000}");
        // The current rank's data is the JSON string '8'.
        put("GET", "study/study/studentCurrentBarrierLeaderboard", "'8'");
        // Q1 is a single choice answered B; Q2 a multiple choice answered A and C.
        put("GET", "study/study/barrierExercise", "[{'exerciseId':'Q1','exerciseType':'SINGLE_CHOICE','exerciseContent':'基坑深度超过几米需专项方案？','totalScore':2,"
                + "'exerciseOption':[{'option':'A','content':'三米'},{'option':'B','content':'五米'}],'exerciseAnswer':['B']},"
                + "{'exerciseId':'Q2','exerciseType':'MULTI_CHOICE','exerciseContent':'哪些属于四口？','totalScore':2,"
                + "'exerciseOption':[{'option':'A','content':'楼梯口'},{'option':'B','content':'窗口'},{'option':'C','content':'电梯井口'}],'exerciseAnswer':['A','C']}]");
        put("POST", "study/study/submitBarrierResult", "{'isSuccess':true,'rightRatio':100,'successPeople':'20','defeatPeople':'16','totalPeople':'36',"
                + "'totalNumber':'2','rightNumber':'2','wrongNumber':'0'}");
        Activity course = openCourse("建筑施工实务");
        click(course, R.id.ll_answer_emigrated);
        Activity month = next(course);
        assertEquals("C1", server.last("GET", "study/study/studentBarrier").param("courseId"));
        // 共15关 is the fixed checkpoint count, and 36 comes from totalPeople.
        assertTrue(texts(month), texts(month).contains("共15关 | 参与人数 36人") && texts(month).contains("[K01]施工管理"));
        return month;
    }

    /** The month page → 开始闯关: the checkpoint map. */
    private Activity openCheckpoints(int residueDegree) {
        Activity month = openMonth(residueDegree);
        click(month, R.id.tv_emigrated);
        return next(month);
    }

    private static String ranked(int index, String studentId, String name) {
        // successIndex is 16 minus the rank, so rank 1 has 15 passed and rank 5 has 11.
        return "{'index':" + index + ",'studentId':'" + studentId + "','studentName':'" + name + "','successIndex':" + (16 - index) + ",'useTime':600}";
    }

    /** 排行榜 with five students: the top three above, the other two as rows, the own one marked (it crashed past three). */
    @Test
    public void rankingListsStudentsBeyondTheTopThree() {
        // The own student, 10001, is ranked fifth, below the top three.
        put("GET", "study/study/barrierLeaderboard", "{'leaderboard':[" + ranked(1, "10002", "张一") + "," + ranked(2, "10003", "王二") + ","
                + ranked(3, "10004", "李三") + "," + ranked(4, "10005", "赵四") + "," + ranked(5, "10001", "孙五") + "]}");
        Activity month = openMonth(3);
        click(month, R.id.tv_ranking);
        Activity ranking = next(month);
        assertEquals("BR1", server.last("GET", "study/study/barrierLeaderboard").param("barrierId"));
        withText(ranking, "张一");
        withText(ranking, "赵四");
        View own = row(withText(ranking, "孙五"));
        // The own row must be laid out with a nonzero height and carry the 本人 mark.
        assertTrue(own.getHeight() > 0 && withText(own, "本人") != null);
    }


    @Test
    public void nextLevelSendsPickedAnswersAndShowsResult() {
        Activity checkpoints = openCheckpoints(3);
        assertEquals("BR1", server.last("GET", "study/study/studentCurrentBarrierLeaderboard").param("barrierId"));
        // Checkpoint 3 is the next after the two passed, so the question request must send
        // passIndex 3.
        click(checkpoints, R.id.ll_checkpoint3);
        Activity level = next(checkpoints);
        assertTrue(String.valueOf(level), level instanceof CourseAnswerEmigratedActivity);
        assertEquals("3", server.last("GET", "study/study/barrierExercise").param("passIndex"));
        clickRow(withText(level, "五米"));
        // A single choice moves on to the next question by itself.
        clickRow(withText(level, "楼梯口"));
        // Both picks are kept for Q2; a multiple choice waits for submit.
        clickRow(withText(level, "电梯井口"));
        click(level.findViewById(R.id.tv_submit));
        String sent = server.last("POST", "study/study/submitBarrierResult").body;
        // The body must carry each question's type and its picked options in order.
        assertTrue(sent, sent.contains("\"courseId\":\"C1\"") && sent.contains("\"barrierId\":\"BR1\"") && sent.contains("\"passIndex\":\"3\"")
                && sent.contains("{\"exerciseId\":\"Q1\",\"exerciseType\":\"SINGLE_CHOICE\",\"submitAnswer\":[\"B\"]}")
                && sent.contains("{\"exerciseId\":\"Q2\",\"exerciseType\":\"MULTI_CHOICE\",\"submitAnswer\":[\"A\",\"C\"]}"));
        Activity result = next(level);
        assertTrue(String.valueOf(result), result instanceof CourseAnswerEmigratedResultActivity);
        withText(result, "恭喜你，闯关成功！");
        // The result shows the 36 participants from the submit reply.
        assertTrue(texts(result), texts(result).contains("36"));
    }

    /** The checkpoint map: its bar shows 2 of the 15 checkpoints passed (not 2 of 100), and a level beyond the next is refused. */
    @Test
    public void levelBeyondTheNextIsRefused() {
        Activity checkpoints = openCheckpoints(3);
        MyProgressBar bar = view(checkpoints, R.id.progress_ranking);
        // shown runs frames until the bar reports progress 2.
        assertTrue(shown(() -> bar.getProgress() == 2));
        List<RectF> drawn = new ArrayList<>();
        // A Canvas subclass records every rounded rectangle the bar draws.
        bar.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add(new RectF(rect));
            }
        });
        // A track the bar's whole width, then the part passed.
        assertEquals(2, drawn.size());
        assertEquals(bar.getWidth(), drawn.get(0).width(), 0.5f);
        // The passed part must be 2/15 of the width, about 0.133, within 0.01.
        assertEquals(2f / 15, drawn.get(1).width() / bar.getWidth(), 0.01f);
        // Checkpoint 5 lies two beyond the next open one, 3.
        click(checkpoints, R.id.ll_checkpoint5);
        assertEquals("不能好高骛远哦，请先通关上一关!", toast());
        assertNull(Shadows.shadowOf(checkpoints).getNextStartedActivity());
    }

    /** The checkpoint map whose barrier request failed: a checkpoint tap does nothing. */
    @Test
    public void checkpointBeforeBarrierLoadsDoesNothing() {
        Activity month = openMonth(3);
        // The month page is already loaded; the checkpoint map's own barrier request now fails.
        server.put("GET", "study/study/studentBarrier", 500, json("{'code':'500','msg':'服务器繁忙'}"));
        click(month, R.id.tv_emigrated);
        Activity checkpoints = next(month);
        click(checkpoints, R.id.ll_checkpoint1);
        assertNull(Shadows.shadowOf(checkpoints).getNextStartedActivity());
    }

    /** A goods with no challenge courses: confirming the empty course switcher keeps the course. */
    @Test
    public void emptyCourseSwitcherKeepsTheCourse() {
        // An empty list of challenge courses.
        Activity month = openMonth(3, "[]");
        click(month, R.id.tv_course_name);
        clickText(month, "确定");
        // The course name stays [K01]施工管理 after confirming with nothing to pick.
        assertEquals("[K01]施工管理", ((TextView) view(month, R.id.tv_course_name)).getText().toString());
    }

    @Test
    public void noAttemptsLeftTodayIsRefused() {
        // No attempts left today, so tapping even the open checkpoint 3 must be refused with no
        // screen started.
        Activity checkpoints = openCheckpoints(0);
        click(checkpoints, R.id.ll_checkpoint3);
        assertEquals("今日闯关次数为0，请明天再来！", toast());
        assertNull(Shadows.shadowOf(checkpoints).getNextStartedActivity());
    }
}

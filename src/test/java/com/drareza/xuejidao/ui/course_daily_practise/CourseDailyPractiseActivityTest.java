/*
 * Robolectric tests for the daily practice check-in, reached from a course outline whose
 * enterStudy reply has dayExercise true. putDaily sets every reply, and openPutDaily opens the
 * course and taps 每日一练. They are separate so that a test can swap in a delayed reply between them.
 * The daily set has two questions: single choice X1 keyed A and judgment X2 keyed B. Tests answer
 * them and check the submitted body, the report and leaving early.
 */
package com.drareza.xuejidao.ui.course_daily_practise;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course.CourseAppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Daily practice check-in from the course outline's 每日一练. */
public class CourseDailyPractiseActivityTest extends CourseAppTest {

    /** Outline of a course with daily practice on → 每日一练 → the daily overview. */
    private Activity openDaily() {
        putDaily();
        return openPutDaily();
    }

    /**
     * The enterStudy reply puts the student in package P1, batch B1. studentStudyDay gives 12
     * study days at 75 percent right, and submitStudyDay reports 2 questions with 1 right.
     */
    private void putDaily() {
        putCourses();
        putOutline();
        put("GET", "study/course/enterStudy", "{'course':{'courseId':'C1','courseName':'施工管理','courseCode':'K01','dayExercise':true,"
                + "'packages':[{'packageId':'P1','packageName':'基础班','endTime':" + LATER + "}]},"
                + "'currentPackage':{'currentPackageId':'P1','currentBatch':{'batchId':'B1','batchName':'一期','batchStatus':'IN_PROGRESS'}}}");
        put("GET", "study/study/course/list", "[{'courseId':'C1','courseCode':'K01','courseName':'施工管理'},{'courseId':'C2','courseCode':'K02','courseName':'合同管理'}]");
        put("GET", "study/study/studentStudyDay", "{'rightRatio':75,'studyDays':12}");
        put("GET", "study/study/studentStudyDayExercise", "{'dayId':'D1','exercises':["
                + "{'exerciseId':'X1','exerciseType':'SINGLE_CHOICE','exerciseContent':'脚手架验收由谁组织？','totalScore':2,"
                + "'exerciseOption':[{'option':'A','content':'施工单位'},{'option':'B','content':'监理单位'}],'exerciseAnswer':['A']},"
                + "{'exerciseId':'X2','exerciseType':'JUDGMENT','exerciseContent':'安全帽可以不系带。','totalScore':2,"
                + "'exerciseOption':[{'option':'A','content':'正确'},{'option':'B','content':'错误'}],'exerciseAnswer':['B']}]}");
        put("POST", "study/study/submitStudyDay", "{'exerciseTotal':2,'rightNumber':1,'exerciseGroup':[{'exerciseType':'SINGLE_CHOICE','rightNumber':0,'total':1}]}");
    }

    private Activity openPutDaily() {
        Activity course = openCourse("建筑施工实务");
        click(course, R.id.ll_daily_practise);
        return next(course);
    }


    @Test
    public void dailyPracticeSendsPickedAnswerAndShowsReport() {
        Activity details = openDaily();
        // The overview must request records for course C1 and the course list with type STUDY_DAY.
        // It must then show the course as [K01]施工管理 with 12天 and 75%.
        assertEquals("C1", server.last("GET", "study/study/studentStudyDay").param("courseId"));
        assertEquals("STUDY_DAY", server.last("GET", "study/study/course/list").param("courseType"));
        String shown = texts(details);
        assertTrue(shown, shown.contains("[K01]施工管理") && shown.contains("12天") && shown.contains("75%"));
        clickText(details, "开始练习");
        Activity practise = next(details);
        assertTrue(String.valueOf(practise), practise instanceof CourseDailyPractiseActivity);
        // 监理单位 answers X1 with B, which is wrong, and moves on to X2. 错误 answers X2 with B, which
        // is right. The result screen must show 1 correct and 1 wrong, matching the reply's 2
        // questions with 1 right.
        clickRow(withText(practise, "监理单位"));
        // A single choice moves on to the next question by itself.
        clickRow(withText(practise, "错误"));
        click(practise.findViewById(R.id.tv_submit));
        String sent = server.last("POST", "study/study/submitStudyDay").body;
        assertTrue(sent, sent.contains("\"courseId\":\"C1\"")
                && sent.contains("{\"exerciseId\":\"X1\",\"exerciseType\":\"SINGLE_CHOICE\",\"submitAnswer\":[\"B\"]}")
                && sent.contains("{\"exerciseId\":\"X2\",\"exerciseType\":\"JUDGMENT\",\"submitAnswer\":[\"B\"]}"));
        Activity result = next(practise);
        assertTrue(String.valueOf(result), result instanceof CourseDailyPractiseResultActivity);
        assertEquals("1", ((android.widget.TextView) result.findViewById(R.id.tv_correct_num)).getText().toString());
        assertEquals("1", ((android.widget.TextView) result.findViewById(R.id.tv_error_num)).getText().toString());
    }

    @Test
    public void reportListsTheTypeLeftUnansweredOnce() {
        Activity details = openDaily();
        clickText(details, "开始练习");
        Activity practise = next(details);
        // The single choice moves on to the judgment, which is handed in unanswered.
        clickRow(withText(practise, "监理单位"));
        // X2 is handed in unanswered. The report must list 单选题 just once, as 1 question with 1
        // done. It must also show 判断题 as 1 with 0 done, even though the reply's exerciseGroup
        // names only the single choice.
        click(practise.findViewById(R.id.tv_submit));
        String shown = texts(next(practise));
        assertTrue(shown, shown.contains("单选题\n共1题,已做1题") && shown.indexOf("单选题") == shown.lastIndexOf("单选题")
                && shown.contains("判断题\n共1题,已做0题"));
    }

    @Test
    public void tappingADayBeforeTheRecordsArrive() {
        putDaily();
        // The studentStudyDay reply is set to arrive late, with putLate's 2000, so today's date is
        // tapped before the records exist. The overview must still show 12天 once they arrive.
        server.putLate("GET", "study/study/studentStudyDay", 2000, json("{'code':'200','data':{'rightRatio':75,'studyDays':12}}"));
        Activity details = openPutDaily();
        com.haibin.calendarview.CalendarView calendar = view(details, R.id.calendar_view);
        // Today's cell is found by the calendar's current day number.
        click(withText(calendar, String.valueOf(calendar.getCurDay())));
        assertTrue(shown(() -> texts(details).contains("12天")));
    }

    @Test
    public void leavingMidwayWarnsThatCheckInFails() {
        Activity details = openDaily();
        clickText(details, "开始练习");
        Activity practise = next(details);
        // Back during practice must show the warning 中途退出视为打卡失败. Choosing 直接退出 must finish the
        // screen without any submitStudyDay request.
        click(practise, R.id.iv_back);
        withText(practise, "中途退出视为打卡失败");
        clickText(practise, "直接退出");
        assertTrue(practise.isFinishing());
        assertNull(server.last("POST", "study/study/submitStudyDay"));
    }
}

package com.drareza.xuejidao.ui.course;

import android.app.Activity;
import android.content.Intent;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.ui.course_paper.CoursePaperActivity;
import com.drareza.xuejidao.ui.course_practise.CoursePractiseActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 31: browse the course outline, open its contents and switch course or package. */
public class CourseActivityTest extends CourseAppTest {

    @Test
    public void outlineShowsTreeAndOpensContentsByType() {
        Activity course = outline();
        assertTrue(String.valueOf(course), course instanceof CourseActivity);
        String shown = texts(course);
        assertTrue(shown, shown.contains("[K01]施工管理") && shown.contains("基础班 - 一期") && shown.contains("第一章 总论")
                && shown.contains("1.1 视频导学") && shown.contains("时长：10分钟") && shown.contains("1.6 实操训练"));
        assertEquals("P1", server.last("GET", "study/course/batchContent").param("packageId"));
        assertEquals("B1", server.last("GET", "study/course/batchContent").param("batchId"));

        clickText(course, "1.3 模拟试卷");
        Intent paper = started(course);
        assertEquals(CoursePaperActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("R1", ((BatchContentData) paper.getSerializableExtra("batchContentData")).getContentId());
        assertEquals("B1", paper.getStringExtra("batchId"));
        clickText(course, "1.4 章节练习");
        assertEquals(CoursePractiseActivity.class.getName(), started(course).getComponent().getClassName());
    }

    @Test
    public void switchPackageAndBatchReloadsContents() {
        Activity course = outline();
        click(course, R.id.tv_switch_package);
        clickText(course, "冲刺班");
        assertEquals("P2", server.last("GET", "study/course/packageBatch").param("packageId"));
        clickText(course, "二期");
        clickText(course, "确定");
        assertEquals("P2", server.last("GET", "study/course/batchContent").param("packageId"));
        assertEquals("B2", server.last("GET", "study/course/batchContent").param("batchId"));
    }

    @Test
    public void switchCourseEntersTheOtherCourse() {
        Activity course = outline();
        click(course, R.id.tv_center_title);
        clickText(course, "合同管理");
        clickText(course, "确定");
        assertEquals("C2", server.last("GET", "study/course/enterStudy").param("courseId"));
    }

    @Test
    public void noStudyContentClosesOutline() {
        putCourses();
        put("GET", "study/course/enterStudy", "null");
        Activity course = openCourse("建筑施工实务");
        withText(course, "暂无学习内容");
        clickText(course, "确定");
        assertTrue(course.isFinishing());
    }

    @Test
    public void packageEndTimeTellsExpiry() {
        Activity course = outline();
        click(course, R.id.tv_package_end_time);
        assertTrue(toast(), toast().startsWith("该学习内容将于2100-01-01") && toast().endsWith("过期"));
    }

    @Test
    public void notRealNamedAsksForRealName() {
        putCourses();
        putOutline();
        server.put("GET", "study/course/batchContent", 500, json("{'code':'NOT_REAL_NAME_AUTHENTICATION','msg':'未实名认证'}"));
        Activity course = openCourse("建筑施工实务");
        withText(course, "根据相关政策要求：\n学习本课程前，请先完成实名认证，验证成功才能学习");
        clickText(course, "暂不认证");
        assertTrue(course.isFinishing());
    }
}

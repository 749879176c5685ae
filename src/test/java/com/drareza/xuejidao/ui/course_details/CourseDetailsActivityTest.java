/*
 * Robolectric tests for course details opened from the outline's tv_course_details. details sets
 * replies for the course detail, the material list, the teacher page and the packages per teacher,
 * then opens the screen. Its two-argument form lets a test choose the cover fields, and the
 * one-argument form uses coverType 2 with an empty customCover. Teacher requests are checked only
 * after 任课老师 is tapped.
 */
package com.drareza.xuejidao.ui.course_details;

import android.app.Activity;
import android.content.Intent;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course.CourseAppTest;
import com.drareza.xuejidao.ui.teacher_details.TeacherDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Course details (introduction, materials, teachers) from the outline's 课程详情. */
// A tall screen, so that the whole list is read at once (taps still need a view on the screen).
@Config(qualifiers = "h2000dp")
public class CourseDetailsActivityTest extends CourseAppTest {

    private Activity details(String teacherIds) {
        return details(teacherIds, "'coverType':2,'customCover':''");
    }

    private Activity details(String teacherIds, String cover) {
        // teacherIds is spliced in as raw JSON, an array such as ['T1','T2'] or [].
        put("GET", "coursecontent/course/detail/C1", "{'courseId':'C1','courseCode':'K01','courseName':'施工管理',"
                + "'courseDescribe':'<p>讲授施工组织与进度控制</p>'," + cover + ",'teacherIds':" + teacherIds + "}");
        put("POST", "sourcematerial/public/material/courseMaterialList", "[{'courseId':'C1','materials':["
                + "{'id':'M1','materialName':'施工管理教材','materialAuthor':'王一','materialVersion':'第2版','materialPress':'建工出版社','materialDescribe':'配套教材'},"
                + "{'id':'M2','materialName':'施工管理习题集','materialAuthor':'李二','materialVersion':'第1版','materialPress':'建工出版社','materialDescribe':''}]}]");
        put("POST", "sourcematerial/public/teacher/pageList", "{'records':[{'id':'T1','teacherName':'张老师','teacherSuperiority':'十年施工经验'},"
                + "{'id':'T2','teacherName':'刘老师','teacherSuperiority':'注册建造师'}]}");
        put("POST", "coursecontent/package/infoListByTeacher", "[{'teacherId':'T1','relationInfos':[{'packageName':'基础班','batchName':'一期'},"
                + "{'packageName':'冲刺班','batchName':'一期'}]},{'teacherId':'T2','relationInfos':[{'packageName':'冲刺班','batchName':'二期'}]}]");
        Activity course = outline();
        click(course, R.id.tv_course_details);
        Activity details = next(course);
        assertTrue(String.valueOf(details), details instanceof CourseDetailsActivity);
        return details;
    }

    @Test
    public void detailsShowMaterialsAndTeachers() {
        Activity details = details("['T1','T2']");
        // The material list must be asked for with the course id inside an array.
        assertTrue(server.last("POST", "sourcematerial/public/material/courseMaterialList").body.contains("[\"C1\"]"));
        String shown = texts(details);
        // M1, which has a description, is expected as author, version and press joined by " | ".
        // M2, whose description is empty, shows the same three values on separate lines.
        assertTrue(shown, shown.contains("[K01]施工管理") && shown.contains("讲授施工组织与进度控制")
                && shown.contains("施工管理教材") && shown.contains("王一 | 第2版 | 建工出版社")
                && shown.contains("施工管理习题集") && shown.contains("李二\n第1版\n建工出版社"));

        clickText(details, "任课老师");
        String teachers = server.last("POST", "sourcematerial/public/teacher/pageList").body;
        assertTrue(teachers, teachers.contains("\"teacherIds\":[\"T1\",\"T2\"]"));
        String byTeacher = server.last("POST", "coursecontent/package/infoListByTeacher").body;
        assertTrue(byTeacher, byTeacher.contains("\"courseId\":\"C1\""));
        shown = texts(details);
        // Each teacher's packages appear as package-batch pairs joined by commas. For example,
        // T1's 基础班/一期 and 冲刺班/一期 become 基础班-一期,冲刺班-一期.
        assertTrue(shown, shown.contains("张老师") && shown.contains("基础班-一期,冲刺班-一期") && shown.contains("刘老师") && shown.contains("冲刺班-二期"));

        // Tapping a teacher must start TeacherDetailsActivity with that teacher's id, here T2.
        clickText(details, "刘老师");
        Intent teacher = started(details);
        assertEquals(TeacherDetailsActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("T2", teacher.getStringExtra("teacherId"));
    }

    @Test
    public void coverOfOneImageStillShowsTheDetails() {
        // coverType 1 with a single image under courseCover must still let the details text
        // appear.
        Activity details = details("[]", "'coverType':1,'courseCover':{'images':['${base}/files/cover.png']}");
        assertTrue(texts(details), texts(details).contains("[K01]施工管理"));
    }

    @Test
    public void courseWithoutTeachersSaysSo() {
        // With an empty teacherIds array, the tab must show 该课程暂无任课老师 and send no teacher page
        // request.
        Activity details = details("[]");
        clickText(details, "任课老师");
        withText(details, "该课程暂无任课老师");
        assertNull(server.last("POST", "sourcematerial/public/teacher/pageList"));
    }

    @Test
    public void detailsStayWhenTheScreenIsRebuilt() {
        // After recreate rebuilds the screen, the details must still show and the teacher tab must
        // still load.
        Activity details = recreate(details("['T1','T2']"));
        String shown = texts(details);
        assertTrue(shown, shown.contains("讲授施工组织与进度控制") && shown.contains("施工管理教材"));
        clickText(details, "任课老师");
        assertTrue(texts(details), texts(details).contains("张老师"));
    }
}

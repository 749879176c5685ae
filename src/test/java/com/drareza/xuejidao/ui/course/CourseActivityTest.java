/*
 * Exercises the course outline screen reached through CourseAppTest's chain: the tree's rendering,
 * opening contents by type, the scroll position on entry, empty states and gates, and switching
 * course, package and batch. Most tests start from outline(), which registers two bought courses
 * and the C1 outline. Others call putCourses and putOutline, then put the same method and path
 * again, relying on the later reply replacing the earlier one. The switch tests pick dialog items
 * by their text and then check the query parameters of the last request to the reloaded endpoint.
 */
package com.drareza.xuejidao.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.ui.course_paper.CoursePaperActivity;
import com.drareza.xuejidao.ui.course_practise.CoursePractiseActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.StringJoiner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Browse the course outline, open its contents and switch course or package. */
public class CourseActivityTest extends CourseAppTest {

    @Test
    public void outlineShowsTreeAndOpensContentsByType() {
        Activity course = outline();
        assertTrue(String.valueOf(course), course instanceof CourseActivity);
        String shown = texts(course);
        // [K01]施工管理 joins courseCode and courseName, 基础班 - 一期 joins package and batch names, and
        // 时长：10分钟 comes from V1's totalDuration of 600 seconds.
        assertTrue(shown, shown.contains("[K01]施工管理") && shown.contains("基础班 - 一期") && shown.contains("第一章 总论")
                && shown.contains("1.1 视频导学") && shown.contains("时长：10分钟") && shown.contains("1.6 实操训练"));
        // The content request carries the current package and batch taken from the enterStudy
        // reply.
        assertEquals("P1", server.last("GET", "study/course/batchContent").param("packageId"));
        assertEquals("B1", server.last("GET", "study/course/batchContent").param("batchId"));
        // The chapter's 收起 arrow is drawn at its own size, so its word can be read.
        ImageView arrow = row(withText(course, "第一章 总论")).findViewById(R.id.iv_icon1);
        // The arrow's inner width, its width minus horizontal padding, must equal its drawable's
        // intrinsic width, so the image is not scaled down.
        assertEquals(arrow.getDrawable().getIntrinsicWidth(), arrow.getWidth() - arrow.getPaddingLeft() - arrow.getPaddingRight());

        // R1 has contentType 3, which must open CoursePaperActivity with the content serialized
        // and the batch id as extras.
        clickText(course, "1.3 模拟试卷");
        // started reads the pending Intent without launching the paper screen.
        Intent paper = started(course);
        assertEquals(CoursePaperActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("R1", ((BatchContentData) paper.getSerializableExtra("batchContentData")).getContentId());
        assertEquals("B1", paper.getStringExtra("batchId"));
        // E1 has contentType 4, the practice screen.
        clickText(course, "1.4 章节练习");
        assertEquals(CoursePractiseActivity.class.getName(), started(course).getComponent().getClassName());
    }

    @Test
    public void outlineOpensAtTheLastStudiedRow() {
        putCourses();
        putOutline();
        // The last studied content is T5, under S6 under K6, so the outline must open scrolled to
        // that row.
        put("GET", "study/course/enterStudy", "{'course':{'courseId':'C1','courseName':'施工管理','courseCode':'K01','defaultId':'P0','coverType':2,'customCover':'',"
                + "'packages':[{'packageId':'P1','packageName':'基础班','endTime':" + LATER + "}]},'currentPackage':{'currentPackageId':'P1','currentBatch':{'batchId':'B1',"
                + "'batchName':'一期','currentBatchContent':{'rootId':'K6','parentId':'S6','contentId':'T5','contentName':'6.6.5 实操训练','contentType':6}}}}");
        // Builds 18 rows: chapters K1 to K6 at the top, sections S1 to S6 under K6, and training
        // items T1 to T6 under S6. Sorts 1–6, 11–16 and 21–26 keep each level in order, and the
        // count pushes T5 well below the first screen.
        StringJoiner rows = new StringJoiner(",");
        for (int i = 1; i <= 6; i++) {
            rows.add(row("K" + i, "0", "0", i, 0, "第" + i + "章")).add(row("S" + i, "K6", "K6", 10 + i, 0, "6." + i + " 小节"))
                    .add(row("T" + i, "K6", "S6", 20 + i, 6, "6.6." + i + " 实操训练"));
        }
        // The batch reply names T5 as its current content as well.
        put("GET", "study/course/batchContent", "{'batchId':'B1','batchName':'一期','trainNumber':6,'currentBatchContent':{'contentId':'T5'},'batchContent':[" + rows + "]}");
        Activity course = openCourse("建筑施工实务");
        View last = row(withText(course, "6.6.5 实操训练"));
        Rect onScreen = new Rect();
        // T5's row must be wholly visible: its visible rectangle is as tall as the row itself.
        assertTrue("6.6.5 is off the screen", last.getGlobalVisibleRect(onScreen) && onScreen.height() == last.getHeight());

        // A batch never studied opens at its top.
        StringJoiner units = new StringJoiner(",");
        // Twenty-four top-level units, more than one screen holds, so a scroll of 0 is a real
        // check; batch B2 has no current content.
        for (int i = 1; i <= 24; i++) units.add(row("U" + i, "0", "0", i, 0, "第" + i + "单元"));
        put("GET", "study/course/batchContent", "{'batchId':'B2','batchName':'二期','batchContent':[" + units + "]}");
        // Switching to 冲刺班 and 二期 and confirming reloads contents with the B2 reply registered
        // above.
        click(course, R.id.tv_switch_package);
        clickText(course, "冲刺班");
        clickText(course, "二期");
        clickText(course, "确定");
        // A scroll of 0 shows the earlier scroll to T5 was not kept for the new batch.
        assertEquals(0, view(course, R.id.scroll_view).getScrollY());
    }

    /**
     * Each row carries a train progress of three sections with none completed.
     */
    private static String row(String id, String root, String parent, int sort, int type, String name) {
        return "{'id':'" + id + "','rootId':'" + root + "','parentId':'" + parent + "','contentType':" + type + ",'contentSort':" + sort
                + ",'contentName':'" + name + "','progress':{'train':{'totalSection':3,'completedRatio':0,'isCompleted':false}}}";
    }

    @Test
    public void noCourseCoversThePage() {
        putCourses();
        // An empty enterStudy object means no course, which must show the empty cover.
        put("GET", "study/course/enterStudy", "{}");
        Activity course = openCourse("建筑施工实务");
        Rect cover = new Rect(), bar = new Rect(), content = new Rect();
        assertTrue(view(course, R.id.ll_empty_course).getGlobalVisibleRect(cover));
        view(course, R.id.ll_title_bar).getGlobalVisibleRect(bar);
        view(course, android.R.id.content).getGlobalVisibleRect(content);
        // The cover must span from x 0 at the title bar's bottom to the content's right and bottom
        // edges.
        assertEquals(new Rect(0, bar.bottom, content.right, content.bottom), cover);
        // A tap where 学习资料 lies lands on the empty page.
        View materials = view(course, R.id.ll_learning_materials);
        // Sends DOWN then UP, both with the same time, through the decor view at the centre of
        // where 学习资料 lies.
        int[] at = new int[2];
        materials.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            course.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + materials.getWidth() / 2f, at[1] + materials.getHeight() / 2f, 0));
        }
        run.settle();
        // No screen starts, so the cover took the tap instead of the materials entry.
        assertNull(Shadows.shadowOf(course).getNextStartedActivity());
    }

    @Test
    public void switchPackageAndBatchReloadsContents() {
        Activity course = outline();
        click(course, R.id.tv_switch_package);
        clickText(course, "冲刺班");
        // Picking 冲刺班 fetches that package's batches with P2.
        assertEquals("P2", server.last("GET", "study/course/packageBatch").param("packageId"));
        clickText(course, "二期");
        clickText(course, "确定");
        // Confirming sends the picked package and batch to the content request.
        assertEquals("P2", server.last("GET", "study/course/batchContent").param("packageId"));
        assertEquals("B2", server.last("GET", "study/course/batchContent").param("batchId"));
    }

    @Test
    public void switchCourseEntersTheOtherCourse() {
        Activity course = outline();
        click(course, R.id.tv_center_title);
        clickText(course, "合同管理");
        clickText(course, "确定");
        // Confirming 合同管理 enters study again with C2.
        assertEquals("C2", server.last("GET", "study/course/enterStudy").param("courseId"));
    }

    /** To a course with a two-image cover and nothing studied yet: its packages load and the last-studied bar goes. */
    @Test
    public void switchToCourseWithShortCoverAndNoProgress() {
        putCourses();
        putOutline();
        // C1 has a last-studied content T1, so the last-time bar is shown on entry.
        put("GET", "study/course/enterStudy", "{'course':{'courseId':'C1','courseName':'施工管理','courseCode':'K01','defaultId':'P0','coverType':2,'customCover':'',"
                + "'packages':[{'packageId':'P1','packageName':'基础班','endTime':" + LATER + "}]},'currentPackage':{'currentPackageId':'P1','currentBatch':{'batchId':'B1',"
                + "'batchName':'一期','currentBatchContent':{'rootId':'K1','parentId':'K1','contentId':'T1','contentName':'1.6 实操训练','contentType':6}}}}");
        Activity course = openCourse("建筑施工实务");
        assertTrue(view(course, R.id.ll_last_time_learning).isShown());
        // C2's reply has a cover of type 1 with two images and no currentPackage, so nothing has
        // been studied.
        put("GET", "study/course/enterStudy", "{'course':{'courseId':'C2','courseName':'合同管理','courseCode':'K02','defaultId':'P0','coverType':1,"
                + "'courseCover':{'images':['a.png','b.png']},'packages':[{'packageId':'P1','packageName':'基础班','endTime':" + LATER + "}]}}");
        click(course, R.id.tv_center_title);
        clickText(course, "合同管理");
        clickText(course, "确定");
        // Switching must load C2's packages.
        assertEquals("C2", server.last("GET", "study/course/studentCoursePackage").param("courseId"));
        // With no current content the last-time bar must be hidden.
        assertFalse(view(course, R.id.ll_last_time_learning).isShown());
    }

    /** A current package with no batch yet shows the empty page. */
    @Test
    public void packageWithoutBatchShowsEmptyPage() {
        putCourses();
        putOutline();
        // currentPackage names P1 but holds no currentBatch.
        put("GET", "study/course/enterStudy", "{'course':{'courseId':'C1','courseName':'施工管理','courseCode':'K01','defaultId':'P0','coverType':2,'customCover':'',"
                + "'packages':[{'packageId':'P1','packageName':'基础班','endTime':" + LATER + "}]},'currentPackage':{'currentPackageId':'P1'}}");
        Activity course = openCourse("建筑施工实务");
        assertTrue(view(course, R.id.ll_empty).isShown());
    }

    @Test
    public void noStudyContentClosesOutline() {
        putCourses();
        // The reply's data is null, which must bring up the 暂无学习内容 dialog; confirming it finishes
        // the outline.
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
        // The toast wraps the package's endTime, LATER, as a date between 该学习内容将于 and 过期.
        assertTrue(toast(), toast().startsWith("该学习内容将于2100-01-01") && toast().endsWith("过期"));
    }

    @Test
    public void notRealNamedAsksForRealName() {
        putCourses();
        putOutline();
        // The whole envelope is given, with code NOT_REAL_NAME_AUTHENTICATION and status 500, so
        // put's success wrapper is bypassed.
        server.put("GET", "study/course/batchContent", 500, json("{'code':'NOT_REAL_NAME_AUTHENTICATION','msg':'未实名认证'}"));
        Activity course = openCourse("建筑施工实务");
        withText(course, "根据相关政策要求：\n学习本课程前，请先完成实名认证，验证成功才能学习");
        clickText(course, "暂不认证");
        assertTrue(course.isFinishing());
    }
}

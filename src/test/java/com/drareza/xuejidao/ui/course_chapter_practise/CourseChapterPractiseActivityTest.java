/*
 * Robolectric tests that reach the chapter practice screen from a course outline and check what it
 * asks the test server for and what its rows open. Each test starts with chapterPractise, which
 * sets the package info reply before the outline opens, so the reply is in place when the screen
 * requests it. Tests then tap rows by their shown text. They read either the Intent the screen
 * started or the last request sent to a path, to see which package and batch ids were passed on.
 */
package com.drareza.xuejidao.ui.course_chapter_practise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.course.CourseAppTest;
import com.drareza.xuejidao.ui.course_paper.CoursePaperActivity;
import com.drareza.xuejidao.ui.course_practise.CoursePractiseActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chapter practice of the course's practice package, from the outline. */
// A tall screen, so that the whole list is read at once (taps still need a view on the screen).
@Config(qualifiers = "h2000dp")
public class CourseChapterPractiseActivityTest extends CourseAppTest {

    /**
     * Sets the packageInfo reply with endValid taken from LATER, opens the outline, taps the
     * practice entry and returns the screen it started. If a different screen opened, the
     * instanceof check fails and its message names the started activity.
     */
    private Activity chapterPractise() {
        put("GET", "study/course/packageInfo", "{'endValid':" + LATER + "}");
        Activity course = outline();
        click(course, R.id.ll_practise_exercise);
        Activity practise = next(course);
        assertTrue(String.valueOf(practise), practise instanceof CourseChapterPractiseActivity);
        return practise;
    }

    @Test
    public void practicePackageListsContentsAndOpensThem() {
        Activity practise = chapterPractise();
        // The test expects the screen to carry P0, O1, C1 and B1 from the outline into all three
        // requests: packageBatch, packageInfo and batchContent.
        assertEquals("P0", server.last("GET", "study/course/packageBatch").param("packageId"));
        StandInServer.Received info = server.last("GET", "study/course/packageInfo");
        assertEquals("O1", info.param("orderNo"));
        assertEquals("P0", info.param("packageId"));
        StandInServer.Received content = server.last("GET", "study/course/batchContent");
        assertEquals("C1", content.param("courseId"));
        assertEquals("P0", content.param("packageId"));
        assertEquals("B1", content.param("batchId"));
        String shown = texts(practise);
        assertTrue(shown, shown.contains("章节练习 - 一期") && shown.contains("2100-01-01")
                && shown.contains("1.3 模拟试卷") && shown.contains("1.4 章节练习"));

        // A chapter exercise row must start CoursePractiseActivity with the content as a
        // serialized BatchContentData, plus the package and batch ids. The 模拟试卷 row must start
        // CoursePaperActivity instead.
        clickText(practise, "1.4 章节练习");
        Intent intent = started(practise);
        assertEquals(CoursePractiseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("E1", ((BatchContentData) intent.getSerializableExtra("batchContentData")).getContentId());
        assertEquals("P0", intent.getStringExtra("packageId"));
        assertEquals("B1", intent.getStringExtra("batchId"));
        clickText(practise, "1.3 模拟试卷");
        assertEquals(CoursePaperActivity.class.getName(), started(practise).getComponent().getClassName());
    }

    @Test
    public void switchBatchReloadsContents() {
        Activity practise = chapterPractise();
        // Switching takes three taps: open the popup, pick 二期, confirm with 确定. Only after
        // confirming is a batchContent request for batch B2, under the same package P0, expected.
        click(practise, R.id.tv_switch_package);
        clickText(practise, "二期");
        clickText(practise, "确定");
        assertEquals("B2", server.last("GET", "study/course/batchContent").param("batchId"));
        assertEquals("P0", server.last("GET", "study/course/batchContent").param("packageId"));
    }

    @Test
    public void rowsStillOpenAfterAPauseWithoutStop() {
        Activity practise = chapterPractise();
        // A dialog or see-through screen on top pauses the list without stopping it.
        AppRun.started.stream().filter(c -> c.get() == practise).findFirst().get().pause().resume();
        // The row tap is checked after a pause and resume with no stop in between, and must still
        // start CoursePractiseActivity.
        clickText(practise, "1.4 章节练习");
        assertEquals(CoursePractiseActivity.class.getName(), started(practise).getComponent().getClassName());
    }

    @Test
    public void closingTheSwitchWithoutConfirmKeepsTheBatch() {
        Activity practise = chapterPractise();
        click(practise, R.id.tv_switch_package);
        clickText(practise, "二期");
        // The popup root is found two parents up from its title, so that the popup's own iv_back
        // is tapped rather than the screen's. Closing this way must leave batch B1 in the next
        // Intent even though 二期 was picked.
        View popup = (View) withText(practise, "切换学习内容").getParent().getParent();
        click(popup.findViewById(R.id.iv_back));
        clickText(practise, "1.4 章节练习");
        assertEquals("B1", started(practise).getStringExtra("batchId"));
    }
}

package com.drareza.xuejidao.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Shared path of the study jobs: logged in → tab 课程学习 → a course → its outline, on the default screen.
 */
public abstract class CourseAppTest extends AppTest {

    /** Far-off end time (2100-01-01). */
    protected static final long LATER = 4102444800000L;

    /** JSON written with ' for ". */
    protected static String json(String text) {
        return text.replace('\'', '"');
    }

    protected void put(String method, String path, String data) {
        server.put(method, path, json("{'code':'200','msg':'操作成功','data':" + data + "}"));
    }

    /** Two courses bought, nothing studied yet, agreement signed and no real-name or supervision gate. */
    protected void putCourses() {
        put("POST", "study/course/studentOrder", "{'records':["
                + "{'orderNo':'O1','goodsId':'G1','goodsName':'建筑施工实务','typeName':'课程','endTime':" + LATER + ",'coverType':2,'customCover':''},"
                + "{'orderNo':'O2','goodsId':'G2','goodsName':'工程经济','typeName':'课程','endTime':" + LATER + ",'coverType':2,'customCover':''}]}");
        put("POST", "study/course/studentLastStudyBatchProgress", "[{'orderNo':'O1','progressCurrent':40},{'orderNo':'O2','progressCurrent':100}]");
        put("GET", "study/course/lastStudyContent", "{'goodsId':'','aiScore':false}");
        put("GET", "trade/agreementSign/byOrderNo", "{'id':'A1','orderNo':'O1','signStatus':3}");
        put("GET", "study/course/goodsRealName", "{'realName':false,'goodsSupervisedWay':''}");
    }

    /** The outline of course C1: two packages, two batches, a chapter holding one content of each type. */
    protected void putOutline() {
        put("GET", "study/course/enterStudy", "{'course':{'courseId':'C1','courseName':'施工管理','courseCode':'K01',"
                + "'defaultId':'P0','dayExercise':false,'barrierExercise':false,'infromations':true,'coverType':2,'customCover':'',"
                + "'packages':[{'packageId':'P1','packageName':'基础班','endTime':" + LATER + "},{'packageId':'P2','packageName':'冲刺班','endTime':" + LATER + "}]},"
                + "'currentPackage':{'currentPackageId':'P1','currentBatch':{'batchId':'B1','batchName':'一期','batchStatus':'IN_PROGRESS'}}}");
        put("GET", "study/course/list", "{'course':[{'courseId':'C1','courseName':'施工管理'},{'courseId':'C2','courseName':'合同管理'}]}");
        put("GET", "study/course/studentCoursePackage", "[{'packageId':'P1','packageName':'基础班','endValid':" + LATER + "},"
                + "{'packageId':'P2','packageName':'冲刺班','endValid':" + LATER + "}]");
        put("GET", "study/course/packageBatch", "[{'batchId':'B1','batchName':'一期'},{'batchId':'B2','batchName':'二期'}]");
        put("GET", "study/course/batchContent", batchContent());
    }

    protected static String batchContent() {
        return "{'batchId':'B1','batchName':'一期','batchStatus':'IN_PROGRESS','progress':20,'videoNumber':1,'audioNumber':1,"
                + "'paperNumber':1,'practiceNumber':1,'fileNumber':1,'trainNumber':1,'liveNumber':0,'batchContent':["
                + "{'id':'K1','rootId':'0','parentId':'0','contentLayer':1,'contentType':0,'contentSort':1,'contentName':'第一章 总论'},"
                + content("V1", 2, 1, "1.1 视频导学", "{'video':{'totalDuration':600,'progressMax':30,'playMax':180,'isCompleted':false}}")
                + content("A1", 3, 2, "1.2 音频精讲", "{'audio':{'totalDuration':300,'progressMax':0,'playMax':0,'isCompleted':false}}")
                + content("R1", 4, 3, "1.3 模拟试卷", "{'paper':{'exerciseTotal':10,'exerciseAnswer':0,'totalScore':100,'testScore':0}}")
                + content("E1", 5, 4, "1.4 章节练习", "{'practice':{'exerciseTotal':8,'exerciseAnswer':0,'rightRatio':0}}")
                + content("F1", 6, 5, "1.5 讲义文件", "{'file':{'fileUrl':'${base}/files/notes.pdf','fileSize':'2048','isDownload':false,'fileType':'pdf'}}")
                + content("T1", 7, 6, "1.6 实操训练", "{'train':{'totalSection':3,'completedRatio':0,'isCompleted':false}}")
                + "{'id':'K2','rootId':'0','parentId':'0','contentLayer':1,'contentType':0,'contentSort':9,'contentName':'第二章 进度'}]}";
    }

    private static String content(String id, int sort, int type, String name, String progress) {
        return "{'id':'" + id + "','rootId':'K1','parentId':'K1','contentLayer':2,'contentType':" + type + ",'contentSort':" + sort
                + ",'contentName':'" + name + "','contentSource':'S" + id + "','progress':" + progress + "},";
    }

    /** Logged in, the app started and tab 课程学习 chosen: the main screen. */
    protected Activity courseTab() {
        return tab("课程学习");
    }

    /** Logged in, the app started and the main screen's footer tab with this title chosen. */
    protected Activity tab(String title) {
        loggedIn();
        Activity main = start();
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, title, View.FIND_VIEWS_WITH_TEXT);
        for (View tab : tabs) {
            if (tab.getId() == R.id.tv_tab_title) {
                while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
                click(tab);
                return main;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** From the course tab, taps a course row and returns the screen the gate chain opens. */
    protected Activity openCourse(String goodsName) {
        Activity main = courseTab();
        clickText(main, goodsName);
        return next(main);
    }

    /** The Intent of the screen the activity started last, without starting it (screens of other jobs). */
    protected Intent started(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("no Activity was started", intent);
        return intent;
    }

    /** The outline (CourseActivity) of course 建筑施工实务. */
    protected Activity outline() {
        putCourses();
        putOutline();
        return openCourse("建筑施工实务");
    }

    /** Clicks the view (or its clickable parent, e.g. a list row) that shows this text. */
    /** Where a test pauses frames (video screens), lets them run until the view is laid out, then taps it. */
    @Override
    protected void click(View view) {
        if (ShadowChoreographer.isPaused()) shown(() -> view.isShown() && view.getWidth() > 0);
        super.click(view);
    }

    /**
     * Lets frames run (the clock steps on) until the condition holds. With frames paused, a pending layout
     * holds back the main thread's posted work, such as the replies of the server.
     */
    protected boolean shown(BooleanSupplier condition) {
        return AppRun.waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    protected void clickText(Activity activity, String text) {
        View view = withText(activity, text);
        while (!view.hasOnClickListeners()) {
            assertTrue("nothing clickable shows " + text, view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        click(view);
    }
}

/*
 * Robolectric tests for the error book, reached from the "我的" tab, that give the test server
 * canned JSON answers and then check what the screens show and which requests they send.
 * openErrorBook sets answers for the goods list, the course overview, the settings, one source's
 * wrong questions and their submit, then calls openList. openList logs in, starts the main screen
 * and walks to the list, so every test begins on the same screen. The tests cover redoing a
 * source's questions and checking the report, a material question's child answer, the goods and
 * course popups, an empty book and clearing a course.
 */
package com.drareza.xuejidao.ui.course_error_book;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Redo the wrong questions of a course from "我的" → "错题本". */
public class CourseErrorBookActivityTest extends AppTest {

    /**
     * Success envelope without its closing brace: each answer adds its own data and the final "}",
     * so OK + "}" gives {"code":"200","msg":"ok"}.
     */
    private static final String OK = "{\"code\":\"200\",\"msg\":\"ok\"";

    /**
     * total becomes currentCourse.total in the overview: 0 leaves the "all mistakes" entry with
     * nothing to redo, and 3 gives it questions. The per-source statistics stay PRACTICE 2 and
     * PAPER 1 either way, which is why the list shows "错题：2" for 练习.
     */
    private Activity openErrorBook(int total) {
        server.put("GET", "study/study/goods", OK + ",\"data\":[{\"goodsId\":\"g1\",\"goodsName\":\"初级会计\"},{\"goodsId\":\"g2\",\"goodsName\":\"中级会计\"}]}");
        server.put("GET", "study/study/studentWrongCollectHome", OK + ",\"data\":{\"goodsId\":\"g1\",\"goodsName\":\"初级会计\","
                + "\"courses\":[{\"courseId\":\"c1\",\"courseName\":\"会计基础\"},{\"courseId\":\"c2\",\"courseName\":\"经济法\"}],"
                + "\"currentCourse\":{\"courseId\":\"c1\",\"total\":" + total + ",\"wrongCollectStatistics\":["
                + "{\"source\":\"PRACTICE\",\"total\":2},{\"source\":\"PAPER\",\"total\":1}]}}}");
        server.put("GET", "study/study/setting", OK + ",\"data\":{}}");
        // Question w1 is a multiple choice with answer A and C, and w2 is a completion; the redo
        // test answers only w1.
        server.put("GET", "study/study/wrongCollectSource", OK + ",\"data\":["
                + "{\"exerciseId\":\"w1\",\"exerciseType\":\"MULTI_CHOICE\",\"exerciseContent\":\"哪些属于资产？\",\"exerciseOption\":["
                + "{\"option\":\"A\",\"content\":\"现金\"},{\"option\":\"B\",\"content\":\"应付账款\"},{\"option\":\"C\",\"content\":\"存货\"}],\"exerciseAnswer\":[\"A\",\"C\"]},"
                + "{\"exerciseId\":\"w2\",\"exerciseType\":\"COMPLETION\",\"exerciseContent\":\"资产=负债+____\",\"exerciseAnswer\":[\"所有者权益\"]}]}");
        // The result reports 1 right out of 2, but the test checks only that the report screen
        // opens with its title.
        server.put("POST", "study/study/submitWrongCollect", OK + ",\"data\":{\"exerciseTotal\":2,\"rightNumber\":1,\"exerciseGroup\":[]}}");
        return openList();
    }

    /**
     * The tap on "我的" goes to the label's parent view rather than to the text view; the returned
     * activity is the one the main screen started.
     */
    private Activity openList() {
        loggedIn();
        Activity main = start();
        click((View) withText(main, "我的").getParent());
        clickRow(withText(main, "错题本"));
        return next(main);
    }


    @Test
    public void redoWrongQuestionsOfASource() {
        Activity list = openErrorBook(3);
        withText(list, "错题：2");
        // Tapping 练习 loads that source's questions, and the next assertion ties the row label to
        // the source code PRACTICE sent as a parameter.
        clickRow(withText(list, "练习"));
        Activity book = next(list);
        assertEquals("PRACTICE", server.last("GET", "study/study/wrongCollectSource").param("source"));
        // 现金 and 存货 are options A and C of w1, so the submit body must carry submitAnswer
        // ["A","C"] together with course c1 and source PRACTICE.
        clickRow(withText(book, "现金"));
        clickRow(withText(book, "存货"));
        submitFromAnswerSheet(book);
        click(withText(book, "确认提交"));
        String sent = server.last("POST", "study/study/submitWrongCollect").body;
        assertTrue(sent, sent.contains("\"courseId\":\"c1\",\"source\":\"PRACTICE\"")
                && sent.contains("[{\"exerciseId\":\"w1\",\"exerciseType\":\"MULTI_CHOICE\",\"submitAnswer\":[\"A\",\"C\"]"));
        Activity result = next(book);
        assertTrue(result instanceof CourseErrorBookResultActivity);
        assertTrue(texts(result), texts(result).contains("练习报告"));
    }

    @Test
    public void materialQuestionSendsItsChildAnswer() {
        Activity list = openErrorBook(3);
        // Set after the list is open but before 练习 is tapped, so only the question screen gets the
        // material question m1 with its single child m1c1.
        server.put("GET", "study/study/wrongCollectSource", OK + ",\"data\":[{\"exerciseId\":\"m1\",\"exerciseType\":\"MATERIAL\","
                + "\"exerciseContent\":\"某企业期末有现金10万元。\",\"childExercises\":[{\"exerciseId\":\"m1c1\",\"exerciseType\":\"SINGLE_CHOICE\","
                + "\"exerciseContent\":\"现金属于？\",\"exerciseOption\":[{\"option\":\"A\",\"content\":\"资产\"},{\"option\":\"B\",\"content\":\"负债\"}],"
                + "\"exerciseAnswer\":[\"A\"]}]}]}");
        clickRow(withText(list, "练习"));
        Activity book = next(list);
        clickRow(withText(book, "资产"));
        submitFromAnswerSheet(book);
        click(withText(book, "确认提交"));
        String sent = server.last("POST", "study/study/submitWrongCollect").body;
        // The body names the child m1c1 and its type, not the material parent m1.
        assertTrue(sent, sent.contains("[{\"exerciseId\":\"m1c1\",\"exerciseType\":\"SINGLE_CHOICE\",\"submitAnswer\":[\"A\"]"));
    }

    @Test
    public void popupsConfirmTheShownGoodsAndCourse() {
        // Goods g1 has an image cover; the overview is held back 1000 ms, so the goods list is in
        // before the overview names g2 and c2 as current.
        server.put("GET", "study/study/goods", OK + ",\"data\":[{\"goodsId\":\"g1\",\"goodsName\":\"初级会计\",\"coverType\":1,"
                + "\"courseCover\":{\"images\":[\"/files/cover.png\"]}},{\"goodsId\":\"g2\",\"goodsName\":\"中级会计\"}]}");
        // The overview of the current goods g2 and course c2 comes after the goods list.
        server.putLate("GET", "study/study/studentWrongCollectHome", 1000, OK + ",\"data\":{\"goodsId\":\"g2\",\"goodsName\":\"中级会计\","
                + "\"courses\":[{\"courseId\":\"c1\",\"courseName\":\"会计基础\"},{\"courseId\":\"c2\",\"courseName\":\"经济法\"}],"
                + "\"currentCourse\":{\"courseId\":\"c2\",\"total\":1}}}");
        server.put("GET", "study/study/wrongCollectList", OK + ",\"data\":{\"total\":1,\"exerciseStatistics\":[]}}");
        Activity list = openList();
        // Waits for the late overview and the list total of 1, and fails if "共1道题" never appears.
        assertTrue(AppRun.waitUntil(() -> texts(list).contains("共1道题")));
        // Confirming the course popup unchanged must ask for c2, the course the overview named,
        // not c1, which is listed first; the goods popup must likewise keep g2.
        click(list, R.id.iv_course);
        click(withText(list, "确定"));
        assertEquals("c2", server.last("GET", "study/study/wrongCollectList").param("courseId"));
        click(list, R.id.tv_goods_name);
        click(withText(list, "确定"));
        assertEquals("g2", server.last("GET", "study/study/studentWrongCollectHome").param("goodsId"));
    }

    @Test
    public void noWrongQuestionsToRedo() {
        Activity list = openErrorBook(0);
        // With a total of 0 the tap only shows the toast: getNextStartedActivity is null because
        // no screen was started.
        click(list, R.id.ll_all_mistakes);
        assertEquals("暂无错题题目", toast());
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void clearingAsksFirstThenDeletesTheCourse() {
        Activity list = openErrorBook(3);
        // Clearing asks first; only after 确定清空 does a DELETE go out with the current course c1.
        click(list, R.id.ll_subtitle1);
        click(withText(list, "确定清空"));
        assertEquals("c1", server.last("DELETE", "study/study/wrongCollect").param("courseId"));
    }
}

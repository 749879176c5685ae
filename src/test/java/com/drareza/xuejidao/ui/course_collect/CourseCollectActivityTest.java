/*
 * Robolectric tests for redoing saved questions, reached from the 我的 tab through 收藏夹 and 收藏的题目.
 * openSavedQuestions sets every reply the path needs, logs in, starts the app and returns the
 * saved-question list. Some tests replace a reply after the list opens, when the next screen
 * should see different data. Results are checked through the body or parameters of the last
 * request to a path and through the screens that open next.
 */
package com.drareza.xuejidao.ui.course_collect;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.StandInServer;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Redo saved questions from "我的" → "收藏夹" → "收藏的题目". */
public class CourseCollectActivityTest extends AppTest {

    /**
     * Start of the common reply envelope with code "200". Each reply appends its own data field
     * and the closing brace.
     */
    private static final String OK = "{\"code\":\"200\",\"msg\":\"ok\"";

    /**
     * total is the EXERCISE count in the course statistics reply: 3 leaves questions to redo, 0
     * drives the empty case. The saved-source reply holds judgment s1 with answer A and single
     * choice s2 with answer B.
     */
    private Activity openSavedQuestions(int total) {
        server.put("GET", "study/study/goods", OK + ",\"data\":[{\"goodsId\":\"g1\",\"goodsName\":\"初级会计\"},{\"goodsId\":\"g2\",\"goodsName\":\"中级会计\"}]}");
        server.put("GET", "study/study/studentCollectHome", OK + ",\"data\":{\"goodsId\":\"g1\",\"goodsName\":\"初级会计\","
                + "\"currentCourse\":{\"courseId\":\"c1\",\"courseName\":\"会计基础\"},"
                + "\"courses\":[{\"courseId\":\"c1\",\"courseName\":\"会计基础\"},{\"courseId\":\"c2\",\"courseName\":\"经济法\"}]}}");
        server.put("GET", "study/study/studentCourseCollect", OK + ",\"data\":{\"collectStatistics\":["
                + "{\"collectType\":\"VIDEO\",\"total\":1},{\"collectType\":\"EXERCISE\",\"total\":" + total + "}]}}");
        server.put("GET", "study/study/studentExerciseCollect", OK + ",\"data\":[{\"source\":\"PAPER\",\"total\":2},{\"source\":\"DAY_EXERCISE\",\"total\":1}]}");
        server.put("GET", "study/study/setting", OK + ",\"data\":{}}");
        server.put("GET", "study/study/studentCollectSource", OK + ",\"data\":["
                + "{\"exerciseId\":\"s1\",\"exerciseType\":\"JUDGMENT\",\"exerciseContent\":\"存货属于资产\",\"collect\":true,\"exerciseOption\":["
                + "{\"option\":\"A\",\"content\":\"对\"},{\"option\":\"B\",\"content\":\"错\"}],\"exerciseAnswer\":[\"A\"]},"
                + "{\"exerciseId\":\"s2\",\"exerciseType\":\"SINGLE_CHOICE\",\"exerciseContent\":\"应付账款属于\",\"collect\":true,\"exerciseOption\":["
                + "{\"option\":\"A\",\"content\":\"资产\"},{\"option\":\"B\",\"content\":\"负债\"}],\"exerciseAnswer\":[\"B\"]}]}");
        server.put("POST", "study/study/submitExerciseCollect", OK + ",\"data\":{\"exerciseTotal\":2,\"rightNumber\":1,\"exerciseGroup\":[]}}");
        // Login and start come after all replies are set, so the first requests of the path
        // already find them.
        loggedIn();
        Activity main = start();
        // 我的 is tapped through the parent of its label, and 收藏夹 and 收藏的题目 through clickRow. Each
        // step moves on to the screen returned by next.
        click((View) withText(main, "我的").getParent());
        clickRow(withText(main, "收藏夹"));
        Activity types = next(main);
        clickRow(withText(types, "收藏的题目"));
        return next(types);
    }


    @Test
    public void redoSavedQuestionsOfASource() {
        Activity list = openSavedQuestions(3);
        // withText acts as an assertion here: the list must show 题目：2 before the 试卷 source is
        // opened.
        withText(list, "题目：2");
        clickRow(withText(list, "试卷"));
        Activity collect = next(list);
        assertEquals("PAPER", server.last("GET", "study/study/studentCollectSource").param("source"));
        // Only the first question, judgment s1, is answered, with 正确. The sent body must hold it
        // as submitAnswer A along with course c1 and source PAPER, and the result screen must be
        // CourseCollectResultActivity showing 练习报告.
        clickRow(withText(collect, "正确"));
        submitFromAnswerSheet(collect);
        click(withText(collect, "确认提交"));
        String sent = server.last("POST", "study/study/submitExerciseCollect").body;
        assertTrue(sent, sent.contains("\"courseId\":\"c1\",\"source\":\"PAPER\"")
                && sent.contains("[{\"exerciseId\":\"s1\",\"exerciseType\":\"JUDGMENT\",\"submitAnswer\":[\"A\"]"));
        Activity result = next(collect);
        assertTrue(result instanceof CourseCollectResultActivity);
        assertTrue(texts(result), texts(result).contains("练习报告"));
    }

    @Test
    public void noSavedQuestionsToRedo() {
        Activity list = openSavedQuestions(0);
        // With total 0, tapping the all-questions entry must only toast 暂无收藏题目 and start no
        // activity.
        click(list, R.id.ll_all_mistakes);
        assertEquals("暂无收藏题目", toast());
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void clearingAsksFirstThenDeletesTheSavedQuestions() {
        Activity list = openSavedQuestions(3);
        // Clearing takes two taps: the subtitle opens a confirmation, and only 确定清空 sends the
        // DELETE for course c1 with collect type EXERCISE.
        click(list, R.id.ll_subtitle);
        click(withText(list, "确定清空"));
        StandInServer.Received sent = server.last("DELETE", "study/study/studentCollect");
        assertEquals("c1", sent.param("courseId"));
        assertEquals("EXERCISE", sent.param("collectType"));
    }

    @Test
    public void courseSwitchAfterChangingToAGoodsWithFewerCourses() {
        Activity list = openSavedQuestions(3);
        // 经济法 selects course c2, which the new goods g2 does not have, since its home reply offers
        // only c3. The course switch after the goods change must therefore load statistics for c3.
        clickRow(withText(list, "经济法"));
        server.put("GET", "study/study/studentCollectHome", OK + ",\"data\":{\"goodsId\":\"g2\",\"goodsName\":\"中级会计\","
                + "\"currentCourse\":{\"courseId\":\"c3\",\"courseName\":\"财务管理\"},\"courses\":[{\"courseId\":\"c3\",\"courseName\":\"财务管理\"}]}}");
        click(list, R.id.tv_goods_name);
        clickRow(withText(list, "中级会计"));
        // Each confirm button is looked up inside its own popup, two parents up from the popup
        // title, so the tap lands on that popup's tv_confirm.
        click(((View) withText(list, "切换商品").getParent().getParent()).findViewById(R.id.tv_confirm));
        click(list, R.id.iv_course);
        click(((View) withText(list, "切换课程").getParent().getParent()).findViewById(R.id.tv_confirm));
        assertEquals("c3", server.last("GET", "study/study/studentCourseCollect").param("courseId"));
    }

    @Test
    public void redoAMaterialQuestionSendsTheChildAnswer() {
        Activity list = openSavedQuestions(3);
        // The source reply is replaced after the list opens with material question m1, whose one
        // child m1c1 is a judgment. The submitted answer must be keyed by the child's id and type,
        // not the parent's.
        server.put("GET", "study/study/studentCollectSource", OK + ",\"data\":[{\"exerciseId\":\"m1\",\"exerciseType\":\"MATERIAL\","
                + "\"exerciseContent\":\"某企业年末资料\",\"collect\":true,\"childExercises\":[{\"exerciseId\":\"m1c1\",\"exerciseType\":\"JUDGMENT\","
                + "\"exerciseContent\":\"该企业存货增加\",\"exerciseAnswer\":[\"A\"]}]}]}");
        clickRow(withText(list, "试卷"));
        Activity collect = next(list);
        clickRow(withText(collect, "正确"));
        submitFromAnswerSheet(collect);
        click(withText(collect, "确认提交"));
        String sent = server.last("POST", "study/study/submitExerciseCollect").body;
        assertTrue(sent, sent.contains("[{\"exerciseId\":\"m1c1\",\"exerciseType\":\"JUDGMENT\",\"submitAnswer\":[\"A\"]"));
    }
}

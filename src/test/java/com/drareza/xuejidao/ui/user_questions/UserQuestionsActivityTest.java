package com.drareza.xuejidao.ui.user_questions;

import android.app.Activity;
import android.view.View;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 50: my questions, from the home tab's nav-bar menu. */
// A tall screen, so that the whole list is read at once (taps still need a view on the screen).
@Config(qualifiers = "h2000dp")
public class UserQuestionsActivityTest extends AppTest {

    /** Logged in → home tab → menu → 我的提问, with two goods, two courses and two questions. */
    private Activity questions() {
        server.put("GET", "study/study/goods", q("{'code':'200','msg':'ok','data':[{'goodsId':'g1','goodsName':'会计基础班'},"
                + "{'goodsId':'g2','goodsName':'税法精讲班'}]}"));
        server.put("GET", "study/study/course/list", q("{'code':'200','msg':'ok','data':[{'courseId':'c1','courseName':'会计基础'},"
                + "{'courseId':'c2','courseName':'财务管理'}]}"));
        server.put("POST", "answer/ask/studentAskQuestion", q("{'code':'200','msg':'ok','data':{'records':["
                + "{'id':'q1','askType':'COLLECT','askStatus':'ANSWER','askContent':'借贷记账法怎么理解？','askImages':[],"
                + "'answerContent':'有借必有贷','studentName':'张三','addTime':1700000000000,'commentTotal':2,'followUp':false,"
                + "'location':{'courseName':'会计基础'}},"
                + "{'id':'q2','askType':'DAY_EXERCISE','askStatus':'WAIT_ANSWER','askContent':'第三题为什么选C？','askImages':[],"
                + "'studentName':'张三','addTime':1700000100000,'commentTotal':0,'followUp':false,'location':{'courseName':'会计基础'}}]}}"));
        server.put("DELETE", "answer/ask/unread", q("{'code':'200','msg':'ok'}"));
        loggedIn();
        Activity main = start();
        click(main, R.id.iv_navigation_bar_menu);
        click(withText(main, "我的提问"));
        Activity questions = next(main);
        assertTrue(String.valueOf(questions), questions instanceof UserQuestionsActivity);
        return questions;
    }

    @Test
    public void menuOpensQuestionsOfFirstCourseAndClearsUnread() {
        Activity questions = questions();
        assertNotNull(server.last("DELETE", "answer/ask/unread"));
        assertEquals("g1", server.last("GET", "study/study/course/list").param("goodsId"));
        String body = server.last("POST", "answer/ask/studentAskQuestion").body;
        assertTrue(body, body.contains("\"courseId\":\"c1\"") && body.contains("\"page\":1"));
        String shown = texts(questions);
        assertTrue(shown, shown.contains("我的提问") && shown.contains("会计基础班") && shown.contains("财务管理"));
        assertTrue(shown, shown.contains("会计基础-收藏的题目") && shown.contains("借贷记账法怎么理解？") && shown.contains("同学讨论(2)"));
        assertTrue(shown, shown.contains("会计基础-每日一练") && shown.contains("第三题为什么选C？") && shown.contains("老师马上回复哦，再等等~"));
        assertEquals(View.GONE, row(withText(questions, "第三题为什么选C？")).findViewById(R.id.ll_ask).getVisibility());
    }

    @Test
    public void followUpWithSensitiveWordIsNotSent() {
        Activity questions = questions();
        click(row(withText(questions, "借贷记账法怎么理解？")).findViewById(R.id.ll_ask));
        assertTrue(texts(questions).contains("追问"));
        type(questions, R.id.et_submit_answer, "这题答案去死吧");
        click(questions, R.id.tv_confirm);
        assertEquals("请不要输入敏感字！", toast());
        assertNull(server.last("POST", "answer/ask/studentSourceAsk"));
    }

    @Test
    public void practiceSourceShowsQuestionWithItsAnswer() {
        Activity questions = questions();
        server.put("GET", "answer/ask/studentAskSource", q("{'code':'200','msg':'ok','data':{'source':{'exercise':{"
                + "'exerciseType':'SINGLE_CHOICE','exerciseContent':'资产等于什么？','exerciseAnalysis':'会计恒等式',"
                + "'exerciseAnswer':['B'],'exerciseOption':[{'option':'A','content':'收入'},{'option':'B','content':'负债加所有者权益'}]}}}}"));
        click(row(withText(questions, "借贷记账法怎么理解？")).findViewById(R.id.ll_source));
        assertEquals("q1", server.last("GET", "answer/ask/studentAskSource").param("id"));
        String shown = texts(questions);
        assertTrue(shown, shown.contains("单选题") && shown.contains("正确答案：B") && shown.contains("收入"));
    }
}

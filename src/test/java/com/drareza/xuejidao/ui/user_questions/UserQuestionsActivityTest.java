/*
 * Covers my questions, opened from the home tab's menu: the goods and course pickers, the question
 * list and its states, follow-ups, sources, comments and the edit form's images.
 * questions(records) registers the goods, course list, question list and unread-clear replies,
 * then logs in, opens the screen and checks its type. Tests register further replies before the
 * taps that need them, and re-register a reply to change what a reload returns. Helpers count
 * requests by path and find the edit form's image grid beside its add button. They also find a
 * form view by climbing from that button, so ids shared with the screen resolve to the form.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My questions, from the home tab's nav-bar menu. */
// A tall screen, so that the whole list is read at once (taps still need a view on the screen).
@Config(qualifiers = "h2000dp")
public class UserQuestionsActivityTest extends AppTest {

    /** Logged in → home tab → menu → 我的提问, with two goods, two courses and two questions. */
    private Activity questions() {
        // Two questions: q1 is answered and collected with two comments; q2 comes from daily
        // practice and still waits for an answer.
        return questions("{'id':'q1','askType':'COLLECT','askStatus':'ANSWER','askContent':'借贷记账法怎么理解？','askImages':[],"
                + "'answerContent':'有借必有贷','studentName':'张三','addTime':1700000000000,'commentTotal':2,'followUp':false,"
                + "'location':{'courseName':'会计基础'}},"
                + "{'id':'q2','askType':'DAY_EXERCISE','askStatus':'WAIT_ANSWER','askContent':'第三题为什么选C？','askImages':[],"
                + "'studentName':'张三','addTime':1700000100000,'commentTotal':0,'followUp':false,'location':{'courseName':'会计基础'}}");
    }

    /** The same, with these question records (JSON objects, single-quoted). */
    private Activity questions(String records) {
        // q is applied to each single-quoted reply before it is served; g1 comes first and so is
        // the goods opened at start.
        server.put("GET", "study/study/goods", q("{'code':'200','msg':'ok','data':[{'goodsId':'g1','goodsName':'会计基础班'},"
                + "{'goodsId':'g2','goodsName':'税法精讲班'}]}"));
        // c1 is the first course, and its questions are the ones listed at start.
        server.put("GET", "study/study/course/list", q("{'code':'200','msg':'ok','data':[{'courseId':'c1','courseName':'会计基础'},"
                + "{'courseId':'c2','courseName':'财务管理'}]}"));
        // The records are spliced into the reply's records array as given.
        server.put("POST", "answer/ask/studentAskQuestion", q("{'code':'200','msg':'ok','data':{'records':[" + records + "]}}"));
        // Opening the screen clears the unread mark with this DELETE.
        server.put("DELETE", "answer/ask/unread", q("{'code':'200','msg':'ok'}"));
        loggedIn();
        Activity main = start();
        click(main, R.id.iv_navigation_bar_menu);
        click(withText(main, "我的提问"));
        Activity questions = next(main);
        // If another activity opened, the message names it.
        assertTrue(String.valueOf(questions), questions instanceof UserQuestionsActivity);
        return questions;
    }

    @Test
    public void menuOpensQuestionsOfFirstCourseAndClearsUnread() {
        Activity questions = questions();
        assertNotNull(server.last("DELETE", "answer/ask/unread"));
        // The course list is asked for the first goods, g1.
        assertEquals("g1", server.last("GET", "study/study/course/list").param("goodsId"));
        String body = server.last("POST", "answer/ask/studentAskQuestion").body;
        // The question list is asked for the first course, on page 1.
        assertTrue(body, body.contains("\"courseId\":\"c1\"") && body.contains("\"page\":1"));
        String shown = texts(questions);
        assertTrue(shown, shown.contains("我的提问") && shown.contains("会计基础班") && shown.contains("财务管理"));
        // COLLECT shows as 收藏的题目 after the course name, and commentTotal 2 shows as 同学讨论(2).
        assertTrue(shown, shown.contains("会计基础-收藏的题目") && shown.contains("借贷记账法怎么理解？") && shown.contains("同学讨论(2)"));
        // DAY_EXERCISE shows as 每日一练, and a waiting question shows the wait message in place of an
        // answer.
        assertTrue(shown, shown.contains("会计基础-每日一练") && shown.contains("第三题为什么选C？") && shown.contains("老师马上回复哦，再等等~"));
        // A question that is still waiting offers no 追问.
        assertEquals(View.GONE, row(withText(questions, "第三题为什么选C？")).findViewById(R.id.ll_ask).getVisibility());
    }

    @Test
    public void followUpWithSensitiveWordIsNotSent() {
        Activity questions = questions();
        // On an answered question, ll_ask opens the 追问 form.
        click(row(withText(questions, "借贷记账法怎么理解？")).findViewById(R.id.ll_ask));
        assertTrue(texts(questions).contains("追问"));
        // The text contains a word the screen counts as sensitive.
        type(questions, R.id.et_submit_answer, "这题答案去死吧");
        click(questions, R.id.tv_confirm);
        assertEquals("请不要输入敏感字！", toast());
        // Nothing is posted for a refused follow-up.
        assertNull(server.last("POST", "answer/ask/studentSourceAsk"));
    }

    @Test
    public void practiceSourceShowsQuestionWithItsAnswer() {
        Activity questions = questions();
        // Registered after opening, because the source is only fetched on the tap below.
        server.put("GET", "answer/ask/studentAskSource", q("{'code':'200','msg':'ok','data':{'source':{'exercise':{"
                + "'exerciseType':'SINGLE_CHOICE','exerciseContent':'资产等于什么？','exerciseAnalysis':'会计恒等式',"
                + "'exerciseAnswer':['B'],'exerciseOption':[{'option':'A','content':'收入'},{'option':'B','content':'负债加所有者权益'}]}}}}"));
        click(row(withText(questions, "借贷记账法怎么理解？")).findViewById(R.id.ll_source));
        // The source is fetched by question id.
        assertEquals("q1", server.last("GET", "answer/ask/studentAskSource").param("id"));
        String shown = texts(questions);
        // SINGLE_CHOICE shows as 单选题, together with the answer B and the options' text.
        assertTrue(shown, shown.contains("单选题") && shown.contains("正确答案：B") && shown.contains("收入"));
    }

    /** An answered question whose follow-up list loads empty: the first follow-up is posted and the list is asked for again. */
    @Test
    public void firstFollowUpAfterAnEmptyFollowUpListReloadsTheList() {
        // Left without its closing brace, so it can either be closed as is or extended with a
        // lastProbe before closing.
        String record = "{'id':'q3','askType':'COLLECT','askStatus':'ANSWER','askContent':'复式记账的原理？','askImages':[],"
                + "'answerContent':'有借必有贷','studentName':'张三','addTime':1700000000000,'commentTotal':0,'followUp':true,"
                + "'location':{'courseName':'会计基础'}";
        // followUp is true with commentTotal 0, so the follow-up list is offered and comes back
        // empty.
        Activity questions = questions(record + "}");
        server.put("GET", "answer/ask/studentProbe", q("{'code':'200','msg':'ok','data':[]}"));
        server.put("POST", "answer/ask/addStudentSourceAsk", q("{'code':'200','msg':'ok'}"));
        // Opening the follow-up list fetches it for q3.
        click(row(withText(questions, "复式记账的原理？")).findViewById(R.id.ll_follow_up));
        assertEquals("q3", server.last("GET", "answer/ask/studentProbe").param("id"));
        click(row(withText(questions, "复式记账的原理？")).findViewById(R.id.ll_ask));
        type(questions, R.id.et_submit_answer, "贷方表示什么？");
        // The server now holds the follow-up, waiting for the teacher.
        server.put("POST", "answer/ask/studentAskQuestion", q("{'code':'200','msg':'ok','data':{'records':[" + record
                + ",'lastProbe':{'id':'p1','askStatus':'WAIT_ANSWER','askContent':'贷方表示什么？','askImages':[]}}]}}"));
        click(questions, R.id.tv_confirm);
        String ask = server.last("POST", "answer/ask/addStudentSourceAsk").body;
        assertTrue(ask, ask.contains("\"id\":\"q3\"") && ask.contains("\"askContent\":\"贷方表示什么？\""));
        // Two list requests: one when the screen opened and one reload after the follow-up was
        // posted.
        assertEquals(2, count("answer/ask/studentAskQuestion"));
        // While the follow-up waits, the question offers no second 追问.
        assertEquals(View.GONE, row(withText(questions, "复式记账的原理？")).findViewById(R.id.ll_ask).getVisibility());
    }

    /** The second course picked in the strip, then goods with a single course: the course popup's 确定 asks for that one. */
    @Test
    public void coursePopupAfterSwitchingToGoodsWithFewerCoursesAsksForItsCourse() {
        Activity questions = questions();
        // Picks the second course, c2, which reloads the list for it.
        clickRow(withText(questions, "财务管理"));
        String body = server.last("POST", "answer/ask/studentAskQuestion").body;
        assertTrue(body, body.contains("\"courseId\":\"c2\""));
        // g2's course list has only c3, a single course where g1 had two.
        server.put("GET", "study/study/course/list", q("{'code':'200','msg':'ok','data':[{'courseId':'c3','courseName':'税法一'}]}"));
        click(questions, R.id.tv_goods_name);
        // The goods popup's 确定 loads the course list for g2.
        clickRow(withText(questions, "税法精讲班"));
        click(withText(questions, "确定"));
        assertEquals("g2", server.last("GET", "study/study/course/list").param("goodsId"));
        // Opens the course popup over the new one-course list.
        click(questions, R.id.iv_course);
        // Counted before 确定, so exactly one new list request can be checked.
        long asked = count("answer/ask/studentAskQuestion");
        click(withText(questions, "确定"));
        assertEquals(asked + 1, count("answer/ask/studentAskQuestion"));
        body = server.last("POST", "answer/ask/studentAskQuestion").body;
        // The request is for c3, the only course, even though the second course had been picked
        // before.
        assertTrue(body, body.contains("\"courseId\":\"c3\""));
    }

    /** A question still waiting (NO_ANSWER) with two images: one deleted in 修改问题 and the form closed unsent; the edit holds both again. */
    @Test
    public void imageDeletedInAClosedEditFormStaysWithTheQuestion() {
        Activity questions = waitingWithImages();
        View ask = row(withText(questions, "权责发生制是什么？")).findViewById(R.id.ll_ask);
        click(ask);
        // Both of q4's images are in the form when it opens.
        assertEquals(2, formImages(questions).getChildCount());
        // Tapping an image opens its menu, whose 删除 removes the image from the form.
        click(formImages(questions).getChildAt(0));
        click(withText(questions, "删除"));
        assertEquals(1, formImages(questions).getChildCount());
        // iv_back is looked up inside the form, because the screen has a view with the same id.
        click(inForm(questions, R.id.iv_back));
        click(ask);
        // Reopened without sending, the form shows both images again, so the deletion did not
        // reach the question's own images.
        assertEquals(2, formImages(questions).getChildCount());
    }

    /** A long press on an image in the 修改问题 form previews it; the tap's delete/replace menu stays closed. */
    @Test
    public void longPressOnAFormImageOpensNoDeleteMenu() {
        Activity questions = waitingWithImages();
        click(row(withText(questions, "权责发生制是什么？")).findViewById(R.id.ll_ask));
        View image = formImages(questions).getChildAt(0);
        // A hand-made press: down at the image's centre, then the looper idles past the tap and
        // long-press timeouts plus 100 ms so the long press fires, then up at the same point.
        long down = SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        image.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Lets the preview and any menu finish opening before the text is read.
        run.settle();
        String shown = texts(questions);
        // 替换图片 belongs to the tap menu, so its absence shows the long press did not also count as
        // a tap.
        assertFalse(shown, shown.contains("替换图片"));
    }

    /** A comment's replies opened, then my new comment lands above it: the new comment shows no replies. */
    @Test
    public void newCommentAboveAnOpenedOneShowsNoReplies() {
        Activity questions = questions();
        // Another student's comment, with one reply.
        String theirs = "{'id':'m1','studentId':'10002','studentName':'李四','commentContent':'这里的借贷是方向吗？','commentImages':[],"
                + "'addTime':1700000200000,'replyTotal':1}";
        server.put("GET", "answer/comment/studentAskComment", q("{'code':'200','msg':'ok','data':[" + theirs + "]}"));
        server.put("GET", "answer/comment/studentCommentReply", q("{'code':'200','msg':'ok','data':[{'id':'r1','rootId':'m1','parentId':'m1',"
                + "'studentId':'10003','studentName':'王五','commentContent':'是记账方向','commentImages':[],'addTime':1700000300000}]}"));
        server.put("POST", "answer/comment/studentAskComment", q("{'code':'200','msg':'ok'}"));
        // Opens q1's comment list.
        click(row(withText(questions, "借贷记账法怎么理解？")).findViewById(R.id.ll_comment_total));
        // Expands m1's reply through the row that holds the 查看1条回复 label.
        click((View) withText(questions, "查看1条回复").getParent());
        assertTrue(texts(questions).contains("是记账方向"));
        // Opens the comment form.
        click((View) withText(questions, "我来说两句").getParent());
        type(questions, R.id.et_submit_answer, "我也想知道");
        // After posting, the list reloads with the new comment m2 first, which pushes m1 down to
        // second place.
        server.put("GET", "answer/comment/studentAskComment", q("{'code':'200','msg':'ok','data':[{'id':'m2','studentId':'10001',"
                + "'studentName':'张三','commentContent':'我也想知道','commentImages':[],'addTime':1700000400000,'replyTotal':0}," + theirs + "]}"));
        click(questions, R.id.tv_confirm);
        String shown = texts(questions);
        // m1 is still listed, with its collapsed reply link.
        assertTrue(shown, shown.contains("我也想知道") && shown.contains("查看1条回复"));
        // The reply text is gone, so the opened state did not pass to m2, which now sits where m1
        // was.
        assertFalse(shown, shown.contains("是记账方向"));
    }

    /** A question still waiting (NO_ANSWER, so 修改问题 is offered) with two images. */
    private Activity waitingWithImages() {
        return questions("{'id':'q4','askType':'COLLECT','askStatus':'NO_ANSWER','askContent':'权责发生制是什么？',"
                + "'askImages':['" + server.root() + "/a.png','" + server.root() + "/b.png'],"
                + "'studentName':'张三','addTime':1700000000000,'commentTotal':0,'followUp':false,'location':{'courseName':'会计基础'}}");
    }

    private long count(String path) {
        // Counts every received request whose path equals the given one, whatever its method.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** The image grid of the open ask form, beside its add button. */
    private RecyclerView formImages(Activity screen) {
        // The grid is the first child of the add button's parent.
        return (RecyclerView) ((ViewGroup) view(screen, R.id.iv_add_pic).getParent()).getChildAt(0);
    }

    /** A view of the open ask form (its ids are also used by the screen itself). */
    private View inForm(Activity screen, int id) {
        View form = view(screen, R.id.iv_add_pic);
        while (form.findViewById(id) == null) form = (View) form.getParent();
        return form.findViewById(id);
    }
}

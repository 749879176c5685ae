/*
 * Robolectric tests that reach a course practice from the main screen and the course screen,
 * answer its questions, and check what the test server receives and what the screen shows. A test
 * may first change the fields setting, lastExercise, recordDelay, aiScore and exercises.
 * openPractice reads these fields when it registers the server replies, so they must be set before
 * it is called. openPractice then logs in, starts the app, opens CourseActivity and taps continue
 * learning to land on the practice screen. Time moves through later, which idles the main looper
 * and then calls run.settle(), and through AppRun.waitUntil for replies that arrive on their own
 * clock.
 */
package com.drareza.xuejidao.ui.course_practise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.course.CourseActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Do a practice from the course outline and submit the answers. */
public class CoursePractiseActivityTest extends AppTest {

    /**
     * Study settings served by study/study/setting, with every automatic feature off; openOnRecord
     * swaps this for a setting with only showRecord true.
     */
    private String setting = "{\"autoAnswer\":false,\"autoNext\":false,\"previewExercise\":false,\"showRecord\":false}";
    /**
     * Returned as lastExercise in the practiceRecord reply. It is empty by default, and
     * openOnRecord sets it to e0 so the practice reopens past e0.
     */
    private String lastExercise = "";
    /**
     * Delay in milliseconds for the practiceRecord reply. It is zero unless openOnRecord sets it
     * to 1000.
     */
    private long recordDelay;
    /**
     * Spliced into the course's aiScore flag in the enterStudy reply; the AI scoring tests set it
     * to true before calling openPractice.
     */
    private boolean aiScore;
    /**
     * Comma-joined exercise objects placed inside the practiceRecord reply's exercises array. e1
     * is a two-option single choice whose right answer is A, and e2 is a question-answer worth 5
     * points. Some tests rebuild this value by cutting e1 out and copying it under new ids.
     */
    private String exercises = "{\"exerciseId\":\"e1\",\"exerciseType\":\"SINGLE_CHOICE\",\"exerciseContent\":\"借方表示什么？\",\"totalScore\":2,"
            + "\"exerciseOption\":[{\"option\":\"A\",\"content\":\"资产增加\"},{\"option\":\"B\",\"content\":\"负债增加\"}],\"exerciseAnswer\":[\"A\"],\"exerciseAnalysis\":\"借增贷减\"},"
            + "{\"exerciseId\":\"e2\",\"exerciseType\":\"QUESTION_ANSWER\",\"exerciseContent\":\"简述会计等式\",\"totalScore\":5,"
            + "\"exerciseOption\":[],\"exerciseAnswer\":[\"资产=负债+所有者权益\"],\"exerciseAnalysis\":\"\"}";

    private Activity openPractice() {
        // The enterStudy reply puts the user on content ct1, a practice with contentSource pr1, in
        // package p1 and batch b1; the course's aiScore comes from the field.
        server.put("GET", "study/course/enterStudy", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"course\":{\"courseId\":\"c1\",\"courseCode\":\"K01\",\"courseName\":\"会计基础\",\"coverType\":0,\"customCover\":\"\",\"aiScore\":" + aiScore + ","
                + "\"packages\":[{\"packageId\":\"p1\",\"packageName\":\"基础包\"}],\"courseCover\":{\"images\":[]}},"
                + "\"currentPackage\":{\"currentPackageId\":\"p1\",\"currentBatch\":{\"batchId\":\"b1\",\"batchName\":\"第一批\","
                + "\"currentBatchContent\":{\"contentId\":\"ct1\",\"contentName\":\"第一章练习\",\"contentSource\":\"pr1\",\"contentType\":4,"
                + "\"rootId\":\"0\",\"rootName\":\"第一章\",\"parentId\":\"0\",\"parentName\":\"\"}}}}}");
        server.put("GET", "study/study/setting", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + setting + "}");
        // The practiceRecord reply hands out id t1 and roundId r1, which the final submit must
        // echo, and is delayed by recordDelay.
        server.putLate("POST", "study/study/practiceRecord", recordDelay, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"t1\",\"roundId\":\"r1\",\"lastExercise\":\"" + lastExercise + "\",\"exercises\":["
                + exercises + "]}}");
        server.put("POST", "study/study/doPractiseExercise", "{\"code\":\"200\",\"msg\":\"ok\"}");
        // The submit reply reports 1 right out of 2 and a rightRatio of 60, which the result
        // screen shows as its average rate.
        server.put("POST", "study/study/submitPractiseExercise", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"exerciseTotal\":2,\"rightNumber\":1,"
                + "\"difficulty\":{\"rightRatio\":60,\"testNumber\":12},\"exerciseGroup\":[{\"exerciseType\":\"SINGLE_CHOICE\"}]}}");
        loggedIn();
        Activity main = start();
        // orderNo and goodsId are stored in SPStaticUtils before CourseActivity is started
        // directly from the main screen.
        SPStaticUtils.put("orderNo", "o1");
        SPStaticUtils.put("goodsId", "g1");
        main.startActivity(new Intent(main, CourseActivity.class));
        Activity course = next(main);
        click(course, R.id.tv_continue_learning);
        return next(course);
    }


    /**
     * Advances the main looper clock by ms, then runs run.settle() on what that released. The 2500
     * ms used after a submit covers the two seconds the submit waits for answers to be
     * acknowledged.
     */
    private void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        run.settle();
    }

    @Test
    public void pickedAnswerIsSentAndResultShown() {
        Activity practise = openPractice();
        // Picks B, the wrong option of e1, so the sent answer can be told apart from the right
        // one.
        clickRow(withText(practise, "负债增加"));
        click(practise, R.id.ll_answer_sheet);
        // The answer sheet counts one of the two questions as done.
        assertTrue(texts(practise).contains("已做 1"));
        click(withText(practise, "提交"));
        // The confirmation text reports that one question, e2, is still unanswered.
        withText(practise, "您还有1道题未完成，是否确定提交本次答题记录？");
        click(withText(practise, "确认提交"));
        later(2500);
        // e1's pick is saved through doPractiseExercise before the practice is submitted.
        assertTrue(server.last("POST", "study/study/doPractiseExercise").body.contains("\"exerciseId\":\"e1\",\"exerciseType\":\"SINGLE_CHOICE\",\"submitAnswer\":[\"B\"]"));
        // The submit body holds only the two ids from the practiceRecord reply.
        assertEquals("{\"id\":\"t1\",\"roundId\":\"r1\"}", server.last("POST", "study/study/submitPractiseExercise").body);
        Activity result = next(practise);
        assertTrue(result instanceof CoursePractiseResultActivity);
        // The report heading is followed by the content name that enterStudy gave for ct1.
        assertTrue(texts(result).contains("练习报告\n第一章练习"));
        withText(result, "平均正确率60%");
    }

    @Test
    public void failedPracticeSubmitIsTold() {
        Activity practise = openPractice();
        // This reply is registered after the screen opened, so only the final submit meets the
        // 502.
        server.put("POST", "study/study/submitPractiseExercise", 502, "bad gateway");
        clickRow(withText(practise, "负债增加"));
        submitAll(practise);
        assertTrue(server.last("POST", "study/study/submitPractiseExercise") != null);
        assertEquals("提交失败，请重试", toast());
    }

    @Test
    public void manualScoreAboveQuestionScoreIsRefused() {
        Activity practise = openPractice();
        // Moves to e2, the 5-point question-answer, which is scored by hand when AI scoring is
        // off.
        click(practise, R.id.ll_right);
        EditText answer = findEdit(practise, R.id.et_submit_answer);
        answer.requestFocus();
        answer.setText("资产等于负债");
        // Looking at the answer brings up the score input, and 400 ms lets it appear.
        click(practise, R.id.ll_look_answer);
        later(400);
        // 9 is above e2's totalScore of 5, so the score is refused with a toast.
        findEdit(practise, R.id.et_score).setText("9");
        assertEquals("评分不能大于题目分数或小于0", toast());
    }

    @Test
    public void answerLeftThroughTheAnswerSheetIsSent() {
        Activity practise = openPractice();
        clickRow(withText(practise, "负债增加"));
        click(practise, R.id.ll_answer_sheet);
        // Taps cell 2 on the answer sheet, which moves to e2 and leaves e1's page behind.
        clickRow(withText(practise, "2"));
        later(400);
        submitFromAnswerSheet(practise);
        click(withText(practise, "确认提交"));
        later(2500);
        assertTrue(server.last("POST", "study/study/doPractiseExercise").body.contains("\"exerciseId\":\"e1\",\"exerciseType\":\"SINGLE_CHOICE\",\"submitAnswer\":[\"B\"]"));
        assertTrue(next(practise) instanceof CoursePractiseResultActivity);
    }

    @Test
    public void answerSavedLateStillEndsInTheReport() {
        Activity practise = openPractice();
        // doPractiseExercise now replies only after 3000 ms, which is longer than the 2500 ms the
        // test lets pass after the submit.
        server.putLate("POST", "study/study/doPractiseExercise", 3000, "{\"code\":\"200\",\"msg\":\"ok\"}");
        clickRow(withText(practise, "负债增加"));
        submitFromAnswerSheet(practise);
        click(withText(practise, "确认提交"));
        later(2500);
        // The report still opens, and the submit keeps its body, even though e1's save was set to
        // reply later than that.
        assertTrue(next(practise) instanceof CoursePractiseResultActivity);
        assertEquals("{\"id\":\"t1\",\"roundId\":\"r1\"}", server.last("POST", "study/study/submitPractiseExercise").body);
    }

    @Test
    public void practiceIsSubmittedAfterEveryQueuedAnswer() {
        // Keeps only e1's object, which is the text before the comma that opens e2.
        String e1 = exercises.substring(0, exercises.indexOf(",{\"exerciseId\":\"e2\""));
        // Three single-choice copies, e1, e3 and e4, that differ only in id.
        exercises = e1 + "," + e1.replace("\"e1\"", "\"e3\"") + "," + e1.replace("\"e1\"", "\"e4\"");
        Activity practise = openPractice();
        // Each save now takes 5000 ms, so later answers must wait behind earlier ones.
        server.putLate("POST", "study/study/doPractiseExercise", 5000, "{\"code\":\"200\",\"msg\":\"ok\"}");
        // ViewPager2 holds its pages in an inner RecyclerView, its child 0, so each page can be
        // reached by adapter position.
        RecyclerView pages = (RecyclerView) ((ViewPager2) practise.findViewById(R.id.view_pager)).getChildAt(0);
        // e1 goes out when its page is left and e3 waits behind it; e4, answered last, joins the queue on submit.
        for (int i = 0; i < 3; i++) {
            // From the second pass on, the test moves right before it picks, so i is always the
            // page being shown.
            if (i > 0) click(practise, R.id.ll_right);
            clickRow(withText(pages.findViewHolderForAdapterPosition(i).itemView, "负债增加"));
        }
        submitFromAnswerSheet(practise);
        click(withText(practise, "确认提交"));
        // The first answer is acknowledged within the two seconds of the submit; the others are still on their way.
        AppRun.waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("doPractiseExercise")).count() == 2);
        later(2500);
        // The third save is only made after the two seconds of the submit have passed.
        AppRun.waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("doPractiseExercise")).count() == 3);
        assertTrue(AppRun.waitUntil(() -> server.last("POST", "study/study/submitPractiseExercise") != null));
        List<String> sent = server.requests().stream().map(r -> r.path).filter(p -> p.endsWith("PractiseExercise")).collect(Collectors.toList());
        // Both do- and submitPractiseExercise end with PractiseExercise, so the list should hold
        // three saves and then one submit, with nothing sent after the submit.
        assertTrue(String.valueOf(sent), sent.size() == 4 && sent.get(3).endsWith("submitPractiseExercise"));
    }

    @Test
    public void materialChoiceAnsweredLastIsSentUnderAiScoring() {
        aiScore = true;
        String e1 = exercises.substring(0, exercises.indexOf(",{\"exerciseId\":\"e2\""));
        // e5 is a material question holding a single child, e51, which is a copy of e1.
        exercises = e1 + ",{\"exerciseId\":\"e5\",\"exerciseType\":\"MATERIAL\",\"exerciseContent\":\"某企业赊购材料一批\",\"childExercises\":["
                + e1.replace("\"e1\"", "\"e51\"") + "]}";
        Activity practise = openPractice();
        click(practise, R.id.ll_right);
        // The material question sits at adapter position 1, and its child's options are found
        // inside that page.
        View page = ((RecyclerView) ((ViewPager2) practise.findViewById(R.id.view_pager)).getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        clickRow(withText(page, "负债增加"));
        submitAll(practise);
        String sent = server.last("POST", "study/study/doPractiseExercise").body;
        // The child's answer is sent with parentExercise naming e5, ahead of its own id.
        assertTrue(sent, sent.contains("\"parentExercise\":\"e5\",\"exerciseId\":\"e51\",\"exerciseType\":\"SINGLE_CHOICE\",\"submitAnswer\":[\"B\"]"));
    }

    @Test
    public void lostRoundReloadsEachQuestionOnce() {
        Activity practise = openPractice();
        // Every save now fails with HTTP 500 and the code ROUND_RECORD_LOSS.
        server.put("POST", "study/study/doPractiseExercise", 500, "{\"code\":\"ROUND_RECORD_LOSS\",\"msg\":\"本轮记录不存在\"}");
        clickRow(withText(practise, "负债增加"));
        click(practise, R.id.ll_right);
        // Leaving e1 triggers the failing save, and the test confirms the prompt that follows.
        click(withText(practise, "确定"));
        // After the reload the total still reads /2, so each question is listed only once.
        assertEquals("/2", ((TextView) view(practise, R.id.tv_amount)).getText().toString());
    }

    @Test
    public void lateAiScoreStaysWithTheScoredQuestion() {
        aiScore = true;
        exercises = exercises + ",{\"exerciseId\":\"e3\",\"exerciseType\":\"QUESTION_ANSWER\",\"exerciseContent\":\"简述借贷记账法\",\"totalScore\":5,"
                + "\"exerciseOption\":[],\"exerciseAnswer\":[\"有借必有贷\"],\"exerciseAnalysis\":\"\"}";
        Activity practise = openPractice();
        // These replies are registered after opening; autoScoring answers a score of 4 after 2000
        // ms.
        server.put("GET", "study/study/exerciseStatistics", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"total\":10,\"rightNumber\":6}}");
        server.putLate("POST", "study/study/autoScoring", 2000, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"4\"}");
        click(practise, R.id.ll_right);
        EditText answer = findEdit(practise, R.id.et_submit_answer);
        answer.requestFocus();
        answer.setText("资产等于负债加所有者权益");
        click(practise, R.id.ll_look_answer);
        // The user goes on and starts the next answer while the AI score of this one is on its way.
        click(practise, R.id.ll_right);
        answer = findEdit(practise, R.id.et_submit_answer);
        answer.requestFocus();
        answer.setText("有借");
        // Waits in real time until 500 ms past the 2000 ms delay of the autoScoring reply.
        long replied = System.currentTimeMillis() + 2500;
        AppRun.waitUntil(() -> System.currentTimeMillis() > replied);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("autoScoring")));
        // The score belongs to e2 (sent when the user left it); the half-typed e3 is not sent in its place.
        assertTrue(String.valueOf(server.requests()), server.requests().stream().noneMatch(r -> r.body.contains("\"exerciseId\":\"e3\"")));
    }

    /** Shows earlier answers (showRecord) and reopens the practice on e1, the page after e0. */
    private Activity openOnRecord(String e1) {
        // Only showRecord is present; the other setting fields are absent.
        setting = "{\"showRecord\":true}";
        lastExercise = "e0";
        // e0, a judgment question, comes first, so with lastExercise set to e0 the practice
        // resumes on the given e1 at position 1.
        exercises = "{\"exerciseId\":\"e0\",\"exerciseType\":\"JUDGMENT\",\"exerciseContent\":\"资产=负债+所有者权益\",\"exerciseAnswer\":[\"A\"]}," + e1;
        // The questions come a second late, so that the setting's showRecord is in when their pages are bound.
        recordDelay = 1000;
        Activity practise = openPractice();
        // The total /2 shows that the delayed questions have arrived.
        assertTrue(AppRun.waitUntil(() -> "/2".contentEquals(((TextView) view(practise, R.id.tv_amount)).getText())));
        run.settle();
        return practise;
    }

    /**
     * Opens the answer sheet, confirms the submit, then lets 2500 ms pass so the saves and the
     * submit go out.
     */
    private void submitAll(Activity practise) {
        submitFromAnswerSheet(practise);
        click(withText(practise, "确认提交"));
        later(2500);
    }

    @Test
    public void optionAddedToRestoredMultiChoiceKeepsEarlierPick() {
        // e1 has options A, B and C, right answer A and B, and B was already picked in an earlier
        // attempt.
        Activity practise = openOnRecord("{\"exerciseId\":\"e1\",\"exerciseType\":\"MULTI_CHOICE\",\"exerciseContent\":\"哪些属于资产？\","
                + "\"exerciseOption\":[{\"option\":\"A\",\"content\":\"库存现金\"},{\"option\":\"B\",\"content\":\"银行存款\"},{\"option\":\"C\",\"content\":\"短期借款\"}],"
                + "\"exerciseAnswer\":[\"A\",\"B\"],\"submitAnswer\":[\"B\"]}");
        clickRow(withText(practise, "库存现金"));
        submitAll(practise);
        String sent = server.last("POST", "study/study/doPractiseExercise").body;
        // Adding A keeps the restored B, and the answer is sent in option order.
        assertTrue(sent, sent.contains("\"exerciseId\":\"e1\",\"exerciseType\":\"MULTI_CHOICE\",\"submitAnswer\":[\"A\",\"B\"]"));
    }

    @Test
    public void textInSecondBlankIsSentForSecondBlank() {
        // A completion question with two blanks and no earlier answer.
        Activity practise = openOnRecord("{\"exerciseId\":\"e1\",\"exerciseType\":\"COMPLETION\",\"exerciseContent\":\"有借必有____，借贷必____\","
                + "\"exerciseAnswer\":[\"贷\",\"相等\"]}");
        ViewPager2 pager = practise.findViewById(R.id.view_pager);
        // Page 1 is e1, and its recycler_view holds one input per blank.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        RecyclerView blanks = page.findViewById(R.id.recycler_view);
        ((EditText) blanks.getChildAt(1).findViewById(R.id.et_content)).setText("相等");
        submitAll(practise);
        String sent = server.last("POST", "study/study/doPractiseExercise").body;
        // The untouched first blank keeps its place as an empty string, so 相等 stays second.
        assertTrue(sent, sent.contains("\"exerciseId\":\"e1\",\"exerciseType\":\"COMPLETION\",\"submitAnswer\":[\"\",\"相等\"]"));
    }

    @Test
    public void repeatedAnswerInAnyOrderBlanksOfAMaterialShowsEveryBlankRight() {
        // answerDisorder lets the blanks match in any order. 借 appears twice among the answers,
        // and the saved answer equals them.
        Activity practise = openOnRecord("{\"exerciseId\":\"e1\",\"exerciseType\":\"MATERIAL\",\"exerciseContent\":\"某企业本月购入材料并支付运费\","
                + "\"childExercises\":[{\"exerciseId\":\"e1c1\",\"exerciseType\":\"COMPLETION\",\"exerciseContent\":\"原材料增加记____方，应付账款增加记____方，运费增加记____方\","
                + "\"answerDisorder\":true,\"exerciseAnswer\":[\"借\",\"贷\",\"借\"],\"submitAnswer\":[\"借\",\"贷\",\"借\"]}]}");
        click(practise, R.id.ll_look_answer);
        later(400);
        ViewPager2 pager = practise.findViewById(R.id.view_pager);
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        // The material page lists its children; child 0 is e1c1, whose own recycler_view holds its
        // three blanks.
        RecyclerView blanks = ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals(3, blanks.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Each blank, including both 借 entries, must get the correct-answer background.
            assertEquals("blank " + (i + 1), R.drawable.shape_bg_problem_correct,
                    Shadows.shadowOf(blanks.getChildAt(i).findViewById(R.id.ll_background).getBackground()).getCreatedFromResId());
        }
    }

    /** The input box of the question page now shown. */
    private EditText findEdit(Activity practise, int id) {
        // getCurrentItem gives the adapter position of the page being shown. That page's view must
        // be bound for the lookup to find the input.
        ViewPager2 pager = practise.findViewById(R.id.view_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(id);
    }
}

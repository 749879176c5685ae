/*
 * Takes a mock paper from the course outline and checks what it saves and submits. openPaper gives
 * canned answers for a course whose current content is paper pa1 (contentType 3), a record with a
 * judgment module and a short-answer module, answer saves, AI scoring and submit, then opens the
 * paper with the continue button. submit goes through the answer sheet and confirms, then advances
 * the paused clock. The tests check the bodies of doPractisePaper, autoScoring and
 * submitPractisePaper, failures and toasts, score totals, a paper updated during the test, queued
 * or late answer saves, material children, and an answer made only of a picture.
 */
package com.drareza.xuejidao.ui.course_paper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.course.CourseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Take a mock paper from the course outline and submit it. */
public class CoursePaperActivityTest extends AppTest {

    /**
     * Inner text of the first module's exercises array: tests append ",{...}" to add questions
     * before openPaper. JUnit 4 makes a new instance for each test, so edits never carry into
     * other tests.
     */
    private String judgments = "{\"exerciseId\":\"e1\",\"exerciseType\":\"JUDGMENT\",\"exerciseContent\":\"资产总是等于负债\",\"totalScore\":2,"
            + "\"exerciseOption\":[{\"option\":\"A\",\"content\":\"正确\"},{\"option\":\"B\",\"content\":\"错误\"}],\"exerciseAnswer\":[\"B\"]}";

    /**
     * aiScore goes into course.aiScore; true sends short answers to autoScoring.
     */
    private Activity openPaper(boolean aiScore) {
        server.put("GET", "study/course/enterStudy", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"course\":{\"courseId\":\"c1\",\"courseCode\":\"K01\",\"courseName\":\"会计基础\",\"aiScore\":" + aiScore + ","
                + "\"packages\":[{\"packageId\":\"p1\",\"packageName\":\"基础包\"}],\"courseCover\":{\"images\":[]}},"
                + "\"currentPackage\":{\"currentPackageId\":\"p1\",\"currentBatch\":{\"batchId\":\"b1\",\"batchName\":\"第一批\","
                + "\"currentBatchContent\":{\"contentId\":\"ct3\",\"contentName\":\"模拟试卷一\",\"contentSource\":\"pa1\",\"contentType\":3,"
                + "\"rootId\":\"0\",\"parentId\":\"0\"}}}}}");
        server.put("GET", "study/study/setting", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{}}");
        server.put("POST", "study/study/paperRecord", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"t3\",\"roundId\":\"r3\",\"lastExercise\":\"\",\"modules\":["
                + "{\"moduleId\":\"m1\",\"moduleName\":\"判断题\",\"exercises\":[" + judgments + "]},"
                + "{\"moduleId\":\"m2\",\"moduleName\":\"问答题\",\"exercises\":[{\"exerciseId\":\"e2\",\"exerciseType\":\"QUESTION_ANSWER\",\"exerciseContent\":\"简述复式记账\",\"totalScore\":10,"
                + "\"exerciseAnswer\":[\"有借必有贷\"]}]}]}}");
        server.put("POST", "study/study/doPractisePaper", "{\"code\":\"200\",\"msg\":\"ok\"}");
        // The default AI score "-1" is the answer the failed-AI test relies on for its
        // manual-score toast.
        server.put("POST", "study/study/autoScoring", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"-1\"}");
        // totalScore 12 is e1's 2 plus e2's 10, shown as "总分：12分".
        server.put("POST", "study/study/submitPractisePaper", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"exerciseTotal\":2,\"rightNumber\":1,"
                + "\"testScore\":2,\"totalScore\":12,\"difficulty\":{\"rightRatio\":55,\"testNumber\":8},\"exerciseGroup\":[]}}");
        loggedIn();
        Activity main = start();
        SPStaticUtils.put("orderNo", "o1");
        SPStaticUtils.put("goodsId", "g1");
        main.startActivity(new Intent(main, CourseActivity.class));
        Activity course = next(main);
        click(course, R.id.tv_continue_learning);
        return next(course);
    }


    /**
     * The 2.5 s clock step gives the delayed step after confirming time to run before the test
     * reads the outcome.
     */
    private void submit(Activity paper) {
        submitFromAnswerSheet(paper);
        click(withText(paper, "确认提交"));
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        run.settle();
    }

    @Test
    public void answeredPaperIsSubmittedAndScored() {
        Activity paper = openPaper(false);
        assertTrue(paper instanceof CoursePaperActivity);
        // 错误 is option B, e1's right answer.
        clickRow(withText(paper, "错误"));
        submit(paper);
        // Each answer is saved through doPractisePaper; the submit body carries only the record's
        // id and roundId.
        assertTrue(server.last("POST", "study/study/doPractisePaper").body.contains("\"exerciseId\":\"e1\",\"exerciseType\":\"JUDGMENT\",\"submitAnswer\":[\"B\"]"));
        assertEquals("{\"id\":\"t3\",\"roundId\":\"r3\"}", server.last("POST", "study/study/submitPractisePaper").body);
        Activity result = next(paper);
        assertTrue(result instanceof CoursePaperResultActivity);
        String shown = texts(result);
        assertTrue(shown, shown.contains("答题报告") && shown.contains("总分：12分") && shown.contains("平均正确率55%"));
    }

    @Test
    public void failedPaperSubmitIsTold() {
        Activity paper = openPaper(false);
        // A 502 with a non-JSON body must end in the "提交失败，请重试" toast.
        server.put("POST", "study/study/submitPractisePaper", 502, "bad gateway");
        clickRow(withText(paper, "错误"));
        submit(paper);
        assertTrue(server.last("POST", "study/study/submitPractisePaper") != null);
        assertEquals("提交失败，请重试", toast());
    }

    @Test
    public void halfPointScoresAddUpInAnswerSheetHeader() {
        // e3 is added at 1.5, then e1's 2 becomes 1.5 (e3 has no "totalScore":2, to match), so the
        // header must read 1.5 + 1.5 = 3 points, not a rounded sum.
        judgments = judgments + ",{\"exerciseId\":\"e3\",\"exerciseType\":\"JUDGMENT\",\"exerciseContent\":\"负债在贷方增加\",\"totalScore\":1.5,\"exerciseAnswer\":[\"A\"]}";
        judgments = judgments.replace("\"totalScore\":2,", "\"totalScore\":1.5,");
        Activity paper = openPaper(false);
        click(paper, R.id.ll_answer_sheet);
        withText(paper, "判断题(共2题，共3分)");
    }

    @Test
    public void failedAiScoringAsksForManualScore() {
        Activity paper = openPaper(true);
        // Page 1 is e2, the short answer of the second module.
        click(paper, R.id.ll_right);
        ViewPager2 pager = paper.findViewById(R.id.view_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        EditText answer = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_submit_answer);
        answer.requestFocus();
        answer.setText("有借必有贷，借贷必相等");
        submit(paper);
        // The typed text reaches autoScoring, whose "-1" answer gives the manual-score toast.
        assertTrue(server.last("POST", "study/study/autoScoring").body.contains("有借必有贷，借贷必相等"));
        assertEquals("AI评分失败，请手动评分。", toast());
    }

    @Test
    public void updatedPaperSendsItsNewModule() {
        Activity paper = openPaper(false);
        // The first save is answered with PAPER_CHANGE; leaving the page saves the answer and
        // brings up the update prompt.
        server.put("POST", "study/study/doPractisePaper", 500, "{\"code\":\"PAPER_CHANGE\",\"msg\":\"试卷已更新\"}");
        clickRow(withText(paper, "错误"));
        click(paper, R.id.ll_right);
        // Re-programmed before 确定 so the reload gets record t4 with module m3 and saves succeed.
        server.put("POST", "study/study/doPractisePaper", "{\"code\":\"200\",\"msg\":\"ok\"}");
        server.put("POST", "study/study/paperRecord", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"t4\",\"roundId\":\"r4\",\"lastExercise\":\"\",\"modules\":["
                + "{\"moduleId\":\"m3\",\"moduleName\":\"判断题\",\"exercises\":[" + judgments + "]}]}}");
        // After 确定 the reloaded paper is answered again, and its save must name the new module m3.
        click(withText(paper, "确定"));
        clickRow(withText(paper, "正确"));
        submit(paper);
        String sent = server.last("POST", "study/study/doPractisePaper").body;
        assertTrue(sent, sent.contains("\"moduleId\":\"m3\""));
    }

    @Test
    public void answerAcknowledgedAfterTwoSecondsStillSubmitsThePaper() {
        Activity paper = openPaper(false);
        // The save comes back after 3 s, longer than submit's 2.5 s step, yet the result screen
        // still opens.
        server.putLate("POST", "study/study/doPractisePaper", 3000, "{\"code\":\"200\",\"msg\":\"ok\"}");
        clickRow(withText(paper, "错误"));
        submit(paper);
        assertTrue(next(paper) instanceof CoursePaperResultActivity);
    }

    @Test
    public void paperIsSubmittedAfterEveryQueuedAnswer() {
        // Three judgment questions e1, e3 and e4 in module m1, all with answer B.
        judgments = judgments + "," + judgments.replace("\"e1\"", "\"e3\"") + "," + judgments.replace("\"e1\"", "\"e4\"");
        Activity paper = openPaper(false);
        // Every save now waits 5 s, so the saves queue one behind another.
        server.putLate("POST", "study/study/doPractisePaper", 5000, "{\"code\":\"200\",\"msg\":\"ok\"}");
        RecyclerView pages = (RecyclerView) ((ViewPager2) paper.findViewById(R.id.view_pager)).getChildAt(0);
        // e1 goes out when its page is left and e3 waits behind it; e4, answered last, joins the queue on submit.
        for (int i = 0; i < 3; i++) {
            if (i > 0) click(paper, R.id.ll_right);
            // Each page has its own 错误 row, so the search is limited to page i's item view.
            clickRow(withText(pages.findViewHolderForAdapterPosition(i).itemView, "错误"));
        }
        submitFromAnswerSheet(paper);
        click(withText(paper, "确认提交"));
        // The first answer is acknowledged within the two seconds of the submit; the others are still on their way.
        AppRun.waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("doPractisePaper")).count() == 2);
        // Past the first save's acknowledgment the clock moves on, letting the second and then the
        // third save go out.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        AppRun.waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("doPractisePaper")).count() == 3);
        assertTrue(AppRun.waitUntil(() -> server.last("POST", "study/study/submitPractisePaper") != null));
        List<String> sent = server.requests().stream().map(r -> r.path).filter(p -> p.endsWith("PractisePaper")).collect(Collectors.toList());
        // Four PractisePaper requests: three doPractisePaper saves, then the submit last, never
        // ahead of a queued answer.
        assertTrue(String.valueOf(sent), sent.size() == 4 && sent.get(3).endsWith("submitPractisePaper"));
    }

    @Test
    public void materialChoiceAnsweredLastIsSentUnderAiScoring() {
        // e5 is a material whose single child e51 copies e1; it is the second page, after e1 and
        // before e2.
        judgments = judgments + ",{\"exerciseId\":\"e5\",\"exerciseType\":\"MATERIAL\",\"exerciseContent\":\"某企业赊购材料一批\",\"childExercises\":["
                + judgments.replace("\"e1\"", "\"e51\"") + "]}";
        Activity paper = openPaper(true);
        click(paper, R.id.ll_right);
        View page = ((RecyclerView) ((ViewPager2) paper.findViewById(R.id.view_pager)).getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        clickRow(withText(page, "错误"));
        submit(paper);
        StandInServer.Received sent = server.last("POST", "study/study/doPractisePaper");
        // The child's save links it to its material parent through parentExercise e5.
        assertTrue(String.valueOf(server.requests()), sent != null && sent.body.contains("\"parentExercise\":\"e5\",\"exerciseId\":\"e51\",\"exerciseType\":\"JUDGMENT\",\"submitAnswer\":[\"B\"]"));
    }

    /** Goes to the next page and types this answer into its short-answer box. */
    private void answerNext(Activity paper, String text) {
        // Reads pager.getCurrentItem() after moving, so two calls from page 0 answer pages 1 and
        // 2.
        click(paper, R.id.ll_right);
        ViewPager2 pager = paper.findViewById(R.id.view_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        EditText answer = pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.et_submit_answer);
        answer.requestFocus();
        answer.setText(text);
    }

    @Test
    public void eachAiScoreIsSentWithItsOwnShortAnswer() {
        // e3 joins module 1, so the pages run e1, e3, e2, and the two answerNext calls answer e3
        // and then e2.
        judgments = judgments + ",{\"exerciseId\":\"e3\",\"exerciseType\":\"QUESTION_ANSWER\",\"exerciseContent\":\"简述会计要素\",\"totalScore\":10,"
                + "\"exerciseAnswer\":[\"六项要素\"]}";
        Activity paper = openPaper(true);
        // Every AI score is now "8", which each short answer's save must carry as score 8.0.
        server.put("POST", "study/study/autoScoring", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"8\"}");
        answerNext(paper, "资产负债等六项");
        answerNext(paper, "有借必有贷");
        submit(paper);
        // Saves arrive in the background, so each id is polled for a save with its own id and the
        // score.
        for (String id : new String[]{"e3", "e2"}) {
            assertTrue(id + " " + server.requests(), AppRun.waitUntil(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("doPractisePaper")
                    && r.body.contains("\"exerciseId\":\"" + id + "\"") && r.body.contains("\"score\":8.0"))));
        }
    }

    @Test
    public void shortAnswerWithOnlyAPictureIsSaved() throws Exception {
        // Answers the picture upload; the permissions let the picker read images.
        server.put("PUT", "_/student/answer/_", "{}");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With AI scoring a short answer's score needs no manual rating (the sample answer has none).
        Activity paper = openPaper(true);
        click(paper, R.id.ll_right);
        ViewPager2 pager = paper.findViewById(R.id.view_pager);
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        click(page.findViewById(R.id.iv_student_add_pic));
        // The picker refuses taps within 600 ms of the clock's last one; let real time pass on the paused clock.
        ShadowSystemClock.advanceBy(Duration.ofNanos(System.nanoTime()));
        click(withText(paper, "从相册选择"));
        pickImage(paper, "logo.png");
        // The upload must have gone out before the picture grid is checked.
        StandInServer.Received upload = server.last("PUT", "_/student/answer/_");
        assertTrue(String.valueOf(server.requests()), upload != null);
        RecyclerView pictures = page.findViewById(R.id.recycler_view_pic);
        // The picture grid lists the uploaded picture.
        assertTrue(AppRun.waitUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1));
        // Moving left saves e2: an empty submitAnswer with the uploaded picture's full URL, server
        // root plus /api/ plus the upload path.
        click(paper, R.id.ll_left);
        StandInServer.Received saved = server.last("POST", "study/study/doPractisePaper");
        assertTrue(String.valueOf(server.requests()), saved != null);
        assertTrue(saved.body, saved.body.contains("\"exerciseId\":\"e2\",\"exerciseType\":\"QUESTION_ANSWER\",\"submitAnswer\":[],"
                + "\"submitImages\":[\"" + server.root() + "/api/" + upload.path + "\"]"));
    }
}

/*
 * Runs the online exam flow from 我的 → 我的考试: exam list, details, exam screen, hand-in and result.
 * openExamList sets the replies for every exam call, with times relative to now, and opens the
 * list; startExam then goes on to the exam screen. The fields exercises and startedAgo feed the
 * studentStart reply, so a test sets them before opening. Idling the main looper 2500 ms and
 * calling run.settle drives the timed steps such as saving and hand-in, after which the requests
 * are read back from the server in order. Further tests cover the score total, picture answers,
 * early hand-in, the web face check, and exams that are not started or already marked.
 */
package com.drareza.xuejidao.ui.user_exam;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.javascript.AndroidJavaScript;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Take an online exam from "我的" → "我的考试". */
public class UserExamActivityTest extends AppTest {

    /**
     * Lets replies be written with single quotes: it adds the code and msg wrapper and turns every
     * ' into ", so data cannot hold a real apostrophe.
     */
    private void put(String method, String path, String data) {
        server.put(method, path, ("{'code':'200','msg':'ok','data':" + data + "}").replace('\'', '"'));
    }

    /** The questions of the running exam and how long ago (ms) the student started it; a test may change them before opening. */
    private String exercises = "{'exerciseId':'Q1','exerciseType':'SINGLE_CHOICE','exerciseContent':'高处作业是指几米以上？','totalScore':2,"
            + "'exerciseOption':[{'option':'A','content':'一米'},{'option':'B','content':'两米'}]},"
            + "{'exerciseId':'Q2','exerciseType':'JUDGMENT','exerciseContent':'动火作业需审批。','totalScore':2,"
            + "'exerciseOption':[{'option':'A','content':'正确'},{'option':'B','content':'错误'}]}";
    /**
     * With 0 the exam started just now; a value above examTime (3600 s) makes the time run out as
     * soon as the exam opens.
     */
    private long startedAgo = 0;

    /** Exam list with a running and a not yet started exam; the running one has two questions. */
    private Activity openExamList(boolean ahead) {
        // All times are relative to this moment: E1 started an hour ago and ends in two hours, and
        // E2 starts in a day.
        long now = System.currentTimeMillis();
        put("POST", "exam/exam/studentExamList", "{'records':["
                + "{'id':'E1','examName':'安全员考试','examStart':" + (now - 3600000) + ",'examEnd':" + (now + 7200000) + ",'onlineExamState':'RUN'},"
                + "{'id':'E2','examName':'质量员考试','examStart':" + (now + 86400000) + ",'examEnd':" + (now + 90000000) + ",'onlineExamState':'NOT_START'}]}");
        // Each type's score is added to the exam total as it stands, whatever its total count.
        String stats = ",'examTime':3600,'entryExamRealName':false,'exerciseStatistics':[{'exerciseType':'SINGLE_CHOICE','total':1,'score':2},"
                + "{'exerciseType':'JUDGMENT','total':1,'score':2}]}";
        put("GET", "exam/exam/studentExam", "{'examName':'安全员考试','examStart':" + (now - 3600000) + ",'examEnd':" + (now + 7200000)
                + ",'onlineExamState':'RUN'" + stats);
        // startTime is now minus startedAgo; isAhead together with aheadLimit 1800 s decides
        // whether an early hand-in is refused.
        put("GET", "exam/exam/studentStart", "{'id':'E1','examTime':3600,'startTime':" + (now - startedAgo) + ",'isAhead':" + ahead + ",'aheadLimit':1800,"
                + "'modules':[{'moduleId':'M1','moduleName':'一、选择判断','exercises':[" + exercises + "]}]}");
        server.put("POST", "exam/exam/doExamPaper", "{\"code\":\"200\",\"msg\":\"ok\"}");
        server.put("POST", "exam/exam/studentSubmit", "{\"code\":\"200\",\"msg\":\"ok\"}");
        // The result reply counts two questions, which the result screen shows as "2题".
        put("GET", "exam/exam/studentExamResult", "{'examName':'安全员考试','submitTime':" + now + ",'exerciseTotal':2,'useTime':300,'isMark':true,"
                + "'statistics':{'testScore':4,'rightTotal':2,'wrongTotal':0,'exerciseStatistics':[{'exerciseType':'SINGLE_CHOICE','rightTotal':1,'wrongTotal':0},"
                + "{'exerciseType':'JUDGMENT','rightTotal':1,'wrongTotal':0}]}}");
        loggedIn();
        Activity main = start();
        // The tab's label has no listener of its own, so its parent is clicked.
        click((View) withText(main, "我的").getParent());
        clickRow(withText(main, "我的考试"));
        return next(main);
    }


    /** List → 安全员考试 → 开始考试: the exam screen. */
    private Activity startExam(boolean ahead) {
        Activity list = openExamList(ahead);
        clickRow(withText(list, "安全员考试"));
        Activity details = next(list);
        assertEquals("E1", server.last("GET", "exam/exam/studentExam").param("id"));
        clickTextRow(details, "开始考试");
        Activity exam = next(details);
        assertTrue(String.valueOf(exam), exam instanceof UserExamActivity);
        return exam;
    }

    /**
     * Climbs from the view showing the text to the nearest parent with a click listener and clicks
     * that; it is used where a text sits inside a clickable row.
     */
    private void clickTextRow(Activity activity, String text) {
        View v = withText(activity, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /**
     * Returns the body of every request to this path in the order received, whatever the method.
     */
    private List<String> sent(String path) {
        List<String> bodies = new ArrayList<>();
        for (StandInServer.Received r : server.requests()) {
            if (r.path.equals(path)) bodies.add(r.body);
        }
        return bodies;
    }

    @Test
    public void halfPointTypeScoresAddUpInExamTotal() {
        // The list opens first and the studentExam reply is replaced afterwards, so only the
        // details screen sees the half-point scores.
        Activity list = openExamList(false);
        long now = System.currentTimeMillis();
        put("GET", "exam/exam/studentExam", "{'examName':'安全员考试','examStart':" + (now - 3600000) + ",'examEnd':" + (now + 7200000)
                + ",'onlineExamState':'RUN','examTime':3600,'exerciseStatistics':[{'exerciseType':'SINGLE_CHOICE','total':3,'score':1.5},"
                + "{'exerciseType':'JUDGMENT','total':3,'score':1.5}]}");
        clickRow(withText(list, "安全员考试"));
        // The two type scores add up as given: 1.5 + 1.5 gives 3.
        withText(next(list), "总分：3分");
    }

    @Test
    public void examAnswersAreSavedAndHandedIn() {
        Activity exam = startExam(false);
        assertEquals("E1", server.last("GET", "exam/exam/studentStart").param("id"));
        // The exam offers no 查看解析.
        assertFalse(exam.findViewById(com.drareza.xuejidao.R.id.ll_look_answer).isShown());
        // Choosing 两米 answers Q1 with option B; ll_right moves on to Q2, where 正确 is option A.
        clickRow(withText(exam, "两米"));
        click(exam, com.drareza.xuejidao.R.id.ll_right);
        clickRow(withText(exam, "正确"));
        click(exam.findViewById(com.drareza.xuejidao.R.id.tv_submit));
        clickTextRow(exam, "确认提交");
        // Idling the main looper for 2500 ms lets the delayed save and hand-in run before the
        // requests are read.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        run.settle();
        List<String> saved = sent("exam/exam/doExamPaper");
        // There is one save per answered question, in the order answered.
        assertEquals(saved.toString(), 2, saved.size());
        assertTrue(saved.get(0), saved.get(0).startsWith("{\"id\":\"E1\",\"exerciseId\":\"Q1\",\"exerciseType\":\"SINGLE_CHOICE\",\"submitAnswer\":[\"B\"]"));
        assertTrue(saved.get(1), saved.get(1).startsWith("{\"id\":\"E1\",\"exerciseId\":\"Q2\",\"exerciseType\":\"JUDGMENT\",\"submitAnswer\":[\"A\"]"));
        assertEquals("{\"id\":\"E1\"}", server.last("POST", "exam/exam/studentSubmit").body);
        Activity result = next(exam);
        assertTrue(String.valueOf(result), result instanceof UserExamResultActivity);
        assertTrue(texts(result), texts(result).contains("安全员考试") && texts(result).contains("2题"));
    }

    @Test
    public void examWhoseTimeRanOutIsHandedInWhenResumed() {
        // 3700 s is 100 s past the examTime of 3600 s, so opening the exam hands it in at once.
        startedAgo = 3700 * 1000L;
        Activity exam = startExam(false);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        run.settle();
        StandInServer.Received handIn = server.last("POST", "exam/exam/studentSubmit");
        assertTrue(String.valueOf(server.requests()), handIn != null && handIn.body.equals("{\"id\":\"E1\"}"));
        Activity result = next(exam);
        assertTrue(String.valueOf(result), result instanceof UserExamResultActivity);
    }

    @Test
    public void shortAnswerWithOnlyAPictureIsSaved() throws Exception {
        // A single short-answer question replaces the default two.
        exercises = "{'exerciseId':'Q3','exerciseType':'QUESTION_ANSWER','exerciseContent':'简述脚手架验收要点。','totalScore':10,'answerScore':'0'}";
        server.put("PUT", "_/student/answer/_", "{}");
        // Both image permissions are granted, so the picker opens at either platform level.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity exam = startExam(false);
        click(exam, com.drareza.xuejidao.R.id.iv_student_add_pic);
        // The picker refuses taps within 600 ms of the clock's last one; let real time pass on the paused clock.
        ShadowSystemClock.advanceBy(Duration.ofNanos(System.nanoTime()));
        click(withText(exam, "从相册选择"));
        pickImage(exam, "logo.png");
        // The picture is uploaded as soon as it is picked, before the answer is saved.
        StandInServer.Received upload = server.last("PUT", "_/student/answer/_");
        assertTrue(String.valueOf(server.requests()), upload != null);
        RecyclerView pictures = view(exam, com.drareza.xuejidao.R.id.recycler_view_pic);
        // The picture grid lists the uploaded picture.
        assertTrue(AppRun.waitUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1));
        click(exam.findViewById(com.drareza.xuejidao.R.id.tv_submit));
        clickTextRow(exam, "确认提交");
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        run.settle();
        List<String> saved = sent("exam/exam/doExamPaper");
        assertEquals(saved.toString(), 1, saved.size());
        // The saved answer has no text and lists the picture URL, made of the server root, /api/
        // and the upload path.
        assertTrue(saved.get(0), saved.get(0).startsWith("{\"id\":\"E1\",\"exerciseId\":\"Q3\",\"exerciseType\":\"QUESTION_ANSWER\",\"submitAnswer\":[],"
                + "\"submitImages\":[\"" + server.root() + "/api/" + upload.path + "\"]"));
    }

    @Test
    public void handingInTooEarlyIsRefused() {
        // isAhead true with aheadLimit 1800 s forbids handing in within the exam's first 30
        // minutes.
        Activity exam = startExam(true);
        clickRow(withText(exam, "两米"));
        click(exam, com.drareza.xuejidao.R.id.ll_right);
        click(exam.findViewById(com.drareza.xuejidao.R.id.tv_submit));
        clickTextRow(exam, "确认提交");
        // The refusal names 30 minutes, which matches aheadLimit 1800 s.
        withText(exam, "不可提前30分钟交卷");
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // Even after the timers run, no hand-in is sent.
        assertNull(server.last("POST", "exam/exam/studentSubmit"));
    }

    @Test
    public void faceCheckOnTheWebIsReportedAsTheExamsCheck() {
        Activity list = openExamList(false);
        long now = System.currentTimeMillis();
        // entryExamRealName true makes 开始考试 ask for a face check before the exam opens.
        put("GET", "exam/exam/studentExam", "{'examName':'安全员考试','examStart':" + (now - 3600000) + ",'examEnd':" + (now + 7200000)
                + ",'onlineExamState':'RUN','examTime':3600,'entryExamRealName':true,'exerciseStatistics':[]}");
        server.put("GET", "exam/exam/openFace", "{\"code\":\"200\",\"msg\":\"ok\"}");
        // The verify token vt-9 from this call must come back in the exam's verify request.
        put("GET", "exam/exam/face/verifyToken", "'vt-9'");
        put("GET", "common/authentication/face/verifyResult/_", "{'score':'91'}");
        put("POST", "common/authentication/face/uploadFacePicture/_", "'face/vt-9.png'");
        put("POST", "exam/exam/studentExamVerify", "true");
        // agencyId "7" selects the web face page rather than the native check.
        SPStaticUtils.put("agencyId", "7");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        clickRow(withText(list, "安全员考试"));
        Activity details = next(list);
        clickTextRow(details, "开始考试");
        // 开始认证 opens the web face page, and the bridge call below reports its success.
        click(withText(details, "开始认证"));
        Activity page = next(details);
        WebView web = page.findViewById(com.drareza.xuejidao.R.id.web_view);
        ((AndroidJavaScript) Shadows.shadowOf(web).getJavascriptInterface("android")).userCertificationSuccess();
        next(page);
        // The verify request does not arrive at once, so the test waits for it.
        assertTrue(AppRun.waitUntil(() -> server.last("POST", "exam/exam/studentExamVerify") != null));
        String verify = server.last("POST", "exam/exam/studentExamVerify").body;
        assertTrue(verify, verify.contains("\"id\":\"E1\"") && verify.contains("\"verifyToken\":\"vt-9\""));
        // The face result is reported only as the exam's check, not as study supervision.
        assertNull(server.last("POST", "study/study/studySupervise"));
    }

    @Test
    public void examNotStartedCannotBeEntered() {
        Activity list = openExamList(false);
        // The exam starts a day from now and its state is NOT_START.
        put("GET", "exam/exam/studentExam", "{'examName':'质量员考试','examStart':" + (System.currentTimeMillis() + 86400000)
                + ",'examEnd':" + (System.currentTimeMillis() + 90000000) + ",'onlineExamState':'NOT_START','examTime':3600,'exerciseStatistics':[]}");
        clickRow(withText(list, "质量员考试"));
        Activity details = next(list);
        // On an exam not yet started, the start row reads 考试未开始 and only shows a toast.
        clickTextRow(details, "考试未开始");
        assertEquals("考试未开始", toast());
        assertNull(Shadows.shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void markedExamSaysMarkingHasEnded() {
        Activity list = openExamList(false);
        // In state MARK_END the details screen says marking has ended, whatever the times.
        put("GET", "exam/exam/studentExam", "{'examName':'安全员考试','examStart':0,'examEnd':1,'onlineExamState':'MARK_END','examTime':3600,'exerciseStatistics':[]}");
        clickRow(withText(list, "安全员考试"));
        withText(next(list), "批阅已结束");
    }
}

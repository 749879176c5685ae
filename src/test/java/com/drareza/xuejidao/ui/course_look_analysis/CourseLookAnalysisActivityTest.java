/*
 * Takes a two-question practice from the course outline through to its analysis screen, using
 * canned server answers, and checks the answers, the analysis, the statistics and marking.
 * analysisAfterPractice sets every answer the path needs, picks the wrong option on e1, leaves e2
 * blank, submits, and opens the analysis from the report. The test then reads the analysis screen,
 * checks which question the statistics were asked for, and marks that question.
 */
package com.drareza.xuejidao.ui.course_look_analysis;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course.CourseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Review the answers and analysis after a practice. */
public class CourseLookAnalysisActivityTest extends AppTest {

    /**
     * Success envelope without its closing brace; each answer appends its data and the final "}".
     */
    private static final String OK = "{\"code\":\"200\",\"msg\":\"ok\"";

    /** Does a practice from the course outline (one wrong pick), submits it and opens the analysis from the report. */
    private Activity analysisAfterPractice() {
        // The current batch content, source pr1 with contentType 4, is what the continue button
        // opens in this test.
        server.put("GET", "study/course/enterStudy", OK + ",\"data\":{"
                + "\"course\":{\"courseId\":\"c1\",\"courseName\":\"会计基础\",\"packages\":[{\"packageId\":\"p1\",\"packageName\":\"基础包\"}],\"courseCover\":{\"images\":[]}},"
                + "\"currentPackage\":{\"currentPackageId\":\"p1\",\"currentBatch\":{\"batchId\":\"b1\",\"batchName\":\"第一批\","
                + "\"currentBatchContent\":{\"contentId\":\"ct1\",\"contentName\":\"第一章练习\",\"contentSource\":\"pr1\",\"contentType\":4,\"rootId\":\"0\",\"parentId\":\"0\"}}}}}");
        server.put("GET", "study/study/setting", OK + ",\"data\":{}}");
        server.put("POST", "study/study/practiceRecord", OK + ",\"data\":{\"id\":\"t1\",\"roundId\":\"r1\",\"lastExercise\":\"\",\"exercises\":["
                + "{\"exerciseId\":\"e1\",\"exerciseType\":\"SINGLE_CHOICE\",\"exerciseContent\":\"借方表示什么？\",\"exerciseOption\":["
                + "{\"option\":\"A\",\"content\":\"资产增加\"},{\"option\":\"B\",\"content\":\"负债增加\"}],\"exerciseAnswer\":[\"A\"],\"exerciseAnalysis\":\"借增贷减\"},"
                + "{\"exerciseId\":\"e2\",\"exerciseType\":\"JUDGMENT\",\"exerciseContent\":\"负债在贷方增加\",\"exerciseOption\":["
                + "{\"option\":\"A\",\"content\":\"对\"},{\"option\":\"B\",\"content\":\"错\"}],\"exerciseAnswer\":[\"A\"],\"exerciseAnalysis\":\"贷增借减\"}]}}");
        server.put("POST", "study/study/doPractiseExercise", OK + "}");
        // No right answers: e1 gets the wrong option B and e2 is left unanswered.
        server.put("POST", "study/study/submitPractiseExercise", OK + ",\"data\":{\"exerciseTotal\":2,\"rightNumber\":0,\"difficulty\":{\"rightRatio\":60,\"testNumber\":12}}}");
        // 30 right out of 40 is the 75 that the analysis must show after the 40.
        server.put("GET", "study/study/exerciseStatistics", OK + ",\"data\":{\"total\":40,\"rightNumber\":30}}");
        server.put("POST", "study/study/practiceMark", OK + "}");
        loggedIn();
        Activity main = start();
        // Stored in shared preferences before the course screen is started directly by intent.
        SPStaticUtils.put("orderNo", "o1");
        SPStaticUtils.put("goodsId", "g1");
        main.startActivity(new Intent(main, CourseActivity.class));
        Activity course = next(main);
        click(course, R.id.tv_continue_learning);
        Activity practise = next(course);
        // Climbs from the option's text to the direct child of the RecyclerView, so the tap lands
        // on the whole row.
        View row = withText(practise, "负债增加");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row);
        submitFromAnswerSheet(practise);
        click(withText(practise, "确认提交"));
        // Moves the paused main clock on 2.5 s so the delayed step after submit can open the
        // report, then lets the background work finish.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        run.settle();
        Activity result = next(practise);
        click(result, R.id.tv_look_analysis);
        return next(result);
    }

    @Test
    public void showsAnswersAnalysisAndMarks() {
        Activity analysis = analysisAfterPractice();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        run.settle();
        String shown = texts(analysis);
        // "回答错误" because B was picked while A is right; the expected text runs 40, 75, the
        // verdict, then A and B.
        assertTrue(shown, shown.contains("查看解析") && shown.contains("借增贷减") && shown.contains("40\n75\n回答错误\nA\nB\n"));
        // Statistics are asked for e1, the first question the analysis shows.
        assertEquals("e1", server.last("GET", "study/study/exerciseStatistics").param("exerciseId"));
        // Marking posts e1 to practiceMark, and the label then reads 已标记.
        click(analysis, R.id.ll_mark);
        assertTrue(server.last("POST", "study/study/practiceMark").body.contains("\"exerciseId\":\"e1\""));
        assertEquals("已标记", ((TextView) view(analysis, R.id.tv_mark)).getText().toString());
    }
}

package com.drareza.xuejidao.ui.course_practise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course.CourseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 35: do a practice from the course outline and submit the answers. */
public class CoursePractiseActivityTest extends AppTest {

    private Activity openPractice() {
        server.put("GET", "study/course/enterStudy", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"course\":{\"courseId\":\"c1\",\"courseCode\":\"K01\",\"courseName\":\"会计基础\",\"coverType\":0,\"customCover\":\"\","
                + "\"packages\":[{\"packageId\":\"p1\",\"packageName\":\"基础包\"}],\"courseCover\":{\"images\":[]}},"
                + "\"currentPackage\":{\"currentPackageId\":\"p1\",\"currentBatch\":{\"batchId\":\"b1\",\"batchName\":\"第一批\","
                + "\"currentBatchContent\":{\"contentId\":\"ct1\",\"contentName\":\"第一章练习\",\"contentSource\":\"pr1\",\"contentType\":4,"
                + "\"rootId\":\"0\",\"rootName\":\"第一章\",\"parentId\":\"0\",\"parentName\":\"\"}}}}}");
        server.put("GET", "study/study/setting", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"autoAnswer\":false,\"autoNext\":false,\"previewExercise\":false,\"showRecord\":false}}");
        server.put("POST", "study/study/practiceRecord", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"t1\",\"roundId\":\"r1\",\"lastExercise\":\"\",\"exercises\":["
                + "{\"exerciseId\":\"e1\",\"exerciseType\":\"SINGLE_CHOICE\",\"exerciseContent\":\"借方表示什么？\",\"totalScore\":2,"
                + "\"exerciseOption\":[{\"option\":\"A\",\"content\":\"资产增加\"},{\"option\":\"B\",\"content\":\"负债增加\"}],\"exerciseAnswer\":[\"A\"],\"exerciseAnalysis\":\"借增贷减\"},"
                + "{\"exerciseId\":\"e2\",\"exerciseType\":\"QUESTION_ANSWER\",\"exerciseContent\":\"简述会计等式\",\"totalScore\":5,"
                + "\"exerciseOption\":[],\"exerciseAnswer\":[\"资产=负债+所有者权益\"],\"exerciseAnalysis\":\"\"}]}}");
        server.put("POST", "study/study/doPractiseExercise", "{\"code\":\"200\",\"msg\":\"ok\"}");
        server.put("POST", "study/study/submitPractiseExercise", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"exerciseTotal\":2,\"rightNumber\":1,"
                + "\"difficulty\":{\"rightRatio\":60,\"testNumber\":12},\"exerciseGroup\":[{\"exerciseType\":\"SINGLE_CHOICE\"}]}}");
        loggedIn();
        Activity main = start();
        SPStaticUtils.put("orderNo", "o1");
        SPStaticUtils.put("goodsId", "g1");
        main.startActivity(new Intent(main, CourseActivity.class));
        Activity course = next(main);
        click(course, R.id.tv_continue_learning);
        return next(course);
    }


    private void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        run.settle();
    }

    @Test
    public void pickedAnswerIsSentAndResultShown() {
        Activity practise = openPractice();
        clickRow(withText(practise, "负债增加"));
        click(practise, R.id.ll_answer_sheet);
        assertTrue(texts(practise).contains("已做 1"));
        click(withText(practise, "提交"));
        withText(practise, "您还有1道题未完成，是否确定提交本次答题记录？");
        click(withText(practise, "确认提交"));
        later(2500);
        assertTrue(server.last("POST", "study/study/doPractiseExercise").body.contains("\"exerciseId\":\"e1\",\"exerciseType\":\"SINGLE_CHOICE\",\"submitAnswer\":[\"B\"]"));
        assertEquals("{\"id\":\"t1\",\"roundId\":\"r1\"}", server.last("POST", "study/study/submitPractiseExercise").body);
        Activity result = next(practise);
        assertTrue(result instanceof CoursePractiseResultActivity);
        assertTrue(texts(result).contains("练习报告\n第一章练习"));
        withText(result, "平均正确率60%");
    }

    @Test
    public void manualScoreAboveQuestionScoreIsRefused() {
        Activity practise = openPractice();
        click(practise, R.id.ll_right);
        EditText answer = findEdit(practise, R.id.et_submit_answer);
        answer.requestFocus();
        answer.setText("资产等于负债");
        click(practise, R.id.ll_look_answer);
        later(400);
        findEdit(practise, R.id.et_score).setText("9");
        assertEquals("评分不能大于题目分数或小于0", toast());
    }

    /** The input box of the question page now shown. */
    private EditText findEdit(Activity practise, int id) {
        ViewPager2 pager = practise.findViewById(R.id.view_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(id);
    }
}

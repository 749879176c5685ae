/*
 * Shows the report for a finished practice, built entirely from Intent extras. initView reads the
 * content name and a SubmitPractiseExerciseBean, then fills in the correct-rate ring, the shared
 * difficulty statistics, the date, the time used and the right and wrong counts. It then lists
 * per-type results through CoursePractiseResultAdapter. Tapping the analysis link forwards the
 * practice data list and the ids to CourseLookAnalysisActivity and closes this report. The back
 * arrow only closes it.
 */
package com.drareza.xuejidao.ui.course_practise;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.course.material.SubmitPractiseExerciseBean;
import com.drareza.xuejidao.ui.course_look_analysis.CourseLookAnalysisActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.widget.RoundProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.Serializable;
import java.util.List;

public class CoursePractiseResultActivity extends BaseActivity implements View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected RoundProgressBar mProgressCorrectRate;
    protected TextView mTvContentName;
    protected TextView mTvTestNumber;
    protected TextView mTvTestCorrectRate;
    protected LinearLayout mLlDifficulty;
    protected TextView mTvTestTime;
    protected TextView mTvTestWhen;
    protected TextView mTvExerciseTotal;
    protected TextView mTvCorrectNum;
    protected TextView mTvErrorNum;
    protected RecyclerView mRecyclerView;
    protected TextView mTvLookAnalysis;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_practise_result;
    }

    /**
     * This must run before initView, because initView writes into every one of these fields.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mIvBack = findViewById(R.id.iv_back);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mProgressCorrectRate = findViewById(R.id.progress_correct_rate);
        mTvContentName = findViewById(R.id.tv_content_name);
        mTvTestNumber = findViewById(R.id.tv_test_number);
        mTvTestCorrectRate = findViewById(R.id.tv_test_correct_rate);
        mLlDifficulty = findViewById(R.id.ll_difficulty);
        mTvTestTime = findViewById(R.id.tv_test_time);
        mTvTestWhen = findViewById(R.id.tv_test_when);
        mTvExerciseTotal = findViewById(R.id.tv_exercise_total);
        mTvCorrectNum = findViewById(R.id.tv_correct_num);
        mTvErrorNum = findViewById(R.id.tv_error_num);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvLookAnalysis = findViewById(R.id.tv_look_analysis);

        mIvBack.setOnClickListener(this);
        mIvSubtitle.setOnClickListener(this);
        mTvLookAnalysis.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        String contentName = getIntent().getStringExtra("contentName");
        // The bean and its difficulty object must both be present, since the lines below
        // dereference them without checks. A missing extra throws NullPointerException.
        SubmitPractiseExerciseBean submitPractiseExerciseBean = (SubmitPractiseExerciseBean) getIntent().getSerializableExtra("submitPractiseExerciseBean");

        mTvCenterTitle.setText("练习报告");
        mTvContentName.setText(contentName);

        // Multiplying by 1.0 forces floating-point division. For example, 7 right out of 9 gives
        // 77.78, which rounds to 78 on the ring; integer division would have given 0.
        double correctRate = (submitPractiseExerciseBean.getRightNumber() * 1.0 / submitPractiseExerciseBean.getExerciseTotal()  * 1.0 * 100);
        int rate = (int) Math.round(correctRate);
        mProgressCorrectRate.setProgress(rate);
        mTvTestNumber.setText(submitPractiseExerciseBean.getDifficulty().getTestNumber() + "人做题");
        mTvTestCorrectRate.setText("平均正确率" + submitPractiseExerciseBean.getDifficulty().getRightRatio() + "%");
        mTvTestTime.setText(BaseTimeUtils.timestampToString(submitPractiseExerciseBean.getEndTime(), "yyyy-MM-dd"));
        // Both times are treated as millisecond timestamps, so dividing their difference by 1000
        // gives seconds. A start of 1,000,000 and an end of 1,090,000 gives 90 seconds, which is
        // then formatted.
        mTvTestWhen.setText("用时 " + BaseTimeUtils.stringForTimeMinutesString((submitPractiseExerciseBean.getEndTime() - submitPractiseExerciseBean.getStartTime()) / 1000L));
        mTvExerciseTotal.setText(submitPractiseExerciseBean.getExerciseTotal() + "");
        mTvCorrectNum.setText(submitPractiseExerciseBean.getRightNumber() + "");
        // The wrong count is derived rather than read: 10 in total with 7 right shows 3.
        mTvErrorNum.setText((submitPractiseExerciseBean.getExerciseTotal() - submitPractiseExerciseBean.getRightNumber()) + "");

        // Without a group list, no adapter is set and the list stays empty.
        if (submitPractiseExerciseBean.getExerciseGroup() != null) {
            initRecyclerView(submitPractiseExerciseBean.getExerciseGroup());
        }

    }

    /**
     * Each group becomes one row showing its exercise type and its right and wrong counts.
     */
    private void initRecyclerView(List<SubmitPractiseExerciseBean.ExerciseGroupBean> exerciseGroupList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CoursePractiseResultAdapter adapter = new CoursePractiseResultAdapter(R.layout.item_course_practise_result, exerciseGroupList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_look_analysis:
                // The list is read as a raw List and passed on unchanged, so whatever element type
                // the launching screen stored reaches the analysis screen.
                List baseCoursePractiseDataList = (List) getIntent().getSerializableExtra("baseCoursePractiseDataList");
                Intent intent = new Intent(mActivity, CourseLookAnalysisActivity.class);
                intent.putExtra("baseCoursePractiseDataList", (Serializable) baseCoursePractiseDataList);
                intent.putExtra("courseType", 11);
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                intent.putExtra("testId", getIntent().getStringExtra("testId"));
                intent.putExtra("practiceId", getIntent().getStringExtra("practiceId"));
                startActivity(intent);
                // Because this finishes right after starting the analysis screen, backing out of
                // the analysis skips this report.
                finish();
                break;
        }
    }

    /**
     * The generic presenter is enough because the report only displays data it was handed.
     */
    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }
}

/*
 * Shows the report after a practice session on collected exercises. initView reads the
 * SubmitExerciseCollectBean and the elapsed time from the launching Intent, fills the correct-rate
 * ring and the counts, and lists per-type results through CourseCollectResultAdapter. The view
 * fields must be bound in bindingLayoutViewId before initView dereferences them. The analysis
 * button forwards the exercise list, course ID and source from the same Intent to
 * CourseLookAnalysisActivity, then closes this screen.
 */
package com.drareza.xuejidao.ui.course_collect;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.course.collect.SubmitExerciseCollectBean;
import com.drareza.xuejidao.ui.course_look_analysis.CourseLookAnalysisActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.widget.RoundProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏练习的练习报告
 */
@SuppressWarnings({"rawtypes"})
public class CourseCollectResultActivity extends BaseActivity implements View.OnClickListener {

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
    protected BaseContract.IPresenter initPresenter() {
        // Uses the plain BasePresenter; this class makes no presenter calls, and everything it
        // shows comes from the Intent.
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        // Reuses the practice-result layout; initView hides the parts that don't apply.
        return R.layout.activity_course_practise_result;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mProgressCorrectRate = (RoundProgressBar) findViewById(R.id.progress_correct_rate);
        mTvContentName = (TextView) findViewById(R.id.tv_content_name);
        mTvTestNumber = (TextView) findViewById(R.id.tv_test_number);
        mTvTestCorrectRate = (TextView) findViewById(R.id.tv_test_correct_rate);
        mLlDifficulty = (LinearLayout) findViewById(R.id.ll_difficulty);
        mTvTestTime = (TextView) findViewById(R.id.tv_test_time);
        mTvTestWhen = (TextView) findViewById(R.id.tv_test_when);
        mTvExerciseTotal = (TextView) findViewById(R.id.tv_exercise_total);
        mTvCorrectNum = (TextView) findViewById(R.id.tv_correct_num);
        mTvErrorNum = (TextView) findViewById(R.id.tv_error_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvLookAnalysis = (TextView) findViewById(R.id.tv_look_analysis);
        mIvBack.setOnClickListener(this);
        mTvLookAnalysis.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The bean is required: a launch without the submitExerciseCollectBean extra leaves it
        // null, and every read below fails.
        SubmitExerciseCollectBean submitExerciseCollectBean = (SubmitExerciseCollectBean) getIntent().getSerializableExtra("submitExerciseCollectBean");
        mTvCenterTitle.setText("练习报告");
        // The rate is right/total as a rounded percentage. For example, 7 right of 9 gives 77.78,
        // which rounds to 78. With 0 of 0, the double division gives NaN, which Math.round turns
        // into 0.
        int roundCorrectRate = (int) Math.round(submitExerciseCollectBean.getRightNumber() * 1.0 / submitExerciseCollectBean.getExerciseTotal() * 1.0 * 100);
        mProgressCorrectRate.setProgress(roundCorrectRate);
        // The content-name and difficulty rows are hidden for this report.
        mTvContentName.setVisibility(View.GONE);
        mLlDifficulty.setVisibility(View.GONE);
        // Shows the time the report was opened, not a time carried in the bean.
        mTvTestTime.setText(TimeUtils.getNowString());
        // useTime defaults to 0 when the extra is absent.
        mTvTestWhen.setText("用时 " + BaseTimeUtils.stringForTimeMinutesString(getIntent().getLongExtra("useTime", 0L)));
        mTvExerciseTotal.setText(submitExerciseCollectBean.getExerciseTotal() + "");
        mTvCorrectNum.setText(submitExerciseCollectBean.getRightNumber() + "");
        // The wrong count is derived as total minus right; for example, 10 - 7 = 3.
        mTvErrorNum.setText((submitExerciseCollectBean.getExerciseTotal() - submitExerciseCollectBean.getRightNumber()) + "");
        initRecyclerView(submitExerciseCollectBean.getExerciseGroup());
    }

    private void initRecyclerView(List<SubmitExerciseCollectBean.ExerciseGroupBean> exerciseGroup) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseCollectResultAdapter adapter = new CourseCollectResultAdapter(R.layout.item_course_practise_result, exerciseGroup);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_look_analysis) {
            // The list is passed through unchanged under the same key; this screen does not
            // otherwise read it.
            List exerciseBeanList = (List) getIntent().getSerializableExtra("baseCoursePractiseDataList");
            Intent intent = new Intent(mActivity, CourseLookAnalysisActivity.class);
            intent.putExtra("baseCoursePractiseDataList", (Serializable) exerciseBeanList);
            // courseType is the fixed value 16, while courseId and source are copied from this
            // screen's own Intent.
            intent.putExtra("courseType", 16);
            intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
            intent.putExtra("source", getIntent().getStringExtra("source"));
            startActivity(intent);
            // Finishing here means that backing out of the analysis does not return to this
            // report.
            finish();
        }
    }
}

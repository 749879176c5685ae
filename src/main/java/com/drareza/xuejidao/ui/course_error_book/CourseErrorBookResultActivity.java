/*
 * Shows the report after a wrong-question practice run, using a SubmitWrongCollectBean and an
 * elapsed time taken from the launching intent. initView fills a round progress bar with the
 * correct-answer percentage and sets the total, correct and wrong counts. It also sets the current
 * time and the elapsed time, and lists exerciseGroup in a RecyclerView through
 * CourseErrorBookResultAdapter. The analysis button forwards the question list, courseId and
 * source from this intent to CourseLookAnalysisActivity, then closes this screen.
 */
package com.drareza.xuejidao.ui.course_error_book;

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
import com.drareza.xuejidao.model.course.collect.SubmitWrongCollectBean;
import com.drareza.xuejidao.ui.course_look_analysis.CourseLookAnalysisActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.widget.RoundProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.Serializable;
import java.util.List;

/**
 * 练习报告.
 */
public class CourseErrorBookResultActivity extends BaseActivity implements View.OnClickListener {

    //初始化View.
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

    /**
     * A plain BasePresenter is enough here, because nothing in this activity calls a presenter
     * method.
     */
    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_practise_result;
    }

    /**
     * Only the back icon and the analysis text get click listeners; the other bound views are
     * display-only.
     */
    @Override
    public void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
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
        // The launching intent must carry "submitWrongCollectBean". Without it the value is null
        // and the calls below throw a NullPointerException.
        SubmitWrongCollectBean submitWrongCollectBean = (SubmitWrongCollectBean) getIntent().getSerializableExtra("submitWrongCollectBean");

        mTvCenterTitle.setText("练习报告");

        // The right count is divided by the total as doubles and then rounded. For example, 7
        // right out of 9 gives 7 / 9 * 100 = 77.78, which rounds to 78. With 0 right out of 0 the
        // ratio is NaN, and Math.round returns 0.
        int percent = (int) Math.round(submitWrongCollectBean.getRightNumber() * 1.0 / submitWrongCollectBean.getExerciseTotal() * 1.0 * 100);
        mProgressCorrectRate.setProgress(percent);
        // The content name and difficulty row from the shared layout are hidden, since this report
        // fills in neither.
        mTvContentName.setVisibility(View.GONE);
        mLlDifficulty.setVisibility(View.GONE);
        // The time shown is when the report opens, not a time carried in the submitted bean.
        mTvTestTime.setText(TimeUtils.getNowString());//当前时间
        // If the intent has no "useTime" extra, the value defaults to 0 before BaseTimeUtils
        // formats it.
        mTvTestWhen.setText("用时 " + BaseTimeUtils.stringForTimeMinutesString(getIntent().getLongExtra("useTime", 0)));//答题时间
        mTvExerciseTotal.setText(submitWrongCollectBean.getExerciseTotal() + "");
        mTvCorrectNum.setText(submitWrongCollectBean.getRightNumber() + "");
        // The wrong count is derived rather than read from the bean: total minus right, so 9 total
        // with 7 right shows 2.
        mTvErrorNum.setText((submitWrongCollectBean.getExerciseTotal() - submitWrongCollectBean.getRightNumber()) + "");

        //初始化RecyclerView
        initRecyclerView(submitWrongCollectBean.getExerciseGroup());
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(List<SubmitWrongCollectBean.ExerciseGroupBean> exerciseGroup) {
        // Each exercise group is a row in a vertical list, and the group list is handed to the
        // adapter as given.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        //构造适配器
        CourseErrorBookResultAdapter adapter = new CourseErrorBookResultAdapter(R.layout.item_course_practise_result, exerciseGroup);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The question list is read back from this activity's own intent as a raw List and
            // passed on unchanged.
            case R.id.tv_look_analysis://查看解析
                //跳转解析页
                List baseCoursePractiseDataList = (List) getIntent().getSerializableExtra("baseCoursePractiseDataList");
                Intent intent = new Intent(mActivity, CourseLookAnalysisActivity.class);
                intent.putExtra("baseCoursePractiseDataList", (Serializable) baseCoursePractiseDataList);
                // courseType is fixed at 15 for the analysis screen, while courseId and source are
                // copied from this intent; if they are missing, they pass on as null.
                intent.putExtra("courseType", 15);
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                intent.putExtra("source", getIntent().getStringExtra("source"));
                startActivity(intent);
                // The report is finished after starting the analysis screen, so going back from
                // there skips this report.
                finish();
                break;
        }
    }
}

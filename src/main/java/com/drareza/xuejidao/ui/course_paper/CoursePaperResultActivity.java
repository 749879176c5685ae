/*
 * Shows the report for a submitted practice paper, built entirely from intent extras with no
 * network request. initView reads a SubmitPractisePaperBean and fills the score ring, totals,
 * participant stats, date, duration and per-type counts, then lists the exercise groups through
 * CoursePaperResultAdapter. The analysis button forwards the received extras to
 * CourseLookAnalysisActivity and closes this screen.
 */
package com.drareza.xuejidao.ui.course_paper;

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
import com.drareza.xuejidao.model.course.material.SubmitPractisePaperBean;
import com.drareza.xuejidao.ui.course_look_analysis.CourseLookAnalysisActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.RoundProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.Serializable;
import java.util.List;

public class CoursePaperResultActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvLookAnalysis;
    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RoundProgressBar mProgressScore;
    protected TextView mTvTestScore;
    protected TextView mTvTotalScore;
    protected TextView mTvContentName;
    protected TextView mTvTestNumber;
    protected TextView mTvTestCorrectRate;
    protected TextView mTvTestTime;
    protected TextView mTvTestWhen;
    protected TextView mTvExerciseTotal;
    protected TextView mTvCorrectNum;
    protected TextView mTvErrorNum;
    protected RecyclerView mRecyclerView;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // A plain BasePresenter is enough because this screen issues no requests of its own.
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_paper_result;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mProgressScore = (RoundProgressBar) findViewById(R.id.progress_score);
        mTvTestScore = (TextView) findViewById(R.id.tv_test_score);
        mTvTotalScore = (TextView) findViewById(R.id.tv_total_score);
        mTvContentName = (TextView) findViewById(R.id.tv_content_name);
        mTvTestNumber = (TextView) findViewById(R.id.tv_test_number);
        mTvTestCorrectRate = (TextView) findViewById(R.id.tv_test_correct_rate);
        mTvTestTime = (TextView) findViewById(R.id.tv_test_time);
        mTvTestWhen = (TextView) findViewById(R.id.tv_test_when);
        mTvExerciseTotal = (TextView) findViewById(R.id.tv_exercise_total);
        mTvCorrectNum = (TextView) findViewById(R.id.tv_correct_num);
        mTvErrorNum = (TextView) findViewById(R.id.tv_error_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvLookAnalysis = (TextView) findViewById(R.id.tv_look_analysis);
        // Only back and "look analysis" get click handlers; onClick dispatches on their ids.
        mIvBack.setOnClickListener(this);
        mTvLookAnalysis.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        String contentName = getIntent().getStringExtra("contentName");
        // The bean must be present. Every line below dereferences it, and getDifficulty() must
        // also be non-null.
        SubmitPractisePaperBean submitPractisePaperBean = (SubmitPractisePaperBean) getIntent().getSerializableExtra("submitPractisePaperBean");
        mTvCenterTitle.setText("答题报告");

        //内容名称
        mTvContentName.setText(contentName);
        //进度条
        int progress = (int) Math.round(((submitPractisePaperBean.getTestScore() * 1.0) / (submitPractisePaperBean.getTotalScore() * 1.0) * 1.0) * 100);
        mProgressScore.setProgress(progress);
        mProgressScore.setTextColor(getResources().getColor(R.color.white));
        //得分
        mTvTestScore.setText(BaseUtils.deleteZero(submitPractisePaperBean.getTestScore()) + "");
        mTvTotalScore.setText("总分：" + BaseUtils.deleteZero(submitPractisePaperBean.getTotalScore()) + "分");
        //做题人数 平均正确率
        mTvTestNumber.setText(submitPractisePaperBean.getDifficulty().getTestNumber() + "人做题");
        mTvTestCorrectRate.setText("平均正确率" + submitPractisePaperBean.getDifficulty().getRightRatio() + "%");
        //考试日期
        mTvTestTime.setText(BaseTimeUtils.timestampToString(submitPractisePaperBean.getEndTime(), "yyyy-MM-dd"));
        // The end-minus-start difference is divided by 1000 before formatting. For example, start
        // 1000 and end 91000 give 90.
        mTvTestWhen.setText("用时 " + BaseTimeUtils.stringForTimeMinutesString((submitPractisePaperBean.getEndTime() - submitPractisePaperBean.getStartTime()) / 1000));
        //题目情况
        mTvExerciseTotal.setText(submitPractisePaperBean.getExerciseTotal() + "");
        mTvCorrectNum.setText(submitPractisePaperBean.getRightNumber() + "");
        // Starts as total minus right, then subtracts every QUESTION_ANSWER group. Those groups
        // count as neither right nor wrong, matching the zeros the adapter shows for them.
        // Example: 20 total, 12 right and one QUESTION_ANSWER group of 3 give 5 errors.
        int errorNum = submitPractisePaperBean.getExerciseTotal() - submitPractisePaperBean.getRightNumber();
        // With no exercise groups, the error count and the list are left unset.
        if (submitPractisePaperBean.getExerciseGroup() != null) {
            for (int n = 0; n < submitPractisePaperBean.getExerciseGroup().size(); n++) {
                if (submitPractisePaperBean.getExerciseGroup().get(n).getExerciseType().equals("QUESTION_ANSWER")) {
                    errorNum = errorNum - submitPractisePaperBean.getExerciseGroup().get(n).getTotal();
                }
            }
            mTvErrorNum.setText(errorNum + "");
            initRecyclerView(submitPractisePaperBean.getExerciseGroup());
        }
    }

    private void initRecyclerView(List<SubmitPractisePaperBean.ExerciseGroupBean> exerciseGroup) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CoursePaperResultAdapter adapter = new CoursePaperResultAdapter(R.layout.item_course_practise_result, exerciseGroup);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_look_analysis:
                // Extras that this screen received are forwarded unchanged to the analysis screen,
                // with the course type fixed at 12.
                List baseCoursePractiseDataList = (List) getIntent().getSerializableExtra("baseCoursePractiseDataList");
                Intent intent = new Intent(mActivity, CourseLookAnalysisActivity.class);
                intent.putExtra("baseCoursePractiseDataList", (Serializable) baseCoursePractiseDataList);
                intent.putExtra("paperRecordBean", getIntent().getSerializableExtra("paperRecordBean"));
                intent.putExtra("courseType", 12);
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                intent.putExtra("testId", getIntent().getStringExtra("testId"));
                intent.putExtra("moduleId", getIntent().getStringExtra("moduleId"));
                intent.putExtra("paperId", getIntent().getStringExtra("paperId"));
                startActivity(intent);
                // Finishing here means going back from the analysis screen skips this report.
                finish();
                break;
            default:
                break;
        }
    }
}

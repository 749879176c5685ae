/*
 * Shows the outcome of a finished challenge using intent data: a result bean with the correct
 * ratio, people counts and question counts, plus elapsed time, course id, barrier id and pass
 * index. A successful result gets the success text, colour and image. A failed one gets the
 * failure versions and hides the next-level and retry buttons. Clicks open the leaderboard, the
 * answer analysis, the same level again or the next level, passing the ids and pass index along.
 * The analysis, retry and next-level routes close this screen after starting the next one, while
 * the leaderboard opens on top of it.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.course.barrier.SubmitBarrierResultBean;
import com.drareza.xuejidao.ui.course_look_analysis.CourseLookAnalysisActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.RoundProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.Serializable;
import java.util.List;

/**
 * 闯关结果页面
 */
public class CourseAnswerEmigratedResultActivity extends BaseActivity implements View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvIsSuccess;
    protected RoundProgressBar mProgressCorrectRate;
    protected TextView mTvDefeatPeople;
    protected TextView mTvTotalPeople;
    protected TextView mTvSucceedPeople;
    protected TextView mTvRanking;
    protected TextView mTvUseTime;
    protected TextView mTvTotalNum;
    protected TextView mTvRightNum;
    protected TextView mTvErrorNum;
    protected TextView mTvLookAnalysis;
    protected TextView mTvAgainEmigrated;
    protected TextView mTvNextLevel;
    protected LinearLayout mLlView;
    protected ImageView mIvIsSuccess;

    /**
     * Reused by each click branch for the screen it starts.
     */
    private Intent mIntent;
    private String courseId;
    private String barrierId;
    /**
     * Level number of this attempt, 0 if the extra is missing; the next-level button starts this
     * value plus one.
     */
    private int passIndex;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // A plain BasePresenter, since this screen only reads intent data and never calls a
        // presenter.
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_answer_emigrated_result;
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
        mTvIsSuccess = (TextView) findViewById(R.id.tv_is_success);
        mProgressCorrectRate = (RoundProgressBar) findViewById(R.id.progress_correct_rate);
        mTvDefeatPeople = (TextView) findViewById(R.id.tv_defeat_people);
        mTvTotalPeople = (TextView) findViewById(R.id.tv_total_people);
        mTvSucceedPeople = (TextView) findViewById(R.id.tv_succeed_people);
        mTvRanking = (TextView) findViewById(R.id.tv_ranking);
        mTvUseTime = (TextView) findViewById(R.id.tv_use_time);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mTvRightNum = (TextView) findViewById(R.id.tv_right_num);
        mTvErrorNum = (TextView) findViewById(R.id.tv_error_num);
        mTvLookAnalysis = (TextView) findViewById(R.id.tv_look_analysis);
        mTvAgainEmigrated = (TextView) findViewById(R.id.tv_again_emigrated);
        mTvNextLevel = (TextView) findViewById(R.id.tv_next_level);
        mLlView = (LinearLayout) findViewById(R.id.ll_view);
        mIvIsSuccess = (ImageView) findViewById(R.id.iv_is_success);

        // All five clickable views go to onClick, which tells them apart by id.
        mIvBack.setOnClickListener(this);
        mTvRanking.setOnClickListener(this);
        mTvLookAnalysis.setOnClickListener(this);
        mTvAgainEmigrated.setOnClickListener(this);
        mTvNextLevel.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("闯关测试结果");
        courseId = getIntent().getStringExtra("courseId");
        barrierId = getIntent().getStringExtra("barrierId");
        passIndex = getIntent().getIntExtra("passIndex", 0);
        // The caller must supply this extra, because its getters are called right after with no
        // null check.
        SubmitBarrierResultBean submitBarrierResultBean = (SubmitBarrierResultBean) getIntent().getSerializableExtra("submitBarrierResultBean");
        mProgressCorrectRate.setProgress(submitBarrierResultBean.getRightRatio());
        mTvDefeatPeople.setText(submitBarrierResultBean.getDefeatPeople());
        mTvTotalPeople.setText(submitBarrierResultBean.getTotalPeople());
        mTvSucceedPeople.setText(submitBarrierResultBean.getSuccessPeople());
        // Elapsed time comes from its own long extra, not from the bean; if the extra is absent, 0
        // is formatted.
        mTvUseTime.setText(BaseTimeUtils.stringForTimeHours(getIntent().getLongExtra("useTime", 0)));
        mTvTotalNum.setText(submitBarrierResultBean.getTotalNumber());
        mTvRightNum.setText(submitBarrierResultBean.getRightNumber());
        mTvErrorNum.setText(submitBarrierResultBean.getWrongNumber());
        // On failure both next-level and retry are hidden, leaving back, leaderboard and analysis
        // as the ways on.
        if (submitBarrierResultBean.isSuccess()) {
            mTvIsSuccess.setText("恭喜你，闯关成功！");
            mTvIsSuccess.setTextColor(getResources().getColor(R.color.orange));
            mIvIsSuccess.setImageResource(R.drawable.icon_course_answer_emigrated_result1);
        } else {
            mTvIsSuccess.setText("闯关失败，继续加油！");
            mTvIsSuccess.setTextColor(getResources().getColor(R.color.gray));
            mIvIsSuccess.setImageResource(R.drawable.icon_course_answer_emigrated_result2);
            mTvNextLevel.setVisibility(View.GONE);
            mTvAgainEmigrated.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_ranking) {
            // Reads barrierId from the intent again instead of the field; both come from the same
            // extra.
            mIntent = new Intent(mActivity, CourseAnswerEmigratedRankingActivity.class);
            mIntent.putExtra("barrierId", getIntent().getStringExtra("barrierId"));
            startActivity(mIntent);
        } else if (v.getId() == R.id.tv_look_analysis) {
            // The practice data arrives as an untyped list and is forwarded as the same
            // Serializable extra, together with courseType 14, course id, barrier id and pass
            // index.
            List baseCoursePractiseDataList = (List) getIntent().getSerializableExtra("baseCoursePractiseDataList");
            mIntent = new Intent(mActivity, CourseLookAnalysisActivity.class);
            mIntent.putExtra("baseCoursePractiseDataList", (Serializable) baseCoursePractiseDataList);
            mIntent.putExtra("courseType", 14);
            mIntent.putExtra("courseId", courseId);
            mIntent.putExtra("barrierId", barrierId);
            mIntent.putExtra("passIndex", passIndex);
            startActivity(mIntent);
            finish();
        } else if (v.getId() == R.id.tv_next_level) {
            // Level 15 is treated as the last: a toast is shown and this screen stays open. For
            // example, passIndex 14 starts level 15, while 15 starts nothing.
            if (passIndex == 15) {
                BaseUtils.showToast("恭喜你，已经完成了所有的闯关！");
                return;
            }
            mIntent = new Intent(mActivity, CourseAnswerEmigratedActivity.class);
            mIntent.putExtra("courseId", courseId);
            mIntent.putExtra("barrierId", barrierId);
            mIntent.putExtra("passIndex", passIndex + 1);
            startActivity(mIntent);
            finish();
        } else if (v.getId() == R.id.tv_again_emigrated) {
            // Retry restarts the same pass index with the same course and barrier ids.
            mIntent = new Intent(mActivity, CourseAnswerEmigratedActivity.class);
            mIntent.putExtra("courseId", courseId);
            mIntent.putExtra("barrierId", barrierId);
            mIntent.putExtra("passIndex", passIndex);
            startActivity(mIntent);
            finish();
        }
    }

}

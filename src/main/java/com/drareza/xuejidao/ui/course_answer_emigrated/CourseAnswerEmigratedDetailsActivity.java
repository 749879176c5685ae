/*
 * Shows a course's answer-challenge map of fifteen checkpoints. initView reads courseId from the
 * launching intent and asks the presenter for the student's barrier state, and onRestart asks
 * again whenever the screen comes back into view. The studentBarrier callback stores that state,
 * chains a request for the current rank, which returns through studentCurrentBarrierLeaderboard,
 * and updates the progress bar, counter and checkpoint icons. Taps on a checkpoint go through
 * onClick to chooseCheckpoint, which checks the stored state and either starts
 * CourseAnswerEmigratedActivity with courseId, passIndex and barrierId or shows a toast.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.barrier.BarrierLeaderboardBean;
import com.drareza.xuejidao.model.course.barrier.StudentBarrierBean;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.MyProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.List;

public class CourseAnswerEmigratedDetailsActivity extends BaseActivity<CourseAnswerEmigratedDetailsContract.Presenter>
        implements CourseAnswerEmigratedDetailsContract.View, View.OnClickListener {
    /**
     * Course id from the launching intent; sent with every barrier-state request and forwarded to
     * the answer screen. Null if the intent carries no "courseId" extra.
     */
    private String courseId;
    /**
     * Latest barrier state from studentBarrier, replaced on every reload; null until the first
     * response, and chooseCheckpoint ignores taps while it is null.
     */
    private StudentBarrierBean mStudentBarrierBean;
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvRanking;
    protected TextView mTvRankingName;
    protected MyProgressBar mProgressRanking;
    protected TextView mTvSuccessIndex;
    /**
     * Each checkpoint N has an ImageView whose icon studentBarrier sets from the success index and
     * a LinearLayout that takes the tap; the declaration order is mixed, but wiring goes by view
     * id, so the order carries no meaning.
     */
    protected ImageView mIvCheckpoint1;
    protected LinearLayout mLlCheckpoint1;
    protected ImageView mIvCheckpoint2;
    protected LinearLayout mLlCheckpoint2;
    protected ImageView mIvCheckpoint3;
    protected LinearLayout mLlCheckpoint3;
    protected ImageView mIvCheckpoint6;
    protected ImageView mIvCheckpoint5;
    protected LinearLayout mLlCheckpoint5;
    protected ImageView mIvCheckpoint4;
    protected LinearLayout mLlCheckpoint4;
    protected LinearLayout mLlCheckpoint6;
    protected ImageView mIvCheckpoint7;
    protected LinearLayout mLlCheckpoint7;
    protected ImageView mIvCheckpoint8;
    protected LinearLayout mLlCheckpoint8;
    protected ImageView mIvCheckpoint9;
    protected LinearLayout mLlCheckpoint9;
    protected ImageView mIvCheckpoint11;
    protected LinearLayout mLlCheckpoint11;
    protected ImageView mIvCheckpoint10;
    protected LinearLayout mLlCheckpoint10;
    protected ImageView mIvCheckpoint12;
    protected LinearLayout mLlCheckpoint12;
    protected ImageView mIvCheckpoint13;
    protected LinearLayout mLlCheckpoint13;
    protected ImageView mIvCheckpoint15;
    protected LinearLayout mLlCheckpoint15;
    protected ImageView mIvCheckpoint14;
    protected LinearLayout mLlCheckpoint14;

    @Override
    protected CourseAnswerEmigratedDetailsContract.Presenter initPresenter() {
        return new CourseAnswerEmigratedDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_answer_emigrated_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvRanking = findViewById(R.id.tv_ranking);
        mTvRankingName = findViewById(R.id.tv_ranking_name);
        mProgressRanking = findViewById(R.id.progress_ranking);
        mTvSuccessIndex = findViewById(R.id.tv_success_index);
        mIvCheckpoint1 = findViewById(R.id.iv_checkpoint1);
        mLlCheckpoint1 = findViewById(R.id.ll_checkpoint1);
        mIvCheckpoint2 = findViewById(R.id.iv_checkpoint2);
        mLlCheckpoint2 = findViewById(R.id.ll_checkpoint2);
        mIvCheckpoint3 = findViewById(R.id.iv_checkpoint3);
        mLlCheckpoint3 = findViewById(R.id.ll_checkpoint3);
        mIvCheckpoint6 = findViewById(R.id.iv_checkpoint6);
        mIvCheckpoint5 = findViewById(R.id.iv_checkpoint5);
        mLlCheckpoint5 = findViewById(R.id.ll_checkpoint5);
        mIvCheckpoint4 = findViewById(R.id.iv_checkpoint4);
        mLlCheckpoint4 = findViewById(R.id.ll_checkpoint4);
        mLlCheckpoint6 = findViewById(R.id.ll_checkpoint6);
        mIvCheckpoint7 = findViewById(R.id.iv_checkpoint7);
        mLlCheckpoint7 = findViewById(R.id.ll_checkpoint7);
        mIvCheckpoint8 = findViewById(R.id.iv_checkpoint8);
        mLlCheckpoint8 = findViewById(R.id.ll_checkpoint8);
        mIvCheckpoint9 = findViewById(R.id.iv_checkpoint9);
        mLlCheckpoint9 = findViewById(R.id.ll_checkpoint9);
        mIvCheckpoint11 = findViewById(R.id.iv_checkpoint11);
        mLlCheckpoint11 = findViewById(R.id.ll_checkpoint11);
        mIvCheckpoint10 = findViewById(R.id.iv_checkpoint10);
        mLlCheckpoint10 = findViewById(R.id.ll_checkpoint10);
        mIvCheckpoint12 = findViewById(R.id.iv_checkpoint12);
        mLlCheckpoint12 = findViewById(R.id.ll_checkpoint12);
        mIvCheckpoint13 = findViewById(R.id.iv_checkpoint13);
        mLlCheckpoint13 = findViewById(R.id.ll_checkpoint13);
        mIvCheckpoint15 = findViewById(R.id.iv_checkpoint15);
        mLlCheckpoint15 = findViewById(R.id.ll_checkpoint15);
        mIvCheckpoint14 = findViewById(R.id.iv_checkpoint14);
        mLlCheckpoint14 = findViewById(R.id.ll_checkpoint14);

        // The back button and all fifteen checkpoint containers share this activity as their click
        // listener; onClick tells them apart by view id, so a new checkpoint needs a field binding
        // above, a listener here and a case in onClick.
        mIvBack.setOnClickListener(this);
        mLlCheckpoint1.setOnClickListener(this);
        mLlCheckpoint2.setOnClickListener(this);
        mLlCheckpoint3.setOnClickListener(this);
        mLlCheckpoint5.setOnClickListener(this);
        mLlCheckpoint4.setOnClickListener(this);
        mLlCheckpoint6.setOnClickListener(this);
        mLlCheckpoint7.setOnClickListener(this);
        mLlCheckpoint8.setOnClickListener(this);
        mLlCheckpoint9.setOnClickListener(this);
        mLlCheckpoint11.setOnClickListener(this);
        mLlCheckpoint10.setOnClickListener(this);
        mLlCheckpoint12.setOnClickListener(this);
        mLlCheckpoint13.setOnClickListener(this);
        mLlCheckpoint15.setOnClickListener(this);
        mLlCheckpoint14.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("答题闯关");

        // getStringExtra returns null when the extra is absent, and that null goes to the
        // presenter unchanged.
        courseId = getIntent().getStringExtra("courseId");
        mPresenter.studentBarrier(courseId);
    }

    @Override
    protected void onRestart() {
        // Reloads the barrier state whenever the stopped screen returns, for example after an
        // answer session started from here ends, so the next tap is judged against the current
        // success index, final index and remaining attempts.
        mPresenter.studentBarrier(courseId);
        super.onRestart();
    }

    /**
     * Decides whether checkpoint passIndex (1 to 15) may be opened. With finalIndex 6, tapping 5
     * opens at once even when no attempts remain, because 6 > 5; tapping 6 falls through to the
     * checks below. Both paths build the same intent, so any new extra must be added to both.
     */
    private void chooseCheckpoint(int passIndex){
        if (mStudentBarrierBean == null) {
            return;
        }
        //已闯过的关卡直接进入，否则需已通关上一关且今日仍有闯关次数
        if (mStudentBarrierBean.getFinalIndex()>passIndex) {
            Intent intent = new Intent(mActivity, CourseAnswerEmigratedActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("passIndex", passIndex);
            intent.putExtra("barrierId", mStudentBarrierBean.getBarrierId());
            startActivity(intent);
        } else {
            // A checkpoint is reachable only when it is at most one past the success index. With
            // successIndex 3, tapping 4 gives 3 > 3, which is false, and continues; tapping 5
            // gives 4 > 3 and shows the toast.
            if (passIndex-1>mStudentBarrierBean.getSuccessIndex()){
                BaseUtils.showToast("不能好高骛远哦，请先通关上一关!");
                return;
            }
            // Checked after the order check, so a user who skips ahead sees the order message even
            // when no attempts remain.
            if (mStudentBarrierBean.getResidueDegree()==0){
                BaseUtils.showToast("今日闯关次数为0，请明天再来！");
                return;
            }
            Intent intent = new Intent(mActivity, CourseAnswerEmigratedActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("passIndex", passIndex);
            intent.putExtra("barrierId", mStudentBarrierBean.getBarrierId());
            startActivity(intent);
        }
    }

    @Override
    public void goodsCourseList(List<GoodsCourseListBean> data) {

    }

    @Override
    public void studentBarrier(StudentBarrierBean bean) {
        mStudentBarrierBean=bean;
        // Chains the rank request for the new barrier id; its result returns through
        // studentCurrentBarrierLeaderboard. The state is read here without a null check, so this
        // callback needs a non-null bean.
        mPresenter.studentCurrentBarrierLeaderboard(mStudentBarrierBean.getBarrierId());
        mProgressRanking.setProgress(bean.getSuccessIndex(),500);
        // The empty-string concatenation makes the value a String, because TextView.setText(int)
        // would treat the number as a string resource id.
        mTvSuccessIndex.setText(""+bean.getSuccessIndex());
        // Each test is a separate if, not else-if, so every threshold below successIndex runs in
        // order. Test k gives checkpoint k the details1 icon and checkpoint k+1 the details4 icon,
        // and the next test overwrites that details4 with details1. With successIndex 3,
        // checkpoints 1 to 3 end with details1 and checkpoint 4 with details4; from 15 up, all
        // fifteen show details1. Checkpoints above the next one keep whatever the layout or an
        // earlier call set.
        if (bean.getSuccessIndex()>0){
            mIvCheckpoint1.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint2.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>1){
            mIvCheckpoint2.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint3.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>2){
            mIvCheckpoint3.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint4.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>3){
            mIvCheckpoint4.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint5.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>4){
            mIvCheckpoint5.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint6.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>5){
            mIvCheckpoint6.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint7.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>6){
            mIvCheckpoint7.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint8.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>7){
            mIvCheckpoint8.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint9.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>8){
            mIvCheckpoint9.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint10.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>9){
            mIvCheckpoint10.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint11.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>10){
            mIvCheckpoint11.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint12.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>11){
            mIvCheckpoint12.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint13.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>12){
            mIvCheckpoint13.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint14.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>13){
            mIvCheckpoint14.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
            mIvCheckpoint15.setImageResource(R.drawable.icon_course_answer_emigrated_details4);
        }
        if (bean.getSuccessIndex()>14){
            mIvCheckpoint15.setImageResource(R.drawable.icon_course_answer_emigrated_details1);
        }
    }

    @Override
    public void barrierLeaderboard(BarrierLeaderboardBean bean) {

    }

    /**
     * An empty or null rank string hides the number and shows the no-rank text; otherwise the
     * number is shown followed by the rank unit. Both branches set visibility, so a reload that
     * loses the rank hides the number again.
     */
    @Override
    public void studentCurrentBarrierLeaderboard(String bean) {
        if (StringUtils.isEmpty(bean)){
            mTvRanking.setVisibility(View.GONE);
            mTvRankingName.setText("暂无排名");
        }else {
            mTvRanking.setVisibility(View.VISIBLE);
            mTvRanking.setText(bean);
            mTvRankingName.setText("名");
        }

    }

    /**
     * Maps each checkpoint container's view id to its number, 1 to 15, which chooseCheckpoint
     * receives as passIndex and forwards as the passIndex extra; unknown ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_checkpoint1:
                chooseCheckpoint(1);
                break;
            case R.id.ll_checkpoint2:
                chooseCheckpoint(2);
                break;
            case R.id.ll_checkpoint3:
                chooseCheckpoint(3);
                break;
            case R.id.ll_checkpoint4:
                chooseCheckpoint(4);
                break;
            case R.id.ll_checkpoint5:
                chooseCheckpoint(5);
                break;
            case R.id.ll_checkpoint6:
                chooseCheckpoint(6);
                break;
            case R.id.ll_checkpoint7:
                chooseCheckpoint(7);
                break;
            case R.id.ll_checkpoint8:
                chooseCheckpoint(8);
                break;
            case R.id.ll_checkpoint9:
                chooseCheckpoint(9);
                break;
            case R.id.ll_checkpoint10:
                chooseCheckpoint(10);
                break;
            case R.id.ll_checkpoint11:
                chooseCheckpoint(11);
                break;
            case R.id.ll_checkpoint12:
                chooseCheckpoint(12);
                break;
            case R.id.ll_checkpoint13:
                chooseCheckpoint(13);
                break;
            case R.id.ll_checkpoint14:
                chooseCheckpoint(14);
                break;
            case R.id.ll_checkpoint15:
                chooseCheckpoint(15);
                break;
            default:
                break;
        }
    }
}

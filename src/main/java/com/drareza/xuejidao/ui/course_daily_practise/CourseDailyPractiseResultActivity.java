/*
 * Builds the report screen shown after a daily practice session from two intent extras: a
 * SubmitStudyDayBean with the scores and the list of practice questions. initView works out the
 * overall correct rate and the count of questions not done. It adds a group for each question type
 * the bean lacks and sets each group's per-type question count. It then passes the groups that
 * have something to show to CourseDailyPractiseResultAdapter. initView reads the views that
 * bindingLayoutViewId looks up, so binding must come first. The two action buttons either restart
 * the practice for the same course or open the answer analysis, and both close this screen.
 */
package com.drareza.xuejidao.ui.course_daily_practise;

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
import com.drareza.xuejidao.model.course.barrier.SubmitStudyDayBean;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.ui.course_look_analysis.CourseLookAnalysisActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.widget.RoundProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程每日一练结果
 */
public class CourseDailyPractiseResultActivity extends BaseActivity implements View.OnClickListener {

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
    protected TextView mTvTestTime;
    protected TextView mTvTestWhen;
    protected TextView mTvTotal;
    protected TextView mTvCorrectNum;
    protected TextView mTvErrorNum;
    protected TextView mTvNotNum;
    protected RecyclerView mRecyclerView;
    protected TextView mTvAgainPractise;
    protected TextView mTvLookAnalysis;

    /**
     * Holds the navigation intent; each button branch in onClick builds a new one.
     */
    private Intent mIntent;

    /**
     * Looks up every view and sets the click listeners; initView and onClick use these fields, so
     * this must run before them.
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
        mTvTestTime = (TextView) findViewById(R.id.tv_test_time);
        mTvTestWhen = (TextView) findViewById(R.id.tv_test_when);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mTvCorrectNum = (TextView) findViewById(R.id.tv_correct_num);
        mTvErrorNum = (TextView) findViewById(R.id.tv_error_num);
        mTvNotNum = (TextView) findViewById(R.id.tv_not_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvAgainPractise = (TextView) findViewById(R.id.tv_again_practise);
        mTvLookAnalysis = (TextView) findViewById(R.id.tv_look_analysis);

        mIvBack.setOnClickListener(this);
        mTvAgainPractise.setOnClickListener(this);
        mTvLookAnalysis.setOnClickListener(this);
    }

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // Nothing in this class calls the presenter, so a plain BasePresenter is enough.
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_daily_practise_result;
    }

    @Override
    protected void initView() {
        // The caller must put a SubmitStudyDayBean under this key, because the lines below
        // dereference it without a check.
        SubmitStudyDayBean submitStudyDayBean = (SubmitStudyDayBean) getIntent().getSerializableExtra("submitStudyDayBean");
        mTvCenterTitle.setText("练习报告");

        // Overall rate as a whole percent, for example 7 right of 10 gives 0.7 * 100 = 70, and 2
        // of 3 gives 66.67, which rounds to 67; 0 of 0 gives NaN, which Math.round turns into 0.
        int value = (int) Math.round((submitStudyDayBean.getRightNumber() * 1.00 / submitStudyDayBean.getExerciseTotal() * 1.00) * 100);
        mProgressCorrectRate.setProgress(value);
        // Shows the current clock time when the report opens, not a time carried in the extras.
        mTvTestTime.setText(TimeUtils.getNowString());
        // useTime defaults to 0 when the extra is absent.
        mTvTestWhen.setText("用时 " + BaseTimeUtils.stringForTimeMinutesString(getIntent().getLongExtra("useTime",0)));
        // The counts, the group fill and the list below run only when the bean has groups;
        // otherwise those views keep their layout text.
        if (submitStudyDayBean.getExerciseGroup()!=null){
            List<BaseCoursePractiseData> baseCoursePractiseDataList = (List<BaseCoursePractiseData>) getIntent().getSerializableExtra("baseCoursePractiseDataList");

            // Counts questions whose isThisTimeUpdate is false; this is the "not done" figure and
            // is also taken out of the wrong count below.
            int NotCount = 0;
            for (int i = 0; i < baseCoursePractiseDataList.size(); i++) {
                if (!baseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                    NotCount++;
                }
            }

            // First pass: for each question, count the groups of the same type and append an empty
            // group when there is none. The group list grows inside this loop, so for types A, A,
            // B with no groups only one A group and one B group are added.
            for (int i = 0; i < baseCoursePractiseDataList.size(); i++) {
                int k = 0;
                for (int j = 0; j < submitStudyDayBean.getExerciseGroup().size(); j++) {
                    if (baseCoursePractiseDataList.get(i).getExerciseType().equals(submitStudyDayBean.getExerciseGroup().get(j).getExerciseType())) {
                        k++;
                    }
                }
                //不存在此题型，进行新增
                if (k == 0){
                    SubmitStudyDayBean.ExerciseGroupBean exerciseGroupBean = new SubmitStudyDayBean.ExerciseGroupBean();
                    exerciseGroupBean.setExerciseType(baseCoursePractiseDataList.get(i).getExerciseType());
                    submitStudyDayBean.getExerciseGroup().add(exerciseGroupBean);
                }
            }

            // Second pass: each group's per-type total is the number of questions of that type, so
            // types A, A, B give A = 2 and B = 1. A group whose type matches no question gets 0.
            for (int i = 0; i < submitStudyDayBean.getExerciseGroup().size(); i++) {
                int k = 0;
                for (int j = 0; j < baseCoursePractiseDataList.size(); j++) {
                    if (baseCoursePractiseDataList.get(j).getExerciseType().equals(submitStudyDayBean.getExerciseGroup().get(i).getExerciseType())) {
                        k++;
                    }
                }
                submitStudyDayBean.getExerciseGroup().get(i).setExerciseTypeTotal(k);
            }

            // The total shown is the size of the question list, not the bean's exercise total.
            mTvTotal.setText(baseCoursePractiseDataList.size() + "");
            mTvCorrectNum.setText(submitStudyDayBean.getRightNumber() + "");
            // Wrong count = exercise total - right - not done, for example 10 - 6 - 2 = 2.
            mTvErrorNum.setText((submitStudyDayBean.getExerciseTotal() - submitStudyDayBean.getRightNumber() - NotCount) + "");
            mTvNotNum.setText(NotCount + "");

            // Groups with a total or a per-type total above zero get a row, so the added groups
            // appear through their per-type total.
            List<SubmitStudyDayBean.ExerciseGroupBean> exerciseGroupBeanList = new ArrayList<>();
            for (int i = 0; i < submitStudyDayBean.getExerciseGroup().size(); i++) {
                if (submitStudyDayBean.getExerciseGroup().get(i).getTotal()>0 || submitStudyDayBean.getExerciseGroup().get(i).getExerciseTypeTotal()>0){
                    exerciseGroupBeanList.add(submitStudyDayBean.getExerciseGroup().get(i));
                }
            }

            initRecyclerView(exerciseGroupBeanList);
        }
    }

    //练习结果
    private void initRecyclerView(List<SubmitStudyDayBean.ExerciseGroupBean> exerciseGroupList) {

        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Each row of the filtered group list is drawn by the adapter with the item layout given
        // here.
        CourseDailyPractiseResultAdapter courseDailyPractiseResultAdapter = new CourseDailyPractiseResultAdapter(R.layout.item_course_daily_practise_result, exerciseGroupList);
        mRecyclerView.setAdapter(courseDailyPractiseResultAdapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_again_practise) {
            // Starts a new practice for the same courseId and finishes, so Back from the new
            // session does not return to this report.
            mIntent = new Intent(mActivity, CourseDailyPractiseActivity.class);
            mIntent.putExtra("courseId",getIntent().getStringExtra("courseId"));
            startActivity(mIntent);
            finish();
        } else if (id == R.id.tv_look_analysis) {
            // Reads the question list from the extras again and forwards it with courseType 13,
            // courseId and dayId; this screen then finishes.
            List<BaseCoursePractiseData> baseCoursePractiseDataList = (List<BaseCoursePractiseData>) getIntent().getSerializableExtra("baseCoursePractiseDataList");
            mIntent = new Intent(mActivity, CourseLookAnalysisActivity.class);
            mIntent.putExtra("baseCoursePractiseDataList",(Serializable) baseCoursePractiseDataList);
            mIntent.putExtra("courseType",13);
            mIntent.putExtra("courseId",getIntent().getStringExtra("courseId"));
            mIntent.putExtra("dayId",getIntent().getStringExtra("dayId"));
            startActivity(mIntent);
            finish();
        }
    }

}

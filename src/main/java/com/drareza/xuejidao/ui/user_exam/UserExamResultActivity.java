/*
 * Shows a student's exam result and, on request, opens the graded paper in the analysis screen.
 * initView reads the examId extra and asks the presenter for the result; studentExamResult fills
 * the header and, only once the paper is marked, the statistics and per-exercise list. Tapping the
 * look-exam text requests the paper, and studentExamViewPaper flattens its modules into one list
 * of practice items, launches CourseLookAnalysisActivity with it and finishes this activity.
 * examId must be read in initView before the click, and the exam name passed on is taken from the
 * text filled by the result callback.
 */
package com.drareza.xuejidao.ui.user_exam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.model.course.material.PaperRecordBean;
import com.drareza.xuejidao.model.student.StudentExamResultBean;
import com.drareza.xuejidao.model.student.StudentExamViewPaperBean;
import com.drareza.xuejidao.ui.course_look_analysis.CourseLookAnalysisActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserExamResultActivity extends BaseActivity<UserExamResultContract.Presenter> implements UserExamResultContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected CircleImageView mIvStudentImage;
    protected TextView mTvMark;
    protected TextView mTvExamName;
    protected TextView mTvSubmitTime;
    protected TextView mTvUseTime;
    protected TextView mTvExerciseTotal;
    protected TextView mTvCorrectNum;
    protected TextView mTvErrorNum;
    protected RecyclerView mRecyclerView;
    protected TextView mTvLookExam;
    protected LinearLayout mLlStatistics;
    protected LinearLayout mLlLookExam;
    /**
     * Read once from the launching intent; reused when the user asks to view the paper.
     */
    private String examId;
    /**
     * Filled by studentExamViewPaper with one entry per answerable item, in paper order, and
     * passed to the next screen.
     */
    private List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();
    /**
     * Kept parallel to mBaseCoursePractiseDataList: the entry at each index names the module of
     * the item at the same index.
     */
    private List<String> moduleIdList = new ArrayList<>();


    @Override
    protected UserExamResultContract.Presenter initPresenter() {
        return new UserExamResultPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_exam_result;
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
        mIvStudentImage = (CircleImageView) findViewById(R.id.iv_student_image);
        mTvMark = (TextView) findViewById(R.id.tv_mark);
        mTvExamName = (TextView) findViewById(R.id.tv_exam_name);
        mTvSubmitTime = (TextView) findViewById(R.id.tv_submit_time);
        mTvUseTime = (TextView) findViewById(R.id.tv_use_time);
        mTvExerciseTotal = (TextView) findViewById(R.id.tv_exercise_total);
        mTvCorrectNum = (TextView) findViewById(R.id.tv_correct_num);
        mTvErrorNum = (TextView) findViewById(R.id.tv_error_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLlStatistics = (LinearLayout) findViewById(R.id.ll_statistics);
        mTvLookExam = (TextView) findViewById(R.id.tv_look_exam);
        mLlLookExam = (LinearLayout) findViewById(R.id.ll_look_exam);

        mIvBack.setOnClickListener(this);
        mTvLookExam.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("考试结果");
        // getStringExtra yields null when the extra is absent, and that null is passed to the
        // presenter as is.
        examId = getIntent().getStringExtra("examId");
        mPresenter.studentExamResult(examId);
    }

    private void initRecyclerView(List<StudentExamResultBean.StatisticsBean.ExerciseStatisticsBean> exerciseStatistics) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserExamResultAdapter userExamResultAdapter = new UserExamResultAdapter(R.layout.item_user_exam_result, exerciseStatistics);
        mRecyclerView.setAdapter(userExamResultAdapter);
    }

    @Override
    public void studentExamResult(StudentExamResultBean studentExamResultBean) {
        mTvExamName.setText(studentExamResultBean.getExamName());
        // The submit time is treated as epoch milliseconds and formatted with TimeUtils' default
        // pattern.
        mTvSubmitTime.setText(TimeUtils.millis2String(studentExamResultBean.getSubmitTime()));
        mTvUseTime.setText(BaseTimeUtils.stringForTimeMinutes(studentExamResultBean.getUseTime()));
        mTvExerciseTotal.setText(studentExamResultBean.getExerciseTotal() + "题");
        // Until marking is done, the score area shows a placeholder and both the statistics block
        // and the look-exam row are hidden, so the paper cannot be opened from here.
        if (studentExamResultBean.isMark()) {
            // The score text carries a unit suffix, and that same suffix is passed separately to
            // BaseUtils.changTextSize.
            mTvMark.setText(BaseUtils.changTextSize(studentExamResultBean.getStatistics().getTestScore() + "分", "分"));
            mLlStatistics.setVisibility(View.VISIBLE);
            mLlLookExam.setVisibility(View.VISIBLE);
            mTvCorrectNum.setText(studentExamResultBean.getStatistics().getRightTotal() + "");
            mTvErrorNum.setText(studentExamResultBean.getStatistics().getWrongTotal() + "");
            // A new adapter and layout manager are created on each result callback.
            initRecyclerView(studentExamResultBean.getStatistics().getExerciseStatistics());
        } else {
            mTvMark.setText("批阅中");
            mLlStatistics.setVisibility(View.GONE);
            mLlLookExam.setVisibility(View.GONE);
        }
    }

    @Override
    public void studentExamViewPaper(StudentExamViewPaperBean studentExamViewPaperBean) {
        // Flattens modules into a single list: a MATERIAL exercise expands into one entry per
        // child exercise, and any other type yields one entry.
        for (int i = 0; i < studentExamViewPaperBean.getModules().size(); i++) {
            for (StudentExamViewPaperBean.ModulesBean.ExercisesBean exercisesBean : studentExamViewPaperBean.getModules().get(i).getExercises()) {
                if (exercisesBean.getExerciseType().equals("MATERIAL")) {
                    for (int m = 0; m < exercisesBean.getChildExercises().size(); m++) {
                        // The JSON round trip gives each child its own copy of the parent fields;
                        // a material exercise with 3 children yields 3 separate entries that share
                        // parent data but not objects.
                        BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(exercisesBean), BaseCoursePractiseData.class);
                        baseCoursePractiseData.setSubmitExercise(true);
                        baseCoursePractiseData.setLookAnswer(false);
                        baseCoursePractiseData.setThisTimeUpdate(false);
                        baseCoursePractiseData.setThisTimeUpdateStar(false);
                        // Read from SharedPreferences; SPStaticUtils returns false when the key
                        // was never stored.
                        baseCoursePractiseData.setAiScore(SPStaticUtils.getBoolean("isAiScore"));
                        BaseCoursePractiseData.ChildExerciseBean childExerciseBean = GsonUtils.fromJson(GsonUtils.toJson(exercisesBean.getChildExercises().get(m)), BaseCoursePractiseData.ChildExerciseBean.class);
                        // Null answer and image lists are replaced with empty ones so later code
                        // can iterate without null checks.
                        if (childExerciseBean.getSubmitAnswer() == null) {
                            childExerciseBean.setSubmitAnswer(new ArrayList<>());
                        }
                        if (childExerciseBean.getSubmitImages() == null) {
                            childExerciseBean.setSubmitImages(new ArrayList<>());
                        }
                        baseCoursePractiseData.setChildExercise(childExerciseBean);
                        mBaseCoursePractiseDataList.add(baseCoursePractiseData);
                        // Module id added in step with the entry just appended, keeping both lists
                        // the same length.
                        moduleIdList.add(studentExamViewPaperBean.getModules().get(i).getModuleId());
                    }
                } else {
                    BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(exercisesBean), BaseCoursePractiseData.class);
                    baseCoursePractiseData.setSubmitExercise(true);
                    baseCoursePractiseData.setLookAnswer(false);
                    baseCoursePractiseData.setThisTimeUpdate(false);
                    baseCoursePractiseData.setThisTimeUpdateStar(false);
                    baseCoursePractiseData.setAiScore(SPStaticUtils.getBoolean("isAiScore"));
                    // For non-material exercises, the null checks apply to the parent entry
                    // itself, since there is no child.
                    if (baseCoursePractiseData.getSubmitAnswer() == null) {
                        baseCoursePractiseData.setSubmitAnswer(new ArrayList<>());
                    }
                    if (baseCoursePractiseData.getSubmitImages() == null) {
                        baseCoursePractiseData.setSubmitImages(new ArrayList<>());
                    }
                    mBaseCoursePractiseDataList.add(baseCoursePractiseData);
                    moduleIdList.add(studentExamViewPaperBean.getModules().get(i).getModuleId());
                }
            }

            // Renumbers the whole list after each module. For example, module 1 adds 2 entries,
            // numbered 0 and 1; module 2 adds 3, and the pass sets 0 to 4. The final sort
            // therefore equals each entry's index.
            for (int m = 0; m < mBaseCoursePractiseDataList.size(); m++) {
                mBaseCoursePractiseDataList.get(m).setExerciseSort(m);
            }
        }

        // PaperRecordBean is built from the same JSON, so Gson fills only the fields whose names
        // match and ignores the rest.
        PaperRecordBean paperRecordBean = GsonUtils.fromJson(GsonUtils.toJson(studentExamViewPaperBean), PaperRecordBean.class);

        Intent intent = new Intent(mActivity, CourseLookAnalysisActivity.class);
        // The cast relies on ArrayList being Serializable; each element must also be serializable
        // for the extra to be marshalled.
        intent.putExtra("baseCoursePractiseDataList", (Serializable) mBaseCoursePractiseDataList);
        intent.putExtra("courseType", 17);
        intent.putExtra("paperRecordBean", paperRecordBean);
        // The name is read back from the TextView, so it holds whatever studentExamResult set, or
        // empty text if the result never arrived.
        intent.putExtra("examName", mTvExamName.getText().toString());
        startActivity(intent);
        // This activity finishes after launching, so going back from the analysis screen skips
        // this result screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_look_exam) {
            // The presenter's reply arrives in studentExamViewPaper, which performs the
            // navigation.
            mPresenter.studentExamViewPaper(examId);
        }
    }
}

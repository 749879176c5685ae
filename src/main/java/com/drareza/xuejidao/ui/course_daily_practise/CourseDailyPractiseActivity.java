/*
 * Runs a daily practice session. It asks the presenter for the day's exercises, converts them into
 * BaseCoursePractiseData items held in one shared list, and pages through them in a ViewPager2
 * while a Chronometer counts elapsed seconds. That list and the current index mPosition are the
 * state that page changes, bottom-bar taps, the answer-sheet popup and presenter callbacks all
 * read and update. The answer sheet recounts progress from the list each time it is shown.
 * Submitting sends the answers given this session to the presenter as JSON, and its reply opens
 * the result screen; leaving early goes through a dialog that either submits or just finishes.
 */
package com.drareza.xuejidao.ui.course_daily_practise;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayExerciseBean;
import com.drareza.xuejidao.model.course.barrier.SubmitStudyDayBean;
import com.drareza.xuejidao.model.course.barrier.SubmitStudyDayData;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.ui.base_course_practise.BaseAnswerSheetPractiseAdapter;
import com.drareza.xuejidao.ui.base_course_practise.BasePractiseAdapter;
import com.drareza.xuejidao.ui.course_questions.CourseQuestionsActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter results arrive through the View callbacks, UI messages through handleMessage, and all
 * title and bottom-bar taps through the single onClick.
 */
public class CourseDailyPractiseActivity extends BaseActivity<CourseDailyPractiseContract.Presenter> implements CourseDailyPractiseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvExamTime;
    protected TextView mTvExamTime;
    protected LinearLayout mLlTopExam;
    protected TextView mTvExerciseType;
    protected TextView mTvTotalScore;
    protected ImageView mIvMark;
    protected TextView mTvMark;
    protected LinearLayout mLlMark;
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    protected Chronometer mChronometer;
    protected ImageView mIvCountdown;
    protected TextView mTvCountdown;
    protected LinearLayout mLlCountdown;
    protected RelativeLayout mRlTop;
    protected ViewPager2 mViewPager;
    protected TextView mTvPrompt;
    protected TextView mTvLeft;
    protected LinearLayout mLlLeft;
    protected LinearLayout mLlAnswerSheet;
    protected ImageView mIvLookAnswer;
    protected TextView mTvLookAnswer;
    protected LinearLayout mLlLookAnswer;
    protected TextView mTvQuestion;
    protected LinearLayout mLlQuestion;
    protected RelativeLayout mRlAnswerQuestion;
    protected ImageView mIvCollect;
    protected TextView mTvCollect;
    protected LinearLayout mLlCollect;
    protected TextView mTvRight;
    protected LinearLayout mLlRight;
    protected TextView mTvSubmit;

    /**
     * Built only in initViewPager once data has arrived, so it is null before the first
     * studentStudyDayExercise callback.
     */
    private BasePractiseAdapter mBasePractiseAdapter;//ViewPage2适配器

    /**
     * One item per exercise, in server order. It is filled once in studentStudyDayExercise and
     * then changed in place by page selection and the mark and collect callbacks, so the pager,
     * the answer sheet and the result screen all see the same objects.
     */
    private List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();
    private String courseId;
    private String dayId;
    /**
     * Index of the page now shown, kept in step by onPageSelected; every per-question action and
     * callback reads the item at this index.
     */
    private int mPosition;
    /**
     * Whole seconds since the chronometer base, refreshed on every tick; this value is submitted
     * and also handed to the result screen.
     */
    private long useTime;//用时
    /**
     * Created on first show and reused for later shows.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;//答题卡弹窗

    /**
     * Progress counters shown in the answer sheet; numDetection resets and recounts them, so they
     * hold current values only right after that call.
     */
    private int finishNum = 0;
    private int notNum = 0;
    private int correctNum = 0;
    private int errorNum = 0;
    private int notAppraisalNum = 0;
    /**
     * Index of the last question-answer item that the latest numDetection pass counted as not yet
     * rated.
     */
    private int notStarIndex = 0;

    private boolean autoAnswer = false;//是否开启自动答题
    private boolean autoNext = true;//答题后是否自动进入下一题
    /**
     * Copied into each item in onPageSelected, and treated by numDetection like a viewed answer,
     * which lets answers be graded as right or wrong.
     */
    private boolean previewExercise = false;//是否预览练习
    /**
     * When true, numDetection counts any answered item as done even if it was not answered this
     * session.
     */
    private boolean showRecord = false;//是否显示记录

    @Override
    protected CourseDailyPractiseContract.Presenter initPresenter() {
        return new CourseDailyPractisePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_base_practise;
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so handleMessage only runs while this screen
        // exists.
        UiMessageUtils.getInstance().addListener(this);

        // The same course id is reused for the exercise request, the submission, the collect
        // requests and the question screen.
        courseId = getIntent().getStringExtra("courseId");

        mTvCenterTitle.setText("每日一练");
        mTvCenterTitle.setSelected(true);
        mRlAnswerQuestion.setVisibility(View.GONE);
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getResources().getColor(R.color.activity_bg));
        // The base is fixed here, before the data request, and the later start() does not move it,
        // so useTime counts from view setup, load time included, not from when the questions
        // appear.
        mChronometer.setBase(SystemClock.elapsedRealtime());//通知计时基于的系统时间
        //计时回调，记录用时
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Example: 65,400 ms elapsed becomes 65 after the integer division below;
                // fractions of a second are dropped.
                useTime = SystemClock.elapsedRealtime() - chronometer.getBase();//获取跑的时间，毫秒
                useTime = useTime / 1000;//转换成秒
            }
        });
        // The reply arrives in studentStudyDayExercise, which starts the timer and builds the
        // pager.
        mPresenter.studentStudyDayExercise(courseId);//获取每日一练
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView and stops the ticks that update useTime.
        UiMessageUtils.getInstance().removeListener(this);
        mChronometer.stop();
        super.onDestroy();
    }

    /**
     * Binds the shared list to the pager and hooks page changes, which keep mPosition, the header
     * and the bottom bar in step with the visible question.
     */
    private void initViewPager() {
        mBasePractiseAdapter = new BasePractiseAdapter(mBaseCoursePractiseDataList, 3);
        mViewPager.setAdapter(mBasePractiseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mBaseCoursePractiseDataList != null) {
                    // The screen-wide preview and record flags are written into the item before it
                    // is rebound below, so the page renders in the current mode.
                    mBaseCoursePractiseDataList.get(position).setPreviewExercise(previewExercise);
                    mBaseCoursePractiseDataList.get(position).setShowRecord(showRecord);

                    mPosition = position;
                    // Shown one-based: position 0 reads "1".
                    mTvPosition.setText(String.valueOf(mPosition + 1));//题目位置 ：从1开始
                    // ExerciseType maps the item's type code to the label shown in the header.
                    mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType());
                    //标记，收藏，查看答案的状态
                    if (mBaseCoursePractiseDataList.get(position).isMark()) {
                        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
                        mTvMark.setText("已标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
                        mTvMark.setText("标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
                    }
                    if (mBaseCoursePractiseDataList.get(position).isCollect()) {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
                        mTvCollect.setText("取消收藏");
                    } else {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
                        mTvCollect.setText("收藏");
                    }
                    if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                        mTvLookAnswer.setText("隐藏答案");
                    } else {
                        mTvLookAnswer.setText("查看答案");
                    }
                    // Example: with 10 questions, position 9 gives 9 + 1 == 10, so the next button
                    // gives way to submit; any earlier page shows next again.
                    if (position + 1 == mBaseCoursePractiseDataList.size()) {//最后一道题
                        mLlRight.setVisibility(View.GONE);
                        mTvSubmit.setVisibility(View.VISIBLE);
                    } else {
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvSubmit.setVisibility(View.GONE);
                    }
                }
                // Rebinds the selected page 300 ms later on the UI thread so it picks up the flags
                // set above; position is captured from this call, so each selection schedules its
                // own refresh.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBasePractiseAdapter.notifyItemChanged(position);
                    }
                }, 300L);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAndSubmit();
        }
        return false;
    }

    //显示答题卡
    private void showXPopupAnswerSheet() {
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // Both onCreated and onShow fill the sheet, so the first display fills
                            // it twice and each later show refreshes the counters and grid.
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_sheet));
        }
        // show() triggers onShow again, which rebuilds the sheet from the latest state.
        mXPopupBottomAnswerSheet.show();
    }

    //初始化答题卡
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        // Recounts first, because the labels set below read the fields that numDetection fills.
        numDetection();//数量检测
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        LinearLayout llFinishNum = popupView.findViewById(R.id.ll_finish_num);
        LinearLayout llCorrectNum = popupView.findViewById(R.id.ll_correct_num);
        LinearLayout llErrorNum = popupView.findViewById(R.id.ll_error_num);
        LinearLayout llNotNum = popupView.findViewById(R.id.ll_not_num);
        LinearLayout llNotAppraisalNum = popupView.findViewById(R.id.ll_not_appraisal_num);
        TextView tvFinishNum = popupView.findViewById(R.id.tv_finish_num);
        TextView tvCorrectNum = popupView.findViewById(R.id.tv_correct_num);
        TextView tvErrorNum = popupView.findViewById(R.id.tv_error_num);
        TextView tvNotNum = popupView.findViewById(R.id.tv_not_num);
        TextView tvNotAppraisalNum = popupView.findViewById(R.id.tv_not_appraisal_num);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvSubmit = popupView.findViewById(R.id.tv_submit);

        // Seven question numbers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        // A fresh adapter is made on each build, given the shared list, the current page and the
        // record flag, so the grid always reflects the latest answers.
        BaseAnswerSheetPractiseAdapter adapter = new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, mBaseCoursePractiseDataList, mPosition, 4, showRecord);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a number closes the sheet and jumps to that question; the grid index
                // equals the pager index because both use the same list.
                popupView.smartDismiss();

                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        tvFinishNum.setText("已做 " + finishNum);
        tvCorrectNum.setText("答对 " + correctNum);
        tvErrorNum.setText("答错 " + errorNum);
        tvNotNum.setText("未做 " + notNum);
        tvNotAppraisalNum.setText("未评星 " + notAppraisalNum);
        // Only the done and not-done counts are shown; the correct, wrong and unrated rows are
        // hidden even though their text is set above.
        llCorrectNum.setVisibility(View.GONE);
        llErrorNum.setVisibility(View.GONE);
        llNotAppraisalNum.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet, then submits through the same path as the bottom submit
                // button.
                popupView.smartDismiss();
                submitPractice();
            }
        });
    }

    //检测每道题目是否做完
    private void numDetection() {
        // Reset first so repeated shows of the sheet do not pile up counts.
        finishNum = 0;
        notNum = 0;
        correctNum = 0;
        errorNum = 0;
        notAppraisalNum = 0;
        // Example: three top-level single-choice items, one answered this session with its answer
        // viewed and correct, one answered this session without viewing, one empty, give finishNum
        // 2, correctNum 1, errorNum 0, notNum 1.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            // A viewed answer or preview mode is what allows an answer to be graded right or
            // wrong; without it, an answer can only count as done.
            boolean lookAnswer;//是否看了答案或开启了预览模式
            if (mBaseCoursePractiseDataList.get(i).isLookAnswer() || previewExercise) {
                lookAnswer = true;
            } else {
                lookAnswer = false;
            }
            switch (mBaseCoursePractiseDataList.get(i).getExerciseType()) {
                case "SINGLE_CHOICE"://单选题
                case "MULTI_CHOICE"://多选题
                case "INDEFINITE_CHOICE"://不定项选择题
                case "JUDGMENT"://判断题
                    // Relies on submitAnswer not being null, which studentStudyDayExercise ensures
                    // for top-level items.
                    if (!mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {//有回答
                        if (lookAnswer) {//已查看答案或是预览模式
                            // An answer counts as done only if it was given this session or record
                            // mode is on; an answer loaded from earlier data without record mode
                            // counts as not done.
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {

                                finishNum = finishNum + 1;
                                // Compared with plain equals, so the submitted answer must match
                                // the stored answer exactly to count as correct.
                                if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {//回答正确
                                    correctNum = correctNum + 1;
                                } else {//答案错误
                                    errorNum = errorNum + 1;
                                }
                            } else {
                                notNum = notNum + 1;//加入未做数量
                            }
                        } else {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                finishNum = finishNum + 1;
                            } else {
                                notNum = notNum + 1;//加入未做数量
                            }
                        }
                    } else {
                        notNum = notNum + 1;//加入未做数量
                    }
                    break;
                case "COMPLETION"://填空题
                    if (!mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {//有回答
                        if (lookAnswer) {//已查看答案或是预览模式
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {

                                finishNum = finishNum + 1;
                                // Items flagged isAnswerDisorder are compared through
                                // BaseUtils.derangement; all others use plain equals, as for
                                // choice questions.
                                if (mBaseCoursePractiseDataList.get(i).isAnswerDisorder()) {
                                    if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {//回答正确
                                        correctNum = correctNum + 1;
                                    } else {//答案错误
                                        errorNum = errorNum + 1;
                                    }
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {//回答正确
                                        correctNum = correctNum + 1;
                                    } else {//答案错误
                                        errorNum = errorNum + 1;
                                    }
                                }

                            } else {
                                notNum = notNum + 1;//加入未做数量
                            }
                        } else {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                finishNum = finishNum + 1;
                            } else {
                                notNum = notNum + 1;//加入未做数量
                            }
                        }
                    } else {
                        notNum = notNum + 1;//加入未做数量
                    }
                    break;
                case "QUESTION_ANSWER"://问答题
                    // A question-answer item is unanswered only when it has neither text answers
                    // nor images; either one alone is enough to count it as answered.
                    if (!(mBaseCoursePractiseDataList.get(i).getSubmitAnswer().size() > 0) && mBaseCoursePractiseDataList.get(i).getSubmitImages().isEmpty()) {//无回答
                        notNum = notNum + 1;//加入未做数量
                    } else {
                        // Rating stars this session also makes the item count as done, even if its
                        // answer was not changed this session.
                        if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {//是否本次回答
                            finishNum = finishNum + 1;
                            if (lookAnswer) {//已查看答案或是预览模式
                                // Example: star 0 counts as unrated, 4 or more as correct, and 1
                                // to 3 as wrong, since the test is strictly greater than 3.
                                if (mBaseCoursePractiseDataList.get(i).getAnswerStar() == 0) {//未评星
                                    notAppraisalNum = notAppraisalNum + 1;
                                    notStarIndex = i;
                                } else if (mBaseCoursePractiseDataList.get(i).getAnswerStar() > 3) {//3星以上算正确
                                    correctNum = correctNum + 1;
                                } else {
                                    errorNum = errorNum + 1;
                                }
                            } else {
                                // Without a viewed answer, correct and wrong are not counted; an
                                // unrated item is flagged only when it was answered this session.
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                                    if (mBaseCoursePractiseDataList.get(i).getAnswerStar() == 0) {//未评星
                                        notAppraisalNum = notAppraisalNum + 1;
                                        notStarIndex = i;
                                    }
                                }
                            }
                        } else {
                            notNum = notNum + 1;//加入未做数量
                        }
                    }
                    break;
                // A material item is judged by its child exercise's type and answer, while the
                // this-session flags are read from the parent item.
                case "MATERIAL"://材料题
                    switch (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseType()) {
                        case "SINGLE_CHOICE"://单选题
                        case "MULTI_CHOICE"://多选题
                        case "INDEFINITE_CHOICE"://不定项选择题
                        case "JUDGMENT"://判断题
                            if (!mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {//有回答
                                if (lookAnswer) {//已查看答案或是预览模式
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {

                                        finishNum = finishNum + 1;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {//回答正确
                                            correctNum = correctNum + 1;
                                        } else {//答案错误
                                            errorNum = errorNum + 1;
                                        }
                                    } else {
                                        notNum = notNum + 1;//加入未做数量
                                    }
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                        finishNum = finishNum + 1;
                                    } else {
                                        notNum = notNum + 1;//加入未做数量
                                    }
                                }
                            } else {
                                notNum = notNum + 1;//加入未做数量
                            }
                            break;
                        case "COMPLETION"://填空题
                            if (!mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {//有回答
                                if (lookAnswer) {//已查看答案或是预览模式
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {

                                        finishNum = finishNum + 1;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().isAnswerDisorder()) {
                                            if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {//回答正确
                                                correctNum = correctNum + 1;
                                            } else {//答案错误
                                                errorNum = errorNum + 1;
                                            }
                                        } else {
                                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {//回答正确
                                                correctNum = correctNum + 1;
                                            } else {//答案错误
                                                errorNum = errorNum + 1;
                                            }
                                        }

                                    } else {
                                        notNum = notNum + 1;//加入未做数量
                                    }
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                        finishNum = finishNum + 1;
                                    } else {
                                        notNum = notNum + 1;//加入未做数量
                                    }
                                }
                            } else {
                                notNum = notNum + 1;//加入未做数量
                            }
                            break;
                        case "QUESTION_ANSWER"://问答题
                            if (!(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().size() > 0) && mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitImages().isEmpty()) {//无回答
                                notNum = notNum + 1;//加入未做数量
                            } else {
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {//是否本次回答
                                    finishNum = finishNum + 1;
                                    if (lookAnswer) {//已查看答案或是预览模式
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerStar() == 0) {//未评星
                                            notAppraisalNum = notAppraisalNum + 1;
                                            notStarIndex = i;
                                        } else if (mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerStar() > 3) {//3星以上算正确
                                            correctNum = correctNum + 1;
                                        } else {
                                            errorNum = errorNum + 1;
                                        }
                                    } else {
                                        // Unlike the top-level question-answer case, an unrated
                                        // child is flagged here whether or not it was answered
                                        // this session.
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerStar() == 0) {//未评星
                                            notAppraisalNum = notAppraisalNum + 1;
                                            notStarIndex = i;
                                        }
                                    }
                                } else {
                                    notNum = notNum + 1;//加入未做数量
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    //中途退出，提交答案
    private void exitAndSubmit() {
        BaseDialog.showDialog("中途退出视为打卡失败", "直接退出", "提交答案", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitPractice();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Builds the submission and passes it to the presenter; the screen changes only when
     * submitStudyDay is called back.
     */
    private void submitPractice() {
        //封装答题数据
        SubmitStudyDayData submitStudyDayData = new SubmitStudyDayData();
        submitStudyDayData.setCourseId(courseId);
        // Sent as a string of whole seconds, e.g. "65".
        submitStudyDayData.setUseTime(useTime + "");
        List<SubmitStudyDayData.AnswerData> answerData = new ArrayList<>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            // Only answers changed this session are sent; items answered earlier, or only
            // star-rated this session, are left out.
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {//是否是本次回答
                SubmitStudyDayData.AnswerData answerDataBean = new SubmitStudyDayData.AnswerData();
                answerDataBean.setExerciseId(mBaseCoursePractiseDataList.get(i).getExerciseId());
                // For a material item the id, type and answer all come from the parent, not from
                // its child exercise.
                answerDataBean.setExerciseType(mBaseCoursePractiseDataList.get(i).getExerciseType());
                answerDataBean.setSubmitAnswer(mBaseCoursePractiseDataList.get(i).getSubmitAnswer());
                answerData.add(answerDataBean);
            }
        }
        submitStudyDayData.setAnswer(answerData);
        // The presenter receives the request as a JSON string, not as the object.
        String json = GsonUtils.toJson(submitStudyDayData);
        mPresenter.submitStudyDay(json);
    }

    /**
     * Called with the day's exercises. It keeps the day id for mark requests and the result
     * screen, starts the timer and fills the shared list; every per-question action depends on
     * this having run.
     */
    @Override
    public void studentStudyDayExercise(StudentStudyDayExerciseBean studentStudyDayExerciseBean) {
        dayId = studentStudyDayExerciseBean.getDayId();
        mChronometer.start();//计时开始

        //转化数据
        for (StudentStudyDayExerciseBean.ExercisesBean exercisesBean : studentStudyDayExerciseBean.getExercises()) {
            // Each server bean is serialized to JSON and parsed back as BaseCoursePractiseData, so
            // only fields whose JSON names match carry over.
            String json1 = GsonUtils.toJson(exercisesBean);
            BaseCoursePractiseData parse = GsonUtils.fromJson(json1, BaseCoursePractiseData.class);
            // Every item starts with its answer hidden and not changed this session, so
            // numDetection and submitPractice ignore earlier answers until the user works on the
            // question again.
            parse.setSubmitExercise(true);// 默认提交答案
            parse.setLookAnswer(false);
            parse.setThisTimeUpdate(false);// 默认未回答
            parse.setThisTimeUpdateStar(false);
            // Null lists become empty ones so later isEmpty and size checks on the top-level item
            // do not fail.
            if (parse.getSubmitAnswer() == null) {
                parse.setSubmitAnswer(new ArrayList<>());
            }
            if (parse.getSubmitImages() == null) {
                parse.setSubmitImages(new ArrayList<>());
            }
            mBaseCoursePractiseDataList.add(parse);
        }

        //设置每道题的顺序号，用于答题卡序号
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            // The sort number is the zero-based index used by the answer sheet; e.g. the third
            // item gets 2.
            mBaseCoursePractiseDataList.get(i).setExerciseSort(i);
        }
        mTvPosition.setText("1");
        // Example: 12 exercises give "/12"; no exercises give "/0" and an empty pager, and the
        // per-question actions then do nothing because of their isEmpty checks.
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());
        // The pager is built only now, after the list is full, so page callbacks never see a
        // partly filled list.
        initViewPager();
    }

    /**
     * On a successful submission, hands the results, the timing and the full list to the result
     * screen and finishes, so going back from there does not return to this practice.
     */
    @Override
    public void submitStudyDay(SubmitStudyDayBean submitStudyDayBean) {
        Intent intent = new Intent(mActivity, CourseDailyPractiseResultActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("dayId", dayId);
        intent.putExtra("useTime", useTime);
        intent.putExtra("submitStudyDayBean", submitStudyDayBean);
        // The cast passes the list as one Serializable extra; its items must also be serializable
        // for the extra to be written.
        intent.putExtra("baseCoursePractiseDataList", (Serializable) mBaseCoursePractiseDataList);
        startActivity(intent);
        finish();
    }

    /**
     * Mark callbacks update the item at the current mPosition and repaint the mark control the
     * same way onPageSelected does.
     */
    @Override
    public void dayExerciseMarkAdd(BaseEmptyBean baseEmptyBean) {
        mBaseCoursePractiseDataList.get(mPosition).setMark(true);
        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
        mTvMark.setText("已标记");
        mTvMark.setTextColor(getResources().getColor(R.color.orange));
    }

    @Override
    public void dayExerciseMarkDelete(BaseEmptyBean baseEmptyBean) {
        mBaseCoursePractiseDataList.get(mPosition).setMark(false);
        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
        mTvMark.setText("标记");
        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
    }

    /**
     * Collect callbacks do the same for the collect state and its label.
     */
    @Override
    public void studentExerciseCollect(BaseEmptyBean baseEmptyBean) {
        mBaseCoursePractiseDataList.get(mPosition).setCollect(true);
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
        mTvCollect.setText("取消收藏");
    }

    @Override
    public void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean studentExerciseCollectCancelBean) {
        mBaseCoursePractiseDataList.get(mPosition).setCollect(false);
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
        mTvCollect.setText("收藏");
    }

    /**
     * Reacts only to messages with id 202202, which the existing comment marks as an answer event;
     * all others are ignored.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == 202202) {//答题
            if (autoNext) {//自动进入下一题
                // Moves without animation; on the last question ViewPager2 clamps the index to the
                // last page, so the pager stays where it is.
                mViewPager.setCurrentItem(mPosition+1, false);
                // onPageSelected has already run by now, so this rebinds the newly shown page, or
                // the last page again when there was nowhere to move.
                mBasePractiseAdapter.notifyItemChanged(mPosition);
            }
        }
    }

    /**
     * Looks up every view of the shared practice layout and routes nine tap targets to onClick;
     * initView and the callbacks read these fields.
     */
    @Override
    public void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mIvExamTime = findViewById(R.id.iv_exam_time);
        mTvExamTime = findViewById(R.id.tv_exam_time);
        mLlTopExam = findViewById(R.id.ll_top_exam);
        mTvExerciseType = findViewById(R.id.tv_exercise_type);
        mTvTotalScore = findViewById(R.id.tv_total_score);
        mIvMark = findViewById(R.id.iv_mark);
        mTvMark = findViewById(R.id.tv_mark);
        mLlMark = findViewById(R.id.ll_mark);
        mTvPosition = findViewById(R.id.tv_position);
        mTvAmount = findViewById(R.id.tv_amount);
        mChronometer = findViewById(R.id.chronometer);
        mIvCountdown = findViewById(R.id.iv_countdown);
        mTvCountdown = findViewById(R.id.tv_countdown);
        mLlCountdown = findViewById(R.id.ll_countdown);
        mRlTop = findViewById(R.id.rl_top);
        mViewPager = findViewById(R.id.view_pager);
        mTvPrompt = findViewById(R.id.tv_prompt);
        mTvLeft = findViewById(R.id.tv_left);
        mLlLeft = findViewById(R.id.ll_left);
        mLlAnswerSheet = findViewById(R.id.ll_answer_sheet);
        mIvLookAnswer = findViewById(R.id.iv_look_answer);
        mTvLookAnswer = findViewById(R.id.tv_look_answer);
        mLlLookAnswer = findViewById(R.id.ll_look_answer);
        mTvQuestion = findViewById(R.id.tv_question);
        mLlQuestion = findViewById(R.id.ll_question);
        mRlAnswerQuestion = findViewById(R.id.rl_answer_question);
        mIvCollect = findViewById(R.id.iv_collect);
        mTvCollect = findViewById(R.id.tv_collect);
        mLlCollect = findViewById(R.id.ll_collect);
        mTvRight = findViewById(R.id.tv_right);
        mLlRight = findViewById(R.id.ll_right);
        mTvSubmit = findViewById(R.id.tv_submit);

        mIvBack.setOnClickListener(this);
        mLlMark.setOnClickListener(this);
        mLlLeft.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlLookAnswer.setOnClickListener(this);
        mLlQuestion.setOnClickListener(this);
        mLlCollect.setOnClickListener(this);
        mLlRight.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);

    }


    /**
     * One dispatcher for all title and bottom-bar taps; each per-question action first checks that
     * the list is not empty, since mPosition indexes into it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {//返回
            exitAndSubmit();
        } else if (id == R.id.ll_mark) {//标记
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // Toggles the mark: a marked item is unmarked with the day id and exercise id, an
                // unmarked one is marked by sending day id, exercise id and type as JSON.
                if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {//取消标记
                    mPresenter.dayExerciseMark(dayId, mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("dayId", dayId);
                    params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    params.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                    String json = GsonUtils.toJson(params);
                    mPresenter.dayExerciseMark(json);
                }
            }
        } else if (id == R.id.ll_answer_sheet) {//答题卡
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_look_answer) {//查看答案

        } else if (id == R.id.ll_question) {//请教老师
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                Intent intent = new Intent(mActivity, CourseQuestionsActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("sourceType", "DAY_EXERCISE");
                // For a material item the question is filed against the child exercise, with the
                // parent id passed separately.
                if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                    intent.putExtra("parentId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                } else {
                    intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                }
                startActivity(intent);
            }
        } else if (id == R.id.ll_collect) {//收藏
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                Map<String, Object> params = new HashMap<>();
                params.put("courseId", courseId);
                params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                // Removal sends source as a single string, while adding sends it as a one-element
                // list together with the type; the map holds Object values so both shapes fit.
                if (mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                    params.put("source", "DAY_EXERCISE");//单个
                    String json = GsonUtils.toJson(params);
                    mPresenter.cancelStudentExerciseCollect(json);
                } else {
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add("DAY_EXERCISE");
                    params.put("source", arrayList);//列表
                    params.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                    String json = GsonUtils.toJson(params);
                    mPresenter.studentExerciseCollect(json);
                }
            }
        } else if (id == R.id.ll_left) {//上一个
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // On the first page this asks for -1, which ViewPager2 clamps to 0. When the page
                // does change, onPageSelected has already updated mPosition, so mPosition + 1
                // rebinds the page just left.
                mViewPager.setCurrentItem(mPosition - 1, false);
                mBasePractiseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (id == R.id.ll_right) {//下一个
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // Mirrors the previous button: after the move mPosition names the new page, so
                // mPosition - 1 rebinds the page just left.
                mViewPager.setCurrentItem(mPosition + 1, false);
                mBasePractiseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (id == R.id.tv_submit) {//提交
            // Same submission path as the answer sheet's submit button and the exit dialog's
            // confirm.
            submitPractice();
        }
    }


}

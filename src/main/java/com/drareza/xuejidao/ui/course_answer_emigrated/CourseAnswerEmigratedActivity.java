/*
 * Runs one barrier exercise session: it asks the presenter for the barrier's exercises, shows them
 * one per page in a ViewPager2, times the session, and posts the answers back so the result screen
 * can open. Control runs from initView (request) to barrierExercise (fill the list, then build the
 * pager), through page changes, clicks and presenter replies, and ends in submitBarrierResult,
 * which always finishes the activity. All these steps share mBaseCoursePractiseDataList and
 * mPosition. The pager, the click handlers and the answer sheet all index that list, so most click
 * paths first check that it is not empty. Mark and collect replies use the page index saved when
 * their request was sent.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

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
import com.drareza.xuejidao.model.course.barrier.BarrierExerciseBean;
import com.drareza.xuejidao.model.course.barrier.SubmitBarrierResultBean;
import com.drareza.xuejidao.model.course.barrier.SubmitBarrierResultData;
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
 * Plays three roles: it is the presenter's view, which receives the exercise list and the replies
 * to submit, mark and collect; it is a UiMessageUtils listener for cross-component messages; and
 * it is the single click listener for the title and bottom bar controls, dispatched by view id in
 * onClick.
 */
public class CourseAnswerEmigratedActivity extends BaseActivity<CourseAnswerEmigratedContract.Presenter> implements
        CourseAnswerEmigratedContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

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
     * 当前界面的数据集合
     */
    private List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();
    /**
     * Stays null until barrierExercise calls initViewPager. The empty-list checks in onClick keep
     * the paths that use it from running before then.
     */
    private BasePractiseAdapter mBasePractiseAdapter;
    /**
     * Built on the first answer-sheet request and reused after that, so later requests only call
     * show() again.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * 基本信息*
     */
    private String courseId;
    private String barrierId;
    /**
     * Read from the intent with a default of 0 and sent as a decimal string in the load, mark and
     * submit requests. The result screen receives it as an int.
     */
    private int passIndex;
    /**
     * Whole seconds since the chronometer base, rewritten on every tick. It is sent as a string in
     * the submit body and passed as a long to the result screen.
     */
    private long useTime;

    /**
     * 界面position *
     */
    private int mPosition;
    /**
     * 标记/收藏请求发出时的position *
     */
    private int mMarkPosition;
    private int mCollectPosition;
    /**
     * 做题数量*
     */
    private int finishNum = 0;
    /**
     * 未做数量*
     */
    private int notNum = 0;
    /**
     * 正确数量*
     */
    private int correctNum = 0;
    /**
     * 错误数量*
     */
    private int errorNum = 0;
    /**
     * 未评星数量*
     */
    private int notAppraisalNum = 0;

    /**
     * 最后一个未评星的position*
     */
    private int notStarIndex = 0;


    /**
     * 是否查看答案*
     */
    private boolean autoAnswer = false;
    /**
     * 自动下一题 是否开启 *
     */
    private boolean autoNext = true;

    /**
     * 是否是预览练习题*
     */
    private boolean previewExercise = false;

    /**
     * 是否查看记录 *
     */
    private boolean showRecord = false;

    /**
     * 是否直接退出（不进入结果页） *
     */
    private boolean isExitRecord = false;

    @Override
    protected CourseAnswerEmigratedContract.Presenter initPresenter() {
        return new CourseAnswerEmigratedPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_base_practise;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Binds every view of the shared practice layout. Only the nine controls below get this
        // activity as their click listener, and onClick tells them apart by view id.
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

        // Views without a listener here (for example the subtitle and countdown) do not react to
        // taps from this activity.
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

    @Override
    protected void initView() {
        // Registration is paired with removeListener in onDestroy, so handleMessage receives
        // messages only while this screen exists.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("答题闯关");
        mTvCenterTitle.setSelected(true);
        mRlAnswerQuestion.setVisibility(View.GONE);
        mChronometer.setVisibility(View.VISIBLE);
        // Colors the chronometer with the activity background color. The timer still runs and
        // feeds useTime.
        mChronometer.setTextColor(getResources().getColor(R.color.activity_bg));
        // The base is fixed here, before the exercises load. Ticks begin only when barrierExercise
        // calls start(), but each tick measures from this base, so useTime includes the loading
        // time.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        // Each tick turns elapsed milliseconds into whole seconds by integer division. For
        // example, base 10,000 ms and now 75,500 ms give 65,500 / 1000 = 65 seconds.
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                //正方向计时(秒)
                useTime = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
            }
        });

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        barrierId = intent.getStringExtra("barrierId");
        passIndex = intent.getIntExtra("passIndex", 0);

        // The reply arrives in barrierExercise, and only that method builds the pager.
        mPresenter.barrierExercise(courseId, barrierId, passIndex + "");
    }

    @Override
    protected void onDestroy() {
        // Stopping the chronometer ends its ticks, so useTime is no longer rewritten after the
        // screen goes away.
        UiMessageUtils.getInstance().removeListener(this);
        mChronometer.stop();
        super.onDestroy();
    }

    private void initViewPager() {

        // The adapter gets the same list instance this activity edits, so flag changes made here
        // appear whenever a page is rebound. The second argument is passed as given.
        mBasePractiseAdapter = new BasePractiseAdapter(mBaseCoursePractiseDataList, 4);
        mViewPager.setAdapter(mBasePractiseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Runs for swipes, for setCurrentItem calls from the buttons, the answer sheet and
            // auto-next, and for the first page once the adapter is set. It refreshes every piece
            // of bottom-bar state from the newly selected item.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mBaseCoursePractiseDataList != null) {
                    // Copies the screen-wide preview and record flags into the item before its
                    // page is rebound, so the page draws with the current mode.
                    mBaseCoursePractiseDataList.get(position).setPreviewExercise(previewExercise);
                    mBaseCoursePractiseDataList.get(position).setShowRecord(showRecord);
                    mPosition = position;
                    // mPosition is zero-based and the label is one-based: position 0 shows "1",
                    // next to the "/N" total set in barrierExercise.
                    mTvPosition.setText(mPosition + 1 + "");
                    //设置题目类型
                    mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType());

                    //设置标记
                    if (mBaseCoursePractiseDataList.get(position).isMark()) {
                        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
                        mTvMark.setText("已标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
                        mTvMark.setText("标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
                    }

                    //设置收藏
                    if (mBaseCoursePractiseDataList.get(position).isCollect()) {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
                        mTvCollect.setText("取消收藏");
                    } else {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
                        mTvCollect.setText("收藏");
                    }

                    //设置查看答案
                    if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                        mTvLookAnswer.setText("隐藏答案");
                    } else {
                        mTvLookAnswer.setText("查看答案");
                    }

                    // On the last page the submit button takes the place of the next button. With
                    // 10 items, position 9 gives 9 + 1 == 10, so only submit is visible.
                    if (position + 1 == mBaseCoursePractiseDataList.size()) {
                        mLlRight.setVisibility(View.GONE);
                        mTvSubmit.setVisibility(View.VISIBLE);
                    } else {
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvSubmit.setVisibility(View.GONE);
                    }
                }

                // Rebinds the selected page 300 ms after selection, so its view redraws with the
                // flags set above. The position captured here is the selected page, not whatever
                // mPosition holds when the runnable fires.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBasePractiseAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same exit dialog as the back icon. The method returns false for
        // every key and never calls super, so Activity's own key handling is not run for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAndSubmit();
        }
        return false;
    }

    /**
     * 显示答题卡
     */
    private void showXPopupAnswerSheet() {
        // The builder and its callback are set up once. initXPopupAnswerSheet runs from both
        // onCreated and onShow, so the counts and grid are rebuilt every time the sheet opens.
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_sheet));
        }
        mXPopupBottomAnswerSheet.show();
    }

    private void initXPopupAnswerSheet(BasePopupView popupView) {
        //每次展示前重新统计数量
        numDetection();
        // Every lookup uses ids from the popup's own layout, so popupView, not the activity, must
        // be searched.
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


        // Seven columns per row. A new adapter gets the current mPosition on each showing, so the
        // highlighted cell follows the page the user is on.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        BaseAnswerSheetPractiseAdapter baseAnswerSheetPractiseAdapter =
                new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, mBaseCoursePractiseDataList, mPosition, 4, showRecord);
        recyclerView.setAdapter(baseAnswerSheetPractiseAdapter);
        baseAnswerSheetPractiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Dismisses first, then moves the pager. The move fires onPageSelected, which
                // updates mPosition and the bottom bar for the chosen question.
                popupView.smartDismiss();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });

        // Filled from the counters numDetection just recomputed. Three of these rows are hidden
        // right below, so only the done and not-done counts are visible.
        tvFinishNum.setText("已做 " + finishNum + "");
        tvCorrectNum.setText("答对 " + correctNum + "");
        tvErrorNum.setText("答错 " + errorNum + "");
        tvNotNum.setText("未做 " + notNum + "");
        tvNotAppraisalNum.setText("未评星 " + notAppraisalNum + "");

        //只展示已做和未做数量
        llCorrectNum.setVisibility(View.GONE);
        llErrorNum.setVisibility(View.GONE);
        llNotAppraisalNum.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        // Submitting from the sheet skips the exit dialog, so isExitRecord stays false and the
        // result screen opens after the reply.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                submitPractice();
            }
        });
    }

    /**
     * 数量检测，用于答题卡展示
     */
    private void numDetection() {
        // All five counters start from zero on each call. Without this reset, opening the sheet
        // twice would add the same questions twice.
        finishNum = 0;
        notNum = 0;
        correctNum = 0;
        errorNum = 0;
        notAppraisalNum = 0;

        // Each item whose type, or whose child's type for MATERIAL, is one of the listed cases
        // adds exactly one to either finishNum or notNum. correctNum, errorNum and notAppraisalNum
        // only split further among the finished items. Items of any other type are not counted at
        // all.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            // Correctness is judged only when the item's answer is shown or the screen is in
            // preview mode. Otherwise an answered item counts just as done.
            boolean autoLookAnswer = mBaseCoursePractiseDataList.get(i).isLookAnswer() || previewExercise;
            switch (mBaseCoursePractiseDataList.get(i).getExerciseType()) {
                case "MULTI_CHOICE":
                case "SINGLE_CHOICE":
                case "JUDGMENT":
                case "INDEFINITE_CHOICE":
                    // An empty answer list always counts as not done. A non-empty one counts as
                    // done only when it was changed in this session or records are being shown; an
                    // answer loaded from the server and left untouched counts as not done.
                    if (!mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        if (autoLookAnswer) {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                finishNum++;
                                // Compares the standard answer with the submitted answer using
                                // equals, so a correct answer needs an exact match of the whole
                                // value.
                                if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().
                                        equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                    correctNum++;
                                } else {
                                    errorNum++;
                                }
                            } else {
                                notNum++;
                            }
                        } else {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                finishNum++;
                            } else {
                                notNum++;
                            }
                        }
                    } else {
                        notNum++;
                    }
                    break;
                case "COMPLETION":
                    if (!mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        if (autoLookAnswer) {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                finishNum++;
                                // When isAnswerDisorder is set, BaseUtils.derangement decides
                                // correctness instead of the exact equals used for ordered
                                // completion answers.
                                if (mBaseCoursePractiseDataList.get(i).isAnswerDisorder()) {
                                    //答案顺序可打乱时按乱序匹配
                                    if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                        correctNum++;
                                    } else {
                                        errorNum++;
                                    }
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().
                                            equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                        correctNum++;
                                    } else {
                                        errorNum++;
                                    }
                                }
                            } else {
                                notNum++;
                            }
                        } else {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                finishNum++;
                            } else {
                                notNum++;
                            }
                        }
                    } else {
                        notNum++;
                    }

                    break;
                case "QUESTION_ANSWER":
                    //问答题
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().size() > 0 || !mBaseCoursePractiseDataList.get(i).getSubmitImages().isEmpty()) {
                        if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {
                            finishNum++;
                            if (autoLookAnswer) {
                                // Star scores decide the outcome. 0 means not yet rated and
                                // records this index in notStarIndex; 4 or 5 count as correct; 1
                                // to 3 count as wrong. For example, 3 stars falls into errorNum
                                // and 4 into correctNum.
                                if (mBaseCoursePractiseDataList.get(i).getAnswerStar() == 0) {
                                    notAppraisalNum++;
                                    notStarIndex = i;
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).getAnswerStar() > 3) {
                                        correctNum++;
                                    } else {
                                        errorNum++;
                                    }
                                }
                            } else {
                                // With answers hidden, a done essay question is counted as unrated
                                // only if its answer changed this session and it has 0 stars.
                                // Rated ones add nothing beyond finishNum.
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && mBaseCoursePractiseDataList.get(i).getAnswerStar() == 0) {
                                    notAppraisalNum++;
                                    notStarIndex = i;
                                }
                            }
                        } else {
                            notNum++;
                        }
                    } else {
                        notNum++;
                    }
                    break;
                // For material questions the child exercise supplies the type, answers and stars,
                // while the session flags (isThisTimeUpdate, isThisTimeUpdateStar) and the
                // look-answer flag come from the parent item.
                case "MATERIAL":
                    // A child type not listed below matches no case, so that material item is
                    // counted in neither finishNum nor notNum.
                    switch (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseType()) {
                        case "MULTI_CHOICE":
                        case "SINGLE_CHOICE":
                        case "JUDGMENT":
                        case "INDEFINITE_CHOICE":
                            if (!mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {
                                if (autoLookAnswer) {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                        finishNum++;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().
                                                equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                            correctNum++;
                                        } else {
                                            errorNum++;
                                        }
                                    } else {
                                        notNum++;
                                    }
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                        finishNum++;
                                    } else {
                                        notNum++;
                                    }
                                }
                            } else {
                                notNum++;
                            }
                            break;
                        case "COMPLETION":
                            if (!mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {
                                if (autoLookAnswer) {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                        finishNum++;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().isAnswerDisorder()) {
                                            //答案顺序可打乱时按乱序匹配
                                            if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer(),
                                                    mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                                correctNum++;
                                            } else {
                                                errorNum++;
                                            }
                                        } else {
                                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().
                                                    equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                                correctNum++;
                                            } else {
                                                errorNum++;
                                            }
                                        }
                                    } else {
                                        notNum++;
                                    }
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                        finishNum++;
                                    } else {
                                        notNum++;
                                    }
                                }
                            } else {
                                notNum++;
                            }
                            break;
                        case "QUESTION_ANSWER":
                            //问答题
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().size() > 0 || !mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitImages().isEmpty()) {
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {
                                    finishNum++;
                                    if (autoLookAnswer) {
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerStar() == 0) {
                                            notAppraisalNum++;
                                            notStarIndex = i;
                                        } else {
                                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerStar() > 3) {
                                                correctNum++;
                                            } else {
                                                errorNum++;
                                            }
                                        }
                                    } else {
                                        // Unlike the top-level essay case, a zero-star child is
                                        // counted as unrated whether or not its answer changed
                                        // this session.
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerStar() == 0) {
                                            notAppraisalNum++;
                                            notStarIndex = i;
                                        }
                                    }
                                } else {
                                    notNum++;
                                }
                            } else {
                                notNum++;
                            }
                            break;
                    }
                    break;
            }

        }
    }


    /**
     * 退出并提交试卷
     */
    private void exitAndSubmit() {
        // Both dialog buttons submit the answers. The confirm button leads on to the result
        // screen; the cancel button sets isExitRecord first, so the submit reply only closes this
        // screen.
        BaseDialog.showDialog("中途退出视为闯关失败", "直接退出", "提交答案", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitPractice();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                // Must be set before submitPractice. submitBarrierResult reads it when the reply
                // arrives to decide whether the result screen opens.
                isExitRecord = true;
                submitPractice();
            }
        });
    }

    /**
     * 提交试卷 *
     */
    private void submitPractice() {
        // Builds the JSON body from the intent's identifiers, the elapsed seconds and this
        // session's answers. passIndex and useTime are both sent as strings.
        SubmitBarrierResultData submitBarrierResultData = new SubmitBarrierResultData();
        submitBarrierResultData.setCourseId(courseId);
        submitBarrierResultData.setBarrierId(barrierId);
        submitBarrierResultData.setPassIndex(passIndex + "");
        submitBarrierResultData.setUseTime(useTime + "");
        List<SubmitBarrierResultData.AnswerData> answer = new ArrayList<>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            // barrierExercise clears isThisTimeUpdate on every loaded item, so only answers whose
            // flag is set during this session are sent. With 10 questions and 3 answered now, the
            // answer list has 3 entries. Each entry takes the id, type and submitted answer of the
            // top-level item.
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                SubmitBarrierResultData.AnswerData answerData = new SubmitBarrierResultData.AnswerData();
                answerData.setExerciseId(mBaseCoursePractiseDataList.get(i).getExerciseId());
                answerData.setExerciseType(mBaseCoursePractiseDataList.get(i).getExerciseType());
                answerData.setSubmitAnswer(mBaseCoursePractiseDataList.get(i).getSubmitAnswer());
                answer.add(answerData);
            }
        }
        submitBarrierResultData.setAnswer(answer);
        String body = GsonUtils.toJson(submitBarrierResultData);

        // The reply comes back through submitBarrierResult, which opens the result screen or just
        // closes this one.
        mPresenter.submitBarrierResult(body);
    }

    @Override
    public void barrierExercise(List<BarrierExerciseBean> barrierExerciseBeanList) {
        // Starts the visible ticking only now that the exercises exist. useTime still measures
        // from the base set in initView.
        mChronometer.start();
        for (BarrierExerciseBean barrierExerciseBean : barrierExerciseBeanList) {
            BaseCoursePractiseData baseCoursePractiseData =
                    GsonUtils.fromJson(GsonUtils.toJson(barrierExerciseBean), BaseCoursePractiseData.class);
            // Every loaded item starts with its answer hidden and with both session flags cleared,
            // so nothing counts as changed in this session until the user acts.
            baseCoursePractiseData.setSubmitExercise(true);
            baseCoursePractiseData.setLookAnswer(false);
            baseCoursePractiseData.setThisTimeUpdate(false);
            baseCoursePractiseData.setThisTimeUpdateStar(false);
            // Null lists become empty ones, so the isEmpty and size calls in numDetection and the
            // submit body never see null for the top-level item.
            if (baseCoursePractiseData.getSubmitAnswer() == null) {
                baseCoursePractiseData.setSubmitAnswer(new ArrayList<>());
            }
            if (baseCoursePractiseData.getSubmitImages() == null) {
                baseCoursePractiseData.setSubmitImages(new ArrayList<>());
            }
            mBaseCoursePractiseDataList.add(baseCoursePractiseData);
        }
        // Numbers the items 0 to N-1 in list order, which is the same order as the pager pages.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            mBaseCoursePractiseDataList.get(i).setExerciseSort(i);
        }
        mTvPosition.setText("1");
        // Shows the total after a slash, for example "/12" for twelve questions, next to the
        // one-based position label.
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());
        // The pager is built only after the list is full, so the first onPageSelected sees real
        // items.
        initViewPager();
    }

    @Override
    public void submitBarrierResult(SubmitBarrierResultBean submitBarrierResultBean) {
        // When the user chose to leave directly, the answers were still submitted, but the result
        // screen is skipped.
        if (!isExitRecord) {
            Intent intent = new Intent(mActivity, CourseAnswerEmigratedResultActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("barrierId", barrierId);
            intent.putExtra("passIndex", passIndex);
            intent.putExtra("useTime", useTime);
            intent.putExtra("submitBarrierResultBean", submitBarrierResultBean);
            // The extra goes through putExtra(String, Serializable), so the cast sends the whole
            // practice list, including this session's answers, to the result screen.
            intent.putExtra("baseCoursePractiseDataList", (Serializable) mBaseCoursePractiseDataList);
            startActivity(intent);
        }
        // Runs on both paths, so a submit reply always closes this screen.
        finish();
    }

    /**
     * Mark, unmark, collect and uncollect replies update the item at the page where the request
     * was made; the icons change only while that page is still shown.
     */
    @Override
    public void barrierMarkAdd(BaseEmptyBean baseEmptyBean) {
        // The item's flag is set before the page check, so the data stays right even when only the
        // icons are skipped.
        mBaseCoursePractiseDataList.get(mMarkPosition).setMark(true);
        if (mMarkPosition != mPosition) {
            return;
        }
        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
        mTvMark.setText("已标记");
        mTvMark.setTextColor(getResources().getColor(R.color.orange));
    }

    @Override
    public void barrierMarkDelete(BaseEmptyBean baseEmptyBean) {
        mBaseCoursePractiseDataList.get(mMarkPosition).setMark(false);
        if (mMarkPosition != mPosition) {
            return;
        }
        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
        mTvMark.setText("标记");
        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
    }

    @Override
    public void studentExerciseCollect(BaseEmptyBean baseEmptyBean) {
        mBaseCoursePractiseDataList.get(mCollectPosition).setCollect(true);
        if (mCollectPosition != mPosition) {
            return;
        }
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
        mTvCollect.setText("取消收藏");
    }

    @Override
    public void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean studentExerciseCollectCancelBean) {
        mBaseCoursePractiseDataList.get(mCollectPosition).setCollect(false);
        if (mCollectPosition != mPosition) {
            return;
        }
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
        mTvCollect.setText("收藏");
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Only message id 202202 is acted on; any other id falls through the switch and is
        // ignored.
        switch (message.getId()) {
            case 202202:
                //自动下一题
                if (autoNext) {
                    // Jumps to the next page without animation. On the last page, ViewPager2
                    // clamps the index, so the current page stays.
                    mViewPager.setCurrentItem(mPosition + 1, false);
                    // Rebinds the page mPosition points to after the jump, so it redraws.
                    mBasePractiseAdapter.notifyItemChanged(mPosition);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                //  下一题
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    // Jumps without animation. Because this is not a smooth scroll, ViewPager2
                    // reports the selection at once, so mPosition already holds the new page on
                    // the next line.
                    mViewPager.setCurrentItem(mPosition + 1, false);
                    // mPosition - 1 is the page just left, which is rebound so it redraws with its
                    // current data.
                    mBasePractiseAdapter.notifyItemChanged(mPosition - 1);
                }
                break;
            case R.id.ll_look_answer:
                //  答题闯关不可看答案

                break;
            case R.id.ll_question:
                //  答疑
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    // Opens the question-and-answer screen for the current exercise, tagged with
                    // the barrier source type.
                    Intent intent = new Intent(mActivity, CourseQuestionsActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("sourceType", "BARRIER");
                    // For a material question, the parent id goes in parentId and the child
                    // exercise's id goes in sourceId. For other types only sourceId is sent.
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        intent.putExtra("parentId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.ll_collect:
                //  收藏
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    // Saves the page so the collect or uncollect reply updates this item even if
                    // the user has moved to another page in the meantime.
                    mCollectPosition = mPosition;
                    Map map = new HashMap();
                    map.put("courseId", courseId);
                    map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    // The two requests shape source differently. Uncollecting sends it as the
                    // plain string "BARRIER", while collecting sends it as a one-element list and
                    // also adds exerciseType.
                    if (mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                        map.put("source", "BARRIER");
                        String body = GsonUtils.toJson(map);
                        mPresenter.cancelStudentExerciseCollect(body);
                    } else {
                        List listSource = new ArrayList();
                        listSource.add("BARRIER");
                        map.put("source", listSource);
                        map.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                        String body = GsonUtils.toJson(map);
                        // The reply lands in studentExerciseCollect, which flips the item's
                        // collect flag and, if the page is still shown, its icon.
                        mPresenter.studentExerciseCollect(body);
                    }
                }
                break;
            case R.id.ll_left:
                //  上一题
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    // Mirrors the next button: after the jump, mPosition + 1 is the page just
                    // left, and it is rebound. On the first page, ViewPager2 clamps the index at
                    // 0.
                    mViewPager.setCurrentItem(mPosition - 1, false);
                    mBasePractiseAdapter.notifyItemChanged(mPosition + 1);
                }
                break;
            // Submits at once with no confirmation dialog, so the result screen follows the reply.
            case R.id.tv_submit:
                //  提交试卷
                submitPractice();
                break;
            case R.id.ll_answer_sheet:
                //  答题卡
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    // Opening the sheet runs numDetection through the popup callbacks, so the
                    // counts reflect all answers up to now.
                    showXPopupAnswerSheet();
                }
                break;
            case R.id.ll_mark:
                //  标记
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    // Saves the page for barrierMarkAdd and barrierMarkDelete, which update the
                    // item at this index.
                    mMarkPosition = mPosition;
                    // Marked items call the three-argument barrierMark with barrierId, passIndex
                    // and exercise id. Unmarked items send a JSON body with the same three values
                    // plus the exercise type.
                    if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                        mPresenter.barrierMark(barrierId, passIndex + "", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    } else {
                        Map map = new HashMap();
                        map.put("barrierId", barrierId);
                        map.put("passIndex", passIndex + "");
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        map.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                        String body = GsonUtils.toJson(map);
                        mPresenter.barrierMark(body);
                    }
                }
                break;
            case R.id.iv_back:
                // Same path as the hardware back key: nothing closes without the exit dialog first
                // submitting the answers.
                exitAndSubmit();
                break;
        }
    }
}

/*
 * Runs a timed online exam screen. It asks the presenter to start the exam, flattens the returned
 * modules into one list of pages (each child of a material question becomes its own page) and
 * shows them in a ViewPager2. Leaving a page whose answer is flagged as unsent posts that single
 * answer through doExamPaper, and the answer-sheet and submit dialogs recount progress with
 * numDetection. Handing in goes through submitExercise, which enforces the early-submission limit,
 * sets verifyType to END and calls studentSubmit after a two-second delay; the exam countdown also
 * calls it when it runs out. Face-verification results and answer-sheet jumps arrive through
 * UiMessageUtils messages and presenter callbacks, which share verifyType, isTimeDone and
 * mPosition.
 */
package com.drareza.xuejidao.ui.user_exam;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.google.gson.Gson;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.model.course.material.CoursePractiseSubmitData;
import com.drareza.xuejidao.model.course.material.PaperRecordBean;
import com.drareza.xuejidao.model.student.FaceInfoData;
import com.drareza.xuejidao.model.student.StudentExamVerifyData;
import com.drareza.xuejidao.model.student.StudentStartBean;
import com.drareza.xuejidao.ui.base_course_practise.BaseAnswerSheetPaperHeadAdapter;
import com.drareza.xuejidao.ui.base_course_practise.BasePractiseAdapter;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @descride 考试
 */
public class UserExamActivity extends BaseActivity<UserExamContract.Presenter> implements UserExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    //全局
    protected StatusBarHeightView mStatusBar;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    //考试
    protected LinearLayout mLlTopExam;
    protected ImageView mIvExamTime;
    protected TextView mTvExamTime;
    //倒计时
    protected LinearLayout mLlCountdown;
    protected ImageView mIvCountdown;
    protected TextView mTvCountdown;
    protected Chronometer mChronometer;
    protected RelativeLayout mRlTop;
    protected TextView mTvExerciseType;
    protected ViewPager2 mViewPager;
    protected TextView mTvTotalScore;
    protected LinearLayout mLlMark;
    protected ImageView mIvMark;
    protected TextView mTvMark;
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    //底部
    protected TextView mTvPrompt;
    protected LinearLayout mLlAnswerSheet;
    protected LinearLayout mLlLookAnswer;
    protected ImageView mIvLookAnswer;
    protected TextView mTvLookAnswer;
    protected LinearLayout mLlQuestion;
    protected TextView mTvQuestion;
    protected RelativeLayout mRlAnswerQuestion;
    protected LinearLayout mLlCollect;
    protected ImageView mIvCollect;
    protected TextView mTvCollect;
    protected LinearLayout mLlLeft;
    protected TextView mTvLeft;
    protected LinearLayout mLlRight;
    protected TextView mTvRight;
    protected TextView mTvSubmit;

    /**
     * Created once in initViewPager over mBaseCoursePractiseDataList; page redraws go through
     * notifyItemChanged on it, both after a page is selected and after the previous and next
     * buttons.
     */
    private BasePractiseAdapter mBasePractiseAdapter;
    /**
     * Built lazily on the first answer-sheet tap and then reused; initXPopupAnswerSheet runs again
     * on every show, so the counts and the highlighted current page are refreshed each time the
     * sheet opens.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * One entry per page, filled only in studentStart. A material question with three children
     * adds three entries, each a copy of the parent carrying one child in getChildExercise. An
     * index into this list equals the ViewPager2 page position and the entry's exerciseSort.
     */
    private List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();
    /**
     * A Gson round-trip copy of the start response, read here only for its module list when the
     * answer-sheet adapter is built.
     */
    private PaperRecordBean mPaperRecordBean;
    /**
     * Changed only in onPageSelected; the scroll callback, the buttons and the back key treat it
     * as the page whose answer may still need sending.
     */
    private int mPosition;//当前位置
    /**
     * Main exam countdown, started in studentStart; onDestroy cancels it so its onFinish cannot
     * hand in after the screen is gone.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Five-second countdown inside the time-up dialog; submitExercise cancels it first, so the
     * dialog's button and this timer's onFinish cannot both hand in.
     */
    private CountDownTimer mCountDownTimerXPopup;

    /**
     * These five counters are rebuilt from zero by numDetection on each call and are only
     * meaningful right after that call.
     */
    private int finishNum = 0;//已完成数量
    private int notNum = 0;//未完成数量
    private int correctNum = 0;//已正确数量
    private int errorNum = 0;//已错误数量
    private int notAppraisalNum = 0;//未评分数量
    /**
     * numDetection overwrites this on each zero-score question-answer page, so it ends up holding
     * the last such index.
     */
    private int notScoreIndex = 0;//当前未评分的position

    /**
     * Set when the main countdown finishes; studentExamVerify consumes it once to show the time-up
     * dialog instead of the face-verification dialog.
     */
    private boolean isTimeDone = false;
    /**
     * Seconds shown in the time-up dialog; reset to 5 each time that dialog is built and
     * decremented by its own onTick.
     */
    private int downTime;//倒计时
    /**
     * MIDDLE while answering (reset by each submitPractice) and END once submitExercise passes the
     * early-submission check. It is sent in both verification payloads, picks the wording of the
     * verification prompt, and decides whether a successful verification hands in again.
     */
    private String verifyType = "MIDDLE";//校验类型

    /**
     * Read from the launching intent; every request made here is keyed by it, and it is passed on
     * to the result screen.
     */
    private String examId;
    private String examName;
    /**
     * Filled in step with mBaseCoursePractiseDataList, so index i holds the module id of page i.
     */
    private List<String> moduleIdList = new ArrayList<>();
    /**
     * Set in studentStart; the answer-sheet title and submitExercise read it, so both require the
     * start call to have returned first.
     */
    private StudentStartBean mStudentStartBean;
    /**
     * Seconds remaining, computed in studentStart and decremented by the main countdown's onTick;
     * submitExercise subtracts it from the total exam time to get the seconds already spent.
     */
    private int examTime;

    @Override
    protected UserExamContract.Presenter initPresenter() {
        return new UserExamPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_base_practise;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlTopExam = findViewById(R.id.ll_top_exam);
        mIvExamTime = findViewById(R.id.iv_exam_time);
        mTvExamTime = findViewById(R.id.tv_exam_time);
        mLlCountdown = findViewById(R.id.ll_countdown);
        mIvCountdown = findViewById(R.id.iv_countdown);
        mTvCountdown = findViewById(R.id.tv_countdown);
        mChronometer = findViewById(R.id.chronometer);
        mRlTop = findViewById(R.id.rl_top);
        mTvExerciseType = findViewById(R.id.tv_exercise_type);
        mViewPager = findViewById(R.id.view_pager);
        mTvTotalScore = findViewById(R.id.tv_total_score);
        mLlMark = findViewById(R.id.ll_mark);
        mIvMark = findViewById(R.id.iv_mark);
        mTvMark = findViewById(R.id.tv_mark);
        mTvPosition = findViewById(R.id.tv_position);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvPrompt = findViewById(R.id.tv_prompt);
        mLlAnswerSheet = findViewById(R.id.ll_answer_sheet);
        mLlLookAnswer = findViewById(R.id.ll_look_answer);
        mIvLookAnswer = findViewById(R.id.iv_look_answer);
        mTvLookAnswer = findViewById(R.id.tv_look_answer);
        mLlQuestion = findViewById(R.id.ll_question);
        mTvQuestion = findViewById(R.id.tv_question);
        mRlAnswerQuestion = findViewById(R.id.rl_answer_question);
        mLlCollect = findViewById(R.id.ll_collect);
        mIvCollect = findViewById(R.id.iv_collect);
        mTvCollect = findViewById(R.id.tv_collect);
        mLlLeft = findViewById(R.id.ll_left);
        mTvLeft = findViewById(R.id.tv_left);
        mLlRight = findViewById(R.id.ll_right);
        mTvRight = findViewById(R.id.tv_right);
        mTvSubmit = findViewById(R.id.tv_submit);

        // Only back, previous, answer sheet, next and submit get a click listener; the other bound
        // views get none here.
        mIvBack.setOnClickListener(this);
        mLlLeft.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlRight.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registered so handleMessage receives answer-sheet jumps and face-verification messages;
        // onDestroy removes it again.
        UiMessageUtils.getInstance().addListener(this);

        examId = getIntent().getStringExtra("examId");
        examName = getIntent().getStringExtra("examName");
        mTvCenterTitle.setText(examName);
        mTvCenterTitle.setSelected(true);
        // Exam mode shows the timer bar and hides the answer-question, collect, look-answer and
        // mark controls of this layout.
        mLlTopExam.setVisibility(View.VISIBLE);
        mRlAnswerQuestion.setVisibility(View.GONE);
        mLlCollect.setVisibility(View.GONE);
        mLlLookAnswer.setVisibility(View.GONE);
        mLlMark.setVisibility(View.GONE);
        mTvPrompt.setText("提交考试");

        // Nothing else is built here: the page list, the countdown and the ViewPager2 are set up
        // when the presenter calls back studentStart.
        mPresenter.studentStart(examId);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and both timers are cancelled before super, so no message or
        // timer callback reaches the closed screen and triggers a hand-in.
        UiMessageUtils.getInstance().removeListener(this);

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCountDownTimerXPopup != null) {
            mCountDownTimerXPopup.cancel();
        }
        super.onDestroy();
    }

    private void initViewPager() {
        mBasePractiseAdapter = new BasePractiseAdapter(mBaseCoursePractiseDataList, 7);
        mViewPager.setAdapter(mBasePractiseAdapter);

        // Registered only after the list is complete; the callbacks index the list directly and
        // require mPosition to be a valid index.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // During a scroll mPosition still points at the page being left, so its unsent
                // answer is posted before onPageSelected moves mPosition. submitPractice sets the
                // flag, so later scroll frames for the same page skip it.
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (mBaseCoursePractiseDataList != null) {
                    mPosition = position;
                    // mPosition is zero-based and the label is one-based, e.g. index 4 shows 5.
                    mTvPosition.setText(mPosition + 1 + "");

                    // A material page shows its child's type and score, and any other page shows
                    // its own. A score of zero shows the type alone; any other score is appended
                    // in parentheses with 分, formatted by BaseUtils.deleteZero.
                    if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
                        if (mBaseCoursePractiseDataList.get(position).getChildExercise().getTotalScore() == 0) {
                            mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType());
                        } else {
                            mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType() + "(" + BaseUtils.deleteZero(mBaseCoursePractiseDataList.get(position).getChildExercise().getTotalScore()) + "分)");
                        }
                    } else {
                        if (mBaseCoursePractiseDataList.get(position).getTotalScore() == 0) {
                            mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType());
                        } else {
                            mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType() + "(" + BaseUtils.deleteZero(mBaseCoursePractiseDataList.get(position).getTotalScore()) + "分)");
                        }
                    }

                    // On the last page (position + 1 equals the size, e.g. index 9 of 10) the next
                    // button is swapped for the submit button; every other page shows next.
                    if (position + 1 == (mBaseCoursePractiseDataList.size())) {
                        mLlRight.setVisibility(View.GONE);
                        mTvSubmit.setVisibility(View.VISIBLE);
                    } else {
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvSubmit.setVisibility(View.GONE);
                    }
                }

                // position is captured, so this delayed redraw targets the page that was selected
                // even if mPosition has moved on within the 300 ms.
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

    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With answers edited this session, the back key sends the current page's answer and opens
        // the submit dialog whose left button is 直接退出; with no edits the screen just closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //判断练习中是否有过提交
            if (isPractise()) {
                //判断当前答题未提交
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }

                //提交弹窗
                submit("直接退出", "确认提交");
            } else {
                finish();
            }
        }
        return false;
    }

    //倒计时弹窗
    public void showTimeDialog() {
        // Outside touches and the back key are ignored, so the dialog closes only through its own
        // button or its countdown.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxWidth(ScreenUtils.getScreenWidth())
                .maxHeight(ScreenUtils.getScreenHeight())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Views and the countdown are wired in onCreated; each showTimeDialog call
                        // builds a new popup, so this runs once per dialog.
                        initXPopupTimeDialog(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_exam_time_down))
                .show();
    }

    public void initXPopupTimeDialog(BasePopupView popupView) {
        downTime = 5;

        ImageView ivImage = popupView.findViewById(R.id.iv_image);
        TextView tvContent = popupView.findViewById(R.id.tv_content);
        TextView tvTime = popupView.findViewById(R.id.tv_time);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        // CountDownTimer(5000, 1000) ticks about once a second. Each tick shows downTime and then
        // decrements it, so the text reads 5, then 4 and so on, and the guard keeps it from
        // showing 0 or below.
        mCountDownTimerXPopup = new CountDownTimer(downTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (downTime > 0) {
                    tvTime.setText("考试已结束，您的试卷已自动提交，将自动跳转至查看成绩界面(" + downTime-- + "s)");
                }
            }

            @Override
            public void onFinish() {
                // Timing out and the confirm button take the same path: dismiss, then hand in
                // through submitExercise.
                popupView.smartDismiss();
                submitExercise();
            }
        }.start();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();

                submitExercise();
            }
        });
    }

    //答题卡弹窗
    private void showXPopupAnswerSheet() {
        // onCreated and onShow both call initXPopupAnswerSheet, so the first opening runs it twice
        // and each later opening runs it once.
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
        // Counts are recomputed first so the labels below match the answers as they stand when the
        // sheet opens.
        numDetection();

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
        TextView tvTitle = popupView.findViewById(R.id.tv_title);

        // The title counts pages, not source questions; e.g. 18 plain questions plus one material
        // question with 2 children read 共20题.
        tvTitle.setText("答题卡\n(共" + mBaseCoursePractiseDataList.size() + "题，" + mStudentStartBean.getTotalScore() + "分)");

        //题型去重
        List<String> categorizeList = new ArrayList<>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            categorizeList.add(mBaseCoursePractiseDataList.get(i).getExerciseType());
        }
        BaseUtils.removeDuplicate(categorizeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The sheet adapter gets the module list, the flat page list and the current page. Jumps
        // requested from the sheet are handled in handleMessage, which dismisses this popup and
        // moves the pager.
        recyclerView.setAdapter(new BaseAnswerSheetPaperHeadAdapter(R.layout.item_course_practise_answer_sheet_head, mPaperRecordBean.getModules(), mBaseCoursePractiseDataList, mPosition, 2, false));

        tvFinishNum.setText("已做 " + finishNum);
        tvCorrectNum.setText("答对 " + correctNum);
        tvErrorNum.setText("答错 " + errorNum);
        tvNotNum.setText("未做 " + notNum);
        tvNotAppraisalNum.setText("未评分 " + notAppraisalNum);

        // In an exam only the done and not-done totals are shown; the correct, wrong and unscored
        // counts are computed but hidden.
        llCorrectNum.setVisibility(View.GONE);
        llErrorNum.setVisibility(View.GONE);
        llNotAppraisalNum.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        // Submitting from the sheet closes it and opens the same submit dialog as the submit
        // button, with 取消 on the left.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();

                submit("取消", "确认提交");
            }
        });
    }

    /**
     * 提交检测
     */
    private void numDetection() {
        // Every counter restarts at zero, so repeated calls never add up across openings.
        finishNum = 0;
        notNum = 0;
        correctNum = 0;
        errorNum = 0;
        notAppraisalNum = 0;

        // Each page of a listed type is counted once as done or not done. Correct and wrong are
        // only split for pages whose answer was looked at, and unscored applies only to
        // question-answer pages. A page of any other type is not counted.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            //是否看过答案
            boolean lookStatus = mBaseCoursePractiseDataList.get(i).isLookAnswer();

            switch (mBaseCoursePractiseDataList.get(i).getExerciseType()) {
                case "QUESTION_ANSWER"://问答题
                    // A question-answer page counts as done only if it has text or images and was
                    // edited this session (text or star flag). An answer saved in an earlier
                    // session and not edited now counts as not done.
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(i).getSubmitImages().isEmpty()) {//未做
                        notNum += 1;
                    } else if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar()) {//已做
                        finishNum += 1;

                        // A score that parses to zero marks the page unscored; a null or
                        // non-numeric score makes Double.parseDouble throw.
                        if (Double.parseDouble(mBaseCoursePractiseDataList.get(i).getAnswerScore()) == 0) {
                            notAppraisalNum += 1;
                            notScoreIndex = i;
                        }
                    } else {//未做
                        notNum += 1;
                    }
                    break;
                case "SINGLE_CHOICE"://单选题
                case "INDEFINITE_CHOICE"://不定项选择题
                case "MULTI_CHOICE"://多选题
                case "JUDGMENT"://判断题
                    // Choice and judgment pages need a non-empty answer and an edit this session.
                    // When lookStatus is set the answer lists are compared with equals, so order
                    // matters: [A, B] against [B, A] counts as wrong.
                    if (!mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        if (lookStatus) {//看答案
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {//已做
                                finishNum += 1;
                                if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                    correctNum += 1;
                                } else {
                                    errorNum += 1;
                                }
                            } else {//未做
                                notNum += 1;
                            }
                        } else {//未看答案
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {//已做
                                finishNum += 1;
                            } else {//未做
                                notNum += 1;
                            }
                        }
                    } else {//未做
                        notNum += 1;
                    }
                    break;
                case "COMPLETION"://填空题
                    if (!mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        if (lookStatus) {//看答案
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {//已做
                                finishNum += 1;

                                // Completion pages flagged answerDisorder are compared through
                                // BaseUtils.derangement instead of equals; otherwise the lists
                                // must match in order.
                                if (mBaseCoursePractiseDataList.get(i).isAnswerDisorder()) {//答案乱序
                                    if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                        correctNum += 1;
                                    } else {
                                        errorNum += 1;
                                    }
                                } else {//答案不乱序
                                    if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                        correctNum += 1;
                                    } else {
                                        errorNum += 1;
                                    }
                                }
                            } else {//未做
                                notNum += 1;
                            }
                        } else {//未看答案
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {//已做
                                finishNum += 1;
                            } else {//未做
                                notNum += 1;
                            }
                        }
                    } else {//未做
                        notNum += 1;
                    }
                    break;
                case "MATERIAL":
                    //子习题类型
                    switch (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseType()) {
                        case "QUESTION_ANSWER"://问答题
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitImages().isEmpty()) {//未做
                                notNum += 1;
                            } else if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar()) {//已做
                                finishNum += 1;

                                if (Double.parseDouble(mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerScore()) == 0) {
                                    notAppraisalNum += 1;
                                    notScoreIndex = i;
                                }
                            } else {//未做
                                notNum += 1;
                            }
                            break;
                        case "SINGLE_CHOICE"://单选题
                        case "INDEFINITE_CHOICE"://不定项选择题
                        case "MULTI_CHOICE"://多选题
                        case "JUDGMENT"://判断题
                            if (!mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {
                                if (lookStatus) {//看答案
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {//已做
                                        finishNum += 1;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                            correctNum += 1;
                                        } else {
                                            errorNum += 1;
                                        }
                                    } else {//未做
                                        notNum += 1;
                                    }
                                } else {//未看答案
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {//已做
                                        finishNum += 1;
                                    } else {//未做
                                        notNum += 1;
                                    }
                                }
                            } else {//未做
                                notNum += 1;
                            }
                            break;
                        case "COMPLETION"://填空题
                            if (!mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {
                                if (lookStatus) {//看答案
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {//已做
                                        finishNum += 1;

                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().isAnswerDisorder()) {//答案乱序
                                            if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                                correctNum += 1;
                                            } else {
                                                errorNum += 1;
                                            }
                                        } else {//答案不乱序
                                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                                correctNum += 1;
                                            } else {
                                                errorNum += 1;
                                            }
                                        }
                                    } else {//未做
                                        notNum += 1;
                                    }
                                } else {//未看答案
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {//已做
                                        finishNum += 1;
                                    } else {//未做
                                        notNum += 1;
                                    }
                                }
                            } else {//未做
                                notNum += 1;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 练习中检测
     */
    private boolean isPractise() {
        boolean isPractise = false;

        // True when at least one page was edited this session; a star-only edit
        // (isThisTimeUpdateStar) does not count here.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                isPractise = true;
            }
        }
        return isPractise;
    }

    /**
     * 练习操作
     */
    private void submitPractice(int position) {
        // Any per-page send marks verification as mid-exam again.
        verifyType = "MIDDLE";

        //设置已经提交
        mBaseCoursePractiseDataList.get(position).setSubmitExercise(true);

        //空答案不提交
        if ((mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) && (mBaseCoursePractiseDataList.get(position).getSubmitAnswer().isEmpty()) && (mBaseCoursePractiseDataList.get(position).getSubmitImages().isEmpty())
                || (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) &&
                (mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER")) &&
                (mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer().isEmpty()) &&
                (mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitImages().isEmpty())) {
            return;
        }

        //请求参数
        CoursePractiseSubmitData submitData = new CoursePractiseSubmitData();
        // A material page sends its child's exercise id, type, answer and images. The id field
        // carries examId in both branches.
        if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
            submitData.setId(examId);
            submitData.setExerciseId(mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseId());
            submitData.setExerciseType(mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType());
            submitData.setSubmitAnswer(mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer());
            submitData.setSubmitImages(mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitImages());
        } else {
            submitData.setId(examId);
            submitData.setExerciseId(mBaseCoursePractiseDataList.get(position).getExerciseId());
            submitData.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType());
            submitData.setSubmitAnswer(mBaseCoursePractiseDataList.get(position).getSubmitAnswer());
            submitData.setSubmitImages(mBaseCoursePractiseDataList.get(position).getSubmitImages());
        }
        String json = new Gson().toJson(submitData);

        //接口请求
        mPresenter.doExamPaper(json);
    }

    /**
     * 提交弹窗
     */
    private void submit(String leftText, String rightText) {
        // The answer on the page now shown is saved first (as iv_back does), else the last page's answer is never sent.
        if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
            submitPractice(mPosition);
        }
        // notNum picks the prompt; e.g. 3 unfinished pages give 您还有3道题未完成，确定交卷吗？ and zero gives
        // the all-done text.
        numDetection();

        String submitText = "";
        if (notNum > 0) {
            submitText = "您还有" + notNum + "道题未完成，确定交卷吗？";
        } else {
            submitText = "您已完成全部题目，确定交卷吗？";
        }

        // Confirm hands in through submitExercise; the cancel listener closes the screen without
        // handing in.
        BaseDialog.showDialog(submitText, leftText, rightText, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitExercise();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * 交卷操作
     */
    private void submitExercise() {
        // The time-up dialog's countdown is stopped first so its onFinish cannot call this a
        // second time.
        if (mCountDownTimerXPopup != null) {
            mCountDownTimerXPopup.cancel();
        }

        // Early hand-in check: elapsed seconds are the total exam time minus examTime remaining.
        // E.g. a total of 3600 and 3000 remaining give 600 elapsed; with an aheadLimit of 1800
        // that is too early, the dialog states the limit in minutes (1800 / 60 = 30), and nothing
        // is sent.
        if (mStudentStartBean.isAhead()) {
            if (mStudentStartBean.getExamTime() - examTime < mStudentStartBean.getAheadLimit()) {
                BaseDialog.showDialog("不可提前" + mStudentStartBean.getAheadLimit() / 60 + "分钟交卷");
                return;
            }
        }

        // From here on, verification requests and prompts use the end-of-exam variant.
        verifyType = "END";

        // The request goes out two seconds after the loading indicator appears and carries only
        // the exam id, as {"id": examId}.
        showLoading("考试提交中...");
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("id", examId);
                String json = GsonUtils.toJson(params);

                mPresenter.studentSubmit(json);
            }
        }, 2000);
    }

    @Override
    public void studentExamVerify(Boolean result) {
        // A successful verification during hand-in runs submitExercise again, which repeats the
        // early check and the delayed studentSubmit.
        if (result && verifyType.equals("END")) {
            submitExercise();
            return;
        }

        //倒计时结束
        if (isTimeDone) {
            isTimeDone = false;
            //倒计时弹窗
            showTimeDialog();
            return;
        }

        //刷脸弹窗
        BaseXPopup.showVerifiedDialog(result, new BaseXPopup.MyOnClickListener() {
            @Override
            public void confirm() {
                if (SPStaticUtils.getString("agencyId").equals("2")) {
                    SPStaticUtils.put("certificationType", "examRealName");

                    ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
                } else {
                    mPresenter.examVerifyToken(examId);
                }
            }
        });
    }

    @Override
    public void doExamPaper(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void studentStart(StudentStartBean studentStartBean) {
        // Remaining time is the total exam seconds minus the seconds since the start time. E.g. a
        // 3600-second exam started 600 s ago leaves examTime 3000 and a 3,000,000 ms countdown. A
        // zero or negative result makes CountDownTimer finish at once and hand in.
        int reduce = (int) ((TimeUtils.getNowMills() - studentStartBean.getStartTime()) / 1000);
        examTime = studentStartBean.getExamTime() - reduce;

        mStudentStartBean = studentStartBean;

        mCountDownTimer = new CountDownTimer(examTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (examTime > 0) {
                    // Each tick shows examTime and then decrements it; submitExercise reads the
                    // same field for the early-submission check.
                    mTvExamTime.setText(BaseTimeUtils.stringForTimeMinutes(examTime--));
                }
            }

            @Override
            public void onFinish() {
                //倒计时结束
                isTimeDone = true;

                // isTimeDone is set before handing in, so the next verification result that is not
                // a successful END shows the time-up dialog.
                submitExercise();
            }
        }.start();

        mPaperRecordBean = GsonUtils.fromJson(GsonUtils.toJson(studentStartBean), PaperRecordBean.class);

        //习题选项处理
        for (int i = 0; i < studentStartBean.getModules().size(); i++) {
            for (StudentStartBean.ModulesBean.ExercisesBean exerciseBean : studentStartBean.getModules().get(i).getExercises()) {
                // Each child of a material exercise yields one entry: a fresh Gson copy of the
                // parent with that child attached. Other exercises yield one entry. Every entry
                // starts marked submitted, not looked at and unedited, so nothing is sent on a
                // page change until that flag is cleared.
                if (exerciseBean.getExerciseType().equals("MATERIAL")) {
                    for (int k = 0; k < exerciseBean.getChildExercises().size(); k++) {
                        BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(exerciseBean), BaseCoursePractiseData.class);
                        baseCoursePractiseData.setSubmitExercise(true);
                        baseCoursePractiseData.setLookAnswer(false);
                        baseCoursePractiseData.setThisTimeUpdate(false);
                        baseCoursePractiseData.setThisTimeUpdateStar(false);
                        BaseCoursePractiseData.ChildExerciseBean childExerciseBean = GsonUtils.fromJson(GsonUtils.toJson(exerciseBean.getChildExercises().get(k)), BaseCoursePractiseData.ChildExerciseBean.class);

                        // Null answer and image lists become empty lists, so the isEmpty and
                        // equals checks in numDetection and submitPractice never meet null.
                        if (childExerciseBean.getExerciseAnswer() == null) {
                            childExerciseBean.setExerciseAnswer(new ArrayList<>());
                        }
                        if (childExerciseBean.getSubmitAnswer() == null) {
                            childExerciseBean.setSubmitAnswer(new ArrayList<>());
                        }
                        if (childExerciseBean.getSubmitImages() == null) {
                            childExerciseBean.setSubmitImages(new ArrayList<>());
                        }

                        baseCoursePractiseData.setChildExercise(childExerciseBean);

                        mBaseCoursePractiseDataList.add(baseCoursePractiseData);
                        moduleIdList.add(studentStartBean.getModules().get(i).getModuleId());
                    }
                } else {
                    BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(exerciseBean), BaseCoursePractiseData.class);
                    baseCoursePractiseData.setSubmitExercise(true);
                    baseCoursePractiseData.setLookAnswer(false);
                    baseCoursePractiseData.setThisTimeUpdate(false);
                    baseCoursePractiseData.setThisTimeUpdateStar(false);

                    if (baseCoursePractiseData.getExerciseAnswer() == null) {
                        baseCoursePractiseData.setExerciseAnswer(new ArrayList<>());
                    }
                    if (baseCoursePractiseData.getSubmitAnswer() == null) {
                        baseCoursePractiseData.setSubmitAnswer(new ArrayList<>());
                    }
                    if (baseCoursePractiseData.getSubmitImages() == null) {
                        baseCoursePractiseData.setSubmitImages(new ArrayList<>());
                    }

                    mBaseCoursePractiseDataList.add(baseCoursePractiseData);
                    moduleIdList.add(studentStartBean.getModules().get(i).getModuleId());
                }
            }

            //设置题目序号
            for (int j = 0; j < mBaseCoursePractiseDataList.size(); j++) {
                mBaseCoursePractiseDataList.get(j).setExerciseSort(j);
            }
        }

        mTvPosition.setText("1");
        // E.g. 20 pages show 1 and /20 before any page change.
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());

        // The pager is set up only now that the list is complete, since its callbacks index the
        // list directly.
        initViewPager();

        // Resuming opens the page after the one matching lastExercise; e.g. a match at index 4
        // moves the pager to index 5. Material pages match on the child's exercise id.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            //上次记录
            if (mBaseCoursePractiseDataList.get(i).getExerciseType().equals("MATERIAL")) {
                if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseId().equals(mStudentStartBean.getLastExercise())) {
                    mViewPager.setCurrentItem(mBaseCoursePractiseDataList.get(i).getExerciseSort() + 1);
                }
            } else {
                if (mBaseCoursePractiseDataList.get(i).getExerciseId().equals(mStudentStartBean.getLastExercise())) {
                    mViewPager.setCurrentItem(mBaseCoursePractiseDataList.get(i).getExerciseSort() + 1);
                }
            }
        }
    }

    @Override
    public void studentSubmit(BaseEmptyBean baseEmptyBean) {
        //跳转到结果界面
        Intent intent = new Intent(mActivity, UserExamResultActivity.class);
        intent.putExtra("examId", examId);
        startActivity(intent);

        finish();
    }

    @Override
    public void examVerifyToken(String result) {
        // Payload example: {"id": examId, "verifyType": "END", "h5": {"verifyToken": token}}. It
        // is stored under verifyData, together with the token and certificationType
        // examRealNameH5, before the web view opens with the token as sourceId1.
        Map<String, Object> params = new HashMap<>();
        params.put("id", examId);
        params.put("verifyType", verifyType);
        Map<String, Object> mapH5 = new HashMap<>();
        mapH5.put("verifyToken", result);
        params.put("h5", mapH5);
        String verifyData = GsonUtils.toJson(params);

        SPStaticUtils.put("verifyData", verifyData);
        SPStaticUtils.put("verifyToken", result);
        SPStaticUtils.put("certificationType", "examRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", result);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same flow as the back key in onKeyDown.
        if (id == R.id.iv_back) {
            //判断答题是否存在答案
            if (isPractise()) {
                //判断当前答题未提交
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }

                //提交弹窗
                submit("直接退出", "确认提交");
            } else {
                finish();
            }
        } else if (id == R.id.ll_answer_sheet) {
            //答题卡
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_left) {
            //上一题
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                //判断当前答题未提交
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }

                // The move is not animated, and onPageSelected updates mPosition to the new page,
                // so mPosition + 1 names the page just left; e.g. moving from 3 to 2 redraws page
                // 3.
                mViewPager.setCurrentItem(mPosition - 1, false);
                mBasePractiseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (id == R.id.ll_right) {
            //下一题
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                //判断当前答题未提交
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }

                // Mirrors the previous-page case: after moving from 3 to 4, mPosition - 1 redraws
                // page 3.
                mViewPager.setCurrentItem(mPosition + 1, false);
                mBasePractiseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (id == R.id.tv_submit) {
            //提交检测
            submit("取消", "确认提交");
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        //答题卡跳转
        if (message.getId() == 202203) {
            // Answer-sheet jump: the message object is the target page index. The popup is
            // dismissed first, which requires it to have been created by showXPopupAnswerSheet.
            mXPopupBottomAnswerSheet.smartDismiss();
            if (null != mViewPager) {
                mViewPager.setCurrentItem((int) message.getObject());
            }
        }

        //考试前实名认证弹窗
        if (message.getId() == 203009) {
            //提示弹窗
            BaseDialog.showDialog("温馨提示", verifyType.equals("END") ? "为了确保考试的安全性和公平性，请完成人脸识别，再继续进行考试" : "即将进行人脸识别，真人比对成功才能继续考试！", "等会再说", "立即识别", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (SPStaticUtils.getString("agencyId").equals("2")) {
                                SPStaticUtils.put("certificationType", "examRealName");
                                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
                            } else {
                                mPresenter.examVerifyToken(examId);
                            }
                        }
                    }, new OnCancelListener() {//等会再说
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
            return;
        }

        //刷脸验证成功
        if (message.getId() == 203010) {
            // Face data from the message becomes a StudentExamVerifyData carrying examId, the
            // current verifyType and the face details; the presenter reports the outcome through
            // studentExamVerify.
            FaceInfoData data = (FaceInfoData) message.getObject();
            StudentExamVerifyData verifyData = new StudentExamVerifyData();
            verifyData.setId(examId);
            verifyData.setVerifyType(verifyType);

            StudentExamVerifyData.AppBean appBean = new StudentExamVerifyData.AppBean();
            appBean.setRealName(data.getRealName());
            appBean.setStudentIdentity(data.getStudentIdentity());
            appBean.setVerifyImage(data.getFaceImage());
            appBean.setVerifyMate(data.getFaceScore());
            verifyData.setApp(appBean);

            String json = GsonUtils.toJson(verifyData);
            mPresenter.studentExamVerify(json);
        }
    }
}

/*
 * Shows a read-only review of a finished set of exercises. The item list arrives through the
 * launching Intent, each item is flagged to reveal its answer, and a ViewPager2 pages through the
 * items starting at the first one marked as updated this time. Each page change asks the presenter
 * for per-exercise statistics and refreshes the toolbar (position, type label, mark and collect
 * state, prompt, next or return button). The presenter's callbacks then write their results into
 * the item at mPosition, so mPosition has to follow the visible page. The mark and collect buttons
 * build JSON bodies whose keys and presenter calls depend on courseType, and the answer sheet
 * popup recounts the items before listing them. A UiMessage with a fixed id closes the sheet and
 * moves the pager, which is why the listener is added in initView and removed in onDestroy.
 */
package com.drareza.xuejidao.ui.course_look_analysis;

import android.content.Intent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.PaperRecordBean;
import com.drareza.xuejidao.ui.base_course_practise.BaseAnswerSheetPaperHeadAdapter;
import com.drareza.xuejidao.ui.base_course_practise.BaseAnswerSheetPractiseHeadAdapter;
import com.drareza.xuejidao.ui.base_course_practise.BasePractiseAdapter;
import com.drareza.xuejidao.ui.course_questions.CourseQuestionsActivity;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看解析
 */
public class CourseLookAnalysisActivity extends BaseActivity<CourseLookAnalysisContract.Presenter>
        implements CourseLookAnalysisContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * The view fields stay null until bindingLayoutViewId assigns them from
     * activity_course_base_practise, so no code may touch them before that method has run.
     */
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
     * Built in initViewPager over the same list object this activity holds, so flag changes made
     * here on the items appear on a page once notifyItemChanged rebinds it.
     */
    private BasePractiseAdapter mBasePractiseAdapter;
    /**
     * initView replaces this empty list with the one deserialized from the Intent. Every index
     * used by the pager, the mark and collect handlers, and the counting methods points into that
     * replacement list.
     */
    private List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();
    /**
     * Created lazily the first time the answer sheet opens and reused on every later opening, so
     * its popup callbacks keep the courseType that is set in initView.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * Sheet counters. Each numDetection method sets all five to zero before it walks the list, so
     * the values always describe the latest recount and never add up across openings.
     */
    private int finishNum = 0;
    private int notNum = 0;
    private int correctNum = 0;
    private int errorNum = 0;
    private int notAppraisalNum = 0;
    /**
     * These hold the index of the last unrated question-answer item found, one for the star-based
     * recount and one for the score-based recount. Unlike the counters they are not zeroed before
     * a recount, so they keep their old value when the new pass finds no unrated item.
     */
    private int notStarIndex = 0;
    private int notScoreIndex = 0;
    /**
     * Index of the page that was selected most recently. Only onPageSelected assigns it, and the
     * presenter callbacks and the click handlers all read and write the item at this index.
     */
    private int mPosition;

    /**
     * onPageSelected copies previewExercise and showRecord onto each item it selects, and the
     * sheet adapters also receive showRecord. Nothing in this class changes either value after the
     * fields are initialized.
     */
    private boolean previewExercise = false;
    private boolean showRecord = true;
    /**
     * 题目类型（11 模拟练习，12 套卷，13 每日一练，14 闯关打卡，15 错题本，16 收藏夹）
     */
    private int courseType;

    //模拟练习练习
    private String practiceId = "";//作答id
    /**
     * Sent as courseId in the collect bodies and in the type 15 and 16 mark calls, and passed on
     * to the question screen.
     */
    private String courseId = "";//课程Id
    /**
     * Identifies the test in the mark calls for type 11 (and type 12).
     */
    private String testId = "";//试题Id

    /**
     * Passed together with practiceId to exerciseStatistics every time a page is selected.
     */
    private String paperId = "";//试卷id
    /**
     * Used only when marking in a type 12 paper, where it is added next to testId.
     */
    private String moduleId = "";

    /**
     * Used only in the type 13 mark calls.
     */
    private String dayId = "";

    /**
     * Together with passIndex, which is sent as a string, this identifies the item in the type 14
     * mark calls.
     */
    private String barrierId = "";
    private int passIndex;


    /**
     * Types 15 and 16 use this value. It is wrapped in a one-element list when marking, but sent
     * as a plain string when cancelling a collect.
     */
    private String source = "";
    /**
     * Replaced by the data of each successful collect cancellation. Types 15 and 16 send it as the
     * source when collecting again, so it stays empty until a cancellation has come back.
     */
    private List<String> sourceList = new ArrayList<>();


    @Override
    protected CourseLookAnalysisContract.Presenter initPresenter() {
        // The presenter keeps this view, and its responses return through the
        // CourseLookAnalysisContract.View methods further down: exerciseStatistics, the mark
        // callbacks and the collect callbacks.
        return new CourseLookAnalysisPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        // This is the shared practice layout. initView then retitles it and hides or re-labels
        // parts of it for review.
        return R.layout.activity_course_base_practise;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvExamTime = (ImageView) findViewById(R.id.iv_exam_time);
        mTvExamTime = (TextView) findViewById(R.id.tv_exam_time);
        mLlTopExam = (LinearLayout) findViewById(R.id.ll_top_exam);
        mTvExerciseType = (TextView) findViewById(R.id.tv_exercise_type);
        mTvTotalScore = (TextView) findViewById(R.id.tv_total_score);
        mIvMark = (ImageView) findViewById(R.id.iv_mark);
        mTvMark = (TextView) findViewById(R.id.tv_mark);
        mLlMark = (LinearLayout) findViewById(R.id.ll_mark);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        mIvCountdown = (ImageView) findViewById(R.id.iv_countdown);
        mTvCountdown = (TextView) findViewById(R.id.tv_countdown);
        mLlCountdown = (LinearLayout) findViewById(R.id.ll_countdown);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mViewPager = (ViewPager2) findViewById(R.id.view_pager);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mLlLeft = (LinearLayout) findViewById(R.id.ll_left);
        mLlAnswerSheet = (LinearLayout) findViewById(R.id.ll_answer_sheet);
        mIvLookAnswer = (ImageView) findViewById(R.id.iv_look_answer);
        mTvLookAnswer = (TextView) findViewById(R.id.tv_look_answer);
        mLlLookAnswer = (LinearLayout) findViewById(R.id.ll_look_answer);
        mTvQuestion = (TextView) findViewById(R.id.tv_question);
        mLlQuestion = (LinearLayout) findViewById(R.id.ll_question);
        mRlAnswerQuestion = (RelativeLayout) findViewById(R.id.rl_answer_question);
        mIvCollect = (ImageView) findViewById(R.id.iv_collect);
        mTvCollect = (TextView) findViewById(R.id.tv_collect);
        mLlCollect = (LinearLayout) findViewById(R.id.ll_collect);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mLlRight = (LinearLayout) findViewById(R.id.ll_right);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);

        // Every clickable area routes to the single onClick below, which dispatches on the view
        // id.
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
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
        // Registers for UiMessageUtils messages that are handled in handleMessage. This
        // registration has to be paired with the removal in onDestroy.
        UiMessageUtils.getInstance().addListener(this);

        mTvCenterTitle.setText("查看解析");
        //让TextView的Marquee效果可以执行
        mTvCenterTitle.setSelected(true);
        // In review mode the submit button only returns to the list, and onClick simply finishes
        // for tv_submit.
        mTvSubmit.setText("返回列表");
        // The answer bar is shown and the question button is hidden from the start; onPageSelected
        // repeats this for every page it selects.
        mLlLookAnswer.setVisibility(View.VISIBLE);
        mLlQuestion.setVisibility(View.GONE);

        // This is an unchecked cast of a Serializable extra. All the later code indexes into this
        // list.
        mBaseCoursePractiseDataList = (List<BaseCoursePractiseData>) getIntent().getSerializableExtra("baseCoursePractiseDataList");
        courseId = getIntent().getStringExtra("courseId");
        testId = getIntent().getStringExtra("testId");
        moduleId = getIntent().getStringExtra("moduleId");
        dayId = getIntent().getStringExtra("dayId");
        barrierId = getIntent().getStringExtra("barrierId");
        source = getIntent().getStringExtra("source");

        // courseType defaults to 0 when the extra is missing. With 0, the mark and collect
        // switches in onClick match no case and do nothing, and the answer sheet falls back to the
        // first variant.
        courseType = getIntent().getIntExtra("courseType", 0);
        passIndex = getIntent().getIntExtra("passIndex", 0);
        paperId = getIntent().getStringExtra("paperId");
        practiceId = getIntent().getStringExtra("practiceId");
        // Shows the total next to the position, for example "/20" for 20 items.
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());


        // Starts at the first item flagged isThisTimeUpdate. For example, flags [false, true,
        // true] open page 1, and if no item is flagged the pager stays at 0.
        int highestPassIndex = 0;
        boolean firstPlay = true;
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            // Every item gets its answer revealed before the adapter is created, so each page
            // first binds in answer view.
            mBaseCoursePractiseDataList.get(i).setLookAnswer(true);
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && firstPlay) {
                highestPassIndex = i;
                firstPlay = false;
            }
        }

        // The adapter and page callback have to exist before setCurrentItem, otherwise the pager
        // has nothing to scroll to and onPageSelected has no handler to update the toolbar.
        initViewPager();
        mViewPager.setCurrentItem(highestPassIndex);

        // Type 17 takes its title from the examName extra and hides the answer-question bar, the
        // collect button and the mark button. The onClick handlers for those buttons have no case
        // for 17 in any case.
        if (courseType == 17) {
            mTvCenterTitle.setText(getIntent().getStringExtra("examName"));
            //隐藏答疑和收藏栏
            mRlAnswerQuestion.setVisibility(View.GONE);
            mLlCollect.setVisibility(View.GONE);
            mLlMark.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        //移除事件总线消息订阅
        UiMessageUtils.getInstance().removeListener(this);
        // The listener is removed before super.onDestroy so that no later UiMessage reaches the
        // pager or the popup of a destroyed activity.
        super.onDestroy();
    }

    private void initViewPager() {
        // The adapter receives the shared list and courseType, so any rebinding reflects the
        // current item flags.
        mBasePractiseAdapter = new BasePractiseAdapter(mBaseCoursePractiseDataList, courseType);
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
                    //设置选中
                    if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
                        // For a MATERIAL item the statistics are requested for the child exercise,
                        // not the parent.
                        mPresenter.exerciseStatistics(paperId, practiceId, mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseId());
                    } else {
                        mPresenter.exerciseStatistics(paperId, practiceId, mBaseCoursePractiseDataList.get(position).getExerciseId());
                    }
                    // The item flags are set before the delayed rebind below, so the page is drawn
                    // with them.
                    mBaseCoursePractiseDataList.get(position).setPreviewExercise(previewExercise);
                    mBaseCoursePractiseDataList.get(position).setShowRecord(showRecord);
                    // mPosition must be assigned here, because exerciseStatistics, the mark and
                    // collect callbacks, and the previous and next buttons all act on the item at
                    // mPosition.
                    mPosition = position;
                    // The display is one-based: position 0 shows "1" next to "/20".
                    mTvPosition.setText(mPosition + 1 + "");

                    // Types 12 and 17 add the score in parentheses after the type name, formatted
                    // through BaseUtils.deleteZero and followed by 分. For MATERIAL items the score
                    // is read from the child exercise.
                    if (courseType == 12 || courseType == 17) {
                        if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
                            mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType() + "(" + BaseUtils.deleteZero(mBaseCoursePractiseDataList.get(position).getChildExercise().getTotalScore()) + "分)");
                        } else {
                            mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType() + "(" + BaseUtils.deleteZero(mBaseCoursePractiseDataList.get(position).getTotalScore()) + "分)");
                        }
                    } else {
                        mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType());
                    }

                    // The mark icon, text and color come from the item's isMark flag, matching
                    // what markAdd and markDelete set later.
                    if (mBaseCoursePractiseDataList.get(position).isMark()) {
                        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
                        mTvMark.setText("已标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
                        mTvMark.setText("标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
                    }

                    // The collect icon and label come from isCollect, so the button shows 取消收藏
                    // when the item is already collected.
                    if (mBaseCoursePractiseDataList.get(position).isCollect()) {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
                        mTvCollect.setText("取消收藏");
                    } else {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
                        mTvCollect.setText("收藏");
                    }


                    if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                    } else {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                    }

                    // The prompt is shown only for QUESTION_ANSWER items whose answer is not
                    // revealed, and it is hidden for every other type.
                    if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
                        if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }

                    //设置提交按钮和下一步
                    if ((position + 1) == mBaseCoursePractiseDataList.size()) {
                        // On the last page, for example position 19 of 20, position + 1 equals the
                        // size, so the next button is hidden and the return button is shown in its
                        // place.
                        mLlRight.setVisibility(View.GONE);
                        mTvSubmit.setVisibility(View.VISIBLE);
                    } else {
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvSubmit.setVisibility(View.GONE);
                    }
                }
                // Rebinds the selected page 300 ms later so that it shows the flags set above. The
                // Runnable captures the position parameter, so it refreshes this page even if
                // mPosition has changed by the time it runs.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBasePractiseAdapter.notifyItemChanged(position);
                    }
                }, 300);//刷新数据

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Type 12 gets the paper sheet grouped by module, type 17 gets the reduced sheet, and every
     * other type gets the sheet grouped by exercise type. Both onCreated and onShow run the chosen
     * initializer, so the first opening builds the sheet twice and each later opening recounts and
     * rebuilds it from the current item state.
     */
    private void showXPopupAnswerSheet() {
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {

                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            if (courseType == 12) {
                                initXPopupAnswerSheet2(popupView);
                            } else if (courseType == 17) {
                                initXPopupAnswerSheet3(popupView);
                            } else {
                                initXPopupAnswerSheet1(popupView);
                            }

                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            if (courseType == 12) {
                                initXPopupAnswerSheet2(popupView);
                            } else if (courseType == 17) {
                                initXPopupAnswerSheet3(popupView);
                            } else {
                                initXPopupAnswerSheet1(popupView);
                            }
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_sheet));
        }
        // Shows the popup that was built on the first call, so its callbacks and layout are
        // reused.
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * 初始化PopupWindow
     */
    private void initXPopupAnswerSheet1(BasePopupView popupView) {

        // This variant is used for types other than 12 and 17, so in practice the star-based count
        // in numDetectionPractise runs here.
        if (courseType != 12) {
            numDetectionPractise();
        } else {
            numDetectionPaper();
        }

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


        // Daily exercise (13) and barrier (14) hide the unrated count; the other types show it.
        if ((courseType == 13 || courseType == 14)) {
            llNotAppraisalNum.setVisibility(View.GONE);
        }

        // The type of every item is passed through BaseUtils.removeDuplicate and becomes the
        // section list of the head adapter. The adapter also receives the full item list, the
        // current position and showRecord.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            list.add(mBaseCoursePractiseDataList.get(i).getExerciseType());
        }
        BaseUtils.removeDuplicate(list);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new BaseAnswerSheetPractiseHeadAdapter(R.layout.item_course_practise_answer_sheet_head, list, mBaseCoursePractiseDataList, mPosition, courseType, showRecord));

        // The labels read, for example, "已做 12". The figures are the counters that were recomputed
        // just above.
        tvFinishNum.setText("已做 " + finishNum);
        tvCorrectNum.setText("答对 " + correctNum);
        tvErrorNum.setText("答错 " + errorNum);
        tvNotNum.setText("未做 " + notNum);
        tvNotAppraisalNum.setText("未评星 " + notAppraisalNum);
        tvSubmit.setText("返回列表");

        // The back icon only closes the sheet, while the return button closes it and also finishes
        // the activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                finish();
            }
        });

    }

    /**
     * 初始化PopupWindow
     */
    private void initXPopupAnswerSheet2(BasePopupView popupView) {

        // The paper record is read again from the Intent each time the sheet is built. Its
        // modules, not the exercise types, become the sections of the sheet.
        PaperRecordBean paperRecord = (PaperRecordBean) getIntent().getSerializableExtra("paperRecordBean");

        if (courseType != 12) {
            numDetectionPractise();
        } else {
            // This is the type 12 path, so the score-based count in numDetectionPaper fills the
            // counters.
            numDetectionPaper();
        }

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


        List<String> exerciseType = new ArrayList<String>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            exerciseType.add(mBaseCoursePractiseDataList.get(i).getExerciseType());
        }
        BaseUtils.removeDuplicate(exerciseType);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new BaseAnswerSheetPaperHeadAdapter(R.layout.item_course_practise_answer_sheet_head, paperRecord.getModules(), mBaseCoursePractiseDataList, mPosition, courseType, showRecord));

        tvFinishNum.setText("已做 " + finishNum);
        tvCorrectNum.setText("答对 " + correctNum);
        tvErrorNum.setText("答错 " + errorNum);
        tvNotNum.setText("未做 " + notNum);
        // This label says 未评分 because the paper count treats an answerScore of "0" as unscored.
        tvNotAppraisalNum.setText("未评分 " + notAppraisalNum);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                finish();
            }
        });


    }

    /**
     * 初始化PopupWindow
     */
    private void initXPopupAnswerSheet3(BasePopupView popupView) {
        // This is the type 17 sheet. Since 17 is not 12, the star-based count runs, and in it type
        // 17 counts every choice and completion item as done and every answered question-answer
        // item as unrated.
        PaperRecordBean paperRecord = (PaperRecordBean) getIntent().getSerializableExtra("paperRecordBean");
        if (courseType != 12) {
            numDetectionPractise();
        } else {
            numDetectionPaper();
        }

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

        // Only the correct and wrong counts stay visible; the done, undone and unrated rows are
        // hidden.
        llFinishNum.setVisibility(View.GONE);
        llNotNum.setVisibility(View.GONE);
        llNotAppraisalNum.setVisibility(View.GONE);

        List<String> exerciseType = new ArrayList<String>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            exerciseType.add(mBaseCoursePractiseDataList.get(i).getExerciseType());
        }
        BaseUtils.removeDuplicate(exerciseType);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Like the paper sheet, this one is grouped by the modules of paperRecordBean.
        recyclerView.setAdapter(new BaseAnswerSheetPaperHeadAdapter(R.layout.item_course_practise_answer_sheet_head, paperRecord.getModules(), mBaseCoursePractiseDataList, mPosition, courseType, showRecord));


        tvFinishNum.setText("已做 " + finishNum);
        tvCorrectNum.setText("答对 " + correctNum);
        tvErrorNum.setText("答错 " + errorNum);
        tvNotNum.setText("未做 " + notNum);
        tvNotAppraisalNum.setText("未评分 " + notAppraisalNum);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                finish();
            }
        });

    }

    /**
     * 判断数据数据
     */
    private void numDetectionPaper() {
        // Counts for the paper sheet. Choice and judgment items count as done when they have a
        // submitted answer, and completion items count as done when isThisTimeUpdate is set.
        // Question-answer items count as done when they have submitted text or images, and type 17
        // forces done in every branch. Types that match no case are skipped, so the five counters
        // need not add up to the list size.
        finishNum = 0;
        notNum = 0;
        correctNum = 0;
        errorNum = 0;
        notAppraisalNum = 0;

        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            switch (mBaseCoursePractiseDataList.get(i).getExerciseType()) {
                case "SINGLE_CHOICE":
                case "INDEFINITE_CHOICE":
                case "MULTI_CHOICE":
                case "JUDGMENT":
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().size() > 0 || courseType == 17) {
                        finishNum++;
                        // Correct only when exerciseAnswer equals submitAnswer. For example, a
                        // single-choice item answered [B] against an answer of [B] counts as done
                        // and correct, and any other answer counts as done and wrong.
                        if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                            correctNum++;
                        } else {
                            errorNum++;
                        }
                    } else {
                        notNum++;
                    }
                    break;
                case "COMPLETION":
                    // A completion item counts as done because it was updated in this session, not
                    // because its submitted list has content.
                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || courseType == 17) {
                        finishNum++;
                        // If isAnswerDisorder is set, BaseUtils.derangement decides the match
                        // between the expected and submitted answers; otherwise plain equals
                        // decides it.
                        if (mBaseCoursePractiseDataList.get(i).isAnswerDisorder()) {
                            if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                correctNum++;
                            } else {
                                errorNum++;
                            }
                        } else {
                            if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                correctNum++;
                            } else {
                                errorNum++;
                            }
                        }
                    } else {
                        notNum++;
                    }

                    break;
                case "QUESTION_ANSWER":
                    // Question-answer items are never marked correct or wrong here. An answered
                    // item with answerScore "0" counts as unrated and also as done. For example:
                    // one right single choice, one completion not updated this time, and one
                    // answered essay scored "0" give done 2, correct 1, wrong 0, undone 1 and
                    // unrated 1.
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().size() > 0 || mBaseCoursePractiseDataList.get(i).getSubmitImages().size() > 0 || courseType == 17) {
                        finishNum++;
                        if (mBaseCoursePractiseDataList.get(i).getAnswerScore().equals("0")) {
                            notAppraisalNum++;
                            notScoreIndex = i;
                        }
                    } else {
                        notNum++;
                    }
                    break;
                case "MATERIAL":
                    // A MATERIAL item is counted once, by the type and answers of its child
                    // exercise.
                    switch (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseType()) {
                        case "SINGLE_CHOICE":
                        case "INDEFINITE_CHOICE":
                        case "MULTI_CHOICE":
                        case "JUDGMENT":
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().size() > 0 || courseType == 17) {
                                finishNum++;
                                if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {//答对
                                    correctNum++;
                                } else {
                                    errorNum++;
                                }
                            } else {
                                notNum++;
                            }
                            break;
                        case "COMPLETION":
                            // For a completion child, the done test reads isThisTimeUpdate from
                            // the parent item, while the answers compared come from the child.
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || courseType == 17) {
                                finishNum++;
                                if (mBaseCoursePractiseDataList.get(i).getChildExercise().isAnswerDisorder()) {
                                    if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                        correctNum++;
                                    } else {
                                        errorNum++;
                                    }
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                        correctNum++;
                                    } else {
                                        errorNum++;
                                    }
                                }
                            } else {
                                notNum++;
                            }
                            break;
                        case "QUESTION_ANSWER":
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().size() > 0 || mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitImages().size() > 0 || courseType == 17) {
                                finishNum++;
                                if (mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerScore().equals("0")) {
                                    notAppraisalNum++;
                                    notScoreIndex = i;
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
     * 判断数据数据
     */
    private void numDetectionPractise() {
        // This is the star-based count, used for every type except 12. Choice and completion items
        // follow the same rules as numDetectionPaper. Question-answer items are instead graded by
        // answerStar, and here type 17 does not make an unanswered question-answer item count as
        // done.
        finishNum = 0;
        notNum = 0;
        correctNum = 0;
        errorNum = 0;
        notAppraisalNum = 0;

        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            switch (mBaseCoursePractiseDataList.get(i).getExerciseType()) {
                case "SINGLE_CHOICE":
                case "INDEFINITE_CHOICE":
                case "MULTI_CHOICE":
                case "JUDGMENT":
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().size() > 0 || courseType == 17) {
                        finishNum++;
                        if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                            correctNum++;
                        } else {
                            errorNum++;
                        }
                    } else {
                        notNum++;
                    }
                    break;
                case "COMPLETION":
                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || courseType == 17) {
                        finishNum++;
                        if (mBaseCoursePractiseDataList.get(i).isAnswerDisorder()) {
                            if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                correctNum++;
                            } else {
                                errorNum++;
                            }
                        } else {
                            if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                correctNum++;
                            } else {
                                errorNum++;
                            }
                        }
                    } else {
                        notNum++;
                    }

                    break;
                case "QUESTION_ANSWER":
                    // An item with neither text nor images counts as undone, even for type 17.
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(i).getSubmitImages().isEmpty()) {
                        notNum++;
                    } else {
                        finishNum++;
                        // An item updated this time with 0 stars is unrated, and for type 17 every
                        // answered item is unrated. Otherwise more than 3 stars counts as correct:
                        // 4 or 5 stars is correct, while 3 or fewer, including 0 stars on an item
                        // not updated this time, is wrong.
                        if ((mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && mBaseCoursePractiseDataList.get(i).getAnswerStar() == 0) || courseType == 17) {
                            notAppraisalNum++;
                            notStarIndex = i;
                        } else {
                            if (mBaseCoursePractiseDataList.get(i).getAnswerStar() > 3) {
                                correctNum++;
                            } else {
                                errorNum++;
                            }
                        }
                    }
                    break;
                case "MATERIAL":
                    // MATERIAL items are graded by their child exercise, but isThisTimeUpdate is
                    // always read from the parent item.
                    switch (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseType()) {
                        case "SINGLE_CHOICE":
                        case "INDEFINITE_CHOICE":
                        case "MULTI_CHOICE":
                        case "JUDGMENT":
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().size() > 0 || courseType == 17) {
                                finishNum++;
                                if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {//答对
                                    correctNum++;
                                } else {
                                    errorNum++;
                                }
                            } else {
                                notNum++;
                            }
                            break;
                        case "COMPLETION":
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || courseType == 17) {
                                finishNum++;
                                if (mBaseCoursePractiseDataList.get(i).getChildExercise().isAnswerDisorder()) {
                                    if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                        correctNum++;
                                    } else {
                                        errorNum++;
                                    }
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                        correctNum++;
                                    } else {
                                        errorNum++;
                                    }
                                }
                            } else {
                                notNum++;
                            }
                            break;
                        case "QUESTION_ANSWER":
                            // Here only submitted text or images make a child question-answer item
                            // count as done; type 17 is checked only in the unrated test below.
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().size() > 0 || !mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitImages().isEmpty()) {
                                finishNum++;
                                if ((mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerStar() == 0) || courseType == 17) {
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
                                notNum++;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void exerciseStatistics(ExerciseStatisticsBean statisticsBean) {
        // Stores the statistics on the item at mPosition and rebinds that page. If the page has
        // changed since the request was made, the numbers land on the page that is now selected.
        mBaseCoursePractiseDataList.get(mPosition).setTotal(statisticsBean.getTotal());
        mBaseCoursePractiseDataList.get(mPosition).setRightNumber(statisticsBean.getRightNumber());
        mBasePractiseAdapter.notifyItemChanged(mPosition);
    }

    @Override
    public void markAdd(BaseEmptyBean data) {
        // The flag and toolbar are updated without rebinding the page. The next onPageSelected for
        // this item reads the flag from the item again.
        mBaseCoursePractiseDataList.get(mPosition).setMark(true);
        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
        mTvMark.setText("已标记");
        mTvMark.setTextColor(getResources().getColor(R.color.orange));
    }

    @Override
    public void markDelete(BaseEmptyBean data) {
        // This mirrors markAdd, and afterwards the next click on ll_mark builds the JSON body
        // instead of the id-based call.
        mBaseCoursePractiseDataList.get(mPosition).setMark(false);
        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
        mTvMark.setText("标记");
        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
    }

    @Override
    public void studentExerciseCollect(BaseEmptyBean data) {
        // Only the flag and the button change here; sourceList is left as it was.
        mBaseCoursePractiseDataList.get(mPosition).setCollect(true);
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
        mTvCollect.setText("取消收藏");

    }

    @Override
    public void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean data) {
        // The list is cleared before addAll, so sourceList holds only the data of this latest
        // response. Types 15 and 16 send it as the source on their next collect.
        sourceList.clear();
        sourceList.addAll(data.getData());
        mBaseCoursePractiseDataList.get(mPosition).setCollect(false);
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
        mTvCollect.setText("收藏");
    }

    /**
     * A message with this id carries the target page index as its object, which is cast to int.
     * The sheet is closed first, and setCurrentItem then triggers onPageSelected, which updates
     * mPosition and the toolbar.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        //判断消息的ID
        if (message.getId() == 202203) {
            //获取消息携带的数据
            mXPopupBottomAnswerSheet.smartDismiss();
            if (mViewPager != null) {
                //让ViewPager到指定位置
                mViewPager.setCurrentItem((int) message.getObject());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Every branch that touches an item first checks that
        // the list is not empty, because mPosition is meaningless on an empty list.
        int id = view.getId();
        if (id == R.id.iv_back) {//返回
            this.finish();
        } else if (id == R.id.ll_mark) {//标记题目
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // For each course type, an item that is already marked goes to the presenter's
                // id-based call. An unmarked item gets a JSON body built from a map with Gson.
                // Types with no case here, such as 0 or 17, do nothing.
                switch (courseType) {
                    case 11://模拟练习
                        if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                            mPresenter.practiceMark(testId, mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        } else {
                            // A MATERIAL item sends its own id as parentExercise and its child's
                            // id as exerciseId, for example
                            // {"testId":t,"exerciseType":"MATERIAL","parentExercise":p,"exerciseId":c}.
                            // Other items send only their own exerciseId.
                            Map<String, Object> data = new HashMap<>();
                            data.put("testId", testId);
                            data.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                            if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                                data.put("parentExercise", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                                data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                            } else {
                                data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            }
                            String json = GsonUtils.toJson(data);
                            mPresenter.practiceMark(json);
                        }
                        break;
                    case 12://试卷
                        if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                            mPresenter.paperMark(testId, moduleId, mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        } else {
                            // This is the same body as in type 11, plus moduleId, which identifies
                            // the module of the paper.
                            Map<String, Object> data = new HashMap<>();
                            data.put("testId", testId);
                            data.put("moduleId", moduleId);
                            data.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                            if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                                data.put("parentExercise", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                                data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                            } else {
                                data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            }
                            String json = GsonUtils.toJson(data);
                            mPresenter.paperMark(json);
                        }
                        break;
                    case 13://每日一练
                        if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                            mPresenter.dayExerciseMark(dayId, mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        } else {
                            // Daily exercise bodies always use the item's own exerciseId, with no
                            // parent/child split.
                            Map<String, Object> data = new HashMap<>();
                            data.put("dayId", dayId);
                            data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            data.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                            String json = GsonUtils.toJson(data);
                            mPresenter.dayExerciseMark(json);
                        }
                        break;
                    case 14://闯关打卡
                        if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                            mPresenter.barrierMark(barrierId, passIndex + "", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        } else {
                            // passIndex is sent as a string, for example "3", in both the id-based
                            // call and the JSON body.
                            Map<String, Object> data = new HashMap<>();
                            data.put("barrierId", barrierId);
                            data.put("passIndex", passIndex + "");
                            data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            data.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                            String json = GsonUtils.toJson(data);
                            mPresenter.barrierMark(json);
                        }
                        break;
                    case 15://错题本
                        if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                            // For MATERIAL items the id-based call for types 15 and 16 uses the
                            // child id, whereas types 11 and 12 use the parent id.
                            if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                                mPresenter.wrongCollectMark(courseId, source, mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                            } else {
                                mPresenter.wrongCollectMark(courseId, source, mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            }
                        } else {
                            // The source goes into a list only when it is not empty, so an empty
                            // or null source is sent as "source":[].
                            List<String> sourceData = new ArrayList<>();
                            if (!StringUtils.isEmpty(source)) {
                                sourceData.add(source);
                            }
                            Map<String, Object> data = new HashMap<>();
                            data.put("courseId", courseId);
                            data.put("source", sourceData);
                            data.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                            if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                                data.put("parentExercise", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                                data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                            } else {
                                data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            }
                            String json = GsonUtils.toJson(data);
                            mPresenter.wrongCollectMark(json);
                        }
                        break;
                    case 16://收藏夹
                        if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                            if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                                mPresenter.collectMark(courseId, source, mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                            } else {
                                mPresenter.collectMark(courseId, source, mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            }
                        } else {
                            List<String> sourceData = new ArrayList<>();
                            if (!StringUtils.isEmpty(source)) {
                                sourceData.add(source);
                            }
                            Map<String, Object> data = new HashMap<>();
                            data.put("courseId", courseId);
                            data.put("source", sourceData);
                            data.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                            if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                                data.put("parentExercise", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                                data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                            } else {
                                data.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            }
                            String json = GsonUtils.toJson(data);
                            mPresenter.collectMark(json);
                        }
                        break;
                }
            }
        } else if (id == R.id.ll_answer_sheet) {//答题卡
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_look_answer) {//查看答案
        } else if (id == R.id.ll_question) {//答疑

            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // The question screen receives courseId and a sourceType string chosen by
                // courseType. Types with no case, such as 17, send no sourceType.
                Intent intent = new Intent(mActivity, CourseQuestionsActivity.class);
                intent.putExtra("courseId", courseId);
                switch (courseType) {
                    case 11://模拟
                        intent.putExtra("sourceType", "PRACTICE");
                        break;
                    case 12:
                        intent.putExtra("sourceType", "PAPER");
                        break;
                    case 13://每日一练
                        intent.putExtra("sourceType", "DAY_EXERCISE");
                        break;
                    case 14://闯关
                        intent.putExtra("sourceType", "BARRIER");
                        break;
                    case 15://错题本
                        intent.putExtra("sourceType", "WRONG_COLLECT");
                        break;
                    case 16://收藏夹
                        intent.putExtra("sourceType", "COLLECT");
                        break;
                }
                //MATERIAL   材料题
                if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                    //材料题的parentId id ,材料题id 和材料题的子题id ，如果是传父id,子题传子id ,
                    intent.putExtra("parentId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    // A MATERIAL item passes its own id as parentId and its child's id as
                    // sourceId; every other item passes only its own id as sourceId.
                    intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                } else {
                    intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                }
                startActivity(intent);
            }
        } else if (id == R.id.ll_collect) {//收藏

            if (!mBaseCoursePractiseDataList.isEmpty()) {
                switch (courseType) {
                    case 11: {
                        // For types 11 to 14 the source is a fixed tag. A cancellation sends it as
                        // a single string, for example "source":"PRACTICE". A new collect sends it
                        // as a one-element list together with exerciseType. Both use the item's
                        // own id, even for MATERIAL items.
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("courseId", courseId);
                        resultMap.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        if (mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                            resultMap.put("source", "PRACTICE");
                            String json = GsonUtils.toJson(resultMap);
                            mPresenter.cancelStudentExerciseCollect(json);
                        } else {
                            // Inside these blocks the local list named source hides the source
                            // field. Only the type 15 and 16 branch below reads the field.
                            List<String> source = new ArrayList<>();
                            source.add("PRACTICE");
                            resultMap.put("source", source);
                            resultMap.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                            String json = GsonUtils.toJson(resultMap);
                            mPresenter.studentExerciseCollect(json);
                        }
                    }
                    break;
                    case 12: {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("courseId", courseId);
                        resultMap.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        if (mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                            resultMap.put("source", "PAPER");
                            String json = GsonUtils.toJson(resultMap);
                            mPresenter.cancelStudentExerciseCollect(json);
                        } else {
                            List<String> source = new ArrayList<>();
                            source.add("PAPER");
                            resultMap.put("source", source);
                            resultMap.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                            String json = GsonUtils.toJson(resultMap);
                            mPresenter.studentExerciseCollect(json);
                        }
                    }
                    break;
                    case 13: {
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("courseId", courseId);
                        resultMap.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        if (mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                            resultMap.put("source", "DAY_EXERCISE");
                            String json = GsonUtils.toJson(resultMap);
                            mPresenter.cancelStudentExerciseCollect(json);
                        } else {
                            List<String> source = new ArrayList<>();
                            source.add("DAY_EXERCISE");
                            resultMap.put("source", source);
                            resultMap.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                            String json = GsonUtils.toJson(resultMap);
                            mPresenter.studentExerciseCollect(json);
                        }
                    }
                    break;
                    case 14:
                        // This case has no braces, so resultMap is in scope for the rest of the
                        // switch. That is why the type 15 and 16 block uses the separate name
                        // resultMap2.
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("courseId", courseId);
                        resultMap.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        if (mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                            resultMap.put("source", "BARRIER");
                            String json = GsonUtils.toJson(resultMap);
                            mPresenter.cancelStudentExerciseCollect(json);
                        } else {
                            List<String> source = new ArrayList<>();
                            source.add("BARRIER");
                            resultMap.put("source", source);
                            resultMap.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                            String json = GsonUtils.toJson(resultMap);
                            mPresenter.studentExerciseCollect(json);
                        }
                        break;
                    case 15:
                    case 16: {
                        // Types 15 and 16 cancel with the source field as a plain string and
                        // collect with sourceList. Until a cancellation has filled sourceList, a
                        // collect sends "source":[].
                        Map<String, Object> resultMap2 = new HashMap<>();
                        resultMap2.put("courseId", courseId);
                        resultMap2.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        if (mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                            resultMap2.put("source", source);
                            String json = GsonUtils.toJson(resultMap2);
                            mPresenter.cancelStudentExerciseCollect(json);
                        } else {
                            resultMap2.put("source", sourceList);
                            resultMap2.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                            String json = GsonUtils.toJson(resultMap2);
                            mPresenter.studentExerciseCollect(json);
                        }
                    }
                    break;
                }
            }
        } else if (id == R.id.ll_left) {//上一个
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // This moves to the previous page without animation. ViewPager2 clamps the index
                // to the adapter range, so on the first page the pager stays where it is.
                mViewPager.setCurrentItem(mPosition - 1, false);
                mBasePractiseAdapter.notifyItemChanged(mPosition);
            }
        } else if (id == R.id.ll_right) {//下一个
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // On the last page this button is hidden by onPageSelected, and ViewPager2 would
                // clamp an index past the end anyway.
                mViewPager.setCurrentItem(mPosition + 1, false);
                mBasePractiseAdapter.notifyItemChanged(mPosition);
            }
        } else if (id == R.id.tv_submit) {
            // The submit button is labelled 返回列表 and simply closes the review.
            finish();
        }
    }
}

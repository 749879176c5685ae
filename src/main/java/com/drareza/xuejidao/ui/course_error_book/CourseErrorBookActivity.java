/*
 * Runs an error-book practice session. It asks for the student's wrong-answer exercises in one
 * course and turns them into a flat list of pages: one per ordinary exercise and one per child of
 * a material exercise. The pages are shown in a ViewPager2 under a shared header and bottom bar.
 * mBaseCoursePractiseDataList and mPosition are the shared state: page selection, clicks, popups
 * and presenter responses all read or change the entry at mPosition and then redraw it through the
 * adapter. initView must run first because it reads the intent extras and sends the settings and
 * list requests, and the pager is built only once a list response arrives. numDetection tallies
 * entries for the answer sheet and the submit dialogs, and submitExercise sends only the entries
 * changed in this session before the result screen opens.
 */
package com.drareza.xuejidao.ui.course_error_book;

import android.content.Intent;
import android.os.SystemClock;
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

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentErrorExerciseBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.collect.SubmitWrongCollectBean;
import com.drareza.xuejidao.model.course.collect.SubmitWrongCollectData;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.ui.base_course_practise.BaseAnswerSheetPractiseHeadAdapter;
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
import com.suke.widget.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view. It also receives UiMessageUtils messages (see handleMessage) and
 * handles every title-bar and bottom-bar click in one onClick.
 */
public class CourseErrorBookActivity extends BaseActivity<CourseErrorBookContract.Presenter> implements CourseErrorBookContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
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
     * One entry per page, in page order. A material exercise with n children contributes n
     * entries, each carrying one child. It is filled by the list callbacks and handed to the
     * adapter in initViewPager, and later changes are pushed to the screen with notifyItemChanged.
     */
    private List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();
    private BasePractiseAdapter mBasePractiseAdapter;
    /**
     * Index of the page currently selected, set in onPageSelected. Every click handler and
     * presenter response that touches "the current question" uses this index.
     */
    private int mPosition;
    /**
     * Answer-sheet popup. It is built on the first open and reused; its contents are rebuilt on
     * each show.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * finishNum, notNum, correctNum, errorNum and notAppraisalNum are reset and recomputed by
     * every numDetection call, so they are only current right after one.
     */
    private int finishNum = 0;
    private int notNum = 0;
    private int correctNum = 0;
    private int errorNum = 0;
    private int notAppraisalNum = 0;
    /**
     * Index of the last question-answer entry found without a star rating during numDetection. The
     * submit dialog jumps there when the user chooses to rate stars by hand.
     */
    private int notStarIndex = 0;
    /**
     * Seconds elapsed since initView set the chronometer base, refreshed on each chronometer tick
     * and passed to the result screen.
     */
    private long useTime;
    /**
     * courseId, source, exerciseType and sourceExerciseType are overwritten in initView by
     * getStringExtra. That call returns null when the extra is absent, so the empty-string initial
     * values do not survive in that case.
     */
    private String courseId = "";
    private String source = "";
    private String exerciseType = "";
    private String sourceExerciseType = "";
    /**
     * Source list sent as "source" when collecting an exercise. It starts empty and is replaced by
     * the data returned from cancelling a collection.
     */
    private List<String> sourceList = new ArrayList<>();

    @Override
    protected CourseErrorBookContract.Presenter initPresenter() {
        return new CourseErrorBookPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        // Layout that holds every view bound in bindingLayoutViewId.
        return R.layout.activity_course_base_practise;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Binds every header, pager and bottom-bar view once; the fields are used throughout
        // without further lookups.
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
        // All clickable controls share this activity as listener, and onClick tells them apart by
        // view id.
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
        // Registers for UI messages handled in handleMessage. The listener is removed in
        // onDestroy.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("错题本");
        mTvCenterTitle.setSelected(true);
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_practise_set);
        mTvSubtitle.setText("设置");
        // Requests the stored practice settings; the answer arrives in setting(SettingBean) and
        // fills the four mode flags.
        mPresenter.setting();

        // Reads the request parameters. sourceExerciseType decides below which list request is
        // sent, and courseId, source and exerciseType go into every later request.
        courseId = getIntent().getStringExtra("courseId");
        source = getIntent().getStringExtra("source");
        exerciseType = getIntent().getStringExtra("exerciseType");
        sourceExerciseType = getIntent().getStringExtra("sourceExerciseType");
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getResources().getColor(R.color.activity_bg));
        // The base is set here, but the chronometer is started only in the list callbacks. Time
        // waiting for the list is therefore included in useTime.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed milliseconds since the base, reduced to whole seconds by integer
                // division: for example, 65,400 ms gives 65.
                useTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                useTime = useTime / 1000;//毫秒转换为秒
            }
        });

        // Picks the list request. With no sourceExerciseType (null or empty), the list is fetched
        // by exercise type, passing that empty value. With "EXERCISE_TYPE", it is fetched by the
        // exerciseType extra. With any other value, it is fetched by source. Both list responses
        // lead to the same page setup.
        if (StringUtils.isEmpty(sourceExerciseType)) {
            mPresenter.wrongCollectExercise(courseId, sourceExerciseType);
        } else {
            if (sourceExerciseType.equals("EXERCISE_TYPE")) {
                mPresenter.wrongCollectExercise(courseId, exerciseType);
            } else {
                mPresenter.wrongCollectSource(courseId, source);
            }
        }
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        mChronometer.stop();
        super.onDestroy();
    }

    private void initViewPager() {
        // Builds the adapter over the page list with 5 as its second argument, and installs it.
        // This runs only after a list response has filled mBaseCoursePractiseDataList.
        mBasePractiseAdapter = new BasePractiseAdapter(mBaseCoursePractiseDataList, 5);
        mViewPager.setAdapter(mBasePractiseAdapter);
        // Keeps the header and bottom bar in step with the page shown. Only onPageSelected does
        // work; the other two overrides just call super.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mBaseCoursePractiseDataList != null) {
                    mBaseCoursePractiseDataList.get(position).setPreviewExercise(previewExercise);
                    mBaseCoursePractiseDataList.get(position).setShowRecord(showRecord);
                    mPosition = position;
                    // The header shows a 1-based number: page index 0 shows "1", and the total was
                    // set to "/N" when the list arrived.
                    mTvPosition.setText("" + (mPosition + 1));
                    // The raw type string of the entry is mapped through ExerciseType to the label
                    // shown in the header.
                    mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType());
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
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                    } else {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    // The prompt line is shown only for a question-answer entry whose answer has
                    // not been revealed yet; every other type hides it.
                    if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
                        if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    // On the last page the next button is swapped for the submit button. With 10
                    // entries, position 9 gives 9 + 1 == 10. The button reads "返回列表" in preview
                    // mode, where onClick just finishes, and "提交" otherwise.
                    if (position + 1 == mBaseCoursePractiseDataList.size()) {
                        mLlRight.setVisibility(View.GONE);
                        mTvSubmit.setVisibility(View.VISIBLE);
                        if (previewExercise) {
                            mTvSubmit.setText("返回列表");
                        } else {
                            mTvSubmit.setText("提交");
                        }
                    } else {
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvSubmit.setVisibility(View.GONE);
                    }
                    // In preview mode, statistics are requested for the question on this page. A
                    // material page uses its child's id because the page stands for that one
                    // child. The response is written to the entry at mPosition in
                    // exerciseStatistics.
                    if (previewExercise) {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                            mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                        } else {
                            mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        }
                    } else {
                        if (mBaseCoursePractiseDataList.get(mPosition).isLookAnswer()) {
                            mLlLookAnswer.setVisibility(View.VISIBLE);
                            mLlQuestion.setVisibility(View.GONE);
                        } else {
                            mLlLookAnswer.setVisibility(View.VISIBLE);
                            mLlQuestion.setVisibility(View.GONE);
                        }
                    }
                }

                // Redraws the selected item 300 ms later on the UI thread, so the preview and
                // record flags just copied into its entry are rendered.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPractise()) {
                submit("取消", "保存答题记录");
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * The four practice modes. They are loaded from the server in setting(SettingBean), edited in
     * the settings popup and saved back with mPresenter.setting(json).
     */
    private boolean autoAnswer;
    private boolean autoNext;
    private boolean previewExercise;
    private boolean showRecord;

    /**
     * A new settings popup is built on each open. Its switches are loaded from the flags both when
     * it is created and each time it shows.
     */
    private void showXPopupSetting() {
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_setting))
                .show();
    }

    /**
     * Fills the switches from the current flags and wires them. Preview mode excludes the other
     * three: switching on auto-answer, auto-next or show-record turns preview off, and switching
     * preview on turns all three off. Nothing is stored until confirm; the back icon just
     * dismisses.
     */
    private void initXPopupSetting(BasePopupView popupView) {
        SwitchButton sbAutoAnswer = popupView.findViewById(R.id.sb_auto_answer);
        SwitchButton sbAutoNext = popupView.findViewById(R.id.sb_auto_next);
        SwitchButton sbPreviewExercise = popupView.findViewById(R.id.sb_preview_exercise);
        SwitchButton sbShowRecord = popupView.findViewById(R.id.sb_show_record);

        sbAutoAnswer.setChecked(autoAnswer);
        sbAutoNext.setChecked(autoNext);
        sbPreviewExercise.setChecked(previewExercise);
        sbShowRecord.setChecked(showRecord);

        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        // Only the "on" change is acted on, so turning a switch off never turns preview back on.
        sbAutoAnswer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbPreviewExercise.setChecked(false);
                }
            }
        });
        sbAutoNext.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbPreviewExercise.setChecked(false);
                }
            }
        });
        sbPreviewExercise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoAnswer.setChecked(false);
                    sbAutoNext.setChecked(false);
                    sbShowRecord.setChecked(false);
                }
            }
        });
        sbShowRecord.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbPreviewExercise.setChecked(false);
                }
            }
        });
        // On confirm, the popup is dismissed, the switch states are copied into the flags, the
        // settings are saved, and the new state is applied to the current page.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                autoAnswer = sbAutoAnswer.isChecked();
                autoNext = sbAutoNext.isChecked();
                previewExercise = sbPreviewExercise.isChecked();
                showRecord = sbShowRecord.isChecked();
                // The settings go out as a JSON object with keys autoAnswer, autoNext,
                // previewExercise and showRecord, each a boolean.
                Map<String, Object> map = new HashMap<>();
                map.put("autoAnswer", autoAnswer);
                map.put("autoNext", autoNext);
                map.put("previewExercise", previewExercise);
                map.put("showRecord", showRecord);
                String json = GsonUtils.toJson(map);
                mPresenter.setting(json);

                // Only the current entry gets the new flags right away; other entries receive them
                // when they are next selected in onPageSelected.
                mBaseCoursePractiseDataList.get(mPosition).setPreviewExercise(previewExercise);
                mBaseCoursePractiseDataList.get(mPosition).setShowRecord(showRecord);
                mBasePractiseAdapter.notifyItemChanged(mPosition);
                // Switching preview on also relabels the submit button to "返回列表" and asks for the
                // current question's statistics, using the child id on a material page. Switching
                // it off restores "提交".
                if (previewExercise) {
                    mTvSubmit.setText("返回列表");
                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                } else {
                    mTvSubmit.setText("提交");
                    if (mBaseCoursePractiseDataList.get(mPosition).isLookAnswer()) {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                    } else {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The popup is built only on the first call and kept in mMxPopupBottomAnswerSheet, so later
     * calls just show it again; the callbacks refresh its contents on creation and on every show.
     */
    private void showXPopupAnswerSheet() {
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
                    }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_sheet));
        }
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * Recounts with numDetection and fills the counters. It then builds the sheet's list from the
     * entry types, the full page list, the current position and showRecord, so the sheet always
     * reflects the latest answers and settings.
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        numDetection();
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        LinearLayout ll_finish_num = popupView.findViewById(R.id.ll_finish_num);
        LinearLayout ll_correct_num = popupView.findViewById(R.id.ll_correct_num);
        LinearLayout ll_error_num = popupView.findViewById(R.id.ll_error_num);
        LinearLayout ll_not_num = popupView.findViewById(R.id.ll_not_num);
        LinearLayout ll_not_appraisal_num = popupView.findViewById(R.id.ll_not_appraisal_num);
        TextView tv_finish_num = popupView.findViewById(R.id.tv_finish_num);
        TextView tv_correct_num = popupView.findViewById(R.id.tv_correct_num);
        TextView tv_error_num = popupView.findViewById(R.id.tv_error_num);
        TextView tv_not_num = popupView.findViewById(R.id.tv_not_num);
        TextView tv_not_appraisal_num = popupView.findViewById(R.id.tv_not_appraisal_num);
        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        TextView tvSubmit = popupView.findViewById(R.id.tv_submit);
        // Collects one type string per entry in page order, for example [SINGLE_CHOICE,
        // SINGLE_CHOICE, COMPLETION]. It is passed through BaseUtils.removeDuplicate before
        // becoming the adapter's head list.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            list.add(mBaseCoursePractiseDataList.get(i).getExerciseType());
        }
        BaseUtils.removeDuplicate(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new BaseAnswerSheetPractiseHeadAdapter(R.layout.item_course_practise_answer_sheet_head, list, mBaseCoursePractiseDataList, mPosition, 1, showRecord));
        tv_finish_num.setText("已做 " + finishNum);
        tv_correct_num.setText("答对 " + correctNum);
        tv_error_num.setText("答错 " + errorNum);
        tv_not_num.setText("未做 " + notNum);
        tv_not_appraisal_num.setText("未评星 " + notAppraisalNum);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        // The sheet's submit button closes the sheet and opens the same confirm-submit dialog as
        // the bottom bar.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                submit("取消", "确认提交");
            }
        });
    }

    /**
     * Recounts every entry. For choice, judgment and completion types, each entry adds to exactly
     * one of finishNum and notNum. An entry counts as done when it has an answer and was updated
     * this session or showRecord is on. Right and wrong are counted only when the answer is
     * visible. Entries whose type matches no case are not counted at all.
     */
    private void numDetection() {
        finishNum = 0;
        notNum = 0;
        correctNum = 0;
        errorNum = 0;
        notAppraisalNum = 0;
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            // Right or wrong is judged only when the answer has been revealed on this entry or
            // preview mode is on; otherwise a done entry adds to finishNum alone.
            boolean rightAnswer = false;
            if (mBaseCoursePractiseDataList.get(i).isLookAnswer() || previewExercise) {
                rightAnswer = true;
            }
            switch (mBaseCoursePractiseDataList.get(i).getExerciseType()) {
                case "SINGLE_CHOICE":
                case "MULTI_CHOICE":
                case "INDEFINITE_CHOICE":
                case "JUDGMENT":
                    // Example: a single-choice entry with submit ["A"] and answer ["A"], revealed
                    // and updated this session, adds 1 to finishNum and 1 to correctNum. If it was
                    // not updated and showRecord is off, it adds 1 to notNum even though it holds
                    // an answer.
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        notNum++;
                    } else {
                        if (rightAnswer) {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                finishNum++;
                                if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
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
                    }
                    break;
                case "COMPLETION":
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        notNum++;
                    } else {
                        if (rightAnswer) {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                finishNum++;
                                // When the entry reports isAnswerDisorder(), the comparison is
                                // delegated to BaseUtils.derangement; otherwise the answer and
                                // submission must be equal.
                                if (mBaseCoursePractiseDataList.get(i).isAnswerDisorder()) {
                                    if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getExerciseAnswer(),
                                            mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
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
                        } else {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                finishNum++;
                            } else {
                                notNum++;
                            }
                        }
                    }
                    break;
                case "QUESTION_ANSWER":
                    // A question-answer entry counts as undone only when it has neither text
                    // answers nor images. Being updated this session also includes a star update
                    // made this session.
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(i).getSubmitImages().isEmpty()) {
                        notNum++;
                    } else {
                        if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {
                            finishNum++;
                            if (rightAnswer) {
                                // Star grading: 0 stars means unrated and is remembered in
                                // notStarIndex. More than 3 counts as right and 1 to 3 as wrong.
                                // For example, 4 stars adds to correctNum and 3 stars to errorNum.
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
                                // With the answer hidden, an unrated entry here adds to
                                // notAppraisalNum only if it was answered this session and has 0
                                // stars.
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && mBaseCoursePractiseDataList.get(i).getAnswerStar() == 0) {
                                    notAppraisalNum++;
                                    notStarIndex = i;
                                }
                            }
                        } else {
                            notNum++;
                        }
                    }
                    break;
                // A material entry is judged by its single child exercise, using the same rules as
                // the matching plain type. The session flags are still read from the parent entry.
                case "MATERIAL":
                    switch (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseType()) {
                        case "SINGLE_CHOICE":
                        case "MULTI_CHOICE":
                        case "INDEFINITE_CHOICE":
                        case "JUDGMENT":
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {
                                notNum++;
                            } else {
                                if (rightAnswer) {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                        finishNum++;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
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
                            }
                            break;
                        case "COMPLETION":
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {
                                notNum++;
                            } else {
                                if (rightAnswer) {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                        finishNum++;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().isAnswerDisorder()) {
                                            if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer(),
                                                    mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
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
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {
                                        finishNum++;
                                    } else {
                                        notNum++;
                                    }
                                }
                            }
                            break;
                        case "QUESTION_ANSWER":
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().size() <= 0
                                    && mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitImages().isEmpty()) {
                                notNum++;
                            } else {
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {
                                    finishNum++;
                                    if (rightAnswer) {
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
                                        // With the answer hidden, a material child with 0 stars
                                        // adds to notAppraisalNum whenever the entry was counted
                                        // as done, with no separate check of isThisTimeUpdate.
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerStar() == 0) {
                                            notAppraisalNum++;
                                            notStarIndex = i;
                                        }
                                    }
                                } else {
                                    notNum++;
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Returns true when at least one entry was updated in this session; an empty list gives false.
     * It decides whether leaving needs a save dialog and whether the star-rating reminder is
     * offered.
     */
    private boolean isPractise() {
        boolean isPractise = false;
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                isPractise = true;
            }
        }
        return isPractise;
    }

    /**
     * Recounts, then builds the dialog title from notNum and from whether this is the save-on-exit
     * variant (confirm text "保存答题记录") or a plain submit. For example, notNum 3 on exit gives
     * "您还有3道题未完成，是否确认退出？退出请保存当前答题记录". Every path ends in submitExercise once the user confirms.
     */
    private void submit(String cancelButtonText, String confirmButtonText) {
        numDetection();
        String title;
        if (notNum > 0) {
            if (confirmButtonText.equals("保存答题记录")) {
                title = "您还有" + notNum + "道题未完成，是否确认退出？退出请保存当前答题记录";
            } else {
                title = "您还有" + notNum + "道题未完成，是否确定提交本次答题记录？";
            }
        } else {
            if (confirmButtonText.equals("保存答题记录")) {
                title = "您已完成全部题目，是否确认退出？退出请保存当前答题记录";
            } else {
                title = "您已完成全部题目，是否确定提交本次答题记录？";
            }
        }
        // If unrated question-answer entries remain and something was answered this session, a
        // reminder comes first. Choosing manual rating jumps to notStarIndex and submits nothing;
        // giving up opens the normal confirm dialog.
        if (notAppraisalNum > 0) {
            if (isPractise()) {
                BaseDialog.showDialog(
                        "您还有" + notAppraisalNum + "道题未评星，需手动评星，才能评估完整答题结果，是否进行手动评星？",
                        "放弃评分",
                        "进行手动评分",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mViewPager.setCurrentItem(notStarIndex);
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                BaseDialog.showDialog(title, cancelButtonText, confirmButtonText, new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        submitExercise();
                                    }
                                });
                            }
                        });
            } else {
                BaseDialog.showDialog(title, cancelButtonText, confirmButtonText, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitExercise();
                    }
                });
            }
        } else {
            BaseDialog.showDialog(title, cancelButtonText, confirmButtonText, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    submitExercise();
                }
            });
        }
    }

    private void submitExercise() {
        // Builds the submit payload. courseId is always set, while source and exerciseType are
        // added only when non-empty. Only entries changed in this session are included, each
        // converted by ExerciseBean.of. A material child page is its own entry, so it is sent on
        // its own. The response arrives in submitWrongCollect.
        SubmitWrongCollectData data = new SubmitWrongCollectData();
        data.setCourseId(courseId);
        if (!StringUtils.isEmpty(source)) {
            data.setSource(source);
        }
        if (!StringUtils.isEmpty(exerciseType)) {
            data.setExerciseType(exerciseType + "");
        }
        List<SubmitWrongCollectData.ExerciseBean> list = new ArrayList<>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                list.add(SubmitWrongCollectData.ExerciseBean.of(mBaseCoursePractiseDataList.get(i)));
            }
        }
        data.setExercise(list);
        String json = GsonUtils.toJson(data);
        mPresenter.submitWrongCollect(json);
    }

    @Override
    public void setting(SettingBean bean) {
        autoAnswer = bean.isAutoAnswer();
        autoNext = bean.isAutoNext();
        previewExercise = bean.isPreviewExercise();
        showRecord = bean.isShowRecord();
    }

    @Override
    public void wrongCollectExercise(List<StudentErrorExerciseBean> list) {
        mChronometer.start();
        for (StudentErrorExerciseBean beanData : list) {
            if (beanData.getExerciseType().equals("MATERIAL")) {
                for (int j = 0; j < beanData.getChildExercises().size(); j++) {
                    // Each page gets its own copy of the parent, made by a Gson round trip. This
                    // way the child set on one page, and flags changed later, do not leak into
                    // pages that share the same parent.
                    BaseCoursePractiseData data = GsonUtils.fromJson(GsonUtils.toJson(beanData), BaseCoursePractiseData.class);
                    // Resets the session state on every entry: nothing revealed and nothing
                    // updated or star-rated this session. numDetection and submitExercise
                    // therefore start from a clean slate.
                    data.setSubmitExercise(true);
                    data.setLookAnswer(false);
                    data.setThisTimeUpdate(false);
                    data.setThisTimeUpdateStar(false);
                    BaseCoursePractiseData.ChildExerciseBean childExerciseBean = GsonUtils.fromJson(GsonUtils.toJson(beanData.getChildExercises().get(j)), BaseCoursePractiseData.ChildExerciseBean.class);
                    // Null answer and image lists are replaced with empty ones, because
                    // numDetection calls isEmpty and size on them without null checks.
                    if (childExerciseBean.getSubmitAnswer() == null) {
                        childExerciseBean.setSubmitAnswer(new ArrayList<>());
                    }
                    if (childExerciseBean.getSubmitImages() == null) {
                        childExerciseBean.setSubmitImages(new ArrayList<>());
                    }
                    data.setChildExercise(childExerciseBean);
                    mBaseCoursePractiseDataList.add(data);
                }
            } else {
                BaseCoursePractiseData data = GsonUtils.fromJson(GsonUtils.toJson(beanData), BaseCoursePractiseData.class);
                data.setSubmitExercise(true);
                data.setLookAnswer(false);
                data.setThisTimeUpdate(false);
                data.setThisTimeUpdateStar(false);
                if (data.getSubmitAnswer() == null) {
                    data.setSubmitAnswer(new ArrayList<>());
                }
                if (data.getSubmitImages() == null) {
                    data.setSubmitImages(new ArrayList<>());
                }
                mBaseCoursePractiseDataList.add(data);
            }
        }
        //添加题目编号
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            // Stores each entry's 0-based page index as its sort number, after all material
            // children have been expanded.
            mBaseCoursePractiseDataList.get(i).setExerciseSort(i);
        }
        mTvPosition.setText("1");
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());
        // The pager is created only here and in wrongCollectSource, so clicks before a list
        // arrives find an empty list and are ignored by their isEmpty guards.
        initViewPager();
    }

    @Override
    public void wrongCollectSource(List<StudentErrorExerciseBean> list) {
        mChronometer.start();
        for (StudentErrorExerciseBean beanData : list) {
            if (beanData.getExerciseType().equals("MATERIAL")) {
                for (int j = 0; j < beanData.getChildExercises().size(); j++) {
                    BaseCoursePractiseData data = GsonUtils.fromJson(GsonUtils.toJson(beanData), BaseCoursePractiseData.class);
                    data.setSubmitExercise(true);
                    data.setLookAnswer(false);
                    data.setThisTimeUpdate(false);
                    data.setThisTimeUpdateStar(false);
                    BaseCoursePractiseData.ChildExerciseBean childExerciseBean = GsonUtils.fromJson(GsonUtils.toJson(beanData.getChildExercises().get(j)), BaseCoursePractiseData.ChildExerciseBean.class);
                    if (childExerciseBean.getSubmitAnswer() == null) {
                        childExerciseBean.setSubmitAnswer(new ArrayList<>());
                    }
                    if (childExerciseBean.getSubmitImages() == null) {
                        childExerciseBean.setSubmitImages(new ArrayList<>());
                    }
                    data.setChildExercise(childExerciseBean);
                    mBaseCoursePractiseDataList.add(data);
                }
            } else {
                BaseCoursePractiseData data = GsonUtils.fromJson(GsonUtils.toJson(beanData), BaseCoursePractiseData.class);
                data.setSubmitExercise(true);
                data.setLookAnswer(false);
                data.setThisTimeUpdate(false);
                data.setThisTimeUpdateStar(false);
                if (data.getSubmitAnswer() == null) {
                    data.setSubmitAnswer(new ArrayList<>());
                }
                if (data.getSubmitImages() == null) {
                    data.setSubmitImages(new ArrayList<>());
                }
                mBaseCoursePractiseDataList.add(data);
            }
        }
        //添加题目编号
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            mBaseCoursePractiseDataList.get(i).setExerciseSort(i);
        }
        mTvPosition.setText("1");
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());
        initViewPager();
    }

    @Override
    public void exerciseStatistics(ExerciseStatisticsBean bean) {
        mBaseCoursePractiseDataList.get(mPosition).setTotal(bean.getTotal());
        mBaseCoursePractiseDataList.get(mPosition).setRightNumber(bean.getRightNumber());
        mBasePractiseAdapter.notifyItemChanged(mPosition);
    }

    @Override
    public void submitWrongCollect(SubmitWrongCollectBean bean) {
        Intent intent = new Intent(mActivity, CourseErrorBookResultActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("useTime", useTime);
        intent.putExtra("submitWrongCollectBean", bean);
        intent.putExtra("baseCoursePractiseDataList", (Serializable) mBaseCoursePractiseDataList);
        startActivity(intent);
        finish();
    }

    @Override
    public void wrongCollectMarkAdd(BaseEmptyBean bean) {
        mBaseCoursePractiseDataList.get(mPosition).setMark(true);
        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
        mTvMark.setText("已标记");
        mTvMark.setTextColor(getResources().getColor(R.color.orange));
    }

    @Override
    public void wrongCollectMarkDelete(BaseEmptyBean bean) {
        mBaseCoursePractiseDataList.get(mPosition).setMark(false);
        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
        mTvMark.setText("标记");
        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
    }

    @Override
    public void studentExerciseCollect(BaseEmptyBean bean) {
        mBaseCoursePractiseDataList.get(mPosition).setCollect(true);
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
        mTvCollect.setText("取消收藏");
    }

    @Override
    public void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean bean) {
        sourceList.clear();
        sourceList.addAll(bean.getData());
        mBaseCoursePractiseDataList.get(mPosition).setCollect(false);
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
        mTvCollect.setText("收藏");
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == 202203) {
            mXPopupBottomAnswerSheet.smartDismiss();
            if (mViewPager != null) {
                mViewPager.setCurrentItem((int) message.getObject());
            }
        }
        if (message.getId() == 202202) {
            if (autoAnswer) {
                mBaseCoursePractiseDataList.get(mPosition).setLookAnswer(true);
                mBasePractiseAdapter.notifyItemChanged(mPosition);
            }
            if (autoNext) {
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Once onPageSelected has moved mPosition forward, mPosition - 1 is the
                        // page just left, which is redrawn.
                        mViewPager.setCurrentItem((mPosition + 1), false);
                        mBasePractiseAdapter.notifyItemChanged(mPosition - 1);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back icon behaves like the back key: a save dialog if anything was answered this
        // session, otherwise a plain finish.
        if (id == R.id.iv_back) {
            if (isPractise()) {
                submit("取消", "保存答题记录");
            } else {
                finish();
            }
        } else if (id == R.id.ll_subtitle) {
            showXPopupSetting();
        } else if (id == R.id.ll_mark) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // A marked entry is unmarked through the three-argument request with the exercise
                // id, which is the child id on a material page. An unmarked entry is marked with a
                // JSON body.
                if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        mPresenter.wrongCollectMark(courseId, source, mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        mPresenter.wrongCollectMark(courseId, source, mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                } else {
                    // This local list shadows the field of the same name and holds at most the
                    // single source from the intent.
                    List<String> sourceList = new ArrayList<>();
                    if (!StringUtils.isEmpty(source)) {
                        sourceList.add(source);
                    }
                    // The mark body holds courseId, the source list, the type and exerciseId. A
                    // material page also sends the parent's id as parentExercise and uses the
                    // child's id as exerciseId.
                    Map<String, Object> map = new HashMap<>();
                    map.put("courseId", courseId);
                    map.put("source", sourceList);
                    map.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        map.put("parentExercise", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                    String json = GsonUtils.toJson(map);
                    mPresenter.wrongCollectMark(json);
                }
            }
        } else if (id == R.id.ll_answer_sheet) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_look_answer) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // The answer is revealed once per entry; later taps do nothing because the flag is
                // already set. Revealing also requests the question's statistics, by child id on a
                // material page.
                if (!mBaseCoursePractiseDataList.get(mPosition).isLookAnswer()) {
                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);
                    mTvPrompt.setVisibility(View.GONE);
                    mBaseCoursePractiseDataList.get(mPosition).setLookAnswer(true);
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                }
            }
        } else if (id == R.id.ll_question) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // Opens the question screen tagged WRONG_COLLECT. A material page passes both the
                // parent id and the child id; other pages pass only their own id.
                Intent intent = new Intent(mActivity, CourseQuestionsActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("sourceType", "WRONG_COLLECT");
                if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                    intent.putExtra("parentId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                } else {
                    intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                }
                startActivity(intent);
            }
        } else if (id == R.id.ll_collect) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // Collect requests use the entry's own exerciseId, on material pages too.
                // Cancelling sends the single source string; collecting sends the field sourceList
                // plus the exercise type.
                Map<String, Object> map = new HashMap<>();
                map.put("courseId", courseId);
                map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                if (mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                    map.put("source", source);
                    String json = GsonUtils.toJson(map);
                    mPresenter.cancelStudentExerciseCollect(json);
                } else {
                    map.put("source", sourceList);
                    map.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                    String json = GsonUtils.toJson(map);
                    mPresenter.studentExerciseCollect(json);
                }
            }
        } else if (id == R.id.ll_left) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // ViewPager2 clamps the target to the valid range, so on page 0 the pager stays
                // put. mPosition + 1 is then page 1, which is redrawn.
                mViewPager.setCurrentItem((mPosition - 1), false);
                mBasePractiseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (id == R.id.ll_right) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // Moves to the next page without animation and redraws the page left behind. On
                // the last page the next button is hidden in favour of submit.
                mViewPager.setCurrentItem((mPosition + 1), false);
                mBasePractiseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (id == R.id.tv_submit) {
            // In preview mode the submit button reads "返回列表" and simply closes the screen;
            // otherwise it opens the confirm-submit dialog.
            if (previewExercise) {
                finish();
            } else {
                submit("取消", "确认提交");
            }
        }
    }

    @Override
    public void setting(BaseEmptyBean bean) {
    }
}

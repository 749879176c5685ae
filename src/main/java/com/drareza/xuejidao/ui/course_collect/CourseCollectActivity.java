/*
 * Loads a student's collected exercises from the presenter and turns them into one page per plain
 * exercise, or one page per child of a MATERIAL exercise. It shows those pages in a ViewPager2 and
 * keeps the visible index in mPosition, which every button and presenter callback uses to find
 * "the current item". Settings fetched at start, and edited in a bottom popup, decide whether
 * answers are shown directly, auto-revealed, auto-advanced or shown from earlier records.
 * onPageSelected and the popup copy these flags onto items. The answer sheet and the submit flow
 * both call numDetection to recount done, undone, right, wrong and unrated items before showing
 * anything. Submitting sends only the items changed this session, and the presenter's reply opens
 * a result screen with the whole list and the elapsed seconds.
 */
package com.drareza.xuejidao.ui.course_collect;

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
import com.drareza.xuejidao.model.course.collect.StudentCollectExerciseBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.collect.SubmitExerciseCollectBean;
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
 * Acts as the presenter's view, so results arrive through the overridden contract methods below.
 * It also receives UiMessageUtils messages from other components, and serves as the single click
 * listener for the title bar and bottom bar, dispatching by view id in onClick.
 */
public class CourseCollectActivity extends BaseActivity<CourseCollectContract.Presenter> implements CourseCollectContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * Flattened page list: index i is ViewPager page i and also the item's exerciseSort. It stays
     * empty until one of the two list callbacks fills it. The empty checks in onClick and the
     * settings popup exist because get(mPosition) would throw on an empty list.
     */
    private List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();

    //系列课id
    private String courseId = "";
    /**
     * These three ids are read from the intent and only forwarded to the question screen opened
     * from the question button.
     */
    private String packageId;
    private String batchId;
    private String contentId;
    //来源id
    private String source = "";
    //题型
    private String exerciseType = "";
    //一级筛选条件
    private String sourceExerciseType = "";
    //本地收藏
    private List<String> sourceList = new ArrayList<>();


    /**
     * View references are filled by bindingLayoutViewId from activity_course_base_practise and are
     * null until it runs.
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
    /**
     * 适配器
     */
    private BasePractiseAdapter mBasePractiseAdapter;
    //当前位置
    private int mPosition;
    /**
     * Prompt line that onPageSelected shows only for a MATERIAL page whose answer has not been
     * revealed.
     */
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
     * The presenter receives this view, so every request made through mPresenter answers by
     * calling one of the View methods implemented further down.
     */
    @Override
    protected CourseCollectContract.Presenter initPresenter() {
        return new CourseCollectPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_base_practise;
    }

    @Override
    protected void bindingLayoutViewId() {
        // The casts must match the widget types in the layout; a mismatch fails here with
        // ClassCastException rather than later.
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

        // Every clickable control shares this activity as listener, so adding a button means
        // registering it here and adding an id branch in onClick.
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
        // Registration must be matched by the removeListener call in onDestroy, otherwise messages
        // would keep reaching a destroyed activity.
        UiMessageUtils.getInstance().addListener(this);

        mTvCenterTitle.setText("收藏夹");
        mTvCenterTitle.setSelected(true);

        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_practise_set);
        mTvSubtitle.setText("设置");

        // Requests the stored practice settings; the four flags stay false until
        // setting(SettingBean) runs with the reply.
        mPresenter.setting();

        // getStringExtra returns null for a missing extra, so courseId and source can become null
        // here despite their "" defaults. StringUtils.isEmpty treats null as empty in the checks
        // below.
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        batchId = getIntent().getStringExtra("batchId");
        contentId = getIntent().getStringExtra("contentId");
        source = getIntent().getStringExtra("source");
        exerciseType = getIntent().getStringExtra("exerciseType");
        sourceExerciseType = getIntent().getStringExtra("sourceExerciseType");

        // Used as a stopwatch: the base is set to now, but ticking starts only when the exercise
        // list arrives. The wait for the list therefore counts toward useTime.
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getResources().getColor(R.color.activity_bg));
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Converts elapsed milliseconds to whole seconds by integer division. For example,
                // 75,400 ms since the base gives 75. The value is only refreshed while the
                // chronometer ticks.
                useTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                useTime /= 1000;
            }
        });

        // Picks the request. An empty or null sourceExerciseType fetches by that empty value, and
        // "EXERCISE_TYPE" fetches by exerciseType. Any other value fetches by source. For example,
        // sourceExerciseType "EXERCISE_TYPE" with exerciseType "JUDGMENT" calls
        // studentCollectExercise(courseId, "JUDGMENT").
        if (StringUtils.isEmpty(sourceExerciseType)) {
            mPresenter.studentCollectExercise(courseId, sourceExerciseType);
        } else {
            if (sourceExerciseType.equals("EXERCISE_TYPE")) {
                mPresenter.studentCollectExercise(courseId, exerciseType);
            } else {
                mPresenter.studentCollectSource(courseId, source);
            }
        }


    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no UI message is delivered while the views are
        // being torn down.
        UiMessageUtils.getInstance().removeListener(this);
        //停止计时
        mChronometer.stop();
        super.onDestroy();
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Must run only after the list is filled, because the adapter is built from
        // mBaseCoursePractiseDataList and the page count shown in mTvAmount is taken from the same
        // list.
        mBasePractiseAdapter = new BasePractiseAdapter(mBaseCoursePractiseDataList, 6);
        mViewPager.setAdapter(mBasePractiseAdapter);
        //监听滑动
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every page change, including programmatic jumps from the sheet, the
                // unrated-star dialog and auto-next. It is the one place that re-syncs the bottom
                // bar, mark, collect and title widgets with the selected item.
                super.onPageSelected(position);
                if (mBaseCoursePractiseDataList != null) {

                    // Copies the current global modes onto the item so the adapter renders it with
                    // the latest settings. Items never visited keep whatever flags they were built
                    // with.
                    mBaseCoursePractiseDataList.get(position).setPreviewExercise(previewExercise);
                    mBaseCoursePractiseDataList.get(position).setShowRecord(showRecord);

                    mPosition = position;

                    //设置当前位置
                    mTvPosition.setText(mPosition + 1 + "");

                    // The item's type string goes through ExerciseType.setExerciseType and the
                    // resulting getExerciseType text is shown as the type label.
                    mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType());

                    // Mark icon and text follow the item's own mark flag, so each page shows its
                    // own state after swiping.
                    if (mBaseCoursePractiseDataList.get(position).isMark()) {
                        //已标记
                        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
                        mTvMark.setText("已标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        //未标记
                        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
                        mTvMark.setText("标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
                    }

                    // The collect button toggles wording: a collected item offers "取消收藏", any
                    // other item offers "收藏".
                    if (mBaseCoursePractiseDataList.get(position).isCollect()) {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
                        mTvCollect.setText("取消收藏");
                    } else {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
                        mTvCollect.setText("收藏");
                    }

                    //查看答案  查看题目  求助逻辑
                    if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                    } else {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    // The prompt appears only on a MATERIAL page whose answer is still hidden;
                    // every other type hides it.
                    if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
                        if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }

                    //交卷按钮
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

                    // In preview mode answers are visible at once, so statistics are requested on
                    // selection. A MATERIAL page asks for its child's id because each page stands
                    // for one child. The reply is written to whichever item mPosition points to
                    // when it arrives.
                    if (previewExercise) {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        //请求后台  题目统计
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
                //刷新RecyclerView的item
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


    /**
     * 按键按下
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key follows the same rule as the back arrow. If any item changed this session,
        // the exit dialog with the "保存答题记录" wording appears; otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPractise()) {
                submit("取消", "保存答题记录");
            } else {
                finish();
            }

        }
        return false;
    }

    //自动答题
    private boolean autoAnswer;
    //自动下一题
    private boolean autoNext;
    //直接浏览题目
    private boolean previewExercise;
    //显示答题记录
    private boolean showRecord;
    //答题用时
    private long useTime;

    //设置
    private void showXPopupSetting() {

        // A new popup is built each time the settings button is pressed. initXPopupSetting runs on
        // both create and show, so the switches always start from the current fields.
        new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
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
        }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_setting)).show();
    }

    /**
     * The switches only describe pending changes; the fields are written solely by the confirm
     * button, so closing with back discards them. Preview excludes the other three modes in both
     * directions.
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
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });

        // Turning auto-answer on forces preview off. Preview's own listener reacts only to being
        // checked, so switching it off here does not bounce back.
        sbAutoAnswer.setOnCheckedChangeListener(new com.suke.widget.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.suke.widget.SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbPreviewExercise.setChecked(false);
                }
            }
        });
        sbAutoNext.setOnCheckedChangeListener(new com.suke.widget.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.suke.widget.SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbPreviewExercise.setChecked(false);
                }
            }
        });

        // Turning preview on clears the other three switches. Their listeners react only to being
        // checked, so clearing them does not switch preview off again.
        sbPreviewExercise.setOnCheckedChangeListener(new com.suke.widget.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.suke.widget.SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoAnswer.setChecked(false);
                    sbAutoNext.setChecked(false);
                    sbShowRecord.setChecked(false);
                }
            }
        });

        sbShowRecord.setOnCheckedChangeListener(new com.suke.widget.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.suke.widget.SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbPreviewExercise.setChecked(false);
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits the switches to the fields, then saves them through the
                // presenter as a JSON object with the keys autoAnswer, autoNext, previewExercise
                // and showRecord.
                popupView.smartDismiss();
                autoAnswer = sbAutoAnswer.isChecked();
                autoNext = sbAutoNext.isChecked();
                previewExercise = sbPreviewExercise.isChecked();
                showRecord = sbShowRecord.isChecked();

                Map<String, Object> params = new HashMap<>();
                params.put("autoAnswer", autoAnswer);
                params.put("autoNext", autoNext);
                params.put("previewExercise", previewExercise);
                params.put("showRecord", showRecord);

                String param = GsonUtils.toJson(params);

                mPresenter.setting(param);

                //没有题目时不更新当前题
                if (mBaseCoursePractiseDataList.isEmpty()) {
                    // The settings are already saved above; returning here avoids get(mPosition)
                    // on an empty list, which would throw.
                    return;
                }

                // Only the current item is updated now; other items pick up the new flags when
                // onPageSelected runs for them.
                mBaseCoursePractiseDataList.get(mPosition).setPreviewExercise(previewExercise);
                mBaseCoursePractiseDataList.get(mPosition).setShowRecord(showRecord);

                mBasePractiseAdapter.notifyItemChanged(mPosition);

                // The submit label is updated even when the button is hidden, so it is already
                // correct once the last page is reached. Visibility itself is left to
                // onPageSelected.
                if (previewExercise) {
                    //直接浏览题目
                    mTvSubmit.setText("返回列表");

                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);

                    //请求后台  题目统计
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
     * Answer sheet popup, created on first use and then reused. handleMessage dismisses this same
     * instance after a jump.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;

    //答题卡
    private void showXPopupAnswerSheet() {
        // The builder runs only once; later calls just show the cached popup, whose onShow
        // callback refreshes its content.
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);

                    // Content is rebuilt on both create and every show, so counts and the grid
                    // reflect answers given since the sheet was last opened.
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
     * numDetection must run first, because the five count labels below read the counters it
     * recomputes.
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        //题目检测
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

        // Collects each page's exercise type in page order, then passes the list through
        // BaseUtils.removeDuplicate. The result goes to the head adapter together with the full
        // list, the current position, 1 and showRecord.
        List<String> exerciseTypeList = new ArrayList<>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            exerciseTypeList.add(mBaseCoursePractiseDataList.get(i).getExerciseType());
        }

        BaseUtils.removeDuplicate(exerciseTypeList);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        recyclerView.setAdapter(new BaseAnswerSheetPractiseHeadAdapter(R.layout.item_course_practise_answer_sheet_head, exerciseTypeList, mBaseCoursePractiseDataList, mPosition, 1, showRecord));

        tvFinishNum.setText("已做 " + finishNum);
        tvCorrectNum.setText("答对 " + correctNum);
        tvErrorNum.setText("答错 " + errorNum);
        tvNotNum.setText("未做 " + notNum);
        tvNotAppraisalNum.setText("未评星 " + notAppraisalNum);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });

        // Dismisses the sheet before opening the confirm dialog, using the submit wording, so the
        // dialog is not stacked under the popup.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();

                submit("取消", "确认提交");
            }
        });
    }

    //未评星题目的index
    private int notStarIndex;

    /**
     * Tallies written only by numDetection; they are meaningful right after it runs and stale
     * otherwise.
     */
    private int finishNum;
    private int notNum;
    private int correctNum;
    private int errorNum;
    private int notAppraisalNum;

    //题目检测
    private void numDetection() {
        // Counters restart at zero on every pass, so repeated calls never accumulate.
        finishNum = 0;
        notNum = 0;
        correctNum = 0;
        errorNum = 0;
        notAppraisalNum = 0;
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {

            // An item is treated as graded when its answer was revealed or preview mode is on.
            // Only graded items can add to correctNum and errorNum.
            boolean done = false;
            if (mBaseCoursePractiseDataList.get(i).isLookAnswer() ||
                    previewExercise) {
                done = true;

            }

            // Each page adds to the counters by its type. Any type not listed here, top-level or
            // child, adds to none of them, so the counters can sum to less than the list size.
            switch (mBaseCoursePractiseDataList.get(i).getExerciseType()) {
                case "SINGLE_CHOICE":
                case "MULTI_CHOICE":
                case "INDEFINITE_CHOICE":
                case "JUDGMENT":
                    // Choice rule: an empty submitted answer is always undone. A non-empty answer
                    // counts as finished only if updated this session or showRecord is on;
                    // otherwise it is undone. Graded finished items are scored by equals between
                    // the correct and submitted answers.
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        notNum++;
                    } else {
                        if (done) {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//提交过 或者做过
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
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//提交过 或者做过
                                finishNum++;
                            } else {
                                notNum++;
                            }
                        }
                    }
                    break;
                // Completion follows the choice rule, except that when isAnswerDisorder is set the
                // answers are compared with BaseUtils.derangement instead of equals.
                case "COMPLETION":
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        notNum++;
                    } else {
                        if (done) {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//提交过 或者做过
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
                        } else {
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//提交过 或者做过
                                finishNum++;
                            } else {
                                notNum++;
                            }
                        }
                    }
                    break;
                // Question-answer items are undone only when both the text answer and the image
                // list are empty. A rating change made this session also counts as finished.
                case "QUESTION_ANSWER":
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(i).getSubmitImages().isEmpty()) {
                        notNum++;
                    } else {
                        if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {//提交过 或者做过
                            finishNum++;

                            if (done) {
                                // The star rating decides the grade. For example, 0 stars means
                                // unrated, 4 or 5 means correct (greater than 3), and 1 to 3 means
                                // wrong.
                                if (mBaseCoursePractiseDataList.get(i).getAnswerStar() == 0) {
                                    notAppraisalNum++;
                                    // notStarIndex is overwritten on each unrated hit, so after
                                    // the loop it holds the last unrated page found; submit jumps
                                    // there.
                                    notStarIndex = i;
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).getAnswerStar() > 3) {
                                        correctNum++;
                                    } else {
                                        errorNum++;
                                    }
                                }


                            } else {
                                // Ungraded items count as unrated only when answered this session
                                // with no stars, so old records without stars are not flagged.
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                                    if (mBaseCoursePractiseDataList.get(i).getAnswerStar() == 0) {
                                        notAppraisalNum++;
                                        notStarIndex = i;
                                    }
                                }
                            }
                        } else {
                            notNum++;
                        }
                    }
                    break;
                // MATERIAL pages apply the same rules to their single child. The answers, stars
                // and type come from the child, while the update flags come from the page itself.
                case "MATERIAL":
                    switch (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseType()) {
                        case "SINGLE_CHOICE":
                        case "MULTI_CHOICE":
                        case "INDEFINITE_CHOICE":
                        case "JUDGMENT":
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {
                                notNum++;
                            } else {
                                if (done) {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//提交过 或者做过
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
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//提交过 或者做过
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
                                if (done) {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//提交过 或者做过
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
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//提交过 或者做过
                                        finishNum++;
                                    } else {
                                        notNum++;
                                    }
                                }
                            }
                            break;
                        case "QUESTION_ANSWER":
                            // size() <= 0 here is the same emptiness test that isEmpty() makes in
                            // the top-level case.
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().size() <= 0 && mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitImages().isEmpty()) {
                                notNum++;
                            } else {
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {//提交过 或者做过
                                    finishNum++;

                                    if (done) {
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
                                        // Unlike the top-level question-answer case, an ungraded
                                        // child with zero stars counts as unrated without checking
                                        // isThisTimeUpdate.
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

    //是否做过题
    private boolean isPractise() {
        // Stops at the first item changed this session; an empty list, or one with no changes,
        // returns false.
        boolean practise = false;
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                practise = true;
                break;
            }
        }
        return practise;
    }

    /**
     * Shared by the back arrow, the back key, the sheet and the submit button. The confirm text
     * selects the title wording, since only exit calls pass "保存答题记录".
     */
    private void submit(String cancelBtnText, String confirmBtnText) {
        //题目检测
        numDetection();
        String title;
        // For example, 3 undone items with the submit wording produce "您还有3道题未完成，是否确定提交本次答题记录？".
        if (notNum > 0) {
            if (confirmBtnText.equals("保存答题记录")) {
                title = "您还有" + notNum + "道题未完成，是否确认退出？退出请保存当前答题记录";
            } else {
                title = "您还有" + notNum + "道题未完成，是否确定提交本次答题记录？";
            }
        } else {
            if (confirmBtnText.equals("保存答题记录")) {
                title = "您已完成全部题目，是否确认退出？退出请保存当前答题记录";
            } else {
                title = "您已完成全部题目，是否确定提交本次答题记录？";
            }
        }

        // Unrated items trigger an extra dialog first, but only when something was answered this
        // session.
        if (notAppraisalNum > 0 && isPractise()) {
            BaseDialog.showDialog(
                    "您还有" + notAppraisalNum + "道题未评星，需手动评星，才能评估完整答题结果，是否进行手动评星？",
                    "放弃评分",
                    "进行手动评分",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Jumping to the unrated page ends the flow without submitting; the
                            // user can rate and then submit again.
                            mViewPager.setCurrentItem(notStarIndex);
                        }
                    },
                    new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Giving up the rating falls through to the normal dialog with the
                            // title computed above. The title is captured when submit runs, not
                            // when this dialog opens.
                            BaseDialog.showDialog(
                                    title,
                                    cancelBtnText,
                                    confirmBtnText,
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            submitExercise();
                                        }
                                    }
                            );
                        }
                    }
            );
        } else {
            //取消     确定提交
            BaseDialog.showDialog(
                    title,
                    cancelBtnText,
                    confirmBtnText,
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            submitExercise();
                        }
                    }
            );
        }

    }

    /**
     * Builds the submit payload. courseId is always set, while source and exerciseType are set
     * only when non-empty. If nothing changed, an empty exercise list is still sent when
     * submitting from the button or sheet.
     */
    private void submitExercise() {

        SubmitWrongCollectData submitWrongCollectData = new SubmitWrongCollectData();
        submitWrongCollectData.setCourseId(courseId);

        //练习来源
        if (!StringUtils.isEmpty(source)) {
            submitWrongCollectData.setSource(source);
        }

        //题型
        if (!StringUtils.isEmpty(exerciseType)) {
            submitWrongCollectData.setExerciseType(exerciseType + "");
        }


        List<SubmitWrongCollectData.ExerciseBean> exerciseBeanList = new ArrayList<>();

        // Only items changed this session are sent.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                // Each changed page is converted by SubmitWrongCollectData.ExerciseBean.of.
                exerciseBeanList.add(SubmitWrongCollectData.ExerciseBean.of(mBaseCoursePractiseDataList.get(i)));
            }

        }

        submitWrongCollectData.setExercise(exerciseBeanList);

        // The payload goes to the presenter as a JSON string, and the reply arrives in
        // submitExerciseCollect.
        String param = GsonUtils.toJson(submitWrongCollectData);
        mPresenter.submitExerciseCollect(param);
    }

    @Override
    public void setting(SettingBean settingBean) {
        // Stores the loaded modes. onPageSelected, the settings popup, numDetection and the sheet
        // read these fields later; nothing is redrawn here.
        autoAnswer = settingBean.isAutoAnswer();
        autoNext = settingBean.isAutoNext();
        previewExercise = settingBean.isPreviewExercise();
        showRecord = settingBean.isShowRecord();

    }

    /**
     * Reply to saving settings; the fields were already updated when confirm was pressed, so no UI
     * work is needed.
     */
    @Override
    public void setting(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void studentCollectExercise(List<StudentCollectExerciseBean> studentWrongQuestionExerciseBeanList) {
        // Ticking starts when the list arrives; useTime is measured from the base set in initView.
        mChronometer.start();
        for (StudentCollectExerciseBean studentWrongQuestionExerciseBean : studentWrongQuestionExerciseBeanList) {

            // A MATERIAL parent with N children becomes N pages, each a copy of the parent
            // carrying one child. For example, a parent with 3 children adds 3 pages that share
            // the parent's exercise id. A parent with zero children adds none.
            if (studentWrongQuestionExerciseBean.getExerciseType().equals("MATERIAL")) {
                for (int j = 0; j < studentWrongQuestionExerciseBean.getChildExercises().size(); j++) {

                    // The Gson round trip converts the response bean into BaseCoursePractiseData,
                    // and it builds a separate object for each child page.
                    BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(studentWrongQuestionExerciseBean), BaseCoursePractiseData.class);
                    // Every page starts as previously submitted, answer hidden, and unchanged this
                    // session, so isPractise is false until the user acts.
                    baseCoursePractiseData.setSubmitExercise(true);
                    baseCoursePractiseData.setLookAnswer(false);
                    baseCoursePractiseData.setThisTimeUpdate(false);
                    baseCoursePractiseData.setThisTimeUpdateStar(false);

                    BaseCoursePractiseData.ChildExerciseBean childExerciseBean = GsonUtils.fromJson(GsonUtils.toJson(studentWrongQuestionExerciseBean.getChildExercises().get(j)), BaseCoursePractiseData.ChildExerciseBean.class);


                    // Null lists become empty lists because numDetection calls isEmpty and size on
                    // them directly.
                    if (childExerciseBean.getSubmitAnswer() == null) {
                        childExerciseBean.setSubmitAnswer(new ArrayList<>());
                    }
                    if (childExerciseBean.getSubmitImages() == null) {
                        childExerciseBean.setSubmitImages(new ArrayList<>());
                    }
                    baseCoursePractiseData.setChildExercise(childExerciseBean);
                    mBaseCoursePractiseDataList.add(baseCoursePractiseData);
                }
            } else {
                BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(studentWrongQuestionExerciseBean), BaseCoursePractiseData.class);

                baseCoursePractiseData.setSubmitExercise(true);
                baseCoursePractiseData.setLookAnswer(false);
                baseCoursePractiseData.setThisTimeUpdate(false);
                baseCoursePractiseData.setThisTimeUpdateStar(false);

                // Same null guard for non-material pages, whose answers and images live on the
                // page itself.
                if (baseCoursePractiseData.getSubmitAnswer() == null) {
                    baseCoursePractiseData.setSubmitAnswer(new ArrayList<>());
                }
                if (baseCoursePractiseData.getSubmitImages() == null) {
                    baseCoursePractiseData.setSubmitImages(new ArrayList<>());
                }

                mBaseCoursePractiseDataList.add(baseCoursePractiseData);
            }
        }

        //设置position
        for (int j = 0; j < mBaseCoursePractiseDataList.size(); j++) {
            // exerciseSort matches the page index after flattening, so a MATERIAL parent's
            // children get consecutive sorts.
            mBaseCoursePractiseDataList.get(j).setExerciseSort(j);
        }

        //设置总数
        mTvPosition.setText("1");
        // For example, 7 pages give "1" and "/7" until the first page change updates the first
        // label.
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());
        //设置ViewPager
        initViewPager();


    }

    @Override
    public void studentCollectSource(List<StudentCollectExerciseBean> studentWrongQuestionExerciseBeanList) {
        mChronometer.start();
        for (StudentCollectExerciseBean studentWrongQuestionExerciseBean : studentWrongQuestionExerciseBeanList) {

            if (studentWrongQuestionExerciseBean.getExerciseType().equals("MATERIAL")) {
                for (int j = 0; j < studentWrongQuestionExerciseBean.getChildExercises().size(); j++) {

                    BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(studentWrongQuestionExerciseBean), BaseCoursePractiseData.class);
                    baseCoursePractiseData.setSubmitExercise(true);
                    baseCoursePractiseData.setLookAnswer(false);
                    baseCoursePractiseData.setThisTimeUpdate(false);
                    baseCoursePractiseData.setThisTimeUpdateStar(false);

                    BaseCoursePractiseData.ChildExerciseBean childExerciseBean = GsonUtils.fromJson(GsonUtils.toJson(studentWrongQuestionExerciseBean.getChildExercises().get(j)), BaseCoursePractiseData.ChildExerciseBean.class);


                    if (childExerciseBean.getSubmitAnswer() == null) {
                        childExerciseBean.setSubmitAnswer(new ArrayList<>());
                    }
                    if (childExerciseBean.getSubmitImages() == null) {
                        childExerciseBean.setSubmitImages(new ArrayList<>());
                    }
                    baseCoursePractiseData.setChildExercise(childExerciseBean);
                    mBaseCoursePractiseDataList.add(baseCoursePractiseData);
                }
            } else {
                BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(studentWrongQuestionExerciseBean), BaseCoursePractiseData.class);


                baseCoursePractiseData.setSubmitExercise(true);
                baseCoursePractiseData.setLookAnswer(false);
                baseCoursePractiseData.setThisTimeUpdate(false);
                baseCoursePractiseData.setThisTimeUpdateStar(false);

                if (baseCoursePractiseData.getSubmitAnswer() == null) {
                    baseCoursePractiseData.setSubmitAnswer(new ArrayList<>());
                }

                if (baseCoursePractiseData.getSubmitImages() == null) {
                    baseCoursePractiseData.setSubmitImages(new ArrayList<>());
                }

                mBaseCoursePractiseDataList.add(baseCoursePractiseData);

            }
        }

        //设置position
        for (int j = 0; j < mBaseCoursePractiseDataList.size(); j++) {
            mBaseCoursePractiseDataList.get(j).setExerciseSort(j);
        }

        //设置总数
        mTvPosition.setText("1");
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());
        //设置ViewPager
        initViewPager();


    }


    @Override
    public void exerciseStatistics(ExerciseStatisticsBean data) {

        //更新题目统计
        mBaseCoursePractiseDataList.get(mPosition).setTotal(data.getTotal());
        mBaseCoursePractiseDataList.get(mPosition).setRightNumber(data.getRightNumber());

        mBasePractiseAdapter.notifyItemChanged(mPosition);

    }

    @Override
    public void submitExerciseCollect(SubmitExerciseCollectBean submitExerciseCollectBean) {
        Intent intent = new Intent(mActivity, CourseCollectResultActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("source", source);
        intent.putExtra("useTime", useTime);
        intent.putExtra("submitExerciseCollectBean", submitExerciseCollectBean);
        intent.putExtra("baseCoursePractiseDataList", (Serializable) mBaseCoursePractiseDataList);
        startActivity(intent);
        finish();
    }

    @Override
    public void collectMarkAdd(BaseEmptyBean baseEmptyBean) {
        //复习模式标记添加
        mBaseCoursePractiseDataList.get(mPosition).setMark(true);

        //已标记
        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
        mTvMark.setText("已标记");
        mTvMark.setTextColor(getResources().getColor(R.color.orange));
    }

    @Override
    public void collectMarkDelete(BaseEmptyBean baseEmptyBean) {
        //复习模式标记删除
        mBaseCoursePractiseDataList.get(mPosition).setMark(false);

        //未标记
        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
        mTvMark.setText("标记");
        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
    }

    @Override
    public void studentExerciseCollect(BaseEmptyBean baseEmptyBean) {
        mBaseCoursePractiseDataList.get(mPosition).setCollect(true);

        //已收藏
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
        mTvCollect.setText("取消收藏");
    }

    @Override
    public void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean studentExerciseCollectCancelBean) {
        sourceList.clear();
        sourceList.addAll(studentExerciseCollectCancelBean.getData());


        mBaseCoursePractiseDataList.get(mPosition).setCollect(false);

        //未收藏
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

        // Message 202202 applies the auto modes to the current page: auto-answer reveals its
        // answer at once, and auto-next advances after 500 ms.
        if (message.getId() == 202202) {
            //自动答题 自动下一题
            if (autoAnswer) {
                mBaseCoursePractiseDataList.get(mPosition).setLookAnswer(true);
                mBasePractiseAdapter.notifyItemChanged(mPosition);
            }

            if (autoNext) {
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mPosition is read when the delayed task runs, so a swipe during the
                        // delay changes the starting page. ViewPager2 clamps the index, so on the
                        // last page the pager stays put.
                        mViewPager.setCurrentItem(mPosition + 1, false);
                        mBasePractiseAdapter.notifyItemChanged(mPosition);
                    }
                }, 500);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Branches are exclusive by view id; only one action runs per click.
        int viewId = v.getId();
        //返回
        if (viewId == R.id.iv_back) {
            // Leaving with changes asks whether to save the record; leaving without changes simply
            // finishes.
            if (isPractise()) {
                submit("取消", "保存答题记录");
            } else {
                finish();
            }
        }
        //设置
        else if (viewId == R.id.ll_subtitle) {
            showXPopupSetting();
        }
        //标记
        else if (viewId == R.id.ll_mark) {
            // An already marked item is unmarked through the three-argument collectMark; a
            // MATERIAL page uses its child's id. Otherwise a JSON request is built for marking.
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                //复习模式标记删除
                if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        mPresenter.collectMark(courseId, source, mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        mPresenter.collectMark(courseId, source, mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }

                } else {
                    //收藏模式标记添加
                    List<String> sourceList = new ArrayList<>();
                    if (!StringUtils.isEmpty(source)) {
                        sourceList.add(source);
                    }

                    Map<String, Object> params = new HashMap<>();
                    params.put("courseId", courseId);
                    params.put("source", sourceList);
                    params.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");

                    // For MATERIAL pages the parent's id is sent as parentExercise and the child's
                    // id as exerciseId; other pages send only their own id.
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        params.put("parentExercise", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }

                    String param = GsonUtils.toJson(params);
                    mPresenter.collectMark(param);
                }
            }
        }
        //答题卡
        else if (viewId == R.id.ll_answer_sheet) {
            showXPopupAnswerSheet();
        }
        //查看答案
        else if (viewId == R.id.ll_look_answer) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // A reveal happens once per item; clicking again on an already revealed item does
                // nothing.
                if (mBaseCoursePractiseDataList.get(mPosition).isLookAnswer()) {

                } else {
                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);
                    mTvPrompt.setVisibility(View.GONE);

                    // Setting lookAnswer makes this item graded for numDetection from now on, even
                    // without preview mode.
                    mBaseCoursePractiseDataList.get(mPosition).setLookAnswer(true);

                    //请求后台  题目统计
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                }
            }


        }
        //题目
        else if (viewId == R.id.ll_question) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // Opens the question screen with sourceType "COLLECT". A MATERIAL page passes the
                // parent as parentId and the child as sourceId; other pages pass only sourceId.
                Intent intent = new Intent(mActivity, CourseQuestionsActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("packageId", packageId);
                intent.putExtra("batchId", batchId);
                intent.putExtra("contentId", contentId);
                intent.putExtra("sourceType", "COLLECT");
                if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                    intent.putExtra("parentId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                } else {
                    intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                }
                startActivity(intent);
            }
        }
        //收藏
        else if (viewId == R.id.ll_collect) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                Map<String, Object> params = new HashMap<>();
                params.put("courseId", courseId);
                // Unlike marking, collecting always uses the page's top-level exercise id, so for
                // MATERIAL pages this is the parent's id.
                params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());

                if (mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                    // Cancelling sends source as a plain string, and only when it is non-empty.
                    if (!StringUtils.isEmpty(source)) {
                        params.put("source", source);
                    }

                    String param = GsonUtils.toJson(params);
                    mPresenter.cancelStudentExerciseCollect(param);
                } else {

                    // Collecting sends the field sourceList, as filled by the last cancel reply,
                    // along with the page's type.
                    params.put("source", sourceList);
                    params.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());

                    String param = GsonUtils.toJson(params);
                    mPresenter.studentExerciseCollect(param);
                }
            }
        }
        //上一题
        else if (viewId == R.id.ll_left) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // On page 0 the index -1 is clamped by ViewPager2, so the pager stays on the first
                // page.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBasePractiseAdapter.notifyItemChanged(mPosition + 1);
            }
        }
        //下一题
        else if (viewId == R.id.ll_right) {
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // Next moves without animation, like auto-next, and then rebinds the page at
                // mPosition - 1.
                mViewPager.setCurrentItem(mPosition + 1, false);
                mBasePractiseAdapter.notifyItemChanged(mPosition - 1);
            }
        }
        //提交
        else if (viewId == R.id.tv_submit) {
            // In preview mode the last-page button reads "返回列表" and just closes the screen;
            // otherwise it opens the submit confirmation.
            if (previewExercise) {
                finish();
            } else {
                submit("取消", "确认提交");
            }
        }
    }
}

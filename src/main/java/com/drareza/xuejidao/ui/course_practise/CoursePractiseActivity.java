/*
 * Runs a course practice session as one pager page per question, with every child of a
 * material-analysis question turned into its own page. initView asks the presenter for the
 * practice settings and the saved practice record, and the presenter's results come back through
 * the View callbacks below. UiMessageUtils messages drive answering, jumps from the answer sheet,
 * content reloads and several learning-supervision checks. Per-question answers go out one request
 * at a time through the dataList queue, and the final round submit waits on that queue and on the
 * isFace flag. A 15-minute timer refreshes a study-record cache, and onDestroy ends that record.
 */
package com.drareza.xuejidao.ui.course_practise;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.google.gson.Gson;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.model.course.material.CoursePractiseSubmitData;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.PracticeRecordBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.model.course.material.SubmitPractiseExerciseBean;
import com.drareza.xuejidao.model.student.FaceInfoData;
import com.drareza.xuejidao.ui.base_course_practise.BaseAnswerSheetPractiseHeadAdapter;
import com.drareza.xuejidao.ui.base_course_practise.BasePractiseAdapter;
import com.drareza.xuejidao.ui.course_questions.CourseQuestionsActivity;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.suke.widget.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：课堂练习 activity
 */
public class CoursePractiseActivity extends BaseActivity<CoursePractiseContract.Presenter> implements CoursePractiseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * Views of activity_course_base_practise. All are assigned in bindingLayoutViewId, and the
     * clickable rows among them report to onClick in this class.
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
    protected RelativeLayout mRlAnswerQuestion;
    protected ImageView mIvLookAnswer;
    protected TextView mTvLookAnswer;
    protected LinearLayout mLlLookAnswer;
    protected TextView mTvQuestion;
    protected LinearLayout mLlQuestion;
    protected ImageView mIvCollect;
    protected TextView mTvCollect;
    protected LinearLayout mLlCollect;
    protected TextView mTvRight;
    protected LinearLayout mLlRight;
    protected TextView mTvSubmit;
    /**
     * Read from the batchContentData intent extra. initView dereferences it at once, so the extra
     * must be present. Its name, root, parent, content ids and content source feed the record,
     * scoring, statistics and questions requests.
     */
    private BatchContentData mBatchContentData;
    /**
     * Intent string extras. orderNo and goodsId go into every per-question submission. courseId,
     * packageId and batchId key the practice record request, which is built again on content
     * reloads.
     */
    private String orderNo;
    private String goodsId;
    private String courseId;
    private String packageId;
    private String batchId;
    /**
     * Session settings, filled by setting(SettingBean) and overwritten when the settings popup is
     * confirmed. autoAnswer reveals the answer after each answer message. autoNext moves to the
     * next page 500 ms later. previewExercise turns the last-page button into "返回列表" and requests
     * statistics. showRecord lets earlier answers count as done in numDetection.
     */
    private boolean autoAnswer;
    private boolean autoNext;
    private boolean previewExercise;
    private boolean showRecord;
    /**
     * Index of the page currently shown; only onPageSelected writes it. Presenter callbacks such
     * as exerciseStatistics and practiceMarkAdd act on the page that is at this index when their
     * response arrives.
     */
    private int mPosition;
    /**
     * FIFO queue of serialized per-question submissions that wait while one request is in flight.
     * submitPractice appends to it and doPractiseExercise sends and removes its head.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Set by practiceRecord. Its id and roundId go into every submission, supervise request and
     * the final round submit.
     */
    private PracticeRecordBean mPracticeRecordBean;
    /**
     * Handle of the 15-minute record-cache refresh timer. It is replaced on every practiceRecord
     * and disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Kept so a second initViewPager call can unregister the old callback before adding a new one.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    /**
     * Set by the delayed check in submitExercise when per-question work is still pending.
     * doPractiseExercise clears it and calls submitRound once the queue is empty.
     */
    private boolean isSubmitWaiting = false;
    /**
     * Built in initViewPager over the same list object held here. Changes to the list entries
     * reach the screen only after notifyItemChanged.
     */
    private BasePractiseAdapter mBasePractiseAdapter;
    /**
     * One entry per pager page, in page order, with material questions already split into one
     * entry per child. Reloads clear and refill this same object rather than replacing it.
     */
    private List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();
    /**
     * Created on first use and reused, so message 202203 can dismiss the instance that is showing.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * Answer-sheet counters. numDetection resets them to zero and recounts them before each answer
     * sheet and each submit dialog.
     */
    private int finishNum = 0, notNum = 0, correctNum = 0, errorNum = 0, notAppraisalNum = 0;
    /**
     * JSON of studyId, roundId and contentType, built in practiceRecord. The refresh timer and
     * onDestroy send it unchanged. If it stays empty, onDestroy sends no end-record request.
     */
    private String recordCacheData;
    /**
     * Id of the most recent UiMessage of any kind, because handleMessage overwrites it first.
     * studySupervise reads it to decide whether a failed result shows a toast.
     */
    private int superviseWayType;
    /**
     * Index of the last question-answer page that numDetection counted as unrated. The
     * manual-rating dialog in submit jumps to it.
     */
    private int notStarIndex = 0;
    /**
     * isFace gates the delayed final submit in submitExercise(). isAiScore() clears it when it
     * sends a question directly, and doPractiseExercise(BaseEmptyBean) (once the queue is empty)
     * and message 203007 set it again. isDoPractiseExercise is true when no per-question request
     * is running.
     * isPractiseChange makes the next practiceRecord() start at page 0.
     */
    private boolean isFace = true, isDoPractiseExercise = true, isPractiseChange = false;
    /**
     * Sent as studyType, sourceType or source in supervise, questions and collect requests.
     */
    private String currentType = "PRACTICE";
    /**
     * Read once, when the activity object is created. faceRecognitionBalance prefixes the uploaded
     * object key with it to form superviseImage.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    /**
     * Object-key prefix for face uploads: the stored studentAgencyId followed by "/student/face/".
     * A generated image name is appended at upload time.
     */
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/face/";

    @Override
    protected CoursePractiseContract.Presenter initPresenter() {
        return new CoursePractisePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_base_practise;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Every row that needs a tap is routed to onClick below, which tells them apart by view
        // id.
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
        // Registered before any request is made, so that answer and supervise messages reach
        // handleMessage from the start. onDestroy removes it.
        UiMessageUtils.getInstance().addListener(this);
        //获取 intent 参数
        mBatchContentData = (BatchContentData) getIntent().getSerializableExtra("batchContentData");
        orderNo = getIntent().getStringExtra("orderNo");
        goodsId = getIntent().getStringExtra("goodsId");
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        batchId = getIntent().getStringExtra("batchId");

        // setSelected(true) keeps the title view selected. The subtitle row is repurposed as the
        // settings entry that opens showXPopupSetting.
        mTvCenterTitle.setText(mBatchContentData.getContentName());
        mTvCenterTitle.setSelected(true);
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_practise_set);
        mTvSubtitle.setText("设置");
        //获取练习设置
        mPresenter.setting();

        //获取练习记录
        Map<String, String> map = new HashMap<>();
        // Request body for the practice record; practiceId carries the content source. The 202601
        // and 202603 reload handlers build the same map, and the result arrives in practiceRecord,
        // which builds all pages.
        map.put("courseId", courseId);
        map.put("packageId", packageId);
        map.put("batchId", batchId);
        map.put("rootId", mBatchContentData.getRootId());
        map.put("parentId", mBatchContentData.getParentId());
        map.put("contentId", mBatchContentData.getContentId());
        map.put("practiceId", mBatchContentData.getContentSource());
        String json = GsonUtils.toJson(map);
        mPresenter.practiceRecord(json);
    }

    @Override
    protected void onDestroy() {
        // Stops message delivery first, then ends the study record if practiceRecord ever ran, and
        // stops the refresh timer so it cannot call the presenter after destruction.
        UiMessageUtils.getInstance().removeListener(this);
        //有学习记录缓存时，结束学习记录
        if (!StringUtils.isEmpty(recordCacheData)) {
            mPresenter.endStudyRecord(recordCacheData);
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 加载 viewpager
     */
    private void initViewPager() {
        //加载 viewpager
        mBasePractiseAdapter = new BasePractiseAdapter(mBaseCoursePractiseDataList, 1);
        // A new adapter is made on every call, so a content reload rebuilds all pages from the
        // refilled list.
        mViewPager.setAdapter(mBasePractiseAdapter);
        // Without this unregister, each reload would stack another callback, and every page change
        // would run the selection logic and submissions more than once.
        if (mPageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            /**
             * 此方法滑动页面的时候一直执行
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // During a swipe mPosition still names the page being left, because onPageSelected
                // has not run yet. submitPractice sets the submitted flag first, so the many
                // scroll frames of one swipe send that page at most once.
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }
            }

            /**
             * 滑到哪一页执行此方法
             * @param position  position为哪一页就是滑到哪一页
             */
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Copies the current settings onto the newly selected page so that its view shows
                // preview or earlier-record state.
                if (mBaseCoursePractiseDataList == null) {
                    return;
                }
                //设置当前页数据
                mBaseCoursePractiseDataList.get(position).setPreviewExercise(previewExercise);
                mBaseCoursePractiseDataList.get(position).setShowRecord(showRecord);
                // Every later step reads mPosition, so it must be updated before the buttons and
                // requests below. For example, position 0 shows "1" in the counter.
                mPosition = position;
                mTvPosition.setText("" + (mPosition + 1));
                // The type label comes from ExerciseType looked up by the page's type string.
                mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType());
                //标记状态
                if (mBaseCoursePractiseDataList.get(position).isMark()) {
                    mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
                    mTvMark.setText("已标记");
                    mTvMark.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
                    mTvMark.setText("标记");
                    mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
                }
                //收藏状态
                if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
                    if (mBaseCoursePractiseDataList.get(position).getChildExercise().isCollect()) {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
                        mTvCollect.setText("取消收藏");
                    } else {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
                        mTvCollect.setText("收藏");
                    }
                } else {
                    if (mBaseCoursePractiseDataList.get(position).isCollect()) {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
                        mTvCollect.setText("取消收藏");
                    } else {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
                        mTvCollect.setText("收藏");
                    }
                }
                //查看答案
                if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);
                    mTvPrompt.setVisibility(View.GONE);
                } else {
                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);
                    mTvPrompt.setVisibility(View.GONE);
                }

                //设置提示
                if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
                    if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                        mTvPrompt.setVisibility(View.GONE);
                    } else {
                        mTvPrompt.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvPrompt.setVisibility(View.GONE);
                }

                //设置底部按钮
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
                //如果是预览
                if (previewExercise) {
                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        mPresenter.exerciseStatistics("", "", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                } else if (mBaseCoursePractiseDataList.get(mPosition).isLookAnswer()) {
                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);
                } else {
                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);
                }
                //延迟刷新当前页
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBasePractiseAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }

            /**
             * 滑动页面状态有变时执行
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With new answers this session, the shown page is sent if it is still unsent, and then
        // the exit dialog opens. With none, the activity finishes. isPractise is false on an empty
        // list, so an empty session skips the get(mPosition) call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPractise()) {
                //如果当前题目没提交，则提交
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }
                //存在新作答，提交
                submit("直接退出", "保存答题记录");
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * 点击 设置
     */
    private void showXPopupSetting() {
        // A new popup is built on every tap. initXPopupSetting runs on creation and again on show,
        // rebinding the switches to the current field values each time.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        //布局加载完成后调用
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        //弹窗显示后调用
                        initXPopupSetting(popupView);

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_setting))
                .show();
    }

    private void initXPopupSetting(BasePopupView popupView) {
        // The switches start from the fields but change nothing until confirm. The back icon
        // dismisses the popup and drops any toggles made.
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

        // Preview excludes the other three options. Turning on auto answer, auto next or show
        // record turns preview off, and turning preview on turns all three off. Each listener acts
        // only when its switch becomes checked, so the switches that these listeners uncheck do
        // not set off further changes.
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


        // Confirm copies the four switches into the fields and saves them through the presenter;
        // that response lands in the empty setting(BaseEmptyBean). Only the current page is
        // updated here, and the other pages receive the flags when onPageSelected shows them.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                autoAnswer = sbAutoAnswer.isChecked();
                autoNext = sbAutoNext.isChecked();
                previewExercise = sbPreviewExercise.isChecked();
                showRecord = sbShowRecord.isChecked();
                //提交练习设置
                Map<String, Object> map = new HashMap<>();
                map.put("autoAnswer", autoAnswer);
                map.put("autoNext", autoNext);
                map.put("previewExercise", previewExercise);
                map.put("showRecord", showRecord);
                String json = GsonUtils.toJson(map);
                mPresenter.setting(json);

                mBaseCoursePractiseDataList.get(mPosition).setPreviewExercise(previewExercise);
                mBaseCoursePractiseDataList.get(mPosition).setShowRecord(showRecord);
                mBasePractiseAdapter.notifyItemChanged(mPosition);
                //设置底部按钮、预览和正常模式的显示条件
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
     * 点击 答题卡
     */
    private void showXPopupAnswerSheet() {
        // Built only on the first tap. Later taps show the stored instance again, and
        // initXPopupAnswerSheet reruns on each show so the counts and the grid are fresh.
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            //布局加载完成后调用
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            //弹窗显示后调用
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
        //检测已完成数
        numDetection();
        RecyclerView rvAnswerSheet = popupView.findViewById(R.id.recycler_view);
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
        //获取题型种类
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            list.add(mBaseCoursePractiseDataList.get(i).getExerciseType());
        }
        BaseUtils.removeDuplicate(list);
        rvAnswerSheet.setLayoutManager(new LinearLayoutManager(mActivity));
        rvAnswerSheet.setAdapter(new BaseAnswerSheetPractiseHeadAdapter(R.layout.item_course_practise_answer_sheet_head, list, mBaseCoursePractiseDataList, mPosition, 1, showRecord));
        //加载题目完成数和未完成数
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
        // Closes the sheet before opening the submit dialog. That dialog's cancel text is "取消", so
        // cancelling it keeps the activity open.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                submit("取消", "确认提交");
            }
        });
    }

    /**
     * 检测已完成题目数以及正确率
     */
    private void numDetection() {
        // Resets the counters so that repeated calls do not add up across answer-sheet openings
        // and submit attempts.
        finishNum = 0;
        notNum = 0;
        correctNum = 0;
        errorNum = 0;
        notAppraisalNum = 0;

        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            boolean show = false;
            // Right or wrong is counted only when the page's answer is revealed or preview is on.
            // Otherwise an answered page counts only as done.
            if (mBaseCoursePractiseDataList.get(i).isLookAnswer() || previewExercise) {//能展示答案的情况下，统计对错
                show = true;
            }
            // A page whose type matches no case below adds to no counter.
            switch (mBaseCoursePractiseDataList.get(i).getExerciseType()) {
                case "SINGLE_CHOICE"://单选
                case "MULTI_CHOICE"://多选
                case "INDEFINITE_CHOICE"://不定项选择
                case "JUDGMENT"://判断
                    // Choice and judgment pages. An empty submitted answer counts as not done. An
                    // answer only counts as done if it was changed this session or showRecord is
                    // on; earlier answers otherwise count as not done.
                    if (!mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {//已作答
                        if (show) {//答案可显示
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//本次更新或开启显示学生答题情况
                                finishNum++;
                                // Compared with List.equals, so both the elements and their order
                                // must match for a page to count as right.
                                if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {//答对
                                    correctNum++;
                                } else {//答错
                                    errorNum++;
                                }
                            } else {//未作答
                                notNum++;
                            }
                        } else {//答案不显示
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
                // Fill-in pages follow the same done and not-done rules. When answer order does
                // not matter, BaseUtils.derangement compares the two answers; otherwise list
                // equality is used.
                case "COMPLETION"://填空
                    if (!mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {//已作答
                        if (show) {//答案可显示
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//本次更新或开启显示学生答题情况
                                finishNum++;
                                if (mBaseCoursePractiseDataList.get(i).isAnswerDisorder()) {//答案是否是无序的
                                    if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {//答对
                                        correctNum++;
                                    } else {//答错
                                        errorNum++;
                                    }
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {//答对
                                        correctNum++;
                                    } else {//答错
                                        errorNum++;
                                    }
                                }
                            } else {//未作答
                                notNum++;
                            }
                        } else {//答案不显示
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
                case "QUESTION_ANSWER"://问答
                    // A question-answer page counts as answered with text or with images. A star
                    // set this session also makes it count as done, along with an answer change or
                    // showRecord.
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(i).getSubmitImages().isEmpty()) {//未作答
                        notNum++;
                    } else {//已作答
                        if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {//本次更新或开启显示学生答题情况
                            finishNum++;
                            if (show) {//答案可显示
                                //本次更新未评星时计为未评星，否则星级大于3算答对，其余算答错
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar()) {
                                    notAppraisalNum++;
                                    notStarIndex = i;
                                } else {
                                    if (mBaseCoursePractiseDataList.get(i).getAnswerStar() > 3) {//答对
                                        correctNum++;
                                    } else {//答错
                                        errorNum++;
                                    }
                                }
                            } else {//答案不显示
                                // With the answer hidden, such a page counts as done; it adds to
                                // the unrated count only if it was answered this session and not
                                // rated.
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar()) {
                                    notAppraisalNum++;
                                    notStarIndex = i;
                                }
                            }
                        } else {//未作答
                            notNum++;
                        }
                    }
                    break;
                // Material pages use the same rules on the child exercise's answer, images and
                // stars. The update flags, however, are read from the page itself.
                case "MATERIAL"://材料分析
                    switch (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseType()) {
                        case "SINGLE_CHOICE"://单选
                        case "MULTI_CHOICE"://多选
                        case "INDEFINITE_CHOICE"://不定项选择
                        case "JUDGMENT"://判断
                            if (!mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {//已作答
                                if (show) {//答案可显示
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//本次更新或开启显示学生答题情况
                                        finishNum++;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {//答对
                                            correctNum++;
                                        } else {//答错
                                            errorNum++;
                                        }
                                    } else {//未作答
                                        notNum++;
                                    }
                                } else {//答案不显示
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
                        case "COMPLETION"://填空
                            if (!mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {//已作答
                                if (show) {//答案可显示
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || showRecord) {//本次更新或开启显示学生答题情况
                                        finishNum++;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().isAnswerDisorder()) {//答案是否是无序的
                                            if (BaseUtils.derangement(mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer(), mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {//答对
                                                correctNum++;
                                            } else {//答错
                                                errorNum++;
                                            }
                                        } else {
                                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {//答对
                                                correctNum++;
                                            } else {//答错
                                                errorNum++;
                                            }
                                        }
                                    } else {//未作答
                                        notNum++;
                                    }
                                } else {//答案不显示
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
                        // Child question-answer scoring mirrors the page-level case, with the star
                        // taken from the child exercise.
                        case "QUESTION_ANSWER"://问答
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitImages().isEmpty()) {//未作答
                                notNum++;
                            } else {//已作答
                                if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() || mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() || showRecord) {//本次更新或开启显示学生答题情况
                                    finishNum++;
                                    if (show) {//答案可显示
                                        if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar()) {
                                            notAppraisalNum++;
                                            notStarIndex = i;
                                        } else {
                                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getAnswerStar() > 3) {//答对
                                                correctNum++;
                                            } else {//答错
                                                errorNum++;
                                            }
                                        }
                                    } else {//答案不显示
                                        if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar()) {
                                            notAppraisalNum++;
                                            notStarIndex = i;
                                        }
                                    }
                                } else {//未作答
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
     * 检查本次是否有新作答
     */
    private boolean isPractise() {
        // Scans the whole list and returns true if any page was changed this session. Returns
        // false for an empty list.
        boolean b = false;
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 单个提交作答题目
     */
    private void submitPractice(int position) {
        //设置为已经提交过了，避免每滑动一次页面提交一次
        mBaseCoursePractiseDataList.get(position).setSubmitExercise(true);

        // The submitted flag is set even when this returns early. A question-answer page with no
        // text, at top level or as a material child, is therefore marked sent without any request;
        // && binds tighter than ||, giving two separate cases.
        if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER") && mBaseCoursePractiseDataList.get(position).getSubmitAnswer().isEmpty() ||
                mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL") && mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER") && mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer().isEmpty()) {
            return;
        }

        // The payload always carries the record id, round id, order and goods. A material page
        // sends the parent id plus the child's id, type and answer; other pages send their own.
        CoursePractiseSubmitData data = new CoursePractiseSubmitData();
        data.setId(mPracticeRecordBean.getId());
        data.setOrderNo(orderNo);
        data.setGoodsId(goodsId);
        data.setId(mPracticeRecordBean.getId());
        data.setRoundId(mPracticeRecordBean.getRoundId());
        if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
            data.setParentExercise(mBaseCoursePractiseDataList.get(position).getExerciseId());
            data.setExerciseId(mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseId());
            data.setExerciseType(mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType());
            data.setSubmitAnswer(mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer());
            //判断是否问答题型
            if (mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER")) {
                // Star choice for question-answer pages. With AI scoring on, a star rated this
                // session wins, otherwise the AI star is used. With AI scoring off, the page's own
                // star is used.
                if (SPStaticUtils.getBoolean("isAiScore")) {
                    if (mBaseCoursePractiseDataList.get(position).isThisTimeUpdateStar()) {
                        data.setStar(mBaseCoursePractiseDataList.get(position).getChildExercise().getAnswerStar());
                    } else {
                        data.setStar(mBaseCoursePractiseDataList.get(position).getChildExercise().getAnswerAiStar());
                    }
                } else {
                    data.setStar(mBaseCoursePractiseDataList.get(position).getChildExercise().getAnswerStar());
                }
            }
        } else {
            data.setExerciseId(mBaseCoursePractiseDataList.get(position).getExerciseId());
            data.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType());
            data.setSubmitAnswer(mBaseCoursePractiseDataList.get(position).getSubmitAnswer());
            //判断是否问答题型
            if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
                if (SPStaticUtils.getBoolean("isAiScore")) {
                    if (mBaseCoursePractiseDataList.get(position).isThisTimeUpdateStar()) {
                        data.setStar(mBaseCoursePractiseDataList.get(position).getAnswerStar());
                    } else {
                        data.setStar(mBaseCoursePractiseDataList.get(position).getAnswerAiStar());

                    }
                } else {
                    data.setStar(mBaseCoursePractiseDataList.get(position).getAnswerStar());
                }
            }
        }

        // One request in flight at a time. If the gate is open it is closed and this submission is
        // sent now; otherwise it waits in dataList. Example: three pages left quickly send the
        // first and queue two, and each success in doPractiseExercise sends the next.
        String json = new Gson().toJson(data);
        if (isDoPractiseExercise) {
            isDoPractiseExercise = false;
            mPresenter.doPractiseExercise(json);
        } else {
            dataList.add(json);
        }
    }

    /**
     * 提交或保存弹窗
     */
    private void submit(String cancelBtnText, String confirmBtnText) {
        // The title depends on notNum and on the confirm text; "保存答题记录" marks the exit path.
        // Example: leaving with 2 pages not done gives "您还有2道题未完成，是否确认退出？退出请保存当前答题记录".
        numDetection();
        String title;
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
        // Asks for manual rating only when some page is unrated and there are new answers. Confirm
        // jumps to notStarIndex. Declining falls through to the normal submit or save dialog.
        if (notAppraisalNum > 0 && isPractise()) {
            String dialogTitle = title;
            BaseDialog.showDialog("您还有" + notAppraisalNum + "道题未评星，需手动评星，才能评估完整答题结果，是否进行手动评星？", "放弃评分", "进行手动评分", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mViewPager.setCurrentItem(notStarIndex);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    BaseDialog.showDialog(dialogTitle, cancelBtnText, confirmBtnText, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //提交练习作答记录
                            submitExercise();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Only the exit variant, whose cancel text is "直接退出", finishes on
                            // cancel. The submit variant just closes the dialog.
                            if (cancelBtnText.equals("直接退出")) {
                                finish();
                            }
                        }
                    });
                }
            });
        } else {
            BaseDialog.showDialog(title, cancelBtnText, confirmBtnText, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    //提交练习作答记录
                    submitExercise();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    if (cancelBtnText.equals("直接退出")) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * ai评分
     */
    private void isAiScore(int position) {
        // With AI scoring on, a page changed this session whose question-answer text is filled is
        // sent to autoScoring instead of being submitted. autoScoring later submits it if it is
        // still unsent.
        if (SPStaticUtils.getBoolean("isAiScore")) {
            if (mBaseCoursePractiseDataList.get(position).isThisTimeUpdate()) {
                if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
                    if (!mBaseCoursePractiseDataList.get(position).getSubmitAnswer().isEmpty()) {//已作答
                        Map<String, Object> map = new HashMap<>();
                        map.put("courseId", courseId);
                        map.put("contentType", mBatchContentData.getContentType());
                        map.put("contentSource", mBatchContentData.getContentSource());
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(position).getExerciseId());
                        map.put("submitAnswer", mBaseCoursePractiseDataList.get(position).getSubmitAnswer());
                        String json = GsonUtils.toJson(map);
                        // The page index travels with the request, so the score is stored on the
                        // page that was scored even if the user has moved on.
                        mPresenter.autoScoring(json, position);
                    }
                } else if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
                    if (mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER") && !mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer().isEmpty()) {//已作答
                        Map<String, Object> map = new HashMap<>();
                        map.put("courseId", courseId);
                        map.put("contentType", mBatchContentData.getContentType());
                        map.put("contentSource", mBatchContentData.getContentSource());
                        map.put("parentExercise", mBaseCoursePractiseDataList.get(position).getExerciseId());
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseId());
                        map.put("submitAnswer", mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer());
                        String json = GsonUtils.toJson(map);
                        mPresenter.autoScoring(json, position);
                    } else if (!mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER") && !mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {
                        isFace = false;
                        submitPractice(position);
                    }
                } else {//不是问答题
                    //未提交过则提交
                    if (!mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {//验证是否在翻页中提交过
                        isFace = false;
                        submitPractice(position);
                    }
                }
            } else {//本次未更新
                //未提交过则提交
                if (!mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {//验证是否在翻页中提交过
                    isFace = false;
                    submitPractice(position);
                }
            }
        } else {
            //未提交过则提交
            if (!mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {//验证是否在翻页中提交过
                isFace = false;
                submitPractice(position);
            }
        }
    }

    /**
     * 提交练习
     */
    private void submitExercise() {
        // Runs isAiScore for every page, so each unsent page is either scored or queued before the
        // delayed check. The loading dialog stays up until submitPractiseExercise hides it.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            isAiScore(i);
        }
        showLoading("提交练习中...");
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // The final submit goes when the delay ends if isFace is true and nothing is queued,
                // else once the per-question queue drains. Any direct send in the loop clears
                // isFace, and a successful per-question response that leaves the queue empty sets it
                // again.
                if (isFace && dataList.isEmpty()) {
                    submitRound();
                } else {
                    isSubmitWaiting = true;
                }
            }
        }, 2000);
    }

    /**
     * The final submit of this round.
     */
    private void submitRound() {
        // Sends only the record id and round id. The response arrives in submitPractiseExercise,
        // which opens the result screen.
        Map<String, String> map = new HashMap<>();
        map.put("id", mPracticeRecordBean.getId());
        map.put("roundId", mPracticeRecordBean.getRoundId());
        String json = GsonUtils.toJson(map);
        mPresenter.submitPractiseExercise(json);
    }

    /**
     * 时间规则监管弹窗
     */
    private void showXPopupLearningRegulation() {
        // The popup cannot be closed by an outside touch or by back, so only a correct answer
        // closes it. A new popup is built on each message, which is why setup runs only on
        // creation.
        new XPopup.Builder(mActivity)
                // 自动显示输入法
                .autoOpenSoftInput(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        //弹窗创建后
                        initXPopupLearningRegulation(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_course_learning_regulation))
                .show();
    }

    /**
     * 初始化 时间规则
     *
     * @param popupView
     */
    private void initXPopupLearningRegulation(BasePopupView popupView) {
        TextView tvRandom1 = popupView.findViewById(R.id.tv_random1);
        TextView tvRandom2 = popupView.findViewById(R.id.tv_random2);
        EditText etAnswer = popupView.findViewById(R.id.et_answer);
        TextView btnReplace = popupView.findViewById(R.id.tv_replaced);
        TextView tvError = popupView.findViewById(R.id.tv_error);
        TextView btnConfirm = popupView.findViewById(R.id.tv_confirm);

        // Math.random() lies in [0, 1), so random × 20 + 1 truncates to a whole number from 1 to
        // 20. For example, 0.5 gives 11.
        tvRandom1.setText("" + (int) (Math.random() * (21 - 1) + 1));
        tvRandom2.setText("" + (int) (Math.random() * (21 - 1) + 1));

        btnReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRandom1.setText("" + (int) (Math.random() * (21 - 1) + 1));
                tvRandom2.setText("" + (int) (Math.random() * (21 - 1) + 1));
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvError.setVisibility(View.GONE);
                // Empty input counts as 0. Both numbers are at least 1, so an empty answer never
                // passes. A correct sum sends a QUESTION supervise with the 1-based page as
                // location; a wrong one shows the error and draws a new pair.
                if (Integer.parseInt(tvRandom1.getText().toString()) + Integer.parseInt(tvRandom2.getText().toString()) == (StringUtils.isEmpty(etAnswer.getText().toString()) ? 0 : Integer.parseInt(etAnswer.getText().toString()))) {
                    popupView.smartDismiss();
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("location", mPosition + 1);
                    maps.put("studyType", currentType);
                    maps.put("goodsId", goodsId);
                    maps.put("studyId", mPracticeRecordBean.getId());
                    maps.put("roundId", mPracticeRecordBean.getRoundId());
                    maps.put("superviseWay", "QUESTION");
                    String json = GsonUtils.toJson(maps);
                    mPresenter.studySupervise(json);
                } else {
                    tvError.setVisibility(View.VISIBLE);
                    tvRandom1.setText("" + (int) (Math.random() * (21 - 1) + 1));
                    tvRandom2.setText("" + (int) (Math.random() * (21 - 1) + 1));
                }
            }
        });
    }

    /**
     * Response to saving the settings from the popup; nothing needs to change here.
     */
    @Override
    public void setting(BaseEmptyBean bean) {
    }

    @Override
    public void setting(SettingBean bean) {
        //接口返回数据后赋值给全局变量
        autoAnswer = bean.isAutoAnswer();
        autoNext = bean.isAutoNext();
        previewExercise = bean.isPreviewExercise();
        showRecord = bean.isShowRecord();
    }

    @Override
    public void practiceRecord(PracticeRecordBean practiceRecordBean) {
        // Appends to the existing list, so any reload must clear it first, as the 202601 and
        // 202603 handlers do. Example: a single-choice question plus a material question with 3
        // children gives 4 pages, numbered 0 to 3 by exerciseSort.
        mPracticeRecordBean = practiceRecordBean;
        List<PracticeRecordBean.ExercisesBean> exercisesBeans = practiceRecordBean.getExercises();
        for (PracticeRecordBean.ExercisesBean bean : exercisesBeans) {
            //材料分析题拆分为子题目
            if (bean.getExerciseType().equals("MATERIAL")) {
                // Each child gets a separate copy of the parent, made through a JSON round trip,
                // so the pages never share one object. The child is then converted on its own into
                // the nested type.
                for (int i = 0; i < bean.getChildExercises().size(); i++) {
                    //先转为String类型，再转为BaseCoursePractiseData类型
                    BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(bean), BaseCoursePractiseData.class);
                    //设置为已提交过状态，防止产生新作答时，翻页自动提交作答
                    baseCoursePractiseData.setSubmitExercise(true);
                    //设置当前原始题目数据（未作答）没显示答案
                    baseCoursePractiseData.setLookAnswer(false);
                    //设置当前原始题目数据（未作答）没更新题目答案
                    baseCoursePractiseData.setThisTimeUpdate(false);
                    //设置当前原始题目数据（未星级）没更新题目星级
                    baseCoursePractiseData.setThisTimeUpdateStar(false);
                    //因为实体类的嵌套，所以需要重新设置一次实体类
                    BaseCoursePractiseData.ChildExerciseBean childExerciseBean = GsonUtils.fromJson(GsonUtils.toJson(bean.getChildExercises().get(i)), BaseCoursePractiseData.ChildExerciseBean.class);
                    // Null answer and image lists are replaced with empty lists, because
                    // numDetection and submitPractice call isEmpty on them without a null check.
                    if (childExerciseBean.getSubmitAnswer() == null) {
                        childExerciseBean.setSubmitAnswer(new ArrayList<>());
                    }
                    if (childExerciseBean.getSubmitImages() == null) {
                        childExerciseBean.setSubmitImages(new ArrayList<>());
                    }
                    baseCoursePractiseData.setChildExercise(childExerciseBean);
                    //添加到总数据中
                    mBaseCoursePractiseDataList.add(baseCoursePractiseData);
                }
            } else {//普通题目
                //先转为String类型，再转为BaseCoursePractiseData类型
                BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(bean), BaseCoursePractiseData.class);
                //设置为已提交过状态，防止产生新作答时，翻页自动提交作答
                baseCoursePractiseData.setSubmitExercise(true);
                //设置当前原始题目数据（未作答）没显示答案
                baseCoursePractiseData.setLookAnswer(false);
                //设置当前原始题目数据（未作答）没更新题目答案
                baseCoursePractiseData.setThisTimeUpdate(false);
                //设置当前原始题目数据（未星级）没更新题目星级
                baseCoursePractiseData.setThisTimeUpdateStar(false);
                // Pages from the server start as already submitted, not revealed and not updated.
                // Only answers given in this session set those flags.
                if (baseCoursePractiseData.getSubmitAnswer() == null) {
                    baseCoursePractiseData.setSubmitAnswer(new ArrayList<>());
                }
                if (baseCoursePractiseData.getSubmitImages() == null) {
                    baseCoursePractiseData.setSubmitImages(new ArrayList<>());
                }
                mBaseCoursePractiseDataList.add(baseCoursePractiseData);
            }
        }

        // exerciseSort is set equal to the page index.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            mBaseCoursePractiseDataList.get(i).setExerciseSort(i);
        }

        // Resets the counter text before the pager is rebuilt for the new list.
        mTvPosition.setText("1");
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());
        //viewpager 代码块
        initViewPager();
        //内容更新后从第一题开始，否则跳到上次练习的位置
        if (isPractiseChange) {
            // After a content update the session restarts at the first page, and the flag is
            // cleared so the next plain reload resumes where the learner left off.
            mViewPager.setCurrentItem(0);
            isPractiseChange = false;
        } else {
            //根据上次练习的题目 ExerciseId 找到页数
            for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
                //是材料分析题型，那么判断子题目的 ExerciseId
                if (mBaseCoursePractiseDataList.get(i).getExerciseType().equals("MATERIAL")) {
                    // A material page is matched on its child exercise id against lastExercise;
                    // other pages are matched on their own id.
                    if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseId().equals(mPracticeRecordBean.getLastExercise())) {
                        mViewPager.setCurrentItem(mBaseCoursePractiseDataList.get(i).getExerciseSort() + 1);
                    }
                } else {//不是材料分析题型，那么直接判断 ExerciseId
                    if (mBaseCoursePractiseDataList.get(i).getExerciseId().equals(mPracticeRecordBean.getLastExercise())) {
                        mViewPager.setCurrentItem(mBaseCoursePractiseDataList.get(i).getExerciseSort() + 1);
                    }
                }
            }
        }

        // contentType is fixed at "4". The map is serialized once and reused by the refresh timer
        // and onDestroy.
        Map<String, String> map1 = new HashMap<>();
        map1.put("studyId", mPracticeRecordBean.getId());
        map1.put("roundId", mPracticeRecordBean.getRoundId());
        map1.put("contentType", "4");
        recordCacheData = GsonUtils.toJson(map1);

        // The first refresh fires 15 minutes after loading, then every 15 minutes, until a reload
        // replaces it or onDestroy disposes it.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = Observable.interval(15, 15, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())//设置被观察者在io线程中进行
                .observeOn(AndroidSchedulers.mainThread())//设置观察者在主线程中
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) {
                        mPresenter.refreshRecordCache(recordCacheData);
                    }
                });
    }

    /**
     * 统计题目信息
     */
    @Override
    public void exerciseStatistics(ExerciseStatisticsBean statisticsBean) {
        // Stores the totals on the page at mPosition and redraws it, then runs isAiScore on that
        // page. Revealing the answer therefore also sends or scores the page.
        mBaseCoursePractiseDataList.get(mPosition).setTotal(statisticsBean.getTotal());
        mBaseCoursePractiseDataList.get(mPosition).setRightNumber(statisticsBean.getRightNumber());
        mBasePractiseAdapter.notifyItemChanged(mPosition);
        isAiScore(mPosition);
    }

    /**
     * 提交单个练习题目成功后，继续提交队列中的下一题
     */
    @Override
    public void doPractiseExercise(BaseEmptyBean bean) {
        // On success the next queued submission is sent and removed from the head of the queue.
        // When the queue is empty, new submissions are sent directly again and isFace is set.
        LogUtils.e("提交单个题目成功");
        // Example: one request in flight, with a and b queued. Its success sends a and removes it,
        // a's success sends b, and b's success finds the queue empty. The gate then reopens,
        // isFace is set, and a waiting final submit goes out.
        if (dataList.isEmpty()) {
            isDoPractiseExercise = true;
            isFace = true;
            if (isSubmitWaiting) {
                isSubmitWaiting = false;
                submitRound();
            }
        } else {
            String json2 = dataList.get(0);
            mPresenter.doPractiseExercise(json2);
            dataList.remove(0);
        }
    }

    /**
     * 提交练习
     */
    @Override
    public void submitPractiseExercise(SubmitPractiseExerciseBean bean) {
        // Hands the result and the whole page list, cast to Serializable, to the result screen,
        // then closes this activity.
        hideLoading();
        Intent intent = new Intent(mActivity, CoursePractiseResultActivity.class);
        //intent 参数
        intent.putExtra("courseId", courseId);
        intent.putExtra("practiceId", mBatchContentData.getContentSource());
        intent.putExtra("testId", mPracticeRecordBean.getId());
        intent.putExtra("contentName", mBatchContentData.getContentName());
        intent.putExtra("submitPractiseExerciseBean", bean);
        intent.putExtra("baseCoursePractiseDataList", (Serializable) mBaseCoursePractiseDataList);
        startActivity(intent);
        finish();
    }

    /**
     * 添加标记
     */
    @Override
    public void practiceMarkAdd(BaseEmptyBean bean) {
        // Applies to the page at mPosition when the response arrives.
        mBaseCoursePractiseDataList.get(mPosition).setMark(true);
        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
        mTvMark.setText("已标记");
        mTvMark.setTextColor(getResources().getColor(R.color.orange));
    }

    /**
     * 取消标记
     */
    @Override
    public void practiceMarkDelete(BaseEmptyBean bean) {
        // Mirror of practiceMarkAdd: clears the mark on the page at mPosition and restores the
        // unmarked icon and grey text.
        mBaseCoursePractiseDataList.get(mPosition).setMark(false);
        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
        mTvMark.setText("标记");
        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
    }

    /**
     * 随堂练习收藏接口
     */
    @Override
    public void studentExerciseCollect(BaseEmptyBean bean) {
        //收藏习题
        if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
            // Material pages keep the collect state on the child exercise, matching the check in
            // onPageSelected and onClick.
            mBaseCoursePractiseDataList.get(mPosition).getChildExercise().setCollect(true);
        } else {
            mBaseCoursePractiseDataList.get(mPosition).setCollect(true);
        }
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
        mTvCollect.setText("取消收藏");
    }

    /**
     * 练习取消收藏习题
     */
    @Override
    public void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean bean) {
        //取消收藏
        if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
            // Clears the state on the same object that studentExerciseCollect set.
            mBaseCoursePractiseDataList.get(mPosition).getChildExercise().setCollect(false);
        } else {
            mBaseCoursePractiseDataList.get(mPosition).setCollect(false);
        }
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
        mTvCollect.setText("收藏");
    }

    /**
     * 自动评分接口
     */
    @Override
    public void autoScoring(String answerAiStar, int position) {
        // position is the scored question, passed along with the request, not the one shown.
        //记录Ai分数
        if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
            // The score arrives as a string and is parsed to an int star. It is stored on the page
            // for question-answer pages and on the child for material pages with a question-answer
            // child.
            mBaseCoursePractiseDataList.get(position).setAnswerAiStar(Integer.parseInt(answerAiStar));
        }
        if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL") && mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER")) {
            mBaseCoursePractiseDataList.get(position).getChildExercise().setAnswerAiStar(Integer.parseInt(answerAiStar));
        }
        //设置本地更新星
        mBaseCoursePractiseDataList.get(position).setThisTimeUpdate(true);
        mBaseCoursePractiseDataList.get(position).setThisTimeUpdateStar(true);
        mBasePractiseAdapter.notifyItemChanged(position);
        //未提交过则提交
        if (!mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {
            submitPractice(position);
        }
    }

    /**
     * <p>在线学习监管</p>
     */
    @Override
    public void studySupervise(Boolean aBoolean) {
        // After a face supervise check (203005) the queue gate reopens. Success closes the dialog
        // and submits the previous page, and failure only shows a toast. For any other last
        // message, the dialog closes and the previous page is submitted whatever the result.
        // Example: on page 3 (mPosition 2), index 1 is submitted.
        if (superviseWayType == 203005) {
            isDoPractiseExercise = true;
            if (aBoolean) {
                BaseDialog.dismissDialog();
                if (mPosition > 0) {
                    submitPractice(mPosition - 1);
                }
            } else {
                BaseUtils.showToast("对比失败");
            }
        } else {
            BaseDialog.dismissDialog();
            if (mPosition > 0) {
                submitPractice(mPosition - 1);
            }
        }
    }

    @Override
    public void endStudyRecord(BaseEmptyBean bean) {
    }

    @Override
    public void refreshRecordCache(BaseEmptyBean bean) {
    }

    /**
     * <p>剩余人脸监管次数</p>
     */
    @Override
    public void faceRecognitionBalance(String balance) {
        // The balance string is parsed as an int. A positive value starts the face flow; otherwise
        // a notice is shown and the activity closes on confirm. Declining the face check also
        // closes it.
        if (Integer.parseInt(balance) > 0) {
            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "放弃本次学习", "立即识别", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {


                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Each captured file is uploaded. The compressed path is used when
                            // there is one, otherwise the available path.
                            for (LocalMedia media : result) {
                                File file;
                                if (media.getCompressPath() == null) {
                                    file = new File(media.getAvailablePath());
                                } else {
                                    file = new File(media.getCompressPath());
                                }
                                // The object key is ossHeadCentre plus a generated image name. On
                                // success, a FACE supervise carries ossHead joined with that key;
                                // on failure, a toast is shown and the balance is fetched again,
                                // which restarts the prompt.
                                OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                    @Override
                                    public void uploadedSuccessfully(PutObjectRequest request) {
                                        //上传到人脸识别接口
                                        Map<String, Object> maps = new HashMap<>();
                                        maps.put("location", mPosition + 1);
                                        maps.put("studyType", currentType);
                                        maps.put("goodsId", goodsId);
                                        maps.put("studyId", mPracticeRecordBean.getId());
                                        maps.put("roundId", mPracticeRecordBean.getRoundId());
                                        maps.put("superviseWay", "FACE");
                                        maps.put("superviseImage", ossHead + request.getObjectKey());
                                        String json = GsonUtils.toJson(maps);
                                        mPresenter.studySupervise(json);
                                    }

                                    @Override
                                    public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

                                    }

                                    @Override
                                    public void uploadedFailure(PutObjectRequest request) {
                                        BaseUtils.showToast("上传失败，请重试");
                                        mPresenter.faceRecognitionBalance();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            BaseDialog.showDialog("次数不足无法进行人脸识别，请联系管理员", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        }
    }

    /**
     * <p>剩余实名认证监管次数</p>
     */
    @Override
    public void nameAuthenticationBalance(String balance) {
        // A positive balance picks the verification route. A stored agencyId of "2" opens the
        // certification intro screen. Otherwise a certificationType of "goodsRealName" fetches the
        // H5 token, and any other value fetches the study-verify token.
        if (Integer.parseInt(balance) > 0) {
            if (SPStaticUtils.getString("agencyId").equals("2")) {
                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
            } else {
                if (SPStaticUtils.getString("certificationType").equals("goodsRealName")) {
                    mPresenter.faceAuthenticationVerifyToken();
                } else {
                    mPresenter.studyVerifyToken(goodsId, mPracticeRecordBean.getRoundId(), currentType);
                }
            }
        } else {
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员");
        }
    }

    /**
     * <p>实名认证 h5 的调起凭证</p>
     */
    @Override
    public void faceAuthenticationVerifyToken(String token) {
        //存储 token 和与之对应存入的字段
        SPStaticUtils.put("verifyToken", token);
        // The token and its type are saved before the web view opens with the token as sourceId1.
        SPStaticUtils.put("certificationType", "goodsRealNameH5");
        //跳转人脸 h5
        Intent in = new Intent(mActivity, WebViewActivity.class);
        in.putExtra("status", "实名认证");
        in.putExtra("sourceId1", token);
        startActivity(in);
    }

    /**
     * <p>在线学习监管 h5 的调起凭证</p>
     */
    @Override
    public void studyVerifyToken(String token) {
        //提交数据的监管字段存入本地，验证返回后使用
        Map<String, Object> maps = new HashMap<>();
        // Location is the 1-based page number. The whole supervise payload is saved as verifyData
        // together with the token before the web view opens.
        maps.put("location", mPosition + 1);
        maps.put("studyType", currentType);
        maps.put("goodsId", goodsId);
        maps.put("studyId", mPracticeRecordBean.getId());
        maps.put("roundId", mPracticeRecordBean.getRoundId());
        maps.put("superviseWay", "LIVENESS");
        maps.put("verifyToken", token);

        SPStaticUtils.put("verifyData", GsonUtils.toJson(maps));
        //存储 token 和与之对应存入的字段
        SPStaticUtils.put("verifyToken", token);
        SPStaticUtils.put("certificationType", "regulatoryRealNameH5");
        //跳转人脸 h5
        Intent in = new Intent(mActivity, WebViewActivity.class);
        in.putExtra("status", "实名认证");
        in.putExtra("sourceId1", token);
        startActivity(in);
    }

    /**
     * <p>处理界面消息</p>
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Every message overwrites superviseWayType, including answer and navigation messages. The
        // id checks below are separate ifs, each tested against the same id.
        superviseWayType = message.getId();
        if (message.getId() == 202203) {//答题卡跳转题目
            //关闭答题卡
            mXPopupBottomAnswerSheet.smartDismiss();
            if (mViewPager != null) {
                // The message object is cast to the target page index.
                mViewPager.setCurrentItem((int) message.getObject());
            }
        }

        if (message.getId() == 202202) {//题目作答
            //防止产生新作答时，翻页自动提交作答
            if (autoNext || autoAnswer) {
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }
            }
            //自动显示答案
            if (autoAnswer) {
                mBaseCoursePractiseDataList.get(mPosition).setLookAnswer(true);
                mBasePractiseAdapter.notifyItemChanged(mPosition);
            }
            //自动下一题
            if (autoNext) {
                // After 500 ms the pager moves to the next page without animation, and the page at
                // mPosition is redrawn.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(mPosition + 1, false);
                        mBasePractiseAdapter.notifyItemChanged(mPosition);
                    }
                }, 500);
            }
        }

        if (message.getId() == 203001) {
            BaseDialog.dismissDialog();
        }

        if (message.getId() == 203003) {//在线确认监管
            // Confirm sends a CLICK supervise for the current page; cancel closes the activity.
            BaseDialog.showDialog("在线学习监管", "您是否还在学习？", "取消", "确定", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("location", mPosition + 1);
                    maps.put("studyType", currentType);
                    maps.put("goodsId", goodsId);
                    maps.put("studyId", mPracticeRecordBean.getId());
                    maps.put("roundId", mPracticeRecordBean.getRoundId());
                    maps.put("superviseWay", "CLICK");
                    String json = GsonUtils.toJson(maps);
                    mPresenter.studySupervise(json);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    finish();
                }
            });
        }

        if (message.getId() == 203004) {//时间规则监管
            showXPopupLearningRegulation();

        }

        // A user who is not verified is sent to name authentication with type "goodsRealName". A
        // verified user gets the face balance check and then the camera upload flow.
        if (message.getId() == 203005) {//人脸识别监管
            //未实名认证时先进行实名认证
            if (!SPStaticUtils.getBoolean("studentRealed")) {
                BaseDialog.showDialog("根据相关政策要求：\n" +
                        "学习本课程前，请先完成实名认证，验证成功才能学习", "放弃本次学习", "立即认证", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        SPStaticUtils.put("certificationType", "goodsRealName");
                        mPresenter.nameAuthenticationBalance();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            } else {
                mPresenter.faceRecognitionBalance();
            }
        }

        // This check works like the face check, but a verified user is routed with type
        // "regulatoryRealName", so nameAuthenticationBalance takes the study-verify token path.
        if (message.getId() == 203006) {//活体检测监管
            //未实名认证时先进行实名认证
            if (!SPStaticUtils.getBoolean("studentRealed")) {
                BaseDialog.showDialog("根据相关政策要求：\n" +
                        "学习本课程前，请先完成实名认证，验证成功才能学习", "放弃本次学习", "立即认证", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        SPStaticUtils.put("certificationType", "goodsRealName");
                        mPresenter.nameAuthenticationBalance();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            } else {
                BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "放弃本次学习", "立即识别", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        SPStaticUtils.put("certificationType", "regulatoryRealName");
                        mPresenter.nameAuthenticationBalance();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
        }

        if (message.getId() == 203007) {//活体检测返回人脸
            // Liveness returned a face. isFace is set and a LIVENESS supervise is sent with the
            // image and score from the FaceInfoData object.
            isFace = true;
            FaceInfoData bean = (FaceInfoData) message.getObject();
            Map<String, Object> maps = new HashMap<>();
            maps.put("location", mPosition + 1);
            maps.put("studyType", currentType);
            maps.put("goodsId", goodsId);
            maps.put("studyId", mPracticeRecordBean.getId());
            maps.put("roundId", mPracticeRecordBean.getRoundId());
            maps.put("superviseWay", "LIVENESS");
            maps.put("faceImage", bean.getFaceImage());
            maps.put("faceScore", bean.getFaceScore());
            String json = GsonUtils.toJson(maps);
            mPresenter.studySupervise(json);
        }

        if (message.getId() == 203008) {//活体检测失败
            // Liveness failed, so the queue gate reopens and the dialog closes.
            isDoPractiseExercise = true;
            BaseDialog.dismissDialog();
        }

        if (message.getId() == 202601) {//当前内容更新
            BaseDialog.showDialog("当前学习内容已更新，请点击\"确定\"按钮展示最新的学习内容", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Content update reload. The flag makes the next practiceRecord start at page
                    // 0, the queue gate reopens, and the list is cleared because practiceRecord
                    // appends.
                    isPractiseChange = true;
                    isDoPractiseExercise = true;
                    mBaseCoursePractiseDataList.clear();
                    Map<String, String> map = new HashMap<>();
                    map.put("courseId", courseId);
                    map.put("packageId", packageId);
                    map.put("batchId", batchId);
                    map.put("rootId", mBatchContentData.getRootId());
                    map.put("parentId", mBatchContentData.getParentId());
                    map.put("contentId", mBatchContentData.getContentId());
                    map.put("practiceId", mBatchContentData.getContentSource());
                    String json = GsonUtils.toJson(map);
                    mPresenter.practiceRecord(json);
                }
            });
        }

        if (message.getId() == 202603) {//页面失效
            BaseDialog.showDialog("当前页面已失效，请刷新页面后继续学习", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Page-expired reload. The list is cleared in the same way, but
                    // isPractiseChange stays false, so the reload resumes at the last exercise.
                    mBaseCoursePractiseDataList.clear();
                    Map<String, String> map = new HashMap<>();
                    map.put("courseId", courseId);
                    map.put("packageId", packageId);
                    map.put("batchId", batchId);
                    map.put("rootId", mBatchContentData.getRootId());
                    map.put("parentId", mBatchContentData.getParentId());
                    map.put("contentId", mBatchContentData.getContentId());
                    map.put("practiceId", mBatchContentData.getContentSource());
                    String json = GsonUtils.toJson(map);
                    mPresenter.practiceRecord(json);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//点击返回按钮
            // Same behaviour as the back key in onKeyDown: send the shown page if unsent, then the
            // exit dialog, or finish when nothing is new.
            if (isPractise()) {
                //如果当前题目没提交，则提交
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }
                //存在新作答，提交
                submit("直接退出", "保存答题记录");
            } else {
                finish();
            }
        } else if (id == R.id.ll_subtitle) {//点击设置
            showXPopupSetting();
        } else if (id == R.id.ll_mark) {//点击(标记)
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // A marked page calls the overload that takes the record id and exercise id. An
                // unmarked page sends a JSON body; for material pages that body has exerciseType
                // "MATERIAL" with the parent and child ids.
                if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                    mPresenter.practiceMark(mPracticeRecordBean.getId(), mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("testId", mPracticeRecordBean.getId());
                    map.put("exerciseType", "" + mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        map.put("parentExercise", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                    String json = GsonUtils.toJson(map);
                    mPresenter.practiceMark(json);
                }
            }
        } else if (id == R.id.ll_answer_sheet) {//点击 答题卡
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_look_answer) {//点击 查看答案
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                //未提交且未开启AI评分时，先提交当前题目
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise() && !SPStaticUtils.getBoolean("isAiScore")) {
                    submitPractice(mPosition);
                }
                // Statistics are requested and lookAnswer is set only on the first reveal of a
                // page, so repeated taps send nothing.
                if (!mBaseCoursePractiseDataList.get(mPosition).isLookAnswer()) {
                    mLlLookAnswer.setVisibility(View.VISIBLE);
                    mLlQuestion.setVisibility(View.GONE);
                    mTvPrompt.setVisibility(View.GONE);
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        mPresenter.exerciseStatistics("", mBatchContentData.getContentSource(), mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        mPresenter.exerciseStatistics("", mBatchContentData.getContentSource(), mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                    mBaseCoursePractiseDataList.get(mPosition).setLookAnswer(true);
                    mBasePractiseAdapter.notifyItemChanged(mPosition);
                }
            }
        } else if (id == R.id.ll_question) {//点击 问问老师
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                Intent in = new Intent(mActivity, CourseQuestionsActivity.class);
                //intent 参数
                in.putExtra("courseId", courseId);
                in.putExtra("packageId", packageId);
                in.putExtra("batchId", batchId);
                in.putExtra("contentId", mBatchContentData.getContentId());
                in.putExtra("sourceType", currentType);
                // Material pages pass the parent as parentId and the child as sourceId; other
                // pages pass only sourceId.
                if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                    in.putExtra("parentId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    in.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                } else {
                    in.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                }
                startActivity(in);
            }
        } else if (id == R.id.ll_collect) {//点击 收藏
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                Map<String, Object> map = new HashMap<>();
                map.put("courseId", courseId);
                // The cancel request sends source as a single string, while the add request below
                // sends it as a one-element list.
                if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL") ? mBaseCoursePractiseDataList.get(mPosition).getChildExercise().isCollect() : mBaseCoursePractiseDataList.get(mPosition).isCollect()) {//已被收藏=> 取消收藏
                    map.put("source", currentType);
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                        map.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseType());
                    } else {
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        map.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                    }
                    String json = GsonUtils.toJson(map);
                    mPresenter.cancelStudentExerciseCollect(json);
                } else {//未被收藏 => 收藏
                    List<String> list = new ArrayList<>();
                    list.add(currentType);
                    map.put("source", list);
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                        map.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseType());
                    } else {
                        map.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        map.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                    }
                    String json = GsonUtils.toJson(map);
                    mPresenter.studentExerciseCollect(json);
                }
            }
        } else if (id == R.id.ll_left) {//点击 左切
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                // The page being left is sent if unsent, the pager moves without animation, and
                // the page beside the new position is redrawn.
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }
                mViewPager.setCurrentItem(mPosition - 1, false);
                mBasePractiseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (id == R.id.ll_right) {//点击 右切
            if (!mBaseCoursePractiseDataList.isEmpty()) {
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    submitPractice(mPosition);
                }
                mViewPager.setCurrentItem(mPosition + 1, false);
                mBasePractiseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (id == R.id.tv_submit) {//点击 提交
            // In preview the button reads "返回列表" and just closes the activity. Otherwise it opens
            // the submit dialog, whose cancel keeps the activity open.
            if (previewExercise) {//如果是预览
                finish();
            } else {//非预览
                submit("取消", "确认提交");
            }
        }
    }
}

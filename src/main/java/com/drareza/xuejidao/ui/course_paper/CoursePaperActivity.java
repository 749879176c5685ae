/*
 * Runs one exam paper as a set of question pages the user swipes through. It loads the user's
 * practice settings and the paper record, then flattens every module into one page per exercise,
 * with one page per child for MATERIAL exercises, and shows them in a ViewPager2. When the user
 * leaves or finishes a page, its answer is sent as a single submission; one such request is in
 * flight at a time, and later ones wait in dataList until doPractisePaper acknowledges the
 * previous one. Submitting the paper first scores or sends every page, then after a delay submits
 * the whole paper and opens the result screen. UiMessageUtils messages, keyed by numeric id, drive
 * answer-sheet jumps, auto-next, auto-analysis and online study supervision checks (a sum
 * question, a face photo, real-name and liveness flows), whose results go back through the
 * presenter's studySupervise. While the screen is open, a 15-minute timer refreshes the study
 * record cache.
 */
package com.drareza.xuejidao.ui.course_paper;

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
import com.drareza.xuejidao.model.course.material.PaperRecordBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.model.course.material.SubmitPractisePaperBean;
import com.drareza.xuejidao.model.student.FaceInfoData;
import com.drareza.xuejidao.ui.base_course_practise.BaseAnswerSheetPaperHeadAdapter;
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
 * Acts both as the presenter's view, receiving each server reply through a callback of the same
 * name as the request, and as a UiMessageUtils listener. Nearly all state is held in the page list
 * mBaseCoursePractiseDataList, its parallel moduleIdList and the current index mPosition. Every
 * callback reads and writes them on the main thread.
 */
public class CoursePaperActivity extends BaseActivity<CoursePaperContract.Presenter> implements CoursePaperContract.View,
        UiMessageUtils.UiMessageCallback, View.OnClickListener {
    /**
     * These four flags come from setting(SettingBean) and change only when the settings popup is
     * confirmed. Preview mode and the other three are kept mutually exclusive by the popup
     * switches. onPageSelected and the confirm handler copy previewExercise and showRecord into
     * the page being shown.
     */
    private boolean showRecord;//显示作答记录
    private boolean autoAnswer;//自动解析
    private boolean autoNext;//自动跳转
    private boolean previewExercise;//预览模式
    /**
     * Parallel to mBaseCoursePractiseDataList: entry i is the module id of page i. paperRecord
     * appends both lists in step, and both reload handlers clear both, so indexes stay aligned for
     * submitPractice, marking and the result screen.
     */
    private List<String> moduleIdList = new ArrayList<>();
    /**
     * Read from the intent in initView and used without a null check, so the caller must supply
     * it. Its getContentSource value is sent as the paper id in every request.
     */
    private BatchContentData mBatchContentData;
    /**
     * Built on the first answer-sheet open and reused afterwards. handleMessage dismisses it on
     * message 202203, so that message is expected only after the sheet has been shown once.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * These ids come unchanged from the intent extras and are copied into request payloads.
     */
    private String orderNo;
    private String goodsId;
    private String courseId;
    private String packageId;
    private String batchId;
    private PaperRecordBean mPaperRecordBean;//试卷详情
    private BasePractiseAdapter mBasePractiseAdapter;
    /**
     * One entry per pager page. A MATERIAL exercise with three children becomes three entries,
     * each holding a copy of the parent and exactly one child. Reloads clear it in place because
     * the adapter keeps a reference to this list.
     */
    private List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();
    /**
     * Queue of single-answer JSON payloads. They wait here while a previous doPractisePaper
     * request is still unacknowledged, and are sent oldest first from the doPractisePaper
     * callback.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * The five counters and notScoreIndex are reset and recomputed by each numDetection call, and
     * read right afterwards by the answer sheet and the submit dialog.
     */
    private int finishNum = 0;
    private int notNum = 0;
    private int correctNum = 0;
    private int errorNum = 0;
    private int notAppraisalNum = 0;
    /**
     * Index of the last page numDetection found answered this session but not yet scored. submit
     * jumps there when the user chooses manual scoring.
     */
    private int notScoreIndex = 0;
    /**
     * Cleared when isAiScore starts a single submit and set again when the single-answer queue is
     * empty; the delayed paper submit runs only when it is true.
     */
    private boolean isFace = true;
    /**
     * Set when the delayed paper submit found isFace false or answers still queued; doPractisePaper
     * then submits the paper once the single-answer queue is empty.
     */
    private boolean isSubmitWaiting = false;
    /**
     * True when no single-answer request is in flight. submitPractice clears it when it sends
     * directly. The doPractisePaper callback sets it again once the queue is empty, as do messages
     * 203008, 202602 and the 203005 supervise path.
     */
    private boolean isDoPractisePaper = true;
    /**
     * Set by the paper-updated dialog so that the next paperRecord opens at page 0 instead of
     * resuming at the last answered exercise; paperRecord clears it.
     */
    private boolean isPaperChange = false;
    /**
     * Index of the selected page, updated only in onPageSelected. Reply callbacks such as
     * exerciseStatistics, marking and collecting act on whatever page this points to when the
     * reply arrives.
     */
    private int mPosition;
    /**
     * Sent as studyType, source or sourceType in supervise, collect and question requests.
     */
    private String currentType = "PAPER";
    /**
     * Read from preferences once, when the activity object is created. It is prefixed to the
     * uploaded object key to form the superviseImage value of a FACE supervise request.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    /**
     * Object-key prefix for face photos, built from the stored studentAgencyId when the activity
     * object is created; a random image name from BaseImageUtils is appended on each upload.
     */
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/face/";
    /**
     * JSON holding studyId, roundId and contentType, built in paperRecord. It stays null until a
     * paper loads, so onDestroy ends the study record only if one was started.
     */
    private String recordCacheData;
    /**
     * The 15-minute refresh subscription. paperRecord disposes the previous one before replacing
     * it, so a reload never leaves two timers running.
     */
    private Disposable mDisposable;
    /**
     * Kept so that initViewPager can unregister the previous callback after a reload; otherwise
     * each reload would add another listener and every page change would run several times.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    /**
     * Id of the latest UI message of any kind, stored at the start of handleMessage.
     * studySupervise reads it to tell the face-photo flow (203005) apart from the others.
     */
    private int superviseWayType;

    @Override
    protected CoursePaperContract.Presenter initPresenter() {
        return new CoursePaperPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_base_practise;
    }

    //关联控件ID
    protected StatusBarHeightView mStatusBar;
    protected LinearLayout mLlSubtitle, mLlTopExam, mLlMark, mLlCountdown, mLlAnswerSheet, mLlTitleBar,
            mLlLeft, mLlRight, mLlLookAnswer, mLlQuestion, mLlCollect;
    protected TextView mTvCenterTitle, mTvSubtitle, mTvExamTime, mTvCountdown, mTvExerciseType,
            mTvTotalScore, mTvPosition, mTvAmount, mTvPrompt, mTvLeft, mTvLookAnswer, mTvQuestion,
            mTvCollect, mTvRight, mTvSubmit, mTvMark;
    protected ImageView mIvBack, mIvSubtitle, mIvExamTime, mIvCountdown, mIvLookAnswer, mIvMark,
            mIvCollect;
    protected Chronometer mChronometer;
    protected RelativeLayout mRlTop, mRlAnswerQuestion;
    protected ViewPager2 mViewPager;

    /**
     * Binds the layout views and sends clicks on ten of them to onClick, which switches on the
     * view id.
     */
    @Override
    protected void bindingLayoutViewId() {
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

    /**
     * Reads the intent extras, sets the title bar and sends two presenter requests, one for the
     * settings and one for the paper record. setting(SettingBean) and paperRecord(PaperRecordBean)
     * handle the replies. The pager is built only when the paper arrives.
     */
    @Override
    protected void initView() {
        UiMessageUtils.getInstance().addListener(this);
        mBatchContentData = (BatchContentData) getIntent().getSerializableExtra("batchContentData");
        orderNo = getIntent().getStringExtra("orderNo");
        goodsId = getIntent().getStringExtra("goodsId");
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        batchId = getIntent().getStringExtra("batchId");
        //标题栏
        mTvCenterTitle.setText(mBatchContentData.getContentName());
        // Selecting the TextView is the usual way to make a single-line title marquee when the
        // layout asks for it.
        mTvCenterTitle.setSelected(true);
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_practise_set);
        mTvSubtitle.setText("设置");

        //查询设置
        mPresenter.setting();
        //查询试卷
        Map params = new HashMap();
        params.put("courseId", courseId);
        params.put("packageId", packageId);
        params.put("batchId", batchId);
        params.put("rootId", mBatchContentData.getRootId());
        params.put("parentId", mBatchContentData.getParentId());
        params.put("contentId", mBatchContentData.getContentId());
        params.put("paperId", mBatchContentData.getContentSource());
        String json = GsonUtils.toJson(params);
        mPresenter.paperRecord(json);
    }

    /**
     * Removes the UI message listener before anything else, so that no message reaches a destroyed
     * screen. It ends the study record only if paperRecord built a payload, and stops the refresh
     * timer.
     */
    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        if (!StringUtils.isEmpty(recordCacheData)) {
            mPresenter.endStudyRecord(recordCacheData);
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds a new adapter over the shared page list each time a paper loads. It swaps the page
     * callback so that exactly one is registered.
     */
    private void initViewPager() {
        mBasePractiseAdapter = new BasePractiseAdapter(mBaseCoursePractiseDataList, 2);
        mViewPager.setAdapter(mBasePractiseAdapter);
        if (mPageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            // Fires many times during one swipe. Because submitPractice sets isSubmitExercise true
            // before anything else, only the first call submits a changed page. mPosition is still
            // the previously selected page until onPageSelected moves it.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    //提交作答
                    submitPractice(mPosition);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //刷新标题部分
                if (mBaseCoursePractiseDataList != null) {
                    mBaseCoursePractiseDataList.get(position).setPreviewExercise(previewExercise);
                    mBaseCoursePractiseDataList.get(position).setShowRecord(showRecord);
                    mPosition = position;
                    //位置
                    mTvPosition.setText(mPosition + 1 + "");
                    //类型
                    if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
                        mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType()
                                + "(" + BaseUtils.deleteZero(mBaseCoursePractiseDataList.get(position).getChildExercise().getTotalScore()) + "分)");
                    } else {
                        mTvExerciseType.setText(ExerciseType.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType()).getExerciseType()
                                + "(" + BaseUtils.deleteZero(mBaseCoursePractiseDataList.get(position).getTotalScore()) + "分)");
                    }
                    //标记
                    if (mBaseCoursePractiseDataList.get(position).isMark()) {
                        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
                        mTvMark.setText("已标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
                        mTvMark.setText("标记");
                        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
                    }
                    //收藏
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
                    //查看解析
                    if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                    } else {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    //简答题提示
                    if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
                        if (mBaseCoursePractiseDataList.get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    //提交按钮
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
                    //预览功能优先级高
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
                // The page is rebound 300 ms later so that the adapter draws it with the flags set
                // above.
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
     * With answers changed this session, back first sends the current page if it is still pending,
     * then asks whether to save the record or leave. The leave choice finishes the screen. Without
     * changes it finishes at once. It returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPractise()) {
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    //提交作答
                    submitPractice(mPosition);
                }
                submit("直接退出", "保存答题记录");
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * A new settings popup is built on each open. initXPopupSetting runs on both create and show
     * so that the switches start from the current fields.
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
     * The switches only change the fields when confirm is tapped; closing with back discards them.
     * Turning preview on turns the other three off, and turning any of those on turns preview off,
     * so preview mode is never saved together with them.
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
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the switch states, saves them through the presenter, and updates the
                // current page at once. Other pages pick up the new values when onPageSelected
                // runs for them.
                popupView.smartDismiss();
                //设置
                autoAnswer = sbAutoAnswer.isChecked();
                autoNext = sbAutoNext.isChecked();
                previewExercise = sbPreviewExercise.isChecked();
                showRecord = sbShowRecord.isChecked();
                Map params = new HashMap();
                params.put("autoAnswer", autoAnswer);
                params.put("autoNext", autoNext);
                params.put("previewExercise", previewExercise);
                params.put("showRecord", showRecord);
                String json = GsonUtils.toJson(params);
                mPresenter.setting(json);
                mBaseCoursePractiseDataList.get(mPosition).setPreviewExercise(previewExercise);
                mBaseCoursePractiseDataList.get(mPosition).setShowRecord(showRecord);
                mBasePractiseAdapter.notifyItemChanged(mPosition);
                //预览功能优先级高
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
     * The answer sheet is created once and shown again on later taps. Its content is rebuilt on
     * every show, so counts and the current position stay up to date.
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
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_sheet));
        }
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * Recomputes the counters first, then fills the sheet. The head adapter gets the modules, the
     * page list, the current index and showRecord, with 2 passed as it stands.
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {//答题卡
        //数量检测
        numDetection();
        //控件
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

        //分类
        List<String> typeList = new ArrayList<>();
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            typeList.add(mBaseCoursePractiseDataList.get(i).getExerciseType());
        }
        BaseUtils.removeDuplicate(typeList);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new BaseAnswerSheetPaperHeadAdapter(R.layout.item_course_practise_answer_sheet_head, mPaperRecordBean.getModules(), mBaseCoursePractiseDataList, mPosition, 2, showRecord));

        tvFinishNum.setText("已做 " + finishNum);
        tvCorrectNum.setText("答对 " + correctNum);
        tvErrorNum.setText("答错 " + errorNum);
        tvNotNum.setText("未做 " + notNum);
        tvNotAppraisalNum.setText("未评分 " + notAppraisalNum);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        // Submitting from the sheet closes it first, then runs the same confirmation as the bottom
        // submit button.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                submit("取消", "确认提交");
            }
        });
    }

    /**
     * Classifies each page for the answer sheet and the submit dialog. An empty answer counts as
     * not done. A stored answer that was not changed this session also counts as not done unless
     * showRecord is on. Any other page counts as done, and is also graded right or wrong when its
     * analysis is open or preview mode is on. Example: a choice page answered this session with
     * the analysis open and an answer equal to the key adds 1 to finishNum and 1 to correctNum. A
     * type not listed in the switch adds to no counter.
     */
    private void numDetection() {
        finishNum = 0;
        notNum = 0;
        correctNum = 0;
        errorNum = 0;
        notAppraisalNum = 0;
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            // This local shadows the previewExercise field, which is read here through
            // this.previewExercise.
            boolean previewExercise = mBaseCoursePractiseDataList.get(i).isLookAnswer() || this.previewExercise;//预览模式下直接查看答案
            switch (mBaseCoursePractiseDataList.get(i).getExerciseType()) {
                case "SINGLE_CHOICE":
                case "MULTI_CHOICE":
                case "INDEFINITE_CHOICE":
                case "JUDGMENT":
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        notNum++;
                    } else {
                        if (previewExercise) {
                            if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !showRecord) {
                                notNum++;
                            } else {
                                finishNum++;
                                if (mBaseCoursePractiseDataList.get(i).getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getSubmitAnswer())) {
                                    correctNum++;
                                } else {
                                    errorNum++;
                                }
                            }
                        } else {
                            if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !showRecord) {
                                notNum++;
                            } else {
                                finishNum++;
                            }
                        }
                    }
                    break;
                // Fill-in answers marked isAnswerDisorder are graded with BaseUtils.derangement
                // against the key. Other fill-in answers use equals, like choice pages.
                case "COMPLETION":
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty()) {
                        notNum++;
                    } else {
                        if (previewExercise) {
                            if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !showRecord) {
                                notNum++;
                            } else {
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
                            }
                        } else {
                            if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !showRecord) {
                                notNum++;
                            } else {
                                finishNum++;
                            }
                        }
                    }
                    break;
                // A short answer counts as done if it has text or images. It is never graded right
                // or wrong. If it was changed this session and has no score yet, it also counts as
                // unscored, and its index becomes the jump target for manual scoring.
                case "QUESTION_ANSWER":
                    if (mBaseCoursePractiseDataList.get(i).getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(i).getSubmitImages().isEmpty()) {
                        notNum++;
                    } else {
                        if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() && !showRecord) {
                            notNum++;
                        } else {
                            finishNum++;
                            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar()) {
                                notAppraisalNum++;
                                notScoreIndex = i;
                            }
                        }
                    }
                    break;
                // A MATERIAL page is judged by the answer of its single child, but by the flags
                // (this-session change, score) of the page itself, which are the ones the adapter
                // and autoScoring set.
                case "MATERIAL":
                    switch (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseType()) {
                        case "SINGLE_CHOICE":
                        case "MULTI_CHOICE":
                        case "INDEFINITE_CHOICE":
                        case "JUDGMENT":
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {
                                notNum++;
                            } else {
                                if (previewExercise) {
                                    if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !showRecord) {
                                        notNum++;
                                    } else {
                                        finishNum++;
                                        if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseAnswer().equals(mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer())) {
                                            correctNum++;
                                        } else {
                                            errorNum++;
                                        }
                                    }
                                } else {
                                    if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !showRecord) {
                                        notNum++;
                                    } else {
                                        finishNum++;
                                    }
                                }
                            }
                            break;
                        case "COMPLETION":
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().isEmpty()) {
                                notNum++;
                            } else {
                                if (previewExercise) {
                                    if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !showRecord) {
                                        notNum++;
                                    } else {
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
                                    }
                                } else {
                                    if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !showRecord) {
                                        notNum++;
                                    } else {
                                        finishNum++;
                                    }
                                }
                            }
                            break;
                        case "QUESTION_ANSWER":
                            // size() <= 0 is the same test as isEmpty() in the other branches.
                            if (mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitAnswer().size() <= 0 && mBaseCoursePractiseDataList.get(i).getChildExercise().getSubmitImages().isEmpty()) {
                                notNum++;
                            } else {
                                if (!mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar() && !showRecord) {
                                    notNum++;
                                } else {
                                    finishNum++;
                                    if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate() && !mBaseCoursePractiseDataList.get(i).isThisTimeUpdateStar()) {
                                        notAppraisalNum++;
                                        notScoreIndex = i;
                                    }
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }


    /**
     * Reports whether any page was changed this session. It scans every page; an empty list gives
     * false.
     */
    private boolean isPractise() {//是否有作答
        boolean flag = false;
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            if (mBaseCoursePractiseDataList.get(i).isThisTimeUpdate()) {
                flag = true;
            }
        }
        return flag;
    }

    private void submitPractice(int position) {//作答提交
        // The flag is set before the short-answer check below. A short answer without text or
        // images therefore also counts as handled, and the scroll and navigation guards stop calling this
        // method for it. paperRecord sets the flag true for every page, so a submit only happens
        // after the flag has been cleared.
        mBaseCoursePractiseDataList.get(position).setSubmitExercise(true);
        //简答题无答案不提交
        if (((mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER") && mBaseCoursePractiseDataList.get(position).getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(position).getSubmitImages().isEmpty())
                || (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL") && mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER") && mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer().isEmpty() && mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitImages().isEmpty()))) {
            // A short answer holding images but no text is sent, as the answer sheet counts it as
            // done. This applies both to plain short answers and to short-answer children
            // of MATERIAL pages.
            return;
        }

        // The payload identifies the paper attempt (id, roundId), the order and goods, and the
        // module of this page. moduleIdList.get(position) relies on that list staying
        // index-aligned with the pages.
        CoursePractiseSubmitData mCoursePractiseSubmitData = new CoursePractiseSubmitData();
        mCoursePractiseSubmitData.setId(mPaperRecordBean.getId());
        mCoursePractiseSubmitData.setOrderNo(orderNo);
        mCoursePractiseSubmitData.setGoodsId(goodsId);
        mCoursePractiseSubmitData.setPaperId(mBatchContentData.getContentSource());
        mCoursePractiseSubmitData.setRoundId(mPaperRecordBean.getRoundId());
        mCoursePractiseSubmitData.setModuleId(moduleIdList.get(position));
        // For a MATERIAL page the answer sent is the child's, with the parent id as
        // parentExercise, mirroring the parameters built by isAiScore and the mark handler.
        if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
            mCoursePractiseSubmitData.setParentExercise(mBaseCoursePractiseDataList.get(position).getExerciseId());
            mCoursePractiseSubmitData.setExerciseId(mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseId());
            mCoursePractiseSubmitData.setExerciseType(mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType());
            mCoursePractiseSubmitData.setSubmitAnswer(mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer());
            mCoursePractiseSubmitData.setSubmitImages(mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitImages());
            // Choosing the score of a short answer: under AI scoring, a score the user has rated
            // is sent; otherwise the AI score is sent, or 0.0 when none exists. Without AI scoring
            // the manual score is always sent. The chosen string must parse as a number, or
            // Double.parseDouble throws.
            if (mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER")) {
                if (SPStaticUtils.getBoolean("isAiScore")) {
                    if (mBaseCoursePractiseDataList.get(position).isThisTimeUpdateStar()) {
                        mCoursePractiseSubmitData.setScore(Double.parseDouble(mBaseCoursePractiseDataList.get(position).getChildExercise().getAnswerScore()));
                    } else {
                        if (StringUtils.isEmpty(mBaseCoursePractiseDataList.get(position).getChildExercise().getAnswerAiScore())) {
                            mCoursePractiseSubmitData.setScore(0.0);
                        } else {
                            mCoursePractiseSubmitData.setScore(Double.parseDouble(mBaseCoursePractiseDataList.get(position).getChildExercise().getAnswerAiScore()));
                        }
                    }
                } else {
                    mCoursePractiseSubmitData.setScore(Double.parseDouble(mBaseCoursePractiseDataList.get(position).getChildExercise().getAnswerScore()));
                }
            }
        } else {
            mCoursePractiseSubmitData.setExerciseId(mBaseCoursePractiseDataList.get(position).getExerciseId());
            mCoursePractiseSubmitData.setExerciseType(mBaseCoursePractiseDataList.get(position).getExerciseType());
            mCoursePractiseSubmitData.setSubmitAnswer(mBaseCoursePractiseDataList.get(position).getSubmitAnswer());
            mCoursePractiseSubmitData.setSubmitImages(mBaseCoursePractiseDataList.get(position).getSubmitImages());
            // The same score choice as for MATERIAL children, read from the page itself.
            if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
                if (SPStaticUtils.getBoolean("isAiScore")) {
                    if (mBaseCoursePractiseDataList.get(position).isThisTimeUpdateStar()) {
                        mCoursePractiseSubmitData.setScore(Double.parseDouble(mBaseCoursePractiseDataList.get(position).getAnswerScore()));
                    } else {
                        if (StringUtils.isEmpty(mBaseCoursePractiseDataList.get(position).getAnswerAiScore())) {
                            mCoursePractiseSubmitData.setScore(0.0);
                        } else {
                            mCoursePractiseSubmitData.setScore(Double.parseDouble(mBaseCoursePractiseDataList.get(position).getAnswerAiScore()));
                        }
                    }
                } else {
                    mCoursePractiseSubmitData.setScore(Double.parseDouble(mBaseCoursePractiseDataList.get(position).getAnswerScore()));
                }
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(mCoursePractiseSubmitData);
        // Only one single-answer request is in flight at a time. The first goes out now and clears
        // the flag, and later ones queue until the doPractisePaper callback sends them in order.
        if (isDoPractisePaper) {
            isDoPractisePaper = false;
            mPresenter.doPractisePaper(json);
        } else {
            dataList.add(json);
        }
    }

    /**
     * Shows the confirm dialog for leaving or submitting. The confirm label picks the wording, and
     * notNum from a fresh numDetection fills in the count. For example, 3 pages not done with the
     * save label gives "您还有3道题未完成，是否确认退出？…". Confirming always goes through submitExercise.
     * Cancelling finishes only when the cancel label is the direct-exit one.
     */
    private void submit(String cancel, String confirm) {//提交试卷
        String content;
        //数量检测
        numDetection();
        //是否有未完成题目
        if (notNum > 0) {
            if (confirm.equals("保存答题记录")) {
                content = "您还有" + notNum + "道题未完成，是否确认退出？退出请保存当前答题记录";
            } else {
                content = "您还有" + notNum + "道题未完成，是否确定提交本次答题记录？";
            }
        } else {
            if (confirm.equals("保存答题记录")) {
                content = "您已完成全部题目，是否确认退出？退出请保存当前答题记录";
            } else {
                content = "您已完成全部题目，是否确定提交本次答题记录？";
            }
        }
        //是否有未评分的简答题
        if (notAppraisalNum > 0 && isPractise() && !SPStaticUtils.getBoolean("isAiScore")) {
            String finalContent = content;
            BaseDialog.showDialog("您还有" + notAppraisalNum + "道题未评分，需手动评分，才能评估完整答题结果，是否进行手动评分？"
                    , "放弃评分", "进行手动评分", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mViewPager.setCurrentItem(notScoreIndex);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            BaseDialog.showDialog(finalContent
                                    , cancel, confirm, new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //提交作答
                                            submitExercise();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            if (cancel.equals("直接退出")) {
                                                finish();
                                            }
                                        }
                                    });
                        }
                    });
        } else {
            BaseDialog.showDialog(content
                    , cancel, confirm, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //提交作答
                            submitExercise();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (cancel.equals("直接退出")) {
                                finish();
                            }
                        }
                    });
        }
    }

    private void isAiScore(int position) {//AI评分
        // Under AI scoring, a short answer changed this session that has text is sent for scoring
        // instead of being submitted here. Its submit then happens in autoScoring, which applies
        // the reply to that page, passed along with the request. Under AI scoring, a changed short
        // answer with empty text is not scored; if it holds pictures and is not yet submitted, it
        // is submitted here. Every other page not yet submitted is submitted now.
        if (SPStaticUtils.getBoolean("isAiScore") && mBaseCoursePractiseDataList.get(position).isThisTimeUpdate()) {
            if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
                if (!mBaseCoursePractiseDataList.get(position).getSubmitAnswer().isEmpty()) {
                    Map params = new HashMap();
                    params.put("courseId", courseId);
                    params.put("contentType", mBatchContentData.getContentType());
                    params.put("contentSource", mBatchContentData.getContentSource());
                    params.put("exerciseId", mBaseCoursePractiseDataList.get(position).getExerciseId());
                    params.put("submitAnswer", mBaseCoursePractiseDataList.get(position).getSubmitAnswer());
                    String json = GsonUtils.toJson(params);
                    mPresenter.autoScoring(json, position);
                    return;
                }
                if (!mBaseCoursePractiseDataList.get(position).getSubmitImages().isEmpty() && !mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {
                    isFace = false;
                    submitPractice(position);
                }
            } else if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
                if (mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER")) {
                    if (!mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer().isEmpty()) {
                        Map params = new HashMap();
                        params.put("courseId", courseId);
                        params.put("contentType", mBatchContentData.getContentType());
                        params.put("contentSource", mBatchContentData.getContentSource());
                        params.put("parentExercise", mBaseCoursePractiseDataList.get(position).getExerciseId());
                        params.put("exerciseId", mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseId());
                        params.put("submitAnswer", mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitAnswer());
                        String json = GsonUtils.toJson(params);
                        mPresenter.autoScoring(json, position);
                        return;
                    }
                    if (!mBaseCoursePractiseDataList.get(position).getChildExercise().getSubmitImages().isEmpty() && !mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {
                        isFace = false;
                        submitPractice(position);
                    }
                } else if (!mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {
                    isFace = false;
                    submitPractice(position);
                }
            } else {
                if (!mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {
                    //提交作答
                    isFace = false;
                    submitPractice(position);
                }
            }
        } else {
            if (!mBaseCoursePractiseDataList.get(position).isSubmitExercise()) {
                //提交作答
                isFace = false;
                submitPractice(position);
            }
        }
    }

    private void submitExercise() {//提交作答
        // Every page is scored or submitted first. The whole paper is submitted 2000 ms later, and
        // only if isFace is true and no answer is queued at that moment. isFace starts true,
        // isAiScore clears it before each single submit it starts, and doPractisePaper (once the
        // queue is empty) or message 203007 set it again. If the last single answer is not
        // acknowledged within the 2 seconds, doPractisePaper submits the paper when it is.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            isAiScore(i);
        }
        // The loading dialog stays up until submitPractisePaper hides it when the paper submit
        // succeeds.
        showLoading("提交练习中...");
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFace && dataList.isEmpty()) {
                    submitPaper();
                } else {
                    isSubmitWaiting = true;
                }
            }
        }, 2000);
    }

    /**
     * The submit of the whole paper.
     */
    private void submitPaper() {
        Map params = new HashMap();
        params.put("id", mPaperRecordBean.getId());
        params.put("roundId", mPaperRecordBean.getRoundId());
        String json = GsonUtils.toJson(params);
        mPresenter.submitPractisePaper(json);
    }

    /**
     * The sum-check popup cannot be closed by tapping outside or pressing back, so the user must
     * answer it. It opens the soft keyboard for the answer field.
     */
    private void showXPopupLearningRegulation() {
        new XPopup.Builder(mActivity)
                .autoOpenSoftInput(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupLearningRegulation(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_course_learning_regulation))
                .show();
    }

    /**
     * Sets up the sum check. Each number is (int)(Math.random() * 20) + 1, which lies from 1 to
     * 20. With 7 and 12 the user must type 19. A right answer closes the popup and reports a
     * QUESTION supervise with the 1-based page. A wrong answer shows the error line and draws a
     * new pair.
     */
    private void initXPopupLearningRegulation(BasePopupView popupView) {
        TextView tvRandom1 = popupView.findViewById(R.id.tv_random1);
        TextView tvRandom2 = popupView.findViewById(R.id.tv_random2);
        EditText etAnswer = popupView.findViewById(R.id.et_answer);
        TextView tvReplaced = popupView.findViewById(R.id.tv_replaced);
        TextView tvError = popupView.findViewById(R.id.tv_error);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        tvRandom1.setText((int) ((Math.random() * 20) + 1) + "");
        tvRandom2.setText((int) ((Math.random() * 20) + 1) + "");

        tvReplaced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRandom1.setText((int) ((Math.random() * 20) + 1) + "");
                tvRandom2.setText((int) ((Math.random() * 20) + 1) + "");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvError.setVisibility(View.GONE);
                //计算结果
                int result = Integer.parseInt(tvRandom1.getText().toString()) + Integer.parseInt(tvRandom2.getText().toString());
                // An empty field counts as 0, which never matches, because the smallest possible
                // sum is 2. Non-empty text must parse as an int, or Integer.parseInt throws.
                int answer = StringUtils.isEmpty(etAnswer.getText().toString()) ? 0 : Integer.parseInt(etAnswer.getText().toString());
                if (result == answer) {
                    popupView.smartDismiss();
                    Map params = new HashMap();
                    params.put("location", mPosition + 1);
                    params.put("studyType", currentType);
                    params.put("goodsId", goodsId);
                    params.put("studyId", mPaperRecordBean.getId());
                    params.put("roundId", mPaperRecordBean.getRoundId());
                    params.put("superviseWay", "QUESTION");
                    String json = GsonUtils.toJson(params);
                    mPresenter.studySupervise(json);
                } else {
                    tvError.setVisibility(View.VISIBLE);
                    tvRandom1.setText((int) ((Math.random() * 20) + 1) + "");
                    tvRandom2.setText((int) ((Math.random() * 20) + 1) + "");
                }
            }
        });
    }


    /**
     * Presenter View 层接口回调
     */
    @Override
    public void setting(SettingBean data) {//设置查询
        autoAnswer = data.isAutoAnswer();
        autoNext = data.isAutoNext();
        previewExercise = data.isPreviewExercise();
        showRecord = data.isShowRecord();
    }

    @Override
    public void setting(BaseEmptyBean data) {//设置保存

    }

    @Override
    public void paperRecord(PaperRecordBean data) {//试卷详情
        mPaperRecordBean = data;
        for (int i = 0; i < data.getModules().size(); i++) {
            for (PaperRecordBean.ModulesBean.ExercisesBean exercisesBean : data.getModules().get(i).getExercises()) {
                if (exercisesBean.getExerciseType().equals("MATERIAL")) {
                    for (int j = 0; j < exercisesBean.getChildExercises().size(); j++) {
                        BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(exercisesBean), BaseCoursePractiseData.class);
                        baseCoursePractiseData.setSubmitExercise(true);//检测后是否提交过答案
                        baseCoursePractiseData.setLookAnswer(false);//是否查看解析
                        baseCoursePractiseData.setThisTimeUpdate(false);//是否作答
                        baseCoursePractiseData.setThisTimeUpdateStar(false);//是否评分
                        baseCoursePractiseData.setAiScore(SPStaticUtils.getBoolean("isAiScore"));//是否是AI评分
                        BaseCoursePractiseData.ChildExerciseBean exercisesChildBean = GsonUtils.fromJson(GsonUtils.toJson(exercisesBean.getChildExercises().get(j)), BaseCoursePractiseData.ChildExerciseBean.class);
                        // Null answer lists are replaced by empty ones because numDetection,
                        // submitPractice and isAiScore call isEmpty on them without a null check.
                        if (exercisesChildBean.getSubmitAnswer() == null) {
                            exercisesChildBean.setSubmitAnswer(new ArrayList<>());
                        }
                        if (exercisesChildBean.getSubmitImages() == null) {
                            exercisesChildBean.setSubmitImages(new ArrayList<>());
                        }
                        baseCoursePractiseData.setChildExercise(exercisesChildBean);
                        mBaseCoursePractiseDataList.add(baseCoursePractiseData);
                        moduleIdList.add(data.getModules().get(i).getModuleId());
                    }
                } else {
                    BaseCoursePractiseData baseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(exercisesBean), BaseCoursePractiseData.class);
                    baseCoursePractiseData.setSubmitExercise(true);
                    baseCoursePractiseData.setLookAnswer(false);
                    baseCoursePractiseData.setThisTimeUpdate(false);
                    baseCoursePractiseData.setThisTimeUpdateStar(false);
                    baseCoursePractiseData.setAiScore(SPStaticUtils.getBoolean("isAiScore"));
                    if (baseCoursePractiseData.getSubmitAnswer() == null) {
                        baseCoursePractiseData.setSubmitAnswer(new ArrayList<>());
                    }
                    if (baseCoursePractiseData.getSubmitImages() == null) {
                        baseCoursePractiseData.setSubmitImages(new ArrayList<>());
                    }
                    mBaseCoursePractiseDataList.add(baseCoursePractiseData);
                    moduleIdList.add(data.getModules().get(i).getModuleId());
                }
            }
            // Runs after each module and renumbers every page built so far, so after the last
            // module each page's exerciseSort equals its list index.
            for (int j = 0; j < mBaseCoursePractiseDataList.size(); j++) {
                mBaseCoursePractiseDataList.get(j).setExerciseSort(j);
            }
        }
        //位置
        mTvPosition.setText("1");
        mTvAmount.setText("/" + mBaseCoursePractiseDataList.size());
        //ViewPager2设置适配器
        initViewPager();
        // After a paper change the pager starts at page 0. Otherwise it moves to the page after
        // the one whose exercise, or child exercise for MATERIAL, matches lastExercise: a match at
        // index 5 selects 6. With no match it stays at 0. ViewPager2 clamps an index past the end
        // to the last page.
        if (isPaperChange) {
            mViewPager.setCurrentItem(0);
            isPaperChange = false;
        } else {
            //滚动到指定位置
            for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
                if (mBaseCoursePractiseDataList.get(i).getExerciseType().equals("MATERIAL")) {
                    if (mBaseCoursePractiseDataList.get(i).getChildExercise().getExerciseId().equals(mPaperRecordBean.getLastExercise())) {
                        mViewPager.setCurrentItem(mBaseCoursePractiseDataList.get(i).getExerciseSort() + 1);
                    }
                } else {
                    if (mBaseCoursePractiseDataList.get(i).getExerciseId().equals(mPaperRecordBean.getLastExercise())) {
                        mViewPager.setCurrentItem(mBaseCoursePractiseDataList.get(i).getExerciseSort() + 1);
                    }
                }
            }
        }
        //定时学习缓存
        Map params = new HashMap();
        params.put("studyId", mPaperRecordBean.getId());
        params.put("roundId", mPaperRecordBean.getRoundId());
        params.put("contentType", "3");
        recordCacheData = GsonUtils.toJson(params);
        // Every 15 minutes, starting 15 minutes after the paper loads, the study record cache is
        // refreshed with the same payload on the main thread. onDestroy disposes this subscription
        // and sends the same payload to endStudyRecord; a reload replaces it.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = Observable.interval(15L, 15L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mPresenter.refreshRecordCache(recordCacheData);
                    }
                });
    }

    @Override
    public void endStudyRecord(BaseEmptyBean data) {//结束学习记录

    }

    @Override
    public void refreshRecordCache(BaseEmptyBean data) {
        //定时学习刷新

    }

    /**
     * Stores the totals in the page at mPosition when the reply arrives and redraws it. It then
     * runs isAiScore on that page, which is how a page whose analysis was opened under AI scoring
     * gets scored or submitted.
     */
    @Override
    public void exerciseStatistics(ExerciseStatisticsBean data) {//单个题目统计
        mBaseCoursePractiseDataList.get(mPosition).setTotal(data.getTotal());
        mBaseCoursePractiseDataList.get(mPosition).setRightNumber(data.getRightNumber());
        mBasePractiseAdapter.notifyItemChanged(mPosition);
        isAiScore(mPosition);
    }

    @Override
    public void doPractisePaper(BaseEmptyBean data) {//提交单个题目
        LogUtils.e("提交单个题目成功");
        // Each success sends the oldest queued answer and removes it, so answers reach the server
        // in submission order. isFace is set only once the queue is empty, so that the delayed
        // paper submit in submitExercise can tell the last single answer was acknowledged; a paper
        // submit that found it unacknowledged goes out here.
        if (dataList.isEmpty()) {
            isDoPractisePaper = true;
            isFace = true;
            if (isSubmitWaiting) {
                isSubmitWaiting = false;
                submitPaper();
            }
        } else {
            mPresenter.doPractisePaper(dataList.get(0));
            dataList.remove(0);
        }
    }

    /**
     * Hides the submit loading dialog, passes the paper, the reply and the whole page list to the
     * result screen, then closes this one. The list is the ArrayList created with the field, so
     * the Serializable cast holds, and its elements must be serializable for the extra to be
     * written.
     */
    @Override
    public void submitPractisePaper(SubmitPractisePaperBean data) {//提交整张试卷
        hideLoading();
        Intent intent = new Intent(mActivity, CoursePaperResultActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("paperId", mBatchContentData.getContentSource());
        intent.putExtra("testId", mPaperRecordBean.getId());
        intent.putExtra("moduleId", moduleIdList.get(mPosition));
        intent.putExtra("contentName", mBatchContentData.getContentName());
        intent.putExtra("submitPractisePaperBean", data);
        intent.putExtra("paperRecordBean", mPaperRecordBean);
        intent.putExtra("baseCoursePractiseDataList", (Serializable) mBaseCoursePractiseDataList);
        startActivity(intent);
        finish();
    }

    /**
     * The reply updates the page at mPosition when it arrives, together with the bottom-bar mark
     * icon and text.
     */
    @Override
    public void paperMarkAdd(BaseEmptyBean data) {//标记
        mBaseCoursePractiseDataList.get(mPosition).setMark(true);
        mIvMark.setImageResource(R.drawable.icon_course_practise_marked);
        mTvMark.setText("已标记");
        mTvMark.setTextColor(getResources().getColor(R.color.orange));
    }

    @Override
    public void paperMarkDelete(BaseEmptyBean data) {//取消标记
        mBaseCoursePractiseDataList.get(mPosition).setMark(false);
        mIvMark.setImageResource(R.drawable.icon_course_practise_not_marked);
        mTvMark.setText("标记");
        mTvMark.setTextColor(getResources().getColor(R.color.gray_999));
    }

    /**
     * For a MATERIAL page the collected flag is set on its child, matching what onPageSelected
     * reads.
     */
    @Override
    public void studentExerciseCollect(BaseEmptyBean data) {//收藏
        if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
            mBaseCoursePractiseDataList.get(mPosition).getChildExercise().setCollect(true);
        } else {
            mBaseCoursePractiseDataList.get(mPosition).setCollect(true);
        }
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
        mTvCollect.setText("取消收藏");
    }

    @Override
    public void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean data) {//取消收藏
        if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
            mBaseCoursePractiseDataList.get(mPosition).getChildExercise().setCollect(false);
        } else {
            mBaseCoursePractiseDataList.get(mPosition).setCollect(false);
        }
        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
        mTvCollect.setText("收藏");
    }

    @Override
    public void autoScoring(String data, int position) {//AI评分
        // position is the scored page, not the one shown. The reply "-1" is handled the same way
        // as autoScoringError. Only the scored page's aiScore flag is cleared.
        if (data.equals("-1")) {
            BaseUtils.showToast("AI评分失败，请手动评分。");
            mBaseCoursePractiseDataList.get(position).setAiScore(false);
            mBasePractiseAdapter.notifyItemChanged(position);
        } else {
            // The returned score string is stored as both the AI score and the manual score of the
            // short answer, on the page itself or on its MATERIAL child.
            if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("QUESTION_ANSWER")) {
                mBaseCoursePractiseDataList.get(position).setAnswerAiScore(data);
                mBaseCoursePractiseDataList.get(position).setAnswerScore(data);
            }
            if (mBaseCoursePractiseDataList.get(position).getExerciseType().equals("MATERIAL")) {
                if (mBaseCoursePractiseDataList.get(position).getChildExercise().getExerciseType().equals("QUESTION_ANSWER")) {
                    mBaseCoursePractiseDataList.get(position).getChildExercise().setAnswerAiScore(data);
                    mBaseCoursePractiseDataList.get(position).getChildExercise().setAnswerScore(data);
                }
            }
            //提交作答
            submitPractice(position);
            //单题修改
            mBaseCoursePractiseDataList.get(position).setThisTimeUpdate(true);
            mBaseCoursePractiseDataList.get(position).setThisTimeUpdateStar(true);
            mBasePractiseAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Only the scored page falls back to manual scoring, and nothing is submitted for it here.
     */
    @Override
    public void autoScoringError(int position) {//AI评分
        BaseUtils.showToast("AI评分失败，请手动评分。");
        mBaseCoursePractiseDataList.get(position).setAiScore(false);
        mBasePractiseAdapter.notifyItemChanged(position);
    }

    @Override
    public void studySupervise(Boolean data) {//学习监管
        // superviseWayType holds the id of the most recent UI message of any kind. When that id is
        // 203005, isDoPractisePaper is reset so the following submit goes out directly, and a
        // failed check only shows a toast. Otherwise the dialog is closed and a submit follows
        // whatever the result. Both paths submit the page before the current one, mPosition − 1,
        // when there is one.
        if (superviseWayType == 203005) {
            isDoPractisePaper = true;
            if (data) {
                BaseDialog.dismissDialog();
                //提交作答
                if (mPosition > 0) {
                    submitPractice(mPosition - 1);
                }
            } else {
                BaseUtils.showToast("对比失败");
            }
        } else {
            BaseDialog.dismissDialog();
            //提交作答
            if (mPosition > 0) {
                submitPractice(mPosition - 1);
            }
        }
    }

    /**
     * The reply is the remaining face-check count and must parse as an int. With a count above 0
     * the user may take a photo; each result is uploaded, using the compressed file when there is
     * one. A successful upload reports a FACE supervise with the stored image key. A failed upload
     * re-queries the count, which shows this dialog again. Declining, or a count of 0, finishes
     * the screen.
     */
    @Override
    public void faceRecognitionBalance(String data) {//查询次数
        if (Integer.parseInt(data) > 0) {
            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！"
                    , "放弃本次学习", "立即识别", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    for (LocalMedia media : result) {
                                        File file;
                                        if (media.getCompressPath() == null) {
                                            file = new File(media.getAvailablePath());
                                        } else {
                                            file = new File(media.getCompressPath());
                                        }
                                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                            @Override
                                            public void uploadedSuccessfully(PutObjectRequest putObjectRequest) {
                                                Map params = new HashMap();
                                                params.put("location", mPosition + 1);
                                                params.put("studyType", currentType);
                                                params.put("goodsId", goodsId);
                                                params.put("studyId", mPaperRecordBean.getId());
                                                params.put("roundId", mPaperRecordBean.getRoundId());
                                                params.put("superviseWay", "FACE");
                                                params.put("superviseImage", ossHead + putObjectRequest.getObjectKey());
                                                String json = GsonUtils.toJson(params);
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
     * With a positive remaining count, the stored certificationType picks the flow. The 203005 and
     * 203006 real-name dialogs set goodsRealName, which leads to a face-authentication token; the
     * 203006 liveness dialog sets regulatoryRealName, which leads to a study token. A stored
     * agencyId of "2" opens the certification intro screen instead.
     */
    @Override
    public void nameAuthenticationBalance(String data) {//查询次数
        if (Integer.parseInt(data) > 0) {
            if (SPStaticUtils.getString("agencyId").equals("2")) {
                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
            } else {
                if (SPStaticUtils.getString("certificationType").equals("goodsRealName")) {
                    mPresenter.faceAuthenticationVerifyToken();
                } else {
                    mPresenter.studyVerifyToken(goodsId, mPaperRecordBean.getRoundId(), currentType);
                }
            }
        } else {
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员");
        }
    }

    /**
     * Saves the token and switches certificationType to its H5 value in preferences before opening
     * the web page, which receives the token as sourceId1.
     */
    @Override
    public void faceAuthenticationVerifyToken(String data) {//实名认证
        SPStaticUtils.put("verifyToken", data);
        SPStaticUtils.put("certificationType", "goodsRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", data);
        startActivity(intent);
    }

    /**
     * Saves a complete LIVENESS supervise payload, built with the token, in preferences as
     * verifyData alongside the token and the H5 type, then opens the web page with the token.
     */
    @Override
    public void studyVerifyToken(String data) {//实名认证
        Map params = new HashMap();
        params.put("location", mPosition + 1);
        params.put("studyType", currentType);
        params.put("goodsId", goodsId);
        params.put("studyId", mPaperRecordBean.getId());
        params.put("roundId", mPaperRecordBean.getRoundId());
        params.put("superviseWay", "LIVENESS");
        params.put("verifyToken", data);
        SPStaticUtils.put("verifyData", GsonUtils.toJson(params));
        SPStaticUtils.put("verifyToken", data);
        SPStaticUtils.put("certificationType", "regulatoryRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", data);
        startActivity(intent);
    }

    /**
     * Stores the message id first so that a later studySupervise reply can see which flow started
     * it. Each id is tested by its own if, so one message runs at most one branch. The 203005 and
     * 203006 branches return early when the student has not been verified by real name.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        superviseWayType = message.getId();
        // The message object must be an Integer page index; the sheet is closed before the pager
        // moves.
        if (message.getId() == 202203) {//答题卡选题消息
            mXPopupBottomAnswerSheet.smartDismiss();
            if (mViewPager != null) {
                mViewPager.setCurrentItem((Integer) message.getObject());
            }
        }
        // After an answer, auto-next or auto-analysis first sends the current page if it is
        // pending. Auto-analysis then opens its analysis. Auto-next moves to the next page after
        // 500 ms without animation, giving the answer time to show.
        if (message.getId() == 202202) {//作答消息
            if (autoNext || autoAnswer) {
                if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                    //提交作答
                    submitPractice(mPosition);
                }
            }
            if (autoAnswer) {
                mBaseCoursePractiseDataList.get(mPosition).setLookAnswer(true);
                mBasePractiseAdapter.notifyItemChanged(mPosition);
            }
            if (autoNext) {
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(mPosition + 1, false);
                        mBasePractiseAdapter.notifyItemChanged(mPosition);
                    }
                }, 500);
            }
        }
        if (message.getId() == 203001) {//在线学习监管消息
            BaseDialog.dismissDialog();
        }
        if (message.getId() == 203003) {//在线学习监管消息
            // Confirming reports a CLICK supervise for the current 1-based page. Cancelling leaves
            // the screen.
            BaseDialog.showDialog("在线学习监管", "您是否还在学习？"
                    , "取消", "确定"
                    , new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Map params = new HashMap();
                            params.put("location", mPosition + 1);
                            params.put("studyType", currentType);
                            params.put("goodsId", goodsId);
                            params.put("studyId", mPaperRecordBean.getId());
                            params.put("roundId", mPaperRecordBean.getRoundId());
                            params.put("superviseWay", "CLICK");
                            String json = GsonUtils.toJson(params);
                            mPresenter.studySupervise(json);
                        }
                    }
                    , new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        }
        if (message.getId() == 203004) {//在线学习监管消息
            showXPopupLearningRegulation();
        }
        if (message.getId() == 203005) {//在线学习监管消息
            // Students not yet verified by real name must do that first. Otherwise the remaining
            // face-check count is requested, and faceRecognitionBalance continues from the reply.
            if (!SPStaticUtils.getBoolean("studentRealed")) {
                BaseDialog.showDialog("根据相关政策要求：\n" +
                                "学习本课程前，请先完成实名认证，验证成功才能学习"
                        , "放弃本次学习", "立即认证"
                        , new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SPStaticUtils.put("certificationType", "goodsRealName");
                                mPresenter.nameAuthenticationBalance();
                            }
                        }
                        , new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                return;
            } else {
                mPresenter.faceRecognitionBalance();
            }
        }
        if (message.getId() == 203006) {//在线学习监管消息
            if (!SPStaticUtils.getBoolean("studentRealed")) {
                BaseDialog.showDialog("根据相关政策要求：\n" +
                                "学习本课程前，请先完成实名认证，验证成功才能学习"
                        , "放弃本次学习", "立即认证"
                        , new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SPStaticUtils.put("certificationType", "goodsRealName");
                                mPresenter.nameAuthenticationBalance();
                            }
                        }
                        , new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                return;
            } else {
                BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！"
                        , "放弃本次学习", "立即识别", new OnConfirmListener() {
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
        // Carries the liveness result: the object must be FaceInfoData. Its image and score are
        // reported as a LIVENESS supervise. isFace is set so that a pending paper submit is no
        // longer held back.
        if (message.getId() == 203007) {//在线学习监管消息
            isFace = true;
            FaceInfoData faceInfo = (FaceInfoData) message.getObject();
            Map params = new HashMap();
            params.put("location", mPosition + 1);
            params.put("studyType", currentType);
            params.put("goodsId", goodsId);
            params.put("studyId", mPaperRecordBean.getId());
            params.put("roundId", mPaperRecordBean.getRoundId());
            params.put("superviseWay", "LIVENESS");
            params.put("faceImage", faceInfo.getFaceImage());
            params.put("faceScore", faceInfo.getFaceScore());
            String json = GsonUtils.toJson(params);
            mPresenter.studySupervise(json);
        }
        if (message.getId() == 203008) {//在线学习监管消息
            isDoPractisePaper = true;
            BaseDialog.dismissDialog();
        }
        // On confirm the page and module lists are cleared in place, because paperRecord appends
        // and the adapter holds the same list, and then the paper is requested again.
        if (message.getId() == 202602) {//试卷更新
            BaseDialog.showDialog("当前学习内容已更新，请点击\"确定\"按钮展示最新的学习内容"
                    , new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // isPaperChange makes paperRecord open the reloaded paper at page 0.
                            // The page and module id lists are cleared first because paperRecord
                            // appends to them. isDoPractisePaper is reset so the next answer goes
                            // out directly.
                            isPaperChange = true;
                            isDoPractisePaper = true;
                            //清空
                            mBaseCoursePractiseDataList.clear();
                            moduleIdList.clear();
                            //查询试卷
                            Map params = new HashMap();
                            params.put("courseId", courseId);
                            params.put("packageId", packageId);
                            params.put("batchId", batchId);
                            params.put("rootId", mBatchContentData.getRootId());
                            params.put("parentId", mBatchContentData.getParentId());
                            params.put("contentId", mBatchContentData.getContentId());
                            params.put("paperId", mBatchContentData.getContentSource());
                            String json = GsonUtils.toJson(params);
                            mPresenter.paperRecord(json);
                        }
                    });
        }
        // Reloads the same way as a paper change but leaves isPaperChange false, so paperRecord
        // resumes after lastExercise.
        if (message.getId() == 202603) {//页面失效
            BaseDialog.showDialog("当前页面已失效，请刷新页面后继续学习"
                    , new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mBaseCoursePractiseDataList.clear();
                            moduleIdList.clear();
                            //查询试卷
                            Map params = new HashMap();
                            params.put("courseId", courseId);
                            params.put("packageId", packageId);
                            params.put("batchId", batchId);
                            params.put("rootId", mBatchContentData.getRootId());
                            params.put("parentId", mBatchContentData.getParentId());
                            params.put("contentId", mBatchContentData.getContentId());
                            params.put("paperId", mBatchContentData.getContentSource());
                            String json = GsonUtils.toJson(params);
                            mPresenter.paperRecord(json);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow behaves like the back key in onKeyDown.
            case R.id.iv_back:
                if (isPractise()) {
                    if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                        //提交作答
                        submitPractice(mPosition);
                    }
                    submit("直接退出", "保存答题记录");
                } else {
                    finish();
                }
                break;
            case R.id.ll_subtitle:
                showXPopupSetting();
                break;
            // A marked page is unmarked with the attempt id, module id and the page's exerciseId.
            // An unmarked page is marked with a JSON payload that, for MATERIAL pages, also
            // carries the parent and child ids. The reply callbacks flip the flag.
            case R.id.ll_mark:
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    if (mBaseCoursePractiseDataList.get(mPosition).isMark()) {
                        mPresenter.paperMark(mPaperRecordBean.getId(), moduleIdList.get(mPosition)
                                , mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    } else {
                        Map params = new HashMap();
                        params.put("testId", mPaperRecordBean.getId());
                        params.put("moduleId", moduleIdList.get(mPosition));
                        params.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType() + "");
                        if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                            params.put("parentExercise", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                        } else {
                            params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        }
                        String json = GsonUtils.toJson(params);
                        mPresenter.paperMark(json);
                    }
                }
                break;
            // Sends the current page if it is pending, then moves back one page. At page 0 the
            // index -1 is clamped by ViewPager2, so the pager stays on the first page.
            case R.id.ll_left:
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                        //提交作答
                        submitPractice(mPosition);
                    }
                    mViewPager.setCurrentItem(mPosition - 1, false);
                    mBasePractiseAdapter.notifyItemChanged(mPosition + 1);
                }
                break;
            case R.id.ll_answer_sheet:
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    showXPopupAnswerSheet();
                }
                break;
            // Without AI scoring a pending page is sent here. Under AI scoring it is left to
            // isAiScore, which the statistics reply runs. Statistics are requested only the first
            // time the analysis is opened for a page.
            case R.id.ll_look_answer:
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                        if (!SPStaticUtils.getBoolean("isAiScore")) {
                            //提交作答
                            submitPractice(mPosition);
                        }
                    }
                    if (!mBaseCoursePractiseDataList.get(mPosition).isLookAnswer()) {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                        mBaseCoursePractiseDataList.get(mPosition).setLookAnswer(true);
                        if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                            mPresenter.exerciseStatistics(mBatchContentData.getContentSource(), "", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                        } else {
                            mPresenter.exerciseStatistics(mBatchContentData.getContentSource(), "", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        }
                    }
                }
                break;
            // Opens the question screen for the current exercise; a MATERIAL page passes the
            // parent as parentId and the child as sourceId.
            case R.id.ll_question:
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    Intent intent = new Intent(mActivity, CourseQuestionsActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("packageId", packageId);
                    intent.putExtra("batchId", batchId);
                    intent.putExtra("contentId", mBatchContentData.getContentId());
                    intent.putExtra("sourceType", currentType);
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                        intent.putExtra("parentId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                        intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                    } else {
                        intent.putExtra("sourceId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                    }
                    startActivity(intent);
                }
                break;
            // Sends the cancel request when the exercise (the child for MATERIAL pages) is already
            // collected, otherwise the add request. The cancel request sends source as a plain
            // string and the add request as a one-element list.
            case R.id.ll_collect:
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    Map params = new HashMap();
                    params.put("courseId", courseId);
                    if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL") ? mBaseCoursePractiseDataList.get(mPosition).getChildExercise().isCollect() : mBaseCoursePractiseDataList.get(mPosition).isCollect()) {
                        params.put("source", currentType);
                        if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                            params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                            params.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseType());
                        } else {
                            params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            params.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                        }
                        String json = GsonUtils.toJson(params);
                        mPresenter.cancelStudentExerciseCollect(json);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(currentType);
                        params.put("source", list);
                        if (mBaseCoursePractiseDataList.get(mPosition).getExerciseType().equals("MATERIAL")) {
                            params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseId());
                            params.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getChildExercise().getExerciseType());
                        } else {
                            params.put("exerciseId", mBaseCoursePractiseDataList.get(mPosition).getExerciseId());
                            params.put("exerciseType", mBaseCoursePractiseDataList.get(mPosition).getExerciseType());
                        }
                        String json = GsonUtils.toJson(params);
                        mPresenter.studentExerciseCollect(json);
                    }
                }
                break;
            // Sends the current page if it is pending, then moves forward without animation. The
            // last page shows the submit button instead of this one.
            case R.id.ll_right:
                if (!mBaseCoursePractiseDataList.isEmpty()) {
                    if (!mBaseCoursePractiseDataList.get(mPosition).isSubmitExercise()) {
                        //提交作答
                        submitPractice(mPosition);
                    }
                    mViewPager.setCurrentItem(mPosition + 1, false);
                    mBasePractiseAdapter.notifyItemChanged(mPosition - 1);
                }
                break;
            // In preview mode the submit button only closes the screen. Otherwise it opens the
            // submit confirmation with the cancel and confirm labels.
            case R.id.tv_submit:
                if (previewExercise) {
                    finish();
                } else {
                    submit("取消", "确认提交");
                }
                break;
        }
    }

}

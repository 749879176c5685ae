/*
 * Drives a course study screen: it loads the student's entry data for an order and goods id read
 * from shared preferences, then lets the presenter callbacks feed one another, with enterStudy
 * asking for the course list and the student's packages, studentCoursePackage picking a package
 * and batch, and packageBatch and batchContent filling the batch picker, the progress counters and
 * a three-level content outline. The selection fields (course, package, batch, content ids and
 * names, list positions) are shared state that callbacks, popups and clicks overwrite and that
 * each later request and launched screen reads. UI message 202201, which the continue-learning
 * button also sends, routes on content type to a detail screen or, for live lessons, through
 * liveDetail to signApp or playerToken and then LiveUtils. Message 203000 opens a real-name prompt
 * whose confirm path runs nameAuthenticationBalance and faceAuthenticationVerifyToken into a web
 * view.
 */
package com.drareza.xuejidao.ui.course;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bryant.selectorlibrary.SelectorView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.enumeration.BatchStatus;
import com.drareza.xuejidao.enumeration.ContentType;
import com.drareza.xuejidao.model.course.CourseListBean;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.EnterStudyBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level1Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level2Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level3Item;
import com.drareza.xuejidao.ui.course_answer_emigrated.CourseAnswerEmigratedMonthActivity;
import com.drareza.xuejidao.ui.course_chapter_practise.CourseChapterPractiseActivity;
import com.drareza.xuejidao.ui.course_daily_practise.CourseDailyPractiseDetailsActivity;
import com.drareza.xuejidao.ui.course_data.CourseDataActivity;
import com.drareza.xuejidao.ui.course_details.CourseDetailsActivity;
import com.drareza.xuejidao.ui.course_materials.CourseMaterialsActivity;
import com.drareza.xuejidao.ui.course_paper.CoursePaperActivity;
import com.drareza.xuejidao.ui.course_practise.CoursePractiseActivity;
import com.drareza.xuejidao.ui.course_train.CourseTrainActivity;
import com.drareza.xuejidao.ui.course_video.CourseVideoActivity;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.LiveUtils;
import com.drareza.xuejidao.widget.MyProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习课程
 */
public class CourseActivity extends BaseActivity<CourseContract.Presenter> implements CourseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * View references below are assigned only in bindingLayoutViewId; every click listener among
     * them points at this activity's onClick.
     */
    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected LinearLayout mLlEmptyCourse;
    protected YLCircleImageView mIvBackgroundImg;
    protected YLCircleImageView mIvContextImg;
    protected YLCircleImageView mIvTextImg;
    protected TextView mTvCourseName;
    protected TextView mTvCourseDetails;
    protected LinearLayout mLlPractiseExercise;
    protected LinearLayout mLlDailyPractise;
    protected LinearLayout mLlAnswerEmigrated;
    protected LinearLayout mLlLearningMaterials;
    protected LinearLayout mLlMenu;
    protected TextView mTvPackageBatchName;
    protected TextView mTvBatchStatus;
    protected LinearLayout mLlPackageBatchName;
    protected TextView mTvPackageEndTime;
    protected LinearLayout mLlPackageEndTime;
    protected TextView mTvSwitchPackage;
    protected LinearLayout mLlPackageBatch;
    protected LinearLayout mLlEmpty;
    protected MyProgressBar mProgressCourse;
    protected TextView mTvProgress;
    protected TextView mTvVideoNumber;
    protected LinearLayout mLlVideoNumber;
    protected TextView mTvAudioNumber;
    protected LinearLayout mLlAudioNumber;
    protected TextView mTvPracticeNumber;
    protected LinearLayout mLlPracticeNumber;
    protected TextView mTvPaperNumber;
    protected LinearLayout mLlPaperNumber;
    protected TextView mTvFileNumber;
    protected LinearLayout mLlFileNumber;
    protected TextView mTvLiveNumber;
    protected LinearLayout mLlLiveNumber;
    protected LinearLayout mLlProgress;
    protected RecyclerView mRecyclerView;
    protected TextView mTvContentName;
    protected ImageView mIvLastClose;
    protected TextView mTvParentName;
    protected TextView mTvContinueLearning;
    protected LinearLayout mLlLastTimeLearning;

    /**
     * Set only when the switch-package popup is initialised, so packageBatch builds batch tags
     * only after that popup has been opened once; it keeps pointing at the last popup's layout
     * after dismissal.
     */
    private TagFlowLayout mTagFlowLayoutBatch; //选择批次

    /**
     * Set by courseList; the title tap opens the course switcher only once this is non-null, and
     * the switcher's confirm reads the course at coursePosition from it.
     */
    private CourseListBean mCourseListBean;
    /**
     * Last enterStudy response that carried a course; studentCoursePackage, packageBatch, onClick
     * and continue-learning all read course flags and the current package from it.
     */
    private EnterStudyBean mEnterStudyBean;
    /**
     * Written by liveDetail and read by playerToken and signApp, so those two callbacks depend on
     * liveDetail having run first for the same live.
     */
    private LiveDetailBean mLiveDetailBean;
    /**
     * Replaced with a new adapter on each initRecyclerView call rather than updated.
     */
    private CourseAdapter mCourseAdapter;
    /**
     * Flat list of the current batch's content nodes; batchContent clears and refills it, and
     * generateData sorts it in place before building the tree.
     */
    private List<BatchContentData> mBatchContentDataList = new ArrayList<>();
    /**
     * Course names in the same order as mCourseListBean's course list, so a selector index is also
     * an index into that list.
     */
    private List<String> mCourseNameList = new ArrayList<>();
    /**
     * Null until studentCoursePackage runs; the package switcher and the end-time toast check it
     * first, and batchContent indexes it with packagePosition.
     */
    private List<StudentCoursePackageBean> mStudentCoursePackageBean;
    /**
     * Reused for each screen launch; nothing reads it after startActivity.
     */
    private Intent mIntent;

    //参数
    private String orderNo;
    /**
     * Read from shared preferences in initView together with orderNo and sent unchanged in every
     * request and intent.
     */
    private String goodsId;
    /**
     * Starts empty so the first enterStudy request carries an empty course id; enterStudy then
     * stores the returned course id, and onRestart reloads with it so returning shows the same
     * course.
     */
    private String courseId = "";
    /**
     * packageId, batchId and their names form the current selection; popups, studentCoursePackage,
     * packageBatch, batchContent and continue-learning overwrite them, and batch content requests
     * and launched screens read them.
     */
    private String packageId;
    private String batchId;
    /**
     * Set from the item handled in handleMessage and passed on only in playerToken's LiveBackData.
     */
    private String contentId;
    private String packageName;
    private String batchName;
    //最后学习
    private String lastContentId;
    private String lastParentId;
    private String lastRootId;
    /**
     * Adapter position of the last-studied row, recomputed in initRecyclerView and read in its
     * posted scroll.
     */
    private int lastPosition = 0;
    /**
     * coursePosition indexes mCourseNameList, packagePosition indexes mStudentCoursePackageBean
     * and batchPosition indexes the last packageBatch list; tag adapters highlight the tag at
     * these positions.
     */
    private int coursePosition = 0;
    private int packagePosition = 0;
    private int batchPosition = 0;

    @Override
    protected CourseContract.Presenter initPresenter() {
        return new CoursePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mIvBack = findViewById(R.id.iv_back);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mLlEmptyCourse = findViewById(R.id.ll_empty_course);
        mIvBackgroundImg = findViewById(R.id.iv_background_img);
        mIvContextImg = findViewById(R.id.iv_context_img);
        mIvTextImg = findViewById(R.id.iv_text_img);
        mTvCourseName = findViewById(R.id.tv_course_name);
        mTvCourseDetails = findViewById(R.id.tv_course_details);
        mLlPractiseExercise = findViewById(R.id.ll_practise_exercise);
        mLlDailyPractise = findViewById(R.id.ll_daily_practise);
        mLlAnswerEmigrated = findViewById(R.id.ll_answer_emigrated);
        mLlLearningMaterials = findViewById(R.id.ll_learning_materials);
        mLlMenu = findViewById(R.id.ll_menu);
        mTvPackageBatchName = findViewById(R.id.tv_package_batch_name);
        mTvBatchStatus = findViewById(R.id.tv_batch_status);
        mLlPackageBatchName = findViewById(R.id.ll_package_batch_name);
        mTvPackageEndTime = findViewById(R.id.tv_package_end_time);
        mLlPackageEndTime = findViewById(R.id.ll_package_end_time);
        mTvSwitchPackage = findViewById(R.id.tv_switch_package);
        mLlPackageBatch = findViewById(R.id.ll_package_batch);
        mLlEmpty = findViewById(R.id.ll_empty);
        mProgressCourse = findViewById(R.id.progress_course);
        mTvProgress = findViewById(R.id.tv_progress);
        mTvVideoNumber = findViewById(R.id.tv_video_number);
        mLlVideoNumber = findViewById(R.id.ll_video_number);
        mTvAudioNumber = findViewById(R.id.tv_audio_number);
        mLlAudioNumber = findViewById(R.id.ll_audio_number);
        mTvPracticeNumber = findViewById(R.id.tv_practice_number);
        mLlPracticeNumber = findViewById(R.id.ll_practice_number);
        mTvPaperNumber = findViewById(R.id.tv_paper_number);
        mLlPaperNumber = findViewById(R.id.ll_paper_number);
        mTvFileNumber = findViewById(R.id.tv_file_number);
        mLlFileNumber = findViewById(R.id.ll_file_number);
        mTvLiveNumber = findViewById(R.id.tv_live_number);
        mLlLiveNumber = findViewById(R.id.ll_live_number);
        mLlProgress = findViewById(R.id.ll_progress);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvContentName = findViewById(R.id.tv_content_name);
        mIvLastClose = findViewById(R.id.iv_last_close);
        mTvParentName = findViewById(R.id.tv_parent_name);
        mTvContinueLearning = findViewById(R.id.tv_continue_learning);
        mLlLastTimeLearning = findViewById(R.id.ll_last_time_learning);
        // All listeners go to onClick, which branches on the view id.
        mTvCenterTitle.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvCourseDetails.setOnClickListener(this);
        mLlPractiseExercise.setOnClickListener(this);
        mLlDailyPractise.setOnClickListener(this);
        mLlAnswerEmigrated.setOnClickListener(this);
        mLlLearningMaterials.setOnClickListener(this);
        mTvPackageEndTime.setOnClickListener(this);
        mTvSwitchPackage.setOnClickListener(this);
        mIvLastClose.setOnClickListener(this);
        mTvContinueLearning.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registers for UI messages before the first request so messages sent while the data loads
        // still reach handleMessage.
        UiMessageUtils.getInstance().addListener(this);

        // courseId is still empty here, so the server picks the course to enter.
        orderNo = SPStaticUtils.getString("orderNo");
        goodsId = SPStaticUtils.getString("goodsId");
        mPresenter.enterStudy(orderNo, goodsId, courseId);
    }

    @Override
    protected void onRestart() {
        // handleMessage and onClick remove this listener before opening the video and chapter
        // practice screens, so it is added again here when the user comes back.
        UiMessageUtils.getInstance().addListener(this);
        // Reloads the entry data for the current course so progress and the last-studied banner
        // reflect what was done on the other screen.
        mPresenter.enterStudy(orderNo, goodsId, courseId);
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the UiMessageUtils singleton holds no reference to a destroyed activity.
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    //******************************************** 测试课程 ********************************************

    private void initRecyclerView() {
        // Rebuilds the outline from mBatchContentDataList on every call, then expands and scrolls
        // to the last-studied item; batchContent calls it after refilling that list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseAdapter = new CourseAdapter(generateData());
        mRecyclerView.setAdapter(mCourseAdapter);

        // Both setters receive the same last-studied id before any expansion happens.
        mCourseAdapter.setLastContentId(lastContentId);
        mCourseAdapter.setSelectedId(lastContentId);

        //没有最后学习, 则展开一级
        if (StringUtils.isEmpty(lastContentId)) {
            // The empty check keeps getItem(0) from running on an empty outline.
            if (!mCourseAdapter.getData().isEmpty()) {
                // The cast holds because generateData only puts Level1Item objects at the top
                // level.
                Level1Item level1Item = (Level1Item) mCourseAdapter.getItem(0);
                if (level1Item.mBatchContentData.getRootId().equals("0")) {
                    // Expanding position 0 inserts the first root's children right after it, so
                    // position 1 is then its first child; with roots A (children a1, a2) and B the
                    // data becomes A, a1, a2, B and the second call opens a1. If A has no
                    // children, position 1 is B and B is opened.
                    mCourseAdapter.expand(0, true);
                    mCourseAdapter.expand(1, true);
                }
            }
        }

        // Finds the flat entry whose id is the last-studied one and records its root and parent;
        // "0" marks a missing root or parent and is skipped, and a null lastContentId matches
        // nothing.
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            if (mBatchContentDataList.get(i).getContentId().equals(lastContentId)) {
                //获取最后学习根节点
                if (!mBatchContentDataList.get(i).getRootId().equals("0")) {
                    lastRootId = mBatchContentDataList.get(i).getRootId();
                }
                //获取最后学习父节点
                if (!mBatchContentDataList.get(i).getParentId().equals("0")) {
                    lastParentId = mBatchContentDataList.get(i).getParentId();
                }
            }
        }

        // getData() grows while this loop runs. Expanding a level-1 item inserts its level-2
        // children right after it, so the loop then reaches them and can expand the last-studied
        // parent. A root must therefore be opened before its child is visited. lastPosition ends
        // as the adapter position of the last-studied item after all expansions, or -1 when this outline lacks it.
        lastPosition = -1;
        for (int i = 0; i < mCourseAdapter.getData().size(); i++) {
            switch (mCourseAdapter.getItem(i).getItemType()) {
                case CourseAdapter.TYPE_LEVEL_1:
                    Level1Item level1Item = (Level1Item) mCourseAdapter.getItem(i);
                    // A root is opened when it is the last-studied item's root, and it can itself
                    // be the last-studied item.
                    if (level1Item.mBatchContentData.getContentId().equals(lastRootId)) {
                        mCourseAdapter.expand(i, true);
                    }
                    if (level1Item.mBatchContentData.getContentId().equals(lastContentId)) {
                        lastPosition = i;
                    }
                    break;
                case CourseAdapter.TYPE_LEVEL_2:
                    Level2Item level2Item = (Level2Item) mCourseAdapter.getItem(i);
                    if (level2Item.mBatchContentData.getContentId().equals(lastParentId)) {
                        mCourseAdapter.expand(i, true);
                    }
                    if (level2Item.mBatchContentData.getContentId().equals(lastContentId)) {
                        lastPosition = i;
                    }
                    break;
                case CourseAdapter.TYPE_LEVEL_3:
                    // Third-level items are leaves here: they are matched for position but never
                    // expanded.
                    Level3Item kpointData = (Level3Item) mCourseAdapter.getItem(i);
                    if (kpointData.mBatchContentData.getContentId().equals(lastContentId)) {
                        lastPosition = i;
                    }
                    break;
            }
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(lastPosition, 0);
        // The list lies at its full height in the page's scroll view, so the page itself is scrolled to put the
        // last-studied row at the top once the rows are laid out, or to its top when this outline lacks that row.
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.post(() -> {
            // findViewByPosition returns null for -1 or a row that is not laid out, which sends
            // the page to its top; otherwise the offset is the list's top inside its parent plus
            // the row's top inside the list.
            View row = linearLayoutManager.findViewByPosition(lastPosition);
            scrollView.scrollTo(0, row == null ? 0 : mRecyclerView.getTop() + row.getTop());
        });
    }

    /**
     * 三级设置
     *
     * @return
     */
    private ArrayList<MultiItemEntity> generateData() {
        // Sorting relies on BatchContentData's own ordering, and children are gathered in that
        // sorted order, so it sets the display order at every level. Roots are entries with rootId
        // "0", second-level items have the root's id as parentId, and third-level items have a
        // second-level item's id as parentId; anything deeper, or hanging under a non-root, is
        // left out. Example: root id 10, chapter id 11 with parentId 10, lesson id 12 with
        // parentId 11 gives root > chapter > lesson.
        Collections.sort(mBatchContentDataList);
        ArrayList<MultiItemEntity> courseItems = new ArrayList<>();
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            if (mBatchContentDataList.get(i).getRootId().equals("0")) {
                //属于根节点
                Level1Item item = new Level1Item(mBatchContentDataList.get(i));
                for (int j = 0; j < mBatchContentDataList.size(); j++) {
                    // Matching uses getId, while initRecyclerView matches on getContentId;
                    // batchContent copies id into contentId, so both refer to the same value.
                    if (mBatchContentDataList.get(i).getId().equals(mBatchContentDataList.get(j).getParentId())) {
                        //属于父节点
                        Level2Item item2 = new Level2Item(mBatchContentDataList.get(j));
                        item.addSubItem(item2);
                        for (int k = 0; k < mBatchContentDataList.size(); k++) {
                            if (mBatchContentDataList.get(j).getId().equals(mBatchContentDataList.get(k).getParentId())) {
                                Level3Item item3 = new Level3Item(mBatchContentDataList.get(k));
                                item2.addSubItem(item3);
                            }
                        }
                    }
                }
                courseItems.add(item);
            }
        }
        return courseItems;
    }

    //******************************************** 测试课程 ********************************************

    //******************************************** 切换课程 ********************************************

    private void showXPopupSwitchCourse() {
        // A new popup is built on each tap, and onCreated wires its views from the current course
        // list and coursePosition.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupSwitchCourse(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_course))
                .show();
    }

    /**
     * 初始化  切换课程
     *
     * @param popupView
     */
    private void initXPopupSwitchCourse(BasePopupView popupView) {
        // Sets up the course wheel from mCourseNameList, which courseList fills in the same order
        // as the course list used on confirm.
        SelectorView selectorView = popupView.findViewById(R.id.selector_view);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);

        selectorView.setOffset(1);
        // Starts the wheel at the course that courseList matched to the entered course.
        selectorView.setSeletion(coursePosition);
        selectorView.setTextSize(14);
        selectorView.setTextcolor_selection(getResources().getColor(R.color.orange));
        selectorView.setTextcolor_unchecked(getResources().getColor(R.color.gray));
        selectorView.setGradual_color(getResources().getColor(R.color.orange));
        selectorView.setFining(true);

        selectorView.setItems(mCourseNameList);
        selectorView.setOnMoveViewListener(new SelectorView.OnMoveViewListener() {
            @Override
            public void onSelected(int position, String text) {
                // coursePosition stores the reported position less one, and confirm uses it
                // directly as an index into the course list; if the wheel is never moved, the
                // earlier value stays and confirm reloads that course.
                coursePosition = position - 1;
            }
        });
        selectorView.setOnClickViewListener(new SelectorView.OnClickViewListener() {
            @Override
            public void onClickView(int position, String text) {

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                // Asks for entry data of the chosen course; the enterStudy callback then resets
                // the title, cover, packages and outline for it.
                mPresenter.enterStudy(orderNo, goodsId, mCourseListBean.getCourse().get(coursePosition).getCourseId());
            }
        });
    }

    //******************************************** 切换课程 ********************************************

    //******************************************** 切换内容 ********************************************

    private void showXPopupSwitchPackage() {
        // Caps the sheet at the screen height divided by 1.3, about 77 percent; a 2340 px screen
        // gives 1800 px.
        new XPopup.Builder(mActivity)
                .maxHeight((int) (ScreenUtils.getScreenHeight() / 1.3))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupSwitchPackage(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_content))
                .show();
    }

    /**
     * 初始化  切换内容
     *
     * @param popupView
     */
    private void initXPopupSwitchPackage(BasePopupView popupView) {
        // Fills the package tags from mStudentCoursePackageBean, which the caller checks for null,
        // and hands the batch tag layout to packageBatch through the field.
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TextView tvTitlePackage = popupView.findViewById(R.id.tv_title_package);
        TextView tvTitleBatch = popupView.findViewById(R.id.tv_title_batch);
        TagFlowLayout tagFlowLayoutPackage = popupView.findViewById(R.id.tag_flow_layout_package);
        mTagFlowLayoutBatch = popupView.findViewById(R.id.tag_flow_layout_batch);

        // With no packages, the package title and tags are hidden, but the batch section and its
        // request below still run.
        if (mStudentCoursePackageBean.isEmpty()) {
            tvTitlePackage.setVisibility(View.GONE);
            tagFlowLayoutPackage.setVisibility(View.GONE);
        }

        LayoutInflater inflater = LayoutInflater.from(CourseActivity.this);
        TagAdapter tagAdapter = new TagAdapter<StudentCoursePackageBean>(mStudentCoursePackageBean) {
            @Override
            public View getView(FlowLayout parent, int position, StudentCoursePackageBean s) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_tag_course_package, tagFlowLayoutPackage, false);
                textView.setText(s.getPackageName());
                // The tag at packagePosition gets the orange style and all others the black one,
                // so notifyDataChanged after a click moves the highlight.
                if (position == packagePosition) {
                    textView.setTextColor(getResources().getColor(R.color.orange));
                    textView.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setBackgroundResource(R.drawable.shape_bg_course_package);
                }
                return textView;
            }
        };

        tagFlowLayoutPackage.setAdapter(tagAdapter);
        tagFlowLayoutPackage.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap changes the shared package selection at once, before confirm, and asks for
                // that package's batches; packageBatch then rebuilds the batch tags and picks a
                // batch.
                packageId = mStudentCoursePackageBean.get(position).getPackageId();
                packageName = mStudentCoursePackageBean.get(position).getPackageName();
                packagePosition = position;
                tagAdapter.notifyDataChanged();
                mPresenter.packageBatch(packageId);
                return false;
            }
        });

        // Closing with back dismisses only; any package or batch tapped in the popup stays in the
        // fields.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();

                //切换批次内容
                Map<String, String> params = new HashMap<>();
                params.put("goodsId", goodsId);
                params.put("courseId", courseId);
                params.put("packageId", packageId);
                params.put("batchId", batchId);
                mPresenter.batchContent(params);
            }
        });

        // Loads batches for the current package so the batch row is filled as the popup opens.
        mPresenter.packageBatch(packageId);
    }

    //******************************************** 切换内容 ********************************************

    //******************************************** Presenter ********************************************

    /**
     * 课程列表
     *
     * @param courseListBean
     */
    @Override
    public void courseList(CourseListBean courseListBean) {
        // Replaces the name list and finds the entered course's index by id; coursePosition only
        // changes when mEnterStudyBean is already set, which enterStudy does right after asking
        // for this list.
        mCourseListBean = courseListBean;
        mCourseNameList.clear();
        for (int i = 0; i < courseListBean.getCourse().size(); i++) {
            mCourseNameList.add(courseListBean.getCourse().get(i).getCourseName());
            if (mEnterStudyBean != null) {
                if (courseListBean.getCourse().get(i).getCourseId().equals(mEnterStudyBean.getCourse().getCourseId())) {
                    coursePosition = i;
                }
            }
        }
    }

    /**
     * 进入学习
     *
     * @param enterStudyBean
     */
    @Override
    public void enterStudy(EnterStudyBean enterStudyBean) {
        // Both panels are hidden first so a reload never leaves the empty-course view or an old
        // banner showing.
        mLlEmptyCourse.setVisibility(View.GONE);
        mLlLastTimeLearning.setVisibility(View.GONE);
        // A null response shows a dialog whose confirm closes this screen.
        if (enterStudyBean == null) {
            BaseDialog.showDialog("暂无学习内容", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        if (enterStudyBean.getCourse() != null) {
            // The course list is requested on each load so the switcher reflects the current order
            // and goods.
            mPresenter.courseList(orderNo, goodsId);
            mEnterStudyBean = enterStudyBean;
            // Later requests and onRestart use the course id the server returned, not the one that
            // was asked for.
            courseId = mEnterStudyBean.getCourse().getCourseId();
            mTvCenterTitle.setText(enterStudyBean.getCourse().getCourseName());
            mTvCourseName.setText("[" + enterStudyBean.getCourse().getCourseCode() + "]" + enterStudyBean.getCourse().getCourseName());
            // Stored in preferences for other screens to read; nothing here reads it back.
            SPStaticUtils.put("isAiScore", enterStudyBean.getCourse().isAiScore());

            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_goods_empy)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            //课程封面
            if (mEnterStudyBean.getCourse().getCoverType() == 1 && mEnterStudyBean.getCourse().getCourseCover().getImages().size() >= 3) {
                Glide.with(this).load(mEnterStudyBean.getCourse().getCourseCover().getImages().get(0)).apply(options).into(mIvBackgroundImg);
                Glide.with(this).load(mEnterStudyBean.getCourse().getCourseCover().getImages().get(1)).apply(options).into(mIvContextImg);
                Glide.with(this).load(mEnterStudyBean.getCourse().getCourseCover().getImages().get(2)).apply(options).into(mIvTextImg);
            } else {
                Glide.with(this).load(mEnterStudyBean.getCourse().getCustomCover()).apply(options).into(mIvBackgroundImg);
            }

            // With no packages the empty view shows and the student package request is not sent,
            // so the package, batch and outline chain stops here.
            if (enterStudyBean.getCourse().getPackages().isEmpty()) {
                mLlEmpty.setVisibility(View.VISIBLE);
                mLlPackageBatch.setVisibility(View.GONE);
            } else {
                mLlEmpty.setVisibility(View.GONE);
                mLlPackageBatch.setVisibility(View.VISIBLE);
                // This request continues the chain in studentCoursePackage.
                mPresenter.studentCoursePackage(orderNo, goodsId, courseId);

                //最后学习
                if (enterStudyBean.getCurrentPackage() != null && enterStudyBean.getCurrentPackage().getCurrentBatch() != null) {
                    if (enterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent() != null) {
                        mLlLastTimeLearning.setVisibility(View.VISIBLE);
                        String contentType;
                        String rootName = StringUtils.isEmpty(enterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent().getRootName()) ? "" : enterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent().getRootName() + ">";
                        String parentName = StringUtils.isEmpty(enterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent().getParentName()) ? "" : enterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent().getParentName() + ">";
                        String contentName = StringUtils.isEmpty(enterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent().getContentName()) ? "" : enterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent().getContentName();
                        String contentNameTest = rootName + parentName + contentName;

                        // The banner text is set only when the current package id matches one of
                        // the course's packages; it shows package name and batch name joined by a
                        // dash.
                        for (int i = 0; i < enterStudyBean.getCourse().getPackages().size(); i++) {
                            if (enterStudyBean.getCurrentPackage().getCurrentPackageId().equals(enterStudyBean.getCourse().getPackages().get(i).getPackageId())) {
                                //包名加批次名
                                mTvContentName.setText("上次学到：" + enterStudyBean.getCourse().getPackages().get(i).getPackageName() + "-" + enterStudyBean.getCurrentPackage().getCurrentBatch().getBatchName());
                                // The numeric content type is mapped through ContentType to a
                                // label, giving text like 【label】content name.
                                contentType = ContentType.setContentType(mEnterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent().getContentType()).getContentType();
                                mTvParentName.setText("【" + contentType  + "】" + contentName);
                                // Selecting the view is what lets a TextView with marquee
                                // ellipsizing scroll long text.
                                mTvParentName.setSelected(true);
                            }
                        }
                    }
                }
            }
        } else {
            // A response without a course shows the empty-course view and hides the title, which
            // also blocks the course switcher.
            mLlEmptyCourse.setVisibility(View.VISIBLE);
            mTvCenterTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 学生课程包
     *
     * @param studentCoursePackageBean
     */
    @Override
    public void studentCoursePackage(List<StudentCoursePackageBean> studentCoursePackageBean) {
        // Relies on mEnterStudyBean, which enterStudy sets before requesting this list. The menu
        // row is hidden only when the course has no default package id and all three exercise and
        // material flags are off.
        mStudentCoursePackageBean = studentCoursePackageBean;
        //练习, 是否显示
        if (StringUtils.isEmpty(mEnterStudyBean.getCourse().getDefaultId()) &&
                !mEnterStudyBean.getCourse().isDayExercise() &&
                !mEnterStudyBean.getCourse().isBarrierExercise() &&
                !mEnterStudyBean.getCourse().isInfromations()) {
            mLlMenu.setVisibility(View.GONE);
        } else {
            mLlMenu.setVisibility(View.VISIBLE);
        }

        //分包下章节练习
        if (StringUtils.isEmpty(mEnterStudyBean.getCourse().getDefaultId())) {
            mLlPractiseExercise.setVisibility(View.GONE);
        } else {
            mLlPractiseExercise.setVisibility(View.VISIBLE);
        }

        //每日一练
        if (mEnterStudyBean.getCourse().isDayExercise()) {
            mLlDailyPractise.setVisibility(View.VISIBLE);
        } else {
            mLlDailyPractise.setVisibility(View.GONE);
        }

        //答题闯关
        if (mEnterStudyBean.getCourse().isBarrierExercise()) {
            mLlAnswerEmigrated.setVisibility(View.VISIBLE);
        } else {
            mLlAnswerEmigrated.setVisibility(View.GONE);
        }

        //学习资料
        if (mEnterStudyBean.getCourse().isInfromations()) {
            mLlLearningMaterials.setVisibility(View.VISIBLE);
        } else {
            mLlLearningMaterials.setVisibility(View.GONE);
        }

        // Without a current package the first student package becomes the selection, but no batch
        // content is requested, so the empty view stays until a package is confirmed in the
        // switcher.
        if (mEnterStudyBean.getCurrentPackage() == null) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvBatchStatus.setVisibility(View.GONE);
            if (!studentCoursePackageBean.isEmpty()) {
                packageId = studentCoursePackageBean.get(0).getPackageId();
                packageName = studentCoursePackageBean.get(0).getPackageName();
                packagePosition = 0;
            }
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mTvBatchStatus.setVisibility(View.VISIBLE);
            // The current batch id is taken from the entry data when present, and the requests
            // below send it.
            packageId = mEnterStudyBean.getCurrentPackage().getCurrentPackageId();
            if (mEnterStudyBean.getCurrentPackage().getCurrentBatch() != null) {
                batchId = mEnterStudyBean.getCurrentPackage().getCurrentBatch().getBatchId();
                batchName = mEnterStudyBean.getCurrentPackage().getCurrentBatch().getBatchName();
            }

            //判断是否挂靠在默认包中
            if (mEnterStudyBean.getCurrentPackage().getCurrentPackageId().equals(mEnterStudyBean.getCourse().getDefaultId())) {
                if (studentCoursePackageBean.isEmpty()) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mLlPackageBatch.setVisibility(View.GONE);
                    // With no student packages the package bar is hidden and nothing more is
                    // requested.
                    return;
                }
                packageId = studentCoursePackageBean.get(0).getPackageId();
                packageName = studentCoursePackageBean.get(0).getPackageName();
                packagePosition = 0;
                //查询默认包批次, 获取批次ID
                mPresenter.packageBatch(packageId);
                //查询批次内容, 复现本次开通记录
                Map<String, String> params = new HashMap<>();
                params.put("goodsId", goodsId);
                params.put("courseId", courseId);
                params.put("packageId", packageId);
                params.put("batchId", batchId);
                // This request goes out with the batch id taken from the entry data, before
                // packageBatch has answered.
                mPresenter.batchContent(params);
            } else {
                //学生课程包下
                for (int i = 0; i < studentCoursePackageBean.size(); i++) {
                    if (studentCoursePackageBean.get(i).getPackageId().equals(packageId)) {
                        packageId = studentCoursePackageBean.get(i).getPackageId();
                        packageName = studentCoursePackageBean.get(i).getPackageName();
                        packagePosition = i;

                        //查询批次内容, 复现本次开通记录
                        Map<String, String> params = new HashMap<>();
                        params.put("goodsId", goodsId);
                        params.put("courseId", courseId);
                        params.put("packageId", packageId);
                        params.put("batchId", batchId);
                        mPresenter.batchContent(params);
                    }
                }
            }
        }
    }

    /**
     * 课程包批次
     *
     * @param packageBatchBeans
     */
    @Override
    public void packageBatch(List<PackageBatchBean> packageBatchBeans) {
        // Collects batch names for the tags and keeps the current batch when its id is in the
        // list; isTrue stays true when it is not, or when no batch id is set. Example: batches b1,
        // b2 with batchId b2 gives batchPosition 1; with batchId x it falls back to b1 at position
        // 0. An empty list leaves the selection as it was.
        List<String> list = new ArrayList<>();
        if (!packageBatchBeans.isEmpty()) {
            boolean isTrue = true;
            for (int i = 0; i < packageBatchBeans.size(); i++) {
                list.add(packageBatchBeans.get(i).getBatchName());
                //查询是否存在当前批次
                if (!StringUtils.isEmpty(batchId)) {
                    if (packageBatchBeans.get(i).getBatchId().equals(batchId)) {
                        batchId = packageBatchBeans.get(i).getBatchId();
                        batchName = packageBatchBeans.get(i).getBatchName();
                        batchPosition = i;
                        isTrue = false;
                    }
                }
            }
            if (isTrue) {
                batchId = packageBatchBeans.get(0).getBatchId();
                batchName = packageBatchBeans.get(0).getBatchName();
                batchPosition = 0;

                //判断是否为默认包
                if (mEnterStudyBean.getCurrentPackage() != null
                        && mEnterStudyBean.getCurrentPackage().getCurrentPackageId().equals(mEnterStudyBean.getCourse().getDefaultId())) {
                    //默认包隐藏学习进程
                    mLlLastTimeLearning.setVisibility(View.GONE);

                    //查询批次内容
                    Map<String, String> params = new HashMap<>();
                    params.put("goodsId", goodsId);
                    params.put("courseId", courseId);
                    params.put("packageId", packageId);
                    params.put("batchId", batchId);
                    mPresenter.batchContent(params);
                }
            }
        }
        // Tags are built only after the package popup has been opened; otherwise only the
        // selection fields above change.
        if (mTagFlowLayoutBatch != null) {
            LayoutInflater inflater = LayoutInflater.from(CourseActivity.this);
            TagAdapter tagAdapter = new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) inflater.inflate(R.layout.item_tag_course_package, mTagFlowLayoutBatch, false);
                    textView.setText(s);
                    if (position == batchPosition) {
                        textView.setTextColor(getResources().getColor(R.color.orange));
                        textView.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textView.setBackgroundResource(R.drawable.shape_bg_course_package);
                    }
                    return textView;
                }
            };

            mTagFlowLayoutBatch.setAdapter(tagAdapter);
            mTagFlowLayoutBatch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A batch tap changes the selection only; content loads when the popup's
                    // confirm is pressed.
                    batchId = packageBatchBeans.get(position).getBatchId();
                    batchName = packageBatchBeans.get(position).getBatchName();
                    batchPosition = position;
                    tagAdapter.notifyDataChanged();
                    return false;
                }
            });
        }
    }

    @Override
    public void batchContent(CurrentBatchContentBean currentBatchContentBean) {
        // lastContentId changes only when the response has current content, otherwise the earlier
        // value stays and initRecyclerView uses it.
        if (currentBatchContentBean.getCurrentBatchContent() != null) {
            lastContentId = currentBatchContentBean.getCurrentBatchContent().getContentId();
        }

        // Without a batch name only the package name shows and the status and end date are hidden.
        if (StringUtils.isEmpty(currentBatchContentBean.getBatchName())) {
            mTvPackageBatchName.setText(packageName);
            mTvBatchStatus.setVisibility(View.GONE);
            mLlPackageEndTime.setVisibility(View.GONE);
        } else {
            mTvBatchStatus.setVisibility(View.VISIBLE);
            mLlPackageEndTime.setVisibility(View.VISIBLE);
            // The response's batch id and name replace the selection, so the header and later
            // requests follow what the server returned.
            batchId = currentBatchContentBean.getBatchId();
            batchName = currentBatchContentBean.getBatchName();
            mTvPackageBatchName.setText(packageName + " - " + batchName);
            mTvBatchStatus.setText(BatchStatus.setBatchStatus(currentBatchContentBean.getBatchStatus()).getBatchStatus());
            // The end date comes from the student package at packagePosition, so the package list
            // must already be loaded and the position in range.
            mTvPackageEndTime.setText(BaseTimeUtils.timestampToString(mStudentCoursePackageBean.get(packagePosition).getEndValid(), "yyyy-MM-dd"));
        }

        mProgressCourse.setProgress(currentBatchContentBean.getProgress(), 700);
        // Progress is shown as a plain percentage such as 45%.
        mTvProgress.setText(currentBatchContentBean.getProgress() + "%");
        mTvLiveNumber.setText(currentBatchContentBean.getLiveCompletedNumber() + "/" + currentBatchContentBean.getLiveNumber());
        mTvVideoNumber.setText(currentBatchContentBean.getVideoCompletedNumber() + "/" + currentBatchContentBean.getVideoNumber());
        mTvAudioNumber.setText(currentBatchContentBean.getAudioCompletedNumber() + "/" + currentBatchContentBean.getAudioNumber());
        mTvPaperNumber.setText(currentBatchContentBean.getPaperCompletedNumber() + "/" + currentBatchContentBean.getPaperNumber());
        mTvPracticeNumber.setText(currentBatchContentBean.getPracticeCompletedNumber() + "/" + currentBatchContentBean.getPracticeNumber());
        // Files and training items share one counter: 2 of 3 files plus 1 of 2 trainings shows
        // 3/5.
        mTvFileNumber.setText((currentBatchContentBean.getFileCompletedNumber() + currentBatchContentBean.getTrainCompletedNumber()) + "/" + (currentBatchContentBean.getFileNumber() + currentBatchContentBean.getTrainNumber()));

        // When every one of the seven totals is zero the whole progress block is hidden; otherwise
        // each row shows only when its own total is above zero.
        if (currentBatchContentBean.getVideoNumber() == 0 && currentBatchContentBean.getAudioNumber() == 0 && currentBatchContentBean.getPaperNumber() == 0 &&
                currentBatchContentBean.getPracticeNumber() == 0 && currentBatchContentBean.getFileNumber() == 0 && currentBatchContentBean.getTrainNumber() == 0 &&
                currentBatchContentBean.getLiveNumber() == 0) {
            mLlProgress.setVisibility(View.GONE);
        } else {
            mLlProgress.setVisibility(View.VISIBLE);
            mLlLiveNumber.setVisibility(currentBatchContentBean.getLiveNumber() > 0 ? View.VISIBLE : View.GONE);
            mLlVideoNumber.setVisibility(currentBatchContentBean.getVideoNumber() > 0 ? View.VISIBLE : View.GONE);
            mLlAudioNumber.setVisibility(currentBatchContentBean.getAudioNumber() > 0 ? View.VISIBLE : View.GONE);
            mLlPaperNumber.setVisibility(currentBatchContentBean.getPaperNumber() > 0 ? View.VISIBLE : View.GONE);
            mLlPracticeNumber.setVisibility(currentBatchContentBean.getPracticeNumber() > 0 ? View.VISIBLE : View.GONE);
            mLlFileNumber.setVisibility(currentBatchContentBean.getFileNumber() + currentBatchContentBean.getTrainNumber() > 0 ? View.VISIBLE : View.GONE);

        }

        // A null content list shows the empty view and leaves the old outline data untouched.
        if (currentBatchContentBean.getBatchContent() == null) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            mBatchContentDataList.clear();
            for (CurrentBatchContentBean.BatchContentBean batchContentBean : currentBatchContentBean.getBatchContent()) {
                // Each server bean is turned into BatchContentData by a Gson JSON round trip,
                // which copies the fields whose names match.
                BatchContentData batchContentData = GsonUtils.fromJson(GsonUtils.toJson(batchContentBean), BatchContentData.class);
                // Copying id into contentId lets the id-based tree in generateData and the
                // contentId matching in initRecyclerView refer to the same entry.
                batchContentData.setContentId(batchContentData.getId());
                mBatchContentDataList.add(batchContentData);
            }
            initRecyclerView();
        }
    }

    @Override
    public void batchContentError() {
        // On error only the empty view is shown; selection fields and counters keep their values.
        mLlEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void liveDetail(LiveDetailBean liveDetailBean) {
        // Turns start and end millisecond times into seconds from now; negative values mean
        // already passed.
        mLiveDetailBean = liveDetailBean;
        long timeToStart = (mLiveDetailBean.getLiveStart() - TimeUtils.getNowMills()) / 1000;
        long timeToEnd = (mLiveDetailBean.getLiveEnd() - TimeUtils.getNowMills()) / 1000;

        // Not started or expired lives can be joined from 600 seconds before the start until the
        // end: a start 8 minutes away gives 480, which passes if the end is still ahead.
        if (mLiveDetailBean.getLiveStatus().equals("NOT_START") || mLiveDetailBean.getLiveStatus().equals("LOSE_EFFICACY")) {
            if (timeToStart <= 10 * 60 && timeToEnd >= 0) {
                Map<String, String> params = new HashMap<>();
                params.put("roomId", liveDetailBean.getBaijiaRoom());
                params.put("userNumber", SPStaticUtils.getString("studentId"));
                params.put("userName", SPStaticUtils.getString("studentAccount"));
                params.put("userAvatar", SPStaticUtils.getString("studentImage"));
                params.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                params.put("userRole", "0");
                // Room and student details from preferences go to signApp as one JSON string with
                // role "0".
                String json = GsonUtils.toJson(params);
                mPresenter.signApp(json);
            } else {
                BaseUtils.showToast("直播未开始");
            }
        }

        // For a running live timeToStart is normally negative, so the 600-second check passes and
        // sign-in is requested.
        if (mLiveDetailBean.getLiveStatus().equals("IN_PROGRESS")) {
            if (timeToStart > 10 * 60) {
                BaseUtils.showToast("直播前十分钟才可进入直播间");
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("roomId", liveDetailBean.getBaijiaRoom());
                params.put("userNumber", SPStaticUtils.getString("studentId"));
                params.put("userName", SPStaticUtils.getString("studentAccount"));
                params.put("userAvatar", SPStaticUtils.getString("studentImage"));
                params.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                params.put("userRole", "0");
                String json = GsonUtils.toJson(params);
                mPresenter.signApp(json);
            }
        }

        // Ended lives load a playback token only when playback exists; other statuses do nothing
        // here.
        if (mLiveDetailBean.getLiveStatus().equals("FINISH") || mLiveDetailBean.getLiveStatus().equals("SETTL")) {
            if (liveDetailBean.isPlayBack()) {
                mPresenter.playerToken(mLiveDetailBean.getBaijiaRoom());
            }
        }
    }

    @Override
    public void playerToken(PlayerTokenBean playerTokenBean) {
        // Combines the playback token with the live detail stored by liveDetail and the current
        // selection ids, including the content id of the last handled item, and hands them to
        // LiveUtils.
        LiveBackData liveData = new LiveBackData();
        liveData.setToken(playerTokenBean.getToken());
        liveData.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveData.setLiveId(mLiveDetailBean.getId());
        liveData.setLiveName(mLiveDetailBean.getLiveName());
        liveData.setOrderNo(orderNo);
        liveData.setGoodsId(goodsId);
        liveData.setCourseId(courseId);
        liveData.setPackageId(packageId);
        liveData.setBatchId(batchId);
        liveData.setContentId(contentId);
        liveData.setPreventRecord(mLiveDetailBean.isPreventRecord());

        LiveUtils.loginLiveBack(this, liveData);
    }

    @Override
    public void signApp(SignAppBean signAppBean) {
        // Pairs the server signature and group with the stored live detail before
        // LiveUtils.loginLive is called.
        LiveDate liveDate = new LiveDate();
        liveDate.setSign(signAppBean.getSign());
        liveDate.setGroupId(signAppBean.getGroupId());
        liveDate.setLiveId(mLiveDetailBean.getId());
        liveDate.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveDate.setStudentCode(mLiveDetailBean.getBaijiaCode().getStudentCode());
        liveDate.setPreventRecord(mLiveDetailBean.isPreventRecord());
        LiveUtils.loginLive(this, liveDate);
    }

    @Override
    public void nameAuthenticationBalance(String balance) {
        // The balance string is parsed as an int, so a non-numeric value throws
        // NumberFormatException; only a count above zero continues to the face token request.
        if (Integer.parseInt(balance) > 0) {
            mPresenter.faceAuthenticationVerifyToken();
        } else {
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员");
        }
    }

    @Override
    public void faceAuthenticationVerifyToken(String faceVerifyToken) {
        // The token and certification type go into preferences before the web view opens, and the
        // token is also passed as the sourceId1 extra.
        SPStaticUtils.put("verifyToken", faceVerifyToken);
        SPStaticUtils.put("certificationType", "goodsRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", faceVerifyToken);
        startActivity(intent);
    }

    //******************************************** Presenter ********************************************

    //******************************************** 监听回调 ********************************************

    /**
     * 监听回调
     *
     * @param uiMessage
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
        // Message 202201 carries a BatchContentData; the continue-learning click below is one
        // sender.
        if (uiMessage.getId() == 202201) {
            BatchContentData mBatchContentData = (BatchContentData) uiMessage.getObject();
            //课程内容ID
            contentId = mBatchContentData.getContentId();

            // Types 1 to 6 open a screen with the current selection ids; type 7 goes through the
            // live flow; any other type does nothing.
            switch (mBatchContentData.getContentType()) {
                case 1: //视频
                case 2: //视频
                    // Only the video route unregisters here, so messages sent while that screen is
                    // open are not handled by this activity; onRestart registers it again.
                    UiMessageUtils.getInstance().removeListener(this);
                    mIntent = new Intent(mActivity, CourseVideoActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    mIntent.putExtra("goodsId", goodsId);
                    mIntent.putExtra("courseId", courseId);
                    mIntent.putExtra("packageId", packageId);
                    mIntent.putExtra("batchId", batchId);
                    mIntent.putExtra("packageName", packageName);
                    mIntent.putExtra("batchName", batchName);
                    mIntent.putExtra("batchContentData", mBatchContentData);
                    startActivity(mIntent);
                    break;
                case 3: //试卷
                    mIntent = new Intent(mActivity, CoursePaperActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    mIntent.putExtra("goodsId", goodsId);
                    mIntent.putExtra("courseId", courseId);
                    mIntent.putExtra("packageId", packageId);
                    mIntent.putExtra("batchId", batchId);
                    mIntent.putExtra("batchContentData", mBatchContentData);
                    startActivity(mIntent);
                    break;
                case 4: //练习
                    mIntent = new Intent(mActivity, CoursePractiseActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    mIntent.putExtra("goodsId", goodsId);
                    mIntent.putExtra("courseId", courseId);
                    mIntent.putExtra("packageId", packageId);
                    mIntent.putExtra("batchId", batchId);
                    mIntent.putExtra("batchContentData", mBatchContentData);
                    startActivity(mIntent);
                    break;
                case 5: //文件
                    mIntent = new Intent(mActivity, CourseDataActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    mIntent.putExtra("goodsId", goodsId);
                    mIntent.putExtra("courseId", courseId);
                    mIntent.putExtra("packageId", packageId);
                    mIntent.putExtra("batchId", batchId);
                    mIntent.putExtra("batchContentData", mBatchContentData);
                    startActivity(mIntent);
                    break;
                case 6: //实训
                    mIntent = new Intent(mActivity, CourseTrainActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    mIntent.putExtra("goodsId", goodsId);
                    mIntent.putExtra("courseId", courseId);
                    mIntent.putExtra("packageId", packageId);
                    mIntent.putExtra("batchId", batchId);
                    mIntent.putExtra("batchContentData", mBatchContentData);
                    startActivity(mIntent);
                    break;
                case 7: //直播
                    // Running, not started and expired lives all fetch live detail and let
                    // liveDetail decide; ended lives fetch it only when playback exists and
                    // transcoding succeeded, otherwise a toast explains why.
                    switch (mBatchContentData.getProgress().getLive().getLiveStatus()) {
                        case "IN_PROGRESS": //直播中
                            mPresenter.liveDetail(mBatchContentData.getContentSource());
                            break;
                        case "NOT_START": //未开始
                            mPresenter.liveDetail(mBatchContentData.getContentSource());
                            break;
                        case "LOSE_EFFICACY":
                            mPresenter.liveDetail(mBatchContentData.getContentSource());
                            break;
                        case "SETTL": //已结束
                        case "FINISH": //已完成
                            if (mBatchContentData.getProgress().getLive().isPlayBack()) {
                                if (mBatchContentData.getProgress().getLive().getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                                    mPresenter.liveDetail(mBatchContentData.getContentSource());
                                } else {
                                    BaseUtils.showToast("该直播正在生成回放");
                                }
                            } else {
                                BaseUtils.showToast("该直播已结束");
                            }
                            break;
                    }
                    break;
            }
        }
        // Message 203000 shows a real-name prompt; cancelling closes this screen.
        if (uiMessage.getId() == 203000) {
            BaseDialog.showDialog("根据相关政策要求：\n学习本课程前，请先完成实名认证，验证成功才能学习",
                    "暂不认证",
                    "立即认证",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            String agencyId = SPStaticUtils.getString("agencyId");
                            // Agency "2" goes to the certification intro screen with type
                            // goodsRealName; any other agency first checks the remaining
                            // verification count through the presenter.
                            if (agencyId.equals("2")) {
                                SPStaticUtils.put("certificationType", "goodsRealName");
                                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
                            } else {
                                mPresenter.nameAuthenticationBalance();
                            }
                        }
                    },
                    new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        }
    }

    //******************************************** 监听回调 ********************************************

    //******************************************** 点击监听 ********************************************

    @Override
    public void onClick(View v) {
        // Routes every registered click by view id; most branches first check that entry data has
        // loaded.
        int id = v.getId();
        if (id == R.id.iv_back) { //返回
            finish();
        } else if (id == R.id.tv_center_title) { //切换课程
            if (mCourseListBean != null) {
                showXPopupSwitchCourse();
            }
        } else if (id == R.id.ll_practise_exercise) { //分包下章节练习
            if (mEnterStudyBean != null) {
                if (!StringUtils.isEmpty(mEnterStudyBean.getCourse().getDefaultId())) {
                    // As with video, messages are not handled here while chapter practice is open,
                    // and onRestart registers again.
                    UiMessageUtils.getInstance().removeListener(this);
                    mIntent = new Intent(mActivity, CourseChapterPractiseActivity.class);
                    mIntent.putExtra("courseId", mEnterStudyBean.getCourse().getCourseId());
                    // The packageId extra is the course's default package id, not the current
                    // selection.
                    mIntent.putExtra("packageId", mEnterStudyBean.getCourse().getDefaultId());
                    startActivity(mIntent);
                } else {
                    BaseUtils.showToast("暂无章节练习");
                }
            }
        } else if (id == R.id.ll_daily_practise) { //每日一练
            if (mEnterStudyBean != null) {
                if (mEnterStudyBean.getCourse().isDayExercise()) {
                    mIntent = new Intent(mActivity, CourseDailyPractiseDetailsActivity.class);
                    mIntent.putExtra("courseId", mEnterStudyBean.getCourse().getCourseId());
                    mIntent.putExtra("courseCode", mEnterStudyBean.getCourse().getCourseCode());
                    mIntent.putExtra("courseName", mEnterStudyBean.getCourse().getCourseName());
                    startActivity(mIntent);
                } else {
                    BaseUtils.showToast("暂无每日一练");
                }
            }
        } else if (id == R.id.ll_answer_emigrated) { //答题闯关
            if (mEnterStudyBean != null) {
                if (mEnterStudyBean.getCourse().isBarrierExercise()) {
                    mIntent = new Intent(mActivity, CourseAnswerEmigratedMonthActivity.class);
                    mIntent.putExtra("courseId", mEnterStudyBean.getCourse().getCourseId());
                    mIntent.putExtra("courseCode", mEnterStudyBean.getCourse().getCourseCode());
                    mIntent.putExtra("courseName", mEnterStudyBean.getCourse().getCourseName());
                    startActivity(mIntent);
                } else {
                    BaseUtils.showToast("暂无答题闯关");
                }
            }
        } else if (id == R.id.ll_learning_materials) { //学习资料
            if (mEnterStudyBean.getCourse().isInfromations()) {
                mIntent = new Intent(mActivity, CourseMaterialsActivity.class);
                mIntent.putExtra("orderNo", orderNo);
                mIntent.putExtra("courseId", mEnterStudyBean.getCourse().getCourseId());
                mIntent.putExtra("courseName", mEnterStudyBean.getCourse().getCourseName());
                startActivity(mIntent);
            } else {
                BaseUtils.showToast("暂无学习资料");
            }
        } else if (id == R.id.tv_switch_package) { //切换课程包
            // The package switcher opens only after studentCoursePackage has stored the list.
            if (mStudentCoursePackageBean != null) {
                showXPopupSwitchPackage();
            }
        } else if (id == R.id.tv_course_details) { //课程详情
            if (mEnterStudyBean != null) {
                mIntent = new Intent(mActivity, CourseDetailsActivity.class);
                mIntent.putExtra("courseId", mEnterStudyBean.getCourse().getCourseId());
                startActivity(mIntent);
            }
        } else if (id == R.id.iv_last_close) { //最后学习关闭
            // Hiding lasts until the next enterStudy, which decides the banner's visibility again
            // on return.
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else if (id == R.id.tv_continue_learning) { //继续学习
            // Reached from the banner, which enterStudy shows only when the current package, batch
            // and content exist. The selection is reset to that package and batch, the content is
            // converted to BatchContentData by a JSON round trip, and message 202201 sends it
            // through the same routing as an outline item.
            if (mEnterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent() != null) {
                for (int i = 0; i < mEnterStudyBean.getCourse().getPackages().size(); i++) {
                    if (mEnterStudyBean.getCurrentPackage().getCurrentPackageId().equals(mEnterStudyBean.getCourse().getPackages().get(i).getPackageId())) {
                        packageName = mEnterStudyBean.getCourse().getPackages().get(i).getPackageName();
                    }
                }
                packageId = mEnterStudyBean.getCurrentPackage().getCurrentPackageId();
                batchId = mEnterStudyBean.getCurrentPackage().getCurrentBatch().getBatchId();
                batchName = mEnterStudyBean.getCurrentPackage().getCurrentBatch().getBatchName();
                //课程内容ID
                BatchContentData batchContentData = GsonUtils.fromJson(GsonUtils.toJson(mEnterStudyBean.getCurrentPackage().getCurrentBatch().getCurrentBatchContent()), BatchContentData.class);
                UiMessageUtils.getInstance().send(202201, batchContentData);
            }
        } else if (id == R.id.tv_package_end_time) {
            if (mStudentCoursePackageBean != null) {
                // Shows the selected package's end time using TimeUtils' default date format.
                BaseUtils.showToast("该学习内容将于" + TimeUtils.millis2String(mStudentCoursePackageBean.get(packagePosition).getEndValid()) + "过期");
            }
        }
    }

    //******************************************** 点击监听 ********************************************
}

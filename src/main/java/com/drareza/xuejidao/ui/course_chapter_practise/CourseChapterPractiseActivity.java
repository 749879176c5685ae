/*
 * Shows one course package's chapter-practice catalogue for the learner's batch. It has a header
 * (batch name, status, end date, completion counts per content type), a three-level expandable
 * list, a last-studied banner and a bottom popup for switching batch. Startup and onRestart ask
 * the presenter for the switchable batches and the package info; packageBatch picks a batch and
 * requests its content, and the batchContent callback fills the header and rebuilds the list. The
 * continue-learning button sends UiMessage 202201, handled in handleMessage, which opens the
 * screen for the content type or, for live content, goes through liveDetail and then signApp or
 * playerToken before handing off to LiveUtils. batchId, batchName and batchPosition are shared by
 * the batch callbacks, the popup and the launched intents.
 */
package com.drareza.xuejidao.ui.course_chapter_practise;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.enumeration.BatchStatus;
import com.drareza.xuejidao.enumeration.ContentType;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.PackageInfoBean;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.ui.course.CourseAdapter;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level1Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level2Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level3Item;
import com.drareza.xuejidao.ui.course_data.CourseDataActivity;
import com.drareza.xuejidao.ui.course_paper.CoursePaperActivity;
import com.drareza.xuejidao.ui.course_practise.CoursePractiseActivity;
import com.drareza.xuejidao.ui.course_train.CourseTrainActivity;
import com.drareza.xuejidao.ui.course_video.CourseVideoActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.LiveUtils;
import com.drareza.xuejidao.widget.MyProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程目录
 */
public class CourseChapterPractiseActivity extends BaseActivity<CourseChapterPractiseContract.Presenter> implements CourseChapterPractiseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected LinearLayout mLlEmpty;
    protected TextView mTvPackageBatchName;
    protected TextView mTvBatchStatus;
    protected LinearLayout mLlPackageBatchName;
    protected TextView mTvPackageEndTime;
    protected LinearLayout mLlPackageEndTime;
    protected TextView mTvSwitchPackage;
    protected LinearLayout mLlPackageBatch;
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
    protected LinearLayout mLlProgress;
    protected LinearLayout mLlEmptyContent;
    protected RecyclerView mRecyclerView;
    protected LinearLayout mLlLastTimeLearning;
    protected TextView mTvContentName;
    protected ImageView mIvLastClose;
    protected TextView mTvParentName;
    protected TextView mTvContinueLearning;

    /**
     * orderNo and goodsId come from SPStaticUtils in initView, while courseId and packageId come
     * from intent extras; all four are passed unchanged to the presenter requests and to every
     * screen launched from here.
     */
    private String orderNo;
    private String goodsId;
    private String courseId;
    private String packageId;
    /**
     * Set from each 202201 message and read only when building the playback data in playerToken.
     */
    private String contentId;
    /**
     * The batch whose content is shown; written by packageBatch, by batchContent from the server
     * reply, and by the popup's confirm button.
     */
    private String batchId, batchName;
    /**
     * Pending pick in the batch popup. packageBatch resets both to null on every response, so
     * pressing confirm without tapping a tag keeps the current batch.
     */
    private String selectedBatchId, selectedBatchName;

    /**
     * Flat list of content nodes from the last non-empty batchContent reply; generateData sorts it
     * in place and nests it, and the video screen receives the whole list.
     */
    private List<BatchContentData> mBatchContentDataList = new ArrayList<>();
    private CourseAdapter mCourseAdapter;

    /**
     * lastContentId is the server's last-studied item; initRecyclerView derives lastRootId and
     * lastParentId from it to decide which level-1 and level-2 rows to expand.
     */
    private String lastContentId, lastRootId, lastParentId;
    /**
     * Fixed title used for the centre title, the header fallback, the banner text and the video
     * intent.
     */
    private String packageName = "章节练习";
    /**
     * lastPosition is the adapter index scrolled to; packagePosition is never reassigned, so the
     * single package tag is always highlighted; batchPosition is the index of the highlighted
     * batch tag.
     */
    private int lastPosition = 0, packagePosition = 0, batchPosition = 0;
    /**
     * Popup built lazily on first use and then reused. mTagFlowLayoutBatch stays null until the
     * popup's onCreated runs, so packageBatch skips rendering batch tags before then.
     */
    private XPopupBottom mXPopupBottomSwitchPackage;
    private TagFlowLayout mTagFlowLayoutBatch;
    /**
     * Last batchContent reply, kept for the continue-learning button.
     */
    private CurrentBatchContentBean mCurrentBatchContentBean;
    /**
     * Kept from liveDetail so the later signApp and playerToken callbacks can read the room id,
     * live id and record-prevention flag.
     */
    private LiveDetailBean mLiveDetailBean;
    private Intent mIntent;

    @Override
    protected CourseChapterPractiseContract.Presenter initPresenter() {
        return new CourseChapterPractisePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_chapter_practise;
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
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mTvPackageBatchName = (TextView) findViewById(R.id.tv_package_batch_name);
        mTvBatchStatus = (TextView) findViewById(R.id.tv_batch_status);
        mLlPackageBatchName = (LinearLayout) findViewById(R.id.ll_package_batch_name);
        mTvPackageEndTime = (TextView) findViewById(R.id.tv_package_end_time);
        mLlPackageEndTime = (LinearLayout) findViewById(R.id.ll_package_end_time);
        mTvSwitchPackage = (TextView) findViewById(R.id.tv_switch_package);
        mLlPackageBatch = (LinearLayout) findViewById(R.id.ll_package_batch);
        mProgressCourse = (MyProgressBar) findViewById(R.id.progress_course);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mTvVideoNumber = (TextView) findViewById(R.id.tv_video_number);
        mLlVideoNumber = (LinearLayout) findViewById(R.id.ll_video_number);
        mTvAudioNumber = (TextView) findViewById(R.id.tv_audio_number);
        mLlAudioNumber = (LinearLayout) findViewById(R.id.ll_audio_number);
        mTvPracticeNumber = (TextView) findViewById(R.id.tv_practice_number);
        mLlPracticeNumber = (LinearLayout) findViewById(R.id.ll_practice_number);
        mTvPaperNumber = (TextView) findViewById(R.id.tv_paper_number);
        mLlPaperNumber = (LinearLayout) findViewById(R.id.ll_paper_number);
        mTvFileNumber = (TextView) findViewById(R.id.tv_file_number);
        mLlFileNumber = (LinearLayout) findViewById(R.id.ll_file_number);
        mLlProgress = (LinearLayout) findViewById(R.id.ll_progress);
        mLlEmptyContent = (LinearLayout) findViewById(R.id.ll_empty_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvContentName = (TextView) findViewById(R.id.tv_content_name);
        mIvLastClose = (ImageView) findViewById(R.id.iv_last_close);
        mTvParentName = (TextView) findViewById(R.id.tv_parent_name);
        mTvContinueLearning = (TextView) findViewById(R.id.tv_continue_learning);
        mLlLastTimeLearning = (LinearLayout) findViewById(R.id.ll_last_time_learning);
        //页面点击事件
        mIvBack.setOnClickListener(this);
        mTvSwitchPackage.setOnClickListener(this);
        // Only these four views take clicks; onClick dispatches on view id.
        mIvLastClose.setOnClickListener(this);
        mTvContinueLearning.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Listens for 202201 messages. The listener is removed in onStop and onDestroy and added
        // again in onRestart.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText(packageName);
        // orderNo and goodsId are read from shared preferences rather than the intent, so they
        // must have been stored before this screen opens.
        orderNo = SPStaticUtils.getString("orderNo");
        goodsId = SPStaticUtils.getString("goodsId");
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        //获取当前课程可切换的班次
        mPresenter.packageBatch(packageId);
        //获取课程包信息
        Map<String, String> map = new HashMap<>();
        // The package-info request only feeds the end-date label in packageInfo and runs
        // independently of the batch request above, whose reply triggers the content load.
        map.put("orderNo", orderNo);
        map.put("goodsId", goodsId);
        map.put("courseId", courseId);
        map.put("packageId", packageId);
        mPresenter.packageInfo(map);
    }

    @Override
    protected void onRestart() {
        // Re-registers the listener removed in onStop and repeats the initView requests, so the
        // page ends with a fresh batchContent call and a rebuilt list after returning from a
        // launched screen.
        UiMessageUtils.getInstance().addListener(this);
        mPresenter.packageBatch(packageId);
        //获取课程包信息
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("goodsId", goodsId);
        map.put("courseId", courseId);
        map.put("packageId", packageId);
        mPresenter.packageInfo(map);
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // While stopped the activity is not a listener, so 202201 messages sent while another
        // screen is on top are not handled here.
        UiMessageUtils.getInstance().removeListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * 初始化recycler
     */
    private void initRecyclerView() {
        // Each call installs a new layout manager and a new adapter built from
        // mBatchContentDataList, so expansion and scroll position are recomputed from
        // lastContentId every time.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseAdapter = new CourseAdapter(generateData());
        mRecyclerView.setAdapter(mCourseAdapter);
        // The last-studied item is passed to the adapter both as the last-studied marker and as
        // the selected row.
        mCourseAdapter.setLastContentId(lastContentId);
        mCourseAdapter.setSelectedId(lastContentId);
        //是否需要展开
        if (StringUtils.isEmpty(lastContentId)) {
            // With no last-studied item, expand position 0 and then position 1. After the first
            // expand, position 1 is the first row's first child if it has any; otherwise it is the
            // next top-level row.
            if (!mCourseAdapter.getData().isEmpty()) {
                //如果是根服务
                if (((Level1Item) mCourseAdapter.getItem(0)).mBatchContentData.getRootId().equals("0")) {
                    mCourseAdapter.expand(0, true);
                    mCourseAdapter.expand(1, true);
                }
            }
        }
        //定位到上次学的位置
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            // Finds the last-studied node in the flat list and records its root and parent ids,
            // skipping "0", which means no ancestor. Example: a level-3 node with rootId R and
            // parentId P sets lastRootId=R and lastParentId=P; a top-level node sets neither.
            if (mBatchContentDataList.get(i).getContentId().equals(lastContentId)) {
                if (!mBatchContentDataList.get(i).getRootId().equals("0")) {
                    lastRootId = mBatchContentDataList.get(i).getRootId();
                }
                if (!mBatchContentDataList.get(i).getParentId().equals("0")) {
                    lastParentId = mBatchContentDataList.get(i).getParentId();
                }
            }
        }
        //遍历
        for (int i = 0; i < mCourseAdapter.getData().size(); i++) {
            switch (mCourseAdapter.getItem(i).getItemType()) {
                case CourseAdapter.TYPE_LEVEL_1:
                    Level1Item level1Item = (Level1Item) mCourseAdapter.getItem(i);
                    if (level1Item.mBatchContentData.getContentId().equals(lastRootId)) {
                        mCourseAdapter.expand(i);
                    }
                    if (level1Item.mBatchContentData.getContentId().equals(lastContentId)) {
                        lastPosition = i;
                    }
                    break;
                case CourseAdapter.TYPE_LEVEL_2:
                    Level2Item level2Item = (Level2Item) mCourseAdapter.getItem(i);
                    if (level2Item.mBatchContentData.getContentId().equals(lastParentId)) {
                        mCourseAdapter.expand(i);
                    }
                    if (level2Item.mBatchContentData.getContentId().equals(lastContentId)) {
                        lastPosition = i;
                    }
                    break;
                case CourseAdapter.TYPE_LEVEL_3:
                    Level3Item level3Item = (Level3Item) mCourseAdapter.getItem(i);
                    if (level3Item.mBatchContentData.getContentId().equals(lastContentId)) {
                        lastPosition = i;
                    }
                    break;
            }
        }
        //recyclerView滚动到上次学习的地方
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(lastPosition, 0);
    }

    /**
     * 装配数据
     */
    private ArrayList<MultiItemEntity> generateData() {
        //根据排序字段重新排序一下
        Collections.sort(mBatchContentDataList);
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        // Builds at most three levels. Top rows are nodes with rootId "0"; their children are
        // nodes whose parentId equals the top node's id; grandchildren are nodes whose parentId
        // equals a child's id. Example: A(id 1, rootId 0), B(parentId 1), C(parentId B's id) gives
        // A > B > C.
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            //考虑是否为根服务
            if (mBatchContentDataList.get(i).getRootId().equals("0")) {
                Level1Item level1Item = new Level1Item(mBatchContentDataList.get(i));
                //存在二级的时候
                for (int i1 = 0; i1 < mBatchContentDataList.size(); i1++) {
                    if (mBatchContentDataList.get(i).getId().equals(mBatchContentDataList.get(i1).getParentId())) {
                        Level2Item level2Item = new Level2Item(mBatchContentDataList.get(i1));
                        level1Item.addSubItem(level2Item);
                        //考虑是否存在三级
                        for (int i2 = 0; i2 < mBatchContentDataList.size(); i2++) {
                            if (mBatchContentDataList.get(i1).getId().equals(mBatchContentDataList.get(i2).getParentId())) {
                                Level3Item level3Item = new Level3Item(mBatchContentDataList.get(i2));
                                level2Item.addSubItem(level3Item);
                            }
                        }
                    }
                }
                res.add(level1Item);
            }
        }
        return res;
    }

    /**
     * 显示课程班次切换高底部弹窗
     */
    private void showXPopupSwitchPackage() {
        // The popup is built once and reused, so onCreated and the view setup in
        // initXPopupSwitchPackage run for the first show.
        if (mXPopupBottomSwitchPackage == null) {
            // The height cap is screen height divided by 1.3, truncated; e.g. a 2340 px screen
            // gives 1800 px.
            mXPopupBottomSwitchPackage = (XPopupBottom) new XPopup.Builder(mActivity)
                    .maxHeight((int) (ScreenUtils.getScreenHeight() / 1.3))
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // The popup's views exist only once onCreated fires, so listeners and
                            // adapters are attached here rather than in the builder.
                            initXPopupSwitchPackage(popupView);
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_content));
        }
        mXPopupBottomSwitchPackage.show();
    }

    /**
     * 初始化切换班次布局
     */
    private void initXPopupSwitchPackage(BasePopupView popupView) {
        // The package row holds a single tag, the current title; tapping it only reloads the batch
        // list.
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TextView tvTitlePackage = popupView.findViewById(R.id.tv_title_package);
        TextView tvTitleBatch = popupView.findViewById(R.id.tv_title_batch);
        TagFlowLayout tagFlowLayoutPackage = popupView.findViewById(R.id.tag_flow_layout_package);
        // Stored in a field so later packageBatch replies can render batch tags into it.
        mTagFlowLayoutBatch = popupView.findViewById(R.id.tag_flow_layout_batch);
        List<String> list = new ArrayList<>();
        list.add(mTvCenterTitle.getText().toString());
        LayoutInflater mInflater = LayoutInflater.from(this);
        tagFlowLayoutPackage.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_course_package, tagFlowLayoutPackage, false);
                tv.setText(s);
                if (position == packagePosition) {
                    tv.setTextColor(getResources().getColor(R.color.orange));
                    tv.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                    tv.setBackgroundResource(R.drawable.shape_bg_course_package);
                }
                return tv;
            }
        });
        tagFlowLayoutPackage.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //获取当前课程可切换的班次
                mPresenter.packageBatch(packageId);
                return false;
            }
        });
        //关闭按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        //确定按钮
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then applies the pending pick only if a batch tag was tapped
                // since the last packageBatch reply; otherwise the current batch is requested
                // again.
                popupView.smartDismiss();
                if (selectedBatchId != null) {
                    batchId = selectedBatchId;
                    batchName = selectedBatchName;
                }
                mTvPackageBatchName.setText(mTvCenterTitle.getText().toString() + " - " + batchName);
                //获取班次课程内容
                Map<String, String> map = new HashMap<>();
                // Same content request that packageBatch sends; the reply arrives in batchContent
                // and rebuilds the header and list.
                map.put("goodsId", goodsId);
                map.put("courseId", courseId);
                map.put("packageId", packageId);
                map.put("batchId", batchId);
                mPresenter.batchContent(map);
            }
        });
        //获取当前课程可切换的班次
        mPresenter.packageBatch(packageId);
    }

    /**
     * 获取进度
     * 获取当前学员所属班次的课程内容
     * 获取课程内容进度列表
     *
     * @param mCurrentBatchContentBean
     */
    @Override
    public void batchContent(CurrentBatchContentBean mCurrentBatchContentBean) {
        // batchId follows the server reply right away, even when the batch name below turns out
        // empty.
        mLlEmpty.setVisibility(View.GONE);
        this.mCurrentBatchContentBean = mCurrentBatchContentBean;
        batchId = this.mCurrentBatchContentBean.getBatchId();
        //上次学习位置
        if (mCurrentBatchContentBean.getCurrentBatchContent() == null) {
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else {
            // lastContentId taken here drives expansion and scrolling in initRecyclerView.
            // Example: batch name B gives the first line 上次学到：章节练习-B, and the second line shows
            // the content type label in brackets followed by the content name.
            mLlLastTimeLearning.setVisibility(View.VISIBLE);
            lastContentId = mCurrentBatchContentBean.getCurrentBatchContent().getContentId();
            //根节点名称
            String rootName = StringUtils.isEmpty(mCurrentBatchContentBean.getCurrentBatchContent().getRootName()) ? "" : mCurrentBatchContentBean.getCurrentBatchContent().getRootName() + ">";
            //二级
            String parentName = StringUtils.isEmpty(mCurrentBatchContentBean.getCurrentBatchContent().getParentName()) ? "" : mCurrentBatchContentBean.getCurrentBatchContent().getParentName() + ">";
            String contentName = StringUtils.isEmpty(mCurrentBatchContentBean.getCurrentBatchContent().getContentName()) ? "" : mCurrentBatchContentBean.getCurrentBatchContent().getContentName();
            String name = rootName + parentName + contentName;
            mTvContentName.setText("上次学到：" + packageName + "-" + mCurrentBatchContentBean.getBatchName());
            mTvParentName.setText("【" + ContentType.setContentType(mCurrentBatchContentBean.getCurrentBatchContent().getContentType()).getContentType() + "】" + contentName);
            mTvParentName.setSelected(true);
        }
        // An empty batch name shows only the package name in the header and hides the status and
        // end-date views.
        if (StringUtils.isEmpty(mCurrentBatchContentBean.getBatchName())) {
            mTvPackageBatchName.setText(packageName);
            mTvBatchStatus.setVisibility(View.GONE);
            mLlPackageEndTime.setVisibility(View.GONE);
        } else {
            mTvBatchStatus.setVisibility(View.VISIBLE);
            mLlPackageEndTime.setVisibility(View.VISIBLE);
            batchId = mCurrentBatchContentBean.getBatchId();
            batchName = mCurrentBatchContentBean.getBatchName();
            mTvPackageBatchName.setText(mTvCenterTitle.getText().toString() + " - " + batchName);
            mTvBatchStatus.setText(BatchStatus.setBatchStatus(mCurrentBatchContentBean.getBatchStatus()).getBatchStatus());
        }
        mProgressCourse.setProgress(mCurrentBatchContentBean.getProgress(), 700);
        mTvProgress.setText(mCurrentBatchContentBean.getProgress() + "%");
        mTvVideoNumber.setText(mCurrentBatchContentBean.getVideoCompletedNumber() + "/" + mCurrentBatchContentBean.getVideoNumber());
        mTvAudioNumber.setText(mCurrentBatchContentBean.getAudioCompletedNumber() + "/" + mCurrentBatchContentBean.getAudioNumber());
        mTvPracticeNumber.setText(mCurrentBatchContentBean.getPracticeCompletedNumber() + "/" + mCurrentBatchContentBean.getPracticeNumber());
        mTvPaperNumber.setText(mCurrentBatchContentBean.getPaperCompletedNumber() + "/" + mCurrentBatchContentBean.getPaperNumber());
        // Files and trainings share one counter. The totals are summed inside the parentheses,
        // e.g. 5 files and 3 trainings give a total of 8.
        mTvFileNumber.setText(mCurrentBatchContentBean.getFileCompletedNumber() + mCurrentBatchContentBean.getTrainCompletedNumber() + "/" + (mCurrentBatchContentBean.getFileNumber() + mCurrentBatchContentBean.getTrainNumber()));
        //各模块包含数量
        if (mCurrentBatchContentBean.getVideoNumber() == 0 && mCurrentBatchContentBean.getAudioNumber() == 0
                && mCurrentBatchContentBean.getPaperNumber() == 0 && mCurrentBatchContentBean.getPracticeNumber() == 0
                && mCurrentBatchContentBean.getFileNumber() == 0 && mCurrentBatchContentBean.getTrainNumber() == 0) {
            // If all six totals are zero the whole progress block hides; otherwise each counter
            // row shows only when its own total is positive, with files and trainings judged by
            // their sum.
            mLlProgress.setVisibility(View.GONE);
        } else {
            mLlProgress.setVisibility(View.VISIBLE);
            mLlVideoNumber.setVisibility(mCurrentBatchContentBean.getVideoNumber() > 0 ? View.VISIBLE : View.GONE);
            mLlAudioNumber.setVisibility(mCurrentBatchContentBean.getAudioNumber() > 0 ? View.VISIBLE : View.GONE);
            mLlPaperNumber.setVisibility(mCurrentBatchContentBean.getPaperNumber() > 0 ? View.VISIBLE : View.GONE);
            mLlPracticeNumber.setVisibility(mCurrentBatchContentBean.getPracticeNumber() > 0 ? View.VISIBLE : View.GONE);
            mLlFileNumber.setVisibility((mCurrentBatchContentBean.getFileNumber() + mCurrentBatchContentBean.getTrainNumber()) > 0 ? View.VISIBLE : View.GONE);
        }
        //列表是否为空
        if (mCurrentBatchContentBean.getBatchContent().isEmpty()) {
            // With no content the list view is hidden, and mBatchContentDataList and the adapter
            // are left as they were.
            mLlEmptyContent.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLlEmptyContent.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Each server item becomes a BatchContentData through a Gson round trip, which copies
            // fields with matching JSON names. contentId is then set from id, because the
            // last-position lookup compares contentId while the tree is built by id.
            mBatchContentDataList.clear();
            for (CurrentBatchContentBean.BatchContentBean batchContentBean : mCurrentBatchContentBean.getBatchContent()) {
                BatchContentData batchContentData = GsonUtils.fromJson(GsonUtils.toJson(batchContentBean), BatchContentData.class);
                batchContentData.setContentId(batchContentData.getId());
                mBatchContentDataList.add(batchContentData);
            }
            // Rebuilds the whole list from the refreshed data.
            initRecyclerView();
        }
    }


    @Override
    public void packageBatch(List<PackageBatchBean> bean) {
        // A new batch list discards any pending popup pick.
        selectedBatchId = null;
        selectedBatchName = null;
        List<String> batchNames = new ArrayList<>();
        // Keeps the current batchId if it appears in the list and records its index; otherwise
        // falls back to the first batch. Example: empty batchId gives the first batch and position
        // 0; a batchId matching the third entry gives position 2.
        if (!bean.isEmpty()) {
            boolean isBatch = true;
            for (int i = 0; i < bean.size(); i++) {
                batchNames.add(bean.get(i).getBatchName());
                if (!StringUtils.isEmpty(batchId) && bean.get(i).getBatchId().equals(batchId)) {
                    isBatch = false;
                    batchId = bean.get(i).getBatchId();
                    batchName = bean.get(i).getBatchName();
                    batchPosition = i;
                }
            }
            if (isBatch) {
                batchId = bean.get(0).getBatchId();
                batchName = bean.get(0).getBatchName();
                batchPosition = 0;
            }
            //获取班次课程内容
            Map<String, String> map = new HashMap<>();
            // Every non-empty reply triggers a content load, so each packageBatch request
            // (startup, restart, popup open, package tag tap) refreshes the page. An empty reply
            // loads nothing and leaves the page as it was.
            map.put("goodsId", goodsId);
            map.put("courseId", courseId);
            map.put("packageId", packageId);
            map.put("batchId", batchId);
            mPresenter.batchContent(map);
        }
        //班次切换列表
        if (mTagFlowLayoutBatch != null) {
            // Batch tags render only once the popup exists; the tag at batchPosition is drawn
            // highlighted.
            LayoutInflater mInflater = LayoutInflater.from(this);
            TagAdapter<String> tagAdapter = new TagAdapter<String>(batchNames) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_course_package, mTagFlowLayoutBatch, false);
                    tv.setText(s);
                    if (position == batchPosition) {
                        tv.setTextColor(getResources().getColor(R.color.orange));
                        tv.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.black));
                        tv.setBackgroundResource(R.drawable.shape_bg_course_package);
                    }
                    return tv;
                }
            };
            if (mTagFlowLayoutBatch != null) {
                mTagFlowLayoutBatch.setAdapter(tagAdapter);
                mTagFlowLayoutBatch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // A tap only stages the pick and moves the highlight; batchId changes on
                        // confirm. bean is this reply's list, so tag positions index it directly.
                        selectedBatchId = bean.get(position).getBatchId();
                        selectedBatchName = bean.get(position).getBatchName();
                        batchPosition = position;
                        tagAdapter.notifyDataChanged();
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void packageInfo(PackageInfoBean bean) {
        // Shows the package's valid-until time as yyyy-MM-dd, formatted by BaseTimeUtils from
        // getEndValid.
        mTvPackageEndTime.setText(BaseTimeUtils.timestampToString(bean.getEndValid(), "yyyy-MM-dd"));
    }

    @Override
    public void liveDetail(LiveDetailBean bean) {
        // liveStart and liveEnd below are seconds from now to the start and end, derived from
        // millisecond timestamps.
        mLiveDetailBean = bean;
        //直播未开始，开始前十分钟可进入
        long liveStart = (mLiveDetailBean.getLiveStart() - TimeUtils.getNowMills()) / 1000;
        //直播未结束，都可进入
        long liveEnd = (mLiveDetailBean.getLiveEnd() - TimeUtils.getNowMills()) / 1000;
        // NOT_START signs in only when the start is at most 600 s away and the end has not passed.
        // Example: start 5 min and end 65 min away gives 300 and 3900, so the request goes out; a
        // start 15 min away gives 900 and shows a toast.
        if (mLiveDetailBean.getLiveStatus().equals("NOT_START")) {
            if (!(liveStart > 600 || liveEnd < 0)) {
                // The sign-in body carries the room id, the student's id, account, image and
                // agency id from shared preferences, and role "0", serialised to JSON; the reply
                // arrives in signApp.
                Map<String, String> map = new HashMap<>();
                map.put("roomId", mLiveDetailBean.getBaijiaRoom());
                map.put("userNumber", SPStaticUtils.getString("studentId"));
                map.put("userName", SPStaticUtils.getString("studentAccount"));
                map.put("userAvatar", SPStaticUtils.getString("studentImage"));
                map.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                map.put("userRole", "0");
                String param = GsonUtils.toJson(map);
                mPresenter.signApp(param);
            } else {
                BaseUtils.showToast("直播未开始");
            }
        }
        // IN_PROGRESS still checks liveStart, so a live that is marked in progress but starts more
        // than 600 s from now is refused with a toast.
        if (mLiveDetailBean.getLiveStatus().equals("IN_PROGRESS")) {
            if (liveStart > 600) {
                BaseUtils.showToast("直播前十分钟才可进入直播间");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("roomId", mLiveDetailBean.getBaijiaRoom());
                map.put("userNumber", SPStaticUtils.getString("studentId"));
                map.put("userName", SPStaticUtils.getString("studentAccount"));
                map.put("userAvatar", SPStaticUtils.getString("studentImage"));
                map.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                map.put("userRole", "0");
                String param = GsonUtils.toJson(map);
                mPresenter.signApp(param);
            }
        }
        //直播已结束，且有回放才可进入回放
        if ((mLiveDetailBean.getLiveStatus().equals("FINISH") || mLiveDetailBean.getLiveStatus().equals("SETTL"))) {
            // An ended live goes to playback only when isPlayBack is true. A status that matches
            // none of the three checks does nothing.
            if (mLiveDetailBean.isPlayBack()) {
                mPresenter.playerToken(mLiveDetailBean.getBaijiaRoom());
            }
        }
    }

    @Override
    public void playerToken(PlayerTokenBean bean) {
        // Combines the playback token with the room, live id and name from mLiveDetailBean and
        // with this page's ids. contentId is the item last opened through handleMessage.
        LiveBackData liveBackBean = new LiveBackData();
        liveBackBean.setToken(bean.getToken());
        liveBackBean.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveBackBean.setLiveId(mLiveDetailBean.getId());
        liveBackBean.setLiveName(mLiveDetailBean.getLiveName());
        liveBackBean.setOrderNo(orderNo);
        liveBackBean.setGoodsId(goodsId);
        liveBackBean.setCourseId(courseId);
        liveBackBean.setPackageId(packageId);
        liveBackBean.setBatchId(batchId);
        liveBackBean.setContentId(contentId);
        liveBackBean.setPreventRecord(mLiveDetailBean.isPreventRecord());
        //统一进入直播回放
        LiveUtils.loginLiveBack(this, liveBackBean);
    }

    @Override
    public void signApp(SignAppBean bean) {
        // Depends on mLiveDetailBean from the liveDetail call that led here; the student code
        // comes from its getBaijiaCode().
        LiveDate liveBean = new LiveDate();
        liveBean.setSign(bean.getSign());
        liveBean.setGroupId(bean.getGroupId());
        liveBean.setLiveId(mLiveDetailBean.getId());
        liveBean.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveBean.setStudentCode(mLiveDetailBean.getBaijiaCode().getStudentCode());
        liveBean.setPreventRecord(mLiveDetailBean.isPreventRecord());
        //统一进入直播
        LiveUtils.loginLive(this, liveBean);
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Only id 202201 is handled, and its object must be a BatchContentData; the
        // continue-learning button in onClick sends one with this id.
        switch (message.getId()) {
            case 202201:
                BatchContentData batchContentData = (BatchContentData) message.getObject();
                // Kept for playerToken when the item turns out to be a live with playback.
                contentId = batchContentData.getContentId();
                // Types 1 and 2 share the video screen, which also gets the whole flat list plus
                // the package and batch names. Types 3 to 6 each open their own screen with the
                // ids and the item, and 7 is live. Any other type does nothing.
                switch (batchContentData.getContentType()) {
                    case 1://视频
                    case 2://音频
                        mIntent = new Intent(mActivity, CourseVideoActivity.class);
                        mIntent.putExtra("orderNo", orderNo);
                        mIntent.putExtra("goodsId", goodsId);
                        mIntent.putExtra("courseId", courseId);
                        mIntent.putExtra("packageId", packageId);
                        mIntent.putExtra("batchId", batchId);
                        mIntent.putExtra("packageName", packageName);
                        mIntent.putExtra("batchName", batchName);
                        mIntent.putExtra("batchContentData", batchContentData);
                        // The cast selects the Serializable overload of putExtra; the field holds
                        // an ArrayList.
                        mIntent.putExtra("batchContentDataList", (Serializable) mBatchContentDataList);
                        startActivity(mIntent);
                        break;
                    case 7://直播
                        // Routes on the live status stored in the item's progress. Pending,
                        // running and LOSE_EFFICACY lives fetch the live detail. Ended ones fetch
                        // it only when playback is enabled and transcoding reports
                        // TRANSCOD_SUCCESS; otherwise a toast explains why. Any other status does
                        // nothing.
                        String liveStatus = batchContentData.getProgress().getLive().getLiveStatus();
                        switch (liveStatus) {
                            case "IN_PROGRESS":
                            case "NOT_START":
                            case "LOSE_EFFICACY":
                                mPresenter.liveDetail(batchContentData.getContentSource());
                                break;
                            case "SETTL":
                            case "FINISH":
                                if (batchContentData.getProgress().getLive().isPlayBack()) {
                                    if (batchContentData.getProgress().getLive().getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                                        mPresenter.liveDetail(batchContentData.getContentSource());
                                    } else {
                                        BaseUtils.showToast("该直播正在生成回放");
                                    }
                                } else {
                                    BaseUtils.showToast("该直播已结束");
                                }
                                break;
                        }
                        break;
                    case 3://试卷
                        mIntent = new Intent(mActivity, CoursePaperActivity.class);
                        mIntent.putExtra("orderNo", orderNo);
                        mIntent.putExtra("goodsId", goodsId);
                        mIntent.putExtra("courseId", courseId);
                        mIntent.putExtra("packageId", packageId);
                        mIntent.putExtra("batchId", batchId);
                        mIntent.putExtra("batchContentData", batchContentData);
                        startActivity(mIntent);
                        break;
                    case 4://练习
                        mIntent = new Intent(mActivity, CoursePractiseActivity.class);
                        mIntent.putExtra("orderNo", orderNo);
                        mIntent.putExtra("goodsId", goodsId);
                        mIntent.putExtra("courseId", courseId);
                        mIntent.putExtra("packageId", packageId);
                        mIntent.putExtra("batchId", batchId);
                        mIntent.putExtra("batchContentData", batchContentData);
                        startActivity(mIntent);
                        break;
                    case 5://资料
                        mIntent = new Intent(mActivity, CourseDataActivity.class);
                        mIntent.putExtra("orderNo", orderNo);
                        mIntent.putExtra("goodsId", goodsId);
                        mIntent.putExtra("courseId", courseId);
                        mIntent.putExtra("packageId", packageId);
                        mIntent.putExtra("batchId", batchId);
                        mIntent.putExtra("batchContentData", batchContentData);
                        startActivity(mIntent);
                        break;
                    case 6://训练
                        mIntent = new Intent(mActivity, CourseTrainActivity.class);
                        mIntent.putExtra("orderNo", orderNo);
                        mIntent.putExtra("goodsId", goodsId);
                        mIntent.putExtra("courseId", courseId);
                        mIntent.putExtra("packageId", packageId);
                        mIntent.putExtra("batchId", batchId);
                        mIntent.putExtra("batchContentData", batchContentData);
                        startActivity(mIntent);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) { //返回
            finish();
        } else if (id == R.id.tv_switch_package) { //切换班次
            showXPopupSwitchPackage();
        } else if (id == R.id.iv_last_close) { //上次学习位置关闭按钮
            // Hides the banner only until the next batchContent reply that has a current item.
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else if (id == R.id.tv_continue_learning) { //上次学习位置
            // mCurrentBatchContentBean is assigned only in batchContent.
            if (mCurrentBatchContentBean.getCurrentBatchContent() != null) {
                // Converts the last-studied item with a Gson round trip and sends it as message
                // 202201, so handleMessage opens it; this happens only while the listener is
                // registered.
                BatchContentData batchContentData = GsonUtils.fromJson(GsonUtils.toJson(mCurrentBatchContentBean.getCurrentBatchContent()), BatchContentData.class);
                UiMessageUtils.getInstance().send(202201, batchContentData);
            }
        }
    }
}

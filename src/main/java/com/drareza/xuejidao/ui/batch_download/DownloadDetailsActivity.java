/*
 * Shows the finished video downloads of one goods item, named by the "goodsId" intent extra, and
 * lets the user play them, switch course, package and batch, or select and delete them. The newest
 * matching task is the seed, and its course, package and batch fill the list and the header
 * labels. The presenter replies through goodsCourseList, then studentGoodsCourseEffectivePackage,
 * then packageBatch. Each reply either fills the header for the seed or rebuilds the tags of the
 * switch-course popup, depending on whether the popup exists. Selection counts and reloads arrive
 * as UiMessageUtils messages handled in handleMessage.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.application.MyApplication;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;
import com.drareza.xuejidao.model.course.download.DownloadData;
import com.drareza.xuejidao.model.course.download.DownloadManagerData;
import com.drareza.xuejidao.ui.course_video.CourseVideoActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, a UiMessageUtils listener and the click handler for the title bar,
 * the select-all box and the delete button.
 */
public class DownloadDetailsActivity extends BaseActivity<DownloadDetailsContract.Presenter> implements DownloadDetailsContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCourseName;
    protected TextView mTvContentName;
    protected TextView mTvSwitchCourse;
    protected RecyclerView mRecyclerView;
    protected CheckBox mCbProtocol;
    protected TextView mTvDownloadSize;
    protected TextView mTvDelete;
    protected LinearLayout mLlDelete;
    /**
     * Read once from the intent; every scan of the download manager keeps only tasks whose
     * extraInfo carries this goodsId.
     */
    private String goodsId;
    /**
     * Current popup selection; it is used as the filter key when the user confirms. The batch id
     * keeps its last value if a package returns no batches.
     */
    private String courseId;
    private String packageId;
    private String batchId;
    /**
     * Recreated by initRecyclerView each time, because the manager flag is passed only through its
     * constructor.
     */
    private DownloadDetailsAdapter mDownloadDetailsAdapter;
    /**
     * The same list instance is cleared and refilled in place, so an adapter built on it sees
     * every change after notifyDataSetChanged.
     */
    private List<DownloadManagerData> mDownloadDetailsList = new ArrayList<>();
    private XPopupBottom mXPopupBottomSwitchCourse;
    /**
     * Indexes into mCourseListBean, mPackageBean and mBatchBean. Each is reset to 0 when its list
     * arrives, and the tag adapters use it to pick the orange highlight.
     */
    private int coursePosition = 0;
    private int packagePosition = 0;
    private int batchPosition = 0;
    private TagFlowLayout mTagFlowLayoutPackage;
    private TagFlowLayout mTagFlowLayoutBatch;
    /**
     * True while the delete bar is shown; while true, item taps do not start playback.
     */
    private boolean isManager = false;
    /**
     * Extra info of the seed task, parsed from JSON. It supplies the ids used for the first
     * requests and the extras for CourseVideoActivity.
     */
    private DownloadData mDownloadData;
    private List<GoodsCourseListBean> mCourseListBean;
    private List<StudentCoursePackageBean> mPackageBean;
    private List<PackageBatchBean> mBatchBean;
    /**
     * Gates playback. It becomes true when the seed's package is among the effective packages, or
     * when the user taps a package tag. A reload resets it to false.
     */
    private boolean isPackagePosition = false;

    @Override
    protected DownloadDetailsContract.Presenter initPresenter() {
        return new DownloadDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_download_details;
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
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mTvContentName = (TextView) findViewById(R.id.tv_content_name);
        mTvSwitchCourse = (TextView) findViewById(R.id.tv_switch_course);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvDownloadSize = (TextView) findViewById(R.id.tv_download_size);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mTvSwitchCourse.setOnClickListener(this);

        mCbProtocol.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so messages reach only a live activity.
        UiMessageUtils.getInstance().addListener(this);

        mTvCenterTitle.setText("下载管理");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setText("管理");
        mIvSubtitle.setVisibility(View.GONE);

        goodsId = getIntent().getStringExtra("goodsId");

        initDownloadData();
        initRecyclerView();

    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);

        super.onDestroy();
    }

    //课程下载总集合
    private void initDownloadData() {
        // Collects every finished task of this goods item, whatever its course, package or batch,
        // only to find the seed.
        mDownloadDetailsList.clear();
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            LogUtils.e(MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo());
            // Tasks in any other status are skipped, so partial downloads never appear.
            if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                DownloadManagerData downloadManagerData = new DownloadManagerData();
                downloadManagerData.setSelect(false);
                downloadManagerData.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                // extraInfo is the JSON of a DownloadData written with the task; its goodsId
                // decides membership.
                DownloadData downloadData = GsonUtils.fromJson(downloadManagerData.getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
                if (downloadData.getGoodsId().equals(goodsId)) {
                    mDownloadDetailsList.add(downloadManagerData);
                }
            }
        }

        // The last matching task becomes the seed. With no match the list stays empty, nothing is
        // requested and the empty view shows.
        if (!mDownloadDetailsList.isEmpty()) {
            mDownloadData = GsonUtils.fromJson(mDownloadDetailsList.get(mDownloadDetailsList.size() - 1).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
            // Dropping the popup and the package layout sends the next presenter replies down
            // their seed branches. Clearing the content line keeps packageBatch from appending to
            // stale text.
            if (mXPopupBottomSwitchCourse != null) {
                mXPopupBottomSwitchCourse = null;
                mTagFlowLayoutPackage = null;
                mTvContentName.setText("");
            }
            isPackagePosition = false;
            // Starts the reply chain: the course list, then effective packages, then batches.
            mPresenter.goodsCourseList(mDownloadData.getGoodsId());
            // Narrows the shared list to the seed's course, package and batch, so only one batch
            // is shown at a time.
            updateDownloadData(mDownloadData.getCourseId(), mDownloadData.getPackageId(), mDownloadData.getBatchId());
        }
    }

    //更新下载列表
    private void updateDownloadData(String courseId, String packageId, String batchId) {
        // Rescans the download manager instead of filtering the current list, because the current
        // list may already hold another batch.
        mDownloadDetailsList.clear();
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            LogUtils.e(MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo());
            if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                DownloadManagerData downloadManagerData = new DownloadManagerData();
                downloadManagerData.setSelect(false);
                downloadManagerData.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                DownloadData downloadData = GsonUtils.fromJson(downloadManagerData.getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
                // All four ids must match exactly. For example, a task from the same course and
                // package but another batch is left out.
                if (downloadData.getGoodsId().equals(goodsId)
                        && downloadData.getCourseId().equals(courseId)
                        && downloadData.getPackageId().equals(packageId)
                        && downloadData.getBatchId().equals(batchId)) {
                    mDownloadDetailsList.add(downloadManagerData);
                }
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Built with the current isManager value, so a mode switch or a reload needs a fresh
        // adapter.
        mDownloadDetailsAdapter = new DownloadDetailsAdapter(R.layout.item_download_details, mDownloadDetailsList, isManager);
        mRecyclerView.setAdapter(mDownloadDetailsAdapter);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView iv_no = view.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_base_empty_list);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("暂无内容");
        // Shown by the adapter whenever mDownloadDetailsList is empty, for example when no
        // finished task matches goodsId.
        mDownloadDetailsAdapter.setEmptyView(view);

        mDownloadDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a confirmed effective package, any tap only shows the expired-content
                // toast. In manager mode a tap does nothing here.
                if (isPackagePosition) {
                    if (!isManager) {
                        DownloadModel mDownloadModel = mDownloadDetailsList.get(position).getDownloadTask().getVideoDownloadInfo();
                        Intent intent = new Intent(mActivity, DownloadVideoPlayActivity.class);
                        intent.putExtra("downloadModel", mDownloadModel);
                        startActivity(intent);
                    }
                } else {
                    BaseUtils.showToast("课程内容已过期，无法观看");
                }
            }
        });
    }

    private void showXPopupSwitchCourse() {
        if (mXPopupBottomSwitchCourse == null) {
            // Built once and cached; initDownloadData nulls it so that the next open builds a
            // fresh popup. Height is capped at two thirds of the screen.
            mXPopupBottomSwitchCourse = (XPopupBottom) new XPopup.Builder(mActivity).maxHeight((int) (ScreenUtils.getScreenHeight() / 1.5)).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    // Both onCreated and onShow rebind the popup, so the first opening runs
                    // initXPopupSwitchCourse twice and each later opening once. Each run requests
                    // packages again.
                    initXPopupSwitchCourse(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    initXPopupSwitchCourse(popupView);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                }
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_course_download));
        }

        mXPopupBottomSwitchCourse.show();

    }

    private void initXPopupSwitchCourse(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TagFlowLayout tagFlowLayoutCourse = popupView.findViewById(R.id.tag_flow_layout_course);
        mTagFlowLayoutPackage = popupView.findViewById(R.id.tag_flow_layout_package);
        mTagFlowLayoutBatch = popupView.findViewById(R.id.tag_flow_layout_batch);

        // Opening the popup re-requests packages for the highlighted course. Because the popup now
        // exists, the reply rebuilds tags instead of the seed labels.
        courseId = mCourseListBean.get(coursePosition).getCourseId();
        mPresenter.studentGoodsCourseEffectivePackage(mDownloadData.getGoodsId(), courseId);

        LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter mTagAdapter = new TagAdapter<GoodsCourseListBean>(mCourseListBean) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsCourseListBean goodsCourseListBean) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_tag_course, tagFlowLayoutCourse, false);
                view.setText("[" + goodsCourseListBean.getCourseCode() + "]" + goodsCourseListBean.getCourseName());
                // Highlights only the course at coursePosition; tapping a tag moves the highlight
                // through notifyDataChanged.
                if (position == coursePosition) {
                    view.setTextColor(getResources().getColor(R.color.orange));
                    view.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                } else {
                    view.setTextColor(getResources().getColor(R.color.black));
                    view.setBackgroundResource(R.drawable.shape_bg_course_package);
                }

                return view;
            }
        };

        tagFlowLayoutCourse.setAdapter(mTagAdapter);

        tagFlowLayoutCourse.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Changing course clears the package and batch choice indirectly: the package
                // reply resets packagePosition and requests the first package's batches.
                coursePosition = position;

                courseId = mCourseListBean.get(coursePosition).getCourseId();
                mPresenter.studentGoodsCourseEffectivePackage(mDownloadData.getGoodsId(), courseId);

                mTagAdapter.notifyDataChanged();

                // Returning false lets TagFlowLayout keep its own click handling.
                return false;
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
                // Dismisses first, then applies the choice only if both the package and batch
                // replies arrived with content; otherwise the list and labels stay as they were.
                popupView.smartDismiss();
                if (mPackageBean != null && mBatchBean != null) {
                    if (!mPackageBean.isEmpty() && !mBatchBean.isEmpty()) {
                        updateDownloadData(courseId, packageId, batchId);
                        // A new adapter is built although the list was refilled in place, which
                        // also resets the click listener and empty view.
                        initRecyclerView();

                        mTvCourseName.setText("课程：[" + mCourseListBean.get(coursePosition).getCourseCode() + "]" + mCourseListBean.get(coursePosition).getCourseName());
                        mTvContentName.setText("学习内容：" + mPackageBean.get(packagePosition).getPackageName() + "-" + mBatchBean.get(batchPosition).getBatchName());
                    }
                }
            }
        });
    }

    @Override
    public void studentOrderNo(String orderNo) {
        // A null order number shows the expired toast. Otherwise the extras are taken from the
        // seed download, not from the argument.
        if (orderNo == null) {
            BaseUtils.showToast("课程内容已过期，无法观看");
        } else {
            Intent intent = new Intent(mActivity, CourseVideoActivity.class);
            intent.putExtra("orderNo", mDownloadData.getOrderNo());
            intent.putExtra("goodsId", mDownloadData.getGoodsId());
            intent.putExtra("courseId", mDownloadData.getCourseId());
            intent.putExtra("packageId", mDownloadData.getPackageId());
            intent.putExtra("batchId", mDownloadData.getBatchId());
            intent.putExtra("batchContentData", mDownloadData.getBatchContentData());
            startActivity(intent);
        }
    }

    @Override
    public void goodsCourseList(List<GoodsCourseListBean> data) {
        mCourseListBean = data;
        // Defaults to the first course when the seed's course is not in the list.
        coursePosition = 0;

        // An empty list sends no package request, so the header stays unset and the switch-course
        // button only shows the toast.
        if (!mCourseListBean.isEmpty()) {
            //获取课程有效期内的发放资料内容
            mPresenter.studentGoodsCourseEffectivePackage(mDownloadData.getGoodsId(), mDownloadData.getCourseId());

            // Scans every course; if ids repeat, the last match sets the label and coursePosition.
            for (int i = 0; i < mCourseListBean.size(); i++) {
                if (mDownloadData.getCourseId().equals(mCourseListBean.get(i).getCourseId())) {
                    mTvCourseName.setText("课程：[" + mCourseListBean.get(i).getCourseCode() + "]" + mCourseListBean.get(i).getCourseName());
                    coursePosition = i;
                }
            }
        }
    }

    @Override
    public void studentGoodsCourseEffectivePackage(List<StudentCoursePackageBean> data) {
        mPackageBean = data;
        // Each reply resets the package choice to the first entry, dropping any earlier tap.
        packagePosition = 0;

        // A null package layout means the popup has not been built yet or a reload dropped it, so
        // this is a load of the seed download. Its package is looked up and its name is written to
        // the content line. Once the popup exists, every response rebuilds its package tags
        // instead.
        if (mTagFlowLayoutPackage != null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            // The first package is preselected and its batches requested, so packageBatch can fill
            // the batch tags. An empty reply leaves packageId unchanged.
            if (!mPackageBean.isEmpty()) {
                packageId = mPackageBean.get(packagePosition).getPackageId();
                mPresenter.packageBatch(packageId);
            }

            TagAdapter mTagAdapter = new TagAdapter<StudentCoursePackageBean>(mPackageBean) {
                @Override
                public View getView(FlowLayout parent, int position, StudentCoursePackageBean studentCoursePackageBean) {
                    TextView view = (TextView) mInflater.inflate(R.layout.item_tag_course, mTagFlowLayoutPackage, false);
                    view.setText(studentCoursePackageBean.getPackageName());
                    if (position == packagePosition) {
                        view.setTextColor(getResources().getColor(R.color.orange));
                        view.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                    } else {
                        view.setTextColor(getResources().getColor(R.color.black));
                        view.setBackgroundResource(R.drawable.shape_bg_course_package);
                    }

                    return view;
                }
            };

            mTagFlowLayoutPackage.setAdapter(mTagAdapter);

            mTagFlowLayoutPackage.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping any package tag unlocks playback, even if the seed's package was not
                    // found.
                    isPackagePosition = true;
                    packagePosition = position;

                    packageId = mPackageBean.get(packagePosition).getPackageId();
                    mPresenter.packageBatch(packageId);

                    mTagAdapter.notifyDataChanged();

                    return false;
                }
            });
        } else {
            // Requests batches for the seed's package, not for the first one listed, so the batch
            // reply can find the seed batch.
            mPresenter.packageBatch(mDownloadData.getPackageId());

            // Writes only the package name; packageBatch later prefixes the label and appends "-"
            // and the batch name. If the seed's package is missing, isPackagePosition stays false
            // and items cannot be played.
            for (int i = 0; i < mPackageBean.size(); i++) {
                if (mDownloadData.getPackageId().equals(mPackageBean.get(i).getPackageId())) {
                    mTvContentName.setText(mPackageBean.get(i).getPackageName());
                    packagePosition = i;
                    isPackagePosition = true;
                }
            }
        }
    }

    @Override
    public void packageBatch(List<PackageBatchBean> data) {
        mBatchBean = data;
        // Resets the batch choice to the first entry, matching what the popup branch preselects.
        batchPosition = 0;

        // Tests the popup, while the package reply tests the package layout; initDownloadData
        // nulls both together.
        if (mXPopupBottomSwitchCourse != null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            if (!mBatchBean.isEmpty()) {
                // Preselecting the first batch lets Confirm work without a batch tap.
                batchId = mBatchBean.get(batchPosition).getBatchId();
                TagAdapter mTagAdapter = new TagAdapter<PackageBatchBean>(mBatchBean) {
                    @Override
                    public View getView(FlowLayout parent, int position, PackageBatchBean packageBatchBean) {
                        TextView view = (TextView) mInflater.inflate(R.layout.item_tag_course, mTagFlowLayoutBatch, false);
                        view.setText(packageBatchBean.getBatchName());
                        if (position == batchPosition) {
                            view.setTextColor(getResources().getColor(R.color.orange));
                            view.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                        } else {
                            view.setTextColor(getResources().getColor(R.color.black));
                            view.setBackgroundResource(R.drawable.shape_bg_course_package);
                        }

                        return view;
                    }
                };

                mTagFlowLayoutBatch.setAdapter(mTagAdapter);

                mTagFlowLayoutBatch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        batchPosition = position;

                        batchId = mBatchBean.get(batchPosition).getBatchId();
                        mTagAdapter.notifyDataChanged();

                        return false;
                    }
                });
            } else {
                // An empty adapter clears the previous package's batch tags; Confirm then does
                // nothing, because mBatchBean is empty.
                TagAdapter mTagAdapter = new TagAdapter<String>(new ArrayList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView view = (TextView) mInflater.inflate(R.layout.item_tag_course, mTagFlowLayoutBatch, false);
                        view.setText(o);
                        if (position == batchPosition) {
                            view.setTextColor(getResources().getColor(R.color.orange));
                            view.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                        } else {
                            view.setTextColor(getResources().getColor(R.color.black));
                            view.setBackgroundResource(R.drawable.shape_bg_course_package);
                        }

                        return view;
                    }
                };

                mTagFlowLayoutBatch.setAdapter(mTagAdapter);
            }
        } else {
            // Appends to the content line as it stands. For example, package text "P1" and seed
            // batch "B2" become "学习内容：P1-B2". If no batch matches, the line keeps only the package
            // name.
            for (int i = 0; i < mBatchBean.size(); i++) {
                if (mDownloadData.getBatchId().equals(mBatchBean.get(i).getBatchId())) {
                    mTvContentName.setText("学习内容：" + mTvContentName.getText().toString() + "-" + mBatchBean.get(i).getBatchName());
                    batchPosition = i;
                }
            }
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Counts selected items to sync the select-all box. For example, three items with two
        // selected leave it unchecked and show "(共2个)". With an empty list, 0 equals 0 and the box
        // is checked.
        if (message.getId() == 202404) {
            int isAllSelect = 0;
            for (int i = 0; i < mDownloadDetailsList.size(); i++) {
                if (mDownloadDetailsList.get(i).isSelect()) {
                    isAllSelect++;
                }
            }

            if (isAllSelect == mDownloadDetailsList.size()) {
                mCbProtocol.setChecked(true);
            } else {
                mCbProtocol.setChecked(false);
            }

            mTvDownloadSize.setText("(共" + isAllSelect + "个)");
        }

        // These ids hide the loading indicator and rebuild from the download manager. This resets
        // the seed, the labels and the playback gate.
        if (message.getId() == 202405 || message.getId() == 202406) {
            hideLoading();
            initDownloadData();
            initRecyclerView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_subtitle) {
            // The delete bar's visibility is the mode flag. Rebuilding the adapter below passes
            // the new isManager value to the items.
            if (mLlDelete.getVisibility() == View.GONE) {
                mTvSubtitle.setText("退出");
                mLlDelete.setVisibility(View.VISIBLE);
                isManager = true;
            } else {
                mTvSubtitle.setText("管理");
                mLlDelete.setVisibility(View.GONE);
                isManager = false;
            }

            initRecyclerView();
        } else if (v.getId() == R.id.tv_switch_course) {
            // The popup needs a loaded, non-empty course list, because initXPopupSwitchCourse
            // indexes it at coursePosition.
            if (mCourseListBean != null && !mCourseListBean.isEmpty()) {
                showXPopupSwitchCourse();
            } else {
                BaseUtils.showToast("课程内容已过期，无法观看");
            }
        } else if (v.getId() == R.id.cb_protocol) {
            // The click has already toggled the box, so its new state says whether to select all
            // or none. The counter shows the full size or zero.
            if (mCbProtocol.isChecked()) {
                for (int i = 0; i < mDownloadDetailsList.size(); i++) {
                    mDownloadDetailsList.get(i).setSelect(true);
                }
                mTvDownloadSize.setText("(共" + mDownloadDetailsList.size() + "个)");
            } else {
                for (int i = 0; i < mDownloadDetailsList.size(); i++) {
                    mDownloadDetailsList.get(i).setSelect(false);
                }

                mTvDownloadSize.setText("(共0个)");
            }

            mDownloadDetailsAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_delete) {
            // Deletion needs at least one selected item; otherwise a toast is shown and no dialog
            // opens.
            boolean isSelect = false;
            for (int i = 0; i < mDownloadDetailsList.size(); i++) {
                if (mDownloadDetailsList.get(i).isSelect()) {
                    isSelect = true;
                }
            }

            if (!isSelect) {
                BaseUtils.showToast("请至少选择一个视频");
                return;
            }

            BaseDialog.showDialog("确定删除所选视频？", "确定删除", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    for (int i = 0; i < mDownloadDetailsList.size(); i++) {
                        if (mDownloadDetailsList.get(i).isSelect()) {
                            // Deletes the files of every selected task. The shared list is not
                            // changed here; it is rebuilt only when a 202405 or 202406 message
                            // reaches handleMessage.
                            mDownloadDetailsList.get(i).getDownloadTask().deleteFiles();
                        }
                    }

                    // The loading indicator shown here stays until handleMessage receives message
                    // id 202405 or 202406.
                    showLoading();
                }
            });
        }
    }
}

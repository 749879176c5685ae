/*
 * Builds a download manager screen with two tabs: finished downloads grouped by goods id (tab 0)
 * and unfinished tasks listed one per row (tab 1). updateDownloadData rebuilds every list from the
 * app-wide download manager, and the matching adapter is then recreated on each tab switch, manage
 * toggle and refresh message. Selection flags live on the list items themselves, so the row
 * checkboxes, the select-all box and delete all read and write the same objects. Row checkboxes
 * post message 202404 to resync the count label and select-all box. Messages 202405 and 202406
 * hide the loading view and rebuild the lists after a finish or delete.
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

import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.application.MyApplication;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.TabEntity;
import com.drareza.xuejidao.model.course.download.DownloadData;
import com.drareza.xuejidao.model.course.download.DownloadManagerData;
import com.drareza.xuejidao.model.course.download.DownloadManagerFinishData;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class DownloadManagerActivity extends BaseActivity implements UiMessageUtils.UiMessageCallback, View.OnClickListener {


    /**
     * Filled once in initView from mTitles, one entry per tab.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Tab index 0 is the finished list and index 1 the in-progress list; mPosition uses the same
     * numbering.
     */
    private String[] mTitles = new String[]{"已下载", "正在下载"};
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    protected CheckBox mCbProtocol;
    protected TextView mTvDownloadSize;
    protected TextView mTvDelete;
    protected LinearLayout mLlDelete;

    private DownloadManagerAdapter mDownloadManagerAdapter;
    private DownloadManagerFinishAdapter mDownloadManagerFinishAdapter;
    /**
     * Unfinished tasks, one selectable item per task; the in-progress adapter is bound to this
     * list by reference.
     */
    private List<DownloadManagerData> mDownloadTaskList = new ArrayList();
    /**
     * Flat list of finished tasks; its size is the total that the finished tab's select-all check
     * compares against.
     */
    private List<DownloadManagerData> mDownloadTaskFinishList = new ArrayList();
    /**
     * Finished groups after de-duplication; the finished adapter is bound to this list by
     * reference.
     */
    private List<DownloadManagerFinishData> mDownloadTaskFinishDataList = new ArrayList();
    /**
     * One group per finished task, so goods with several finished tasks appear here once per task
     * before de-duplication.
     */
    private List<DownloadManagerFinishData> mDownloadTaskFinishDataListOld = new ArrayList();
    /**
     * Selected tab (0 finished, 1 in progress); every click and message handler branches on it to
     * choose the list it acts on.
     */
    private int mPosition;
    /**
     * Management mode. Adapters copy it when they are built, so a change only shows after the
     * adapter is recreated.
     */
    private boolean isManager = false;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_download_manager;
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
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvDownloadSize = (TextView) findViewById(R.id.tv_download_size);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mCbProtocol.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so handleMessage only runs while the screen
        // exists.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("下载管理");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setText("管理");
        mIvSubtitle.setVisibility(View.GONE);
        // The lists must be filled before the finished adapter binds to them, since tab 0 is shown
        // first.
        updateDownloadData();
        initRecyclerViewFinish();

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab switch leaves management mode and zeroes the count label;
                // updateDownloadData then replaces every item, which drops all old selections.
                mPosition = position;
                mTvSubtitle.setText("管理");
                mLlDelete.setVisibility(View.GONE);
                isManager = false;
                mCbProtocol.setChecked(false);
                mTvDownloadSize.setText("(共0个)");
                updateDownloadData();
                if (position == 0) {
                    initRecyclerViewFinish();
                } else {
                    initRecyclerView();
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Clears all four lists and rebuilds them, so callers get fresh, unselected items each time.
     */
    private void updateDownloadData() {
        mDownloadTaskList.clear();
        mDownloadTaskFinishList.clear();
        mDownloadTaskFinishDataList.clear();
        mDownloadTaskFinishDataListOld.clear();
        LogUtils.e(MyApplication.mDownloadManager.getAllTasks().size());
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            LogUtils.e(MyApplication.mDownloadManager.getAllTasks().get(i).getVideoDownloadInfo());
            // Each task is split by status: only Finish goes to the finished list, and every other
            // status counts as in progress.
            if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Finish) {
                DownloadManagerData data = new DownloadManagerData();
                data.setSelect(false);
                data.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                mDownloadTaskFinishList.add(data);
            } else {
                DownloadManagerData data = new DownloadManagerData();
                data.setSelect(false);
                data.setDownloadTask(MyApplication.mDownloadManager.getAllTasks().get(i));
                mDownloadTaskList.add(data);
            }
        }
        for (int i = 0; i < mDownloadTaskFinishList.size(); i++) {
            // extraInfo holds JSON with the goods metadata. Each finished task becomes a group
            // that collects every finished task with the same goods id. Example: tasks with ids A,
            // A, B give groups A(2), A(2), B(1).
            DownloadData data = GsonUtils.fromJson(mDownloadTaskFinishList.get(i).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
            DownloadManagerFinishData data2 = new DownloadManagerFinishData();
            data2.setSelect(false);
            data2.setGoodsId(data.getGoodsId());
            data2.setGoodsName(data.getGoodsName());
            data2.setTypeName(data.getTypeName());
            data2.setCoverType(data.getCoverType());
            data2.setCourseCover(data.getCourseCover());
            data2.setCustomCover(data.getCustomCover());
            List<DownloadTask> list = new ArrayList<>();

            for (int j = 0; j < mDownloadTaskFinishList.size(); j++) {
                DownloadData data1 = GsonUtils.fromJson(mDownloadTaskFinishList.get(j).getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
                // Ids are compared with equals, so two groups with the same id hold the same set
                // of tasks.
                if (data1.getGoodsId().equals(data2.getGoodsId())) {
                    list.add(mDownloadTaskFinishList.get(j).getDownloadTask());
                }
            }
            data2.setDownloadTask(list);
            mDownloadTaskFinishDataListOld.add(data2);
        }
        // Keeps an item only if no equal item is already present. Whether the repeated A groups
        // collapse into one depends on how DownloadManagerFinishData defines equals.
        for (DownloadManagerFinishData data : mDownloadTaskFinishDataListOld) {
            if (!mDownloadTaskFinishDataList.contains(data)) {
                mDownloadTaskFinishDataList.add(data);
            }
        }
    }

    /**
     * RecyclerView配置
     */
    private void initRecyclerView() {
        // Creates a new adapter on each call so it picks up the current isManager value, and
        // attaches an empty-state view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mDownloadManagerAdapter = new DownloadManagerAdapter(R.layout.item_download_manager, mDownloadTaskList, isManager);
        mRecyclerView.setAdapter(mDownloadManagerAdapter);
        View view2 = LayoutInflater.from(mActivity).inflate(
                R.layout.item_base_empty_view, null);
        ImageView ivNo = view2.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvContent = view2.findViewById(R.id.tv_content);
        tvContent.setText("暂无内容");
        mDownloadManagerAdapter.setEmptyView(view2);
    }

    /**
     * RecyclerView配置
     */
    private void initRecyclerViewFinish() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter shares mDownloadTaskFinishDataList, so selection changes made through the
        // list show after notifyDataSetChanged.
        mDownloadManagerFinishAdapter = new DownloadManagerFinishAdapter(R.layout.item_download_manager_finish, mDownloadTaskFinishDataList, isManager);
        mRecyclerView.setAdapter(mDownloadManagerFinishAdapter);

        View view2 = LayoutInflater.from(mActivity).inflate(
                R.layout.item_base_empty_view, null);
        ImageView ivNo = view2.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvContent = view2.findViewById(R.id.tv_content);
        tvContent.setText("暂无内容");
        mDownloadManagerFinishAdapter.setEmptyView(view2);

        mDownloadManagerFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen only outside management mode. position indexes the
                // shared group list.
                if (!isManager) {
                    Intent intent = new Intent(mActivity, DownloadDetailsActivity.class);
                    intent.putExtra("goodsId", mDownloadTaskFinishDataList.get(position).getGoodsId());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Sent by row checkboxes. On the finished tab the count adds up task counts of the
        // selected groups, not groups. Example: A(2) selected and B(1) not gives 2 of 3, so
        // select-all is unchecked.
        if (message.getId() == 202404) {
            int finishCount = 0;
            if (mPosition == 0) {
                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                    if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                        finishCount = finishCount + mDownloadTaskFinishDataList.get(i).getDownloadTask().size();
                    }
                }
                if (finishCount == mDownloadTaskFinishList.size()) {
                    mCbProtocol.setChecked(true);
                } else {
                    mCbProtocol.setChecked(false);
                }
            } else {
                for (int i = 0; i < mDownloadTaskList.size(); i++) {
                    if (mDownloadTaskList.get(i).isSelect()) {
                        finishCount++;
                    }
                }
                // With an empty list, 0 equals 0, so the select-all box becomes checked.
                if (finishCount == mDownloadTaskList.size()) {
                    mCbProtocol.setChecked(true);
                } else {
                    mCbProtocol.setChecked(false);
                }
            }


            mTvDownloadSize.setText("(共" + finishCount + "个)");
        }

        // 202405 is sent when a download finishes and 202406 when one is deleted. hideLoading ends
        // the showLoading started by a delete confirmation.
        if (message.getId() == 202405 || message.getId() == 202406) {
            hideLoading();
            updateDownloadData();
            if (mPosition == 0) {
                initRecyclerViewFinish();
            } else {
                initRecyclerView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.ll_subtitle) {
            // The visibility of the delete bar is what records the mode state here; isManager only
            // follows it.
            if (mLlDelete.getVisibility() == View.GONE) {
                mTvSubtitle.setText("退出");
                mLlDelete.setVisibility(View.VISIBLE);
                isManager = true;
            } else {
                mTvSubtitle.setText("管理");
                mLlDelete.setVisibility(View.GONE);
                isManager = false;
            }
            // The adapter has to be rebuilt because it copied isManager when it was constructed.
            if (mPosition == 0) {
                initRecyclerViewFinish();
            } else {
                initRecyclerView();
            }
        } else if (viewId == R.id.cb_protocol) {
            // By the time this runs the click has already toggled the box, so isChecked gives the
            // new state.
            if (mPosition == 0) {
                if (mCbProtocol.isChecked()) {
                    int finishCount = 0;
                    for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                        mDownloadTaskFinishDataList.get(i).setSelect(true);
                        // The label counts tasks, so selecting all groups A(2) and B(1) shows 3.
                        finishCount = finishCount + mDownloadTaskFinishDataList.get(i).getDownloadTask().size();
                    }

                    mTvDownloadSize.setText("(共" + finishCount + "个)");
                } else {
                    for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                        mDownloadTaskFinishDataList.get(i).setSelect(false);
                    }

                    mTvDownloadSize.setText("(共0个)");
                }
                mDownloadManagerFinishAdapter.notifyDataSetChanged();
            } else {
                if (mCbProtocol.isChecked()) {
                    for (int i = 0; i < mDownloadTaskList.size(); i++) {
                        mDownloadTaskList.get(i).setSelect(true);
                    }

                    mTvDownloadSize.setText("(共" + mDownloadTaskList.size() + "个)");
                } else {
                    for (int i = 0; i < mDownloadTaskList.size(); i++) {
                        mDownloadTaskList.get(i).setSelect(false);
                    }

                    mTvDownloadSize.setText("(共0个)");
                }
                mDownloadManagerAdapter.notifyDataSetChanged();
            }


        } else if (viewId == R.id.tv_delete) {
            // Stops before the dialog when nothing on the current tab is selected.
            boolean isDelete = false;

            //是否选中
            if (mPosition == 0) {
                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                    if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                        isDelete = true;
                    }
                }
                if (!isDelete) {
                    BaseUtils.showToast("请至少选择一个视频");
                    return;
                }
            } else {
                for (int i = 0; i < mDownloadTaskList.size(); i++) {
                    if (mDownloadTaskList.get(i).isSelect()) {
                        isDelete = true;
                    }
                }
                if (!isDelete) {
                    BaseUtils.showToast("请至少选择一个视频");
                    return;
                }
            }


            BaseDialog.showDialog(
                    "确定删除所选视频？",
                    "确定删除",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Deletes files for every task inside each selected group. The lists
                            // are rebuilt later, when the deletion messages arrive.
                            if (mPosition == 0) {
                                for (int i = 0; i < mDownloadTaskFinishDataList.size(); i++) {
                                    for (int j = 0; j < mDownloadTaskFinishDataList.get(i).getDownloadTask().size(); j++) {
                                        if (mDownloadTaskFinishDataList.get(i).isSelect()) {
                                            DownloadTask downloadTask = mDownloadTaskFinishDataList.get(i).getDownloadTask().get(j);
                                            downloadTask.deleteFiles();
                                        }
                                    }
                                }
                            } else {
                                for (int i = 0; i < mDownloadTaskList.size(); i++) {
                                    if (mDownloadTaskList.get(i).isSelect()) {
                                        DownloadTask downloadTask = mDownloadTaskList.get(i).getDownloadTask();
                                        downloadTask.deleteFiles();
                                    }
                                }
                            }
                            // The loading view stays until handleMessage gets 202405 or 202406.
                            showLoading();
                        }
                    });
        }
    }
}

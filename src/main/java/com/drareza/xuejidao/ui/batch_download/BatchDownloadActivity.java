/*
 * Shows a course outline as an expandable three-level tree, lets the user tick videos and choose a
 * preferred definition, and turns the ticked videos into download tasks. initView reads the intent
 * extras and stored preferences, filters and marks the content list, counts the selection, then
 * builds the tree. One list of BatchContentData feeds the adapter, the counters and the message
 * handler, so a status change made anywhere shows in the tree after the adapter is notified. The
 * download button runs downLoadConfig to build the token request. The presenter answers through
 * batchMediaToken, which creates one task per returned item via addDownload, and
 * checkDownloadComplete starts downloading once every task has reported back. Download status 0
 * means unselected, 1 selected and 2 already queued.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.application.MyApplication;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.model.course.download.BatchMediaTokenBean;
import com.drareza.xuejidao.model.course.download.BatchMediaTokenData;
import com.drareza.xuejidao.model.course.download.DownloadData;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level1Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level2Item;
import com.drareza.xuejidao.ui.course.three_recycler_view.Level3Item;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// 批量下载
public class BatchDownloadActivity extends BaseActivity<BatchDownloadContract.Presenter> implements BatchDownloadContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    /**
     * Shows the label of the stored definition choice, and a click opens the definition picker.
     */
    protected TextView mTvDefinition;
    protected RecyclerView mRecyclerView;
    /**
     * Works as a select-all box: countVideoSize sets it from the counts, and clicking it flips the
     * statuses of the whole list.
     */
    protected CheckBox mCbProtocol;
    /**
     * Shows the number of selected videos as "(n个)".
     */
    protected TextView mTvDownloadSize;
    protected TextView mTvDownload;

    /**
     * Raw list from the intent extra; it is read only by initData, which filters it into
     * mBatchContentDataList.
     */
    private List<BatchContentData> mBatchContentDataListIntent = new ArrayList<>();
    /**
     * Filtered list that holds only content types 0 and 1; it is the single source of tree items
     * and statuses, and generateData sorts it in place.
     */
    private List<BatchContentData> mBatchContentDataList = new ArrayList<>();
    public String batchId;
    public String packageId;
    private String courseId;
    public String contentId;
    /**
     * Number of type-1 items in the list; countVideoSize recomputes it on every call.
     */
    private int videoTotal;
    /**
     * Number of type-1 items with status 1; it matches the figure shown in mTvDownloadSize.
     */
    private int videoNum;
    /**
     * Number of token beans in the current batch; checkDownloadComplete fires when downloadNum
     * reaches it.
     */
    private int downloadSize;
    /**
     * Tasks that have reported back, on success or on error; batchMediaToken resets it for each
     * batch.
     */
    private int downloadNum;
    /**
     * Tasks whose creation ended in an error; it is subtracted from downloadSize in the success
     * toast.
     */
    private int downloadFailNum;
    /**
     * Ancestor ids of the current item, used to expand the path to it; a value of "0" is never
     * stored.
     */
    private String lastRootId;
    private String lastParentId;
    /**
     * Adapter position scrolled to the top on open; it stays 0 when the current item is not found.
     */
    private int lastPosition = 0;

    private BatchDownloadAdapter mBatchDownloadAdapter;
    private String studentId;
    /**
     * Stored per student under "definition" + studentId, with values 1 to 5 and a default of 1.
     */
    private int definition;
    /**
     * Order of preference: the chosen definition comes first, followed by fallbacks.
     */
    private List<VideoDefinition> definitionList;

    /**
     * Template loaded from preferences and reused for every bean in batchMediaToken; its JSON
     * becomes each task's extra info.
     */
    private DownloadData downloadData;
    /**
     * Request body for the batch token call; downLoadConfig fills its batchContent before each
     * request.
     */
    private BatchMediaTokenData mBatchMediaTokenData;
    private List<BatchMediaTokenData.BatchContentBean> mBatchMediaTokenDataList = new ArrayList<>();
    /**
     * Makes the "already cached elsewhere" dialog appear at most once per activity instance,
     * because it is set and never reset.
     */
    private boolean isDownload = false;

    @Override
    protected BatchDownloadContract.Presenter initPresenter() {
        // The presenter reports results back through batchMediaToken on this view.
        return new BatchDownloadPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_batch_download;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvDefinition = findViewById(R.id.tv_definition);
        mRecyclerView = findViewById(R.id.recycler_view);
        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvDownloadSize = findViewById(R.id.tv_download_size);
        mTvDownload = findViewById(R.id.tv_download);
        // All five clickable views share onClick, which tells them apart by view id.
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mTvDefinition.setOnClickListener(this);
        mCbProtocol.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // The listener must be added before messages can update statuses, and onDestroy removes
        // it.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("批量下载");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setText("下载管理");
        mIvSubtitle.setVisibility(View.GONE);
        // The extra must be present, because initData calls size() on this list without a null
        // check.
        mBatchContentDataListIntent = (List<BatchContentData>) getIntent().getSerializableExtra("batchContentDataList");
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        batchId = getIntent().getStringExtra("batchId");
        contentId = getIntent().getStringExtra("contentId");


        // 把基础数据传给下载数据
        String data = SPStaticUtils.getString("downloadData");
        // The stored DownloadData JSON is a precondition; its course, package and batch ids are
        // replaced with the ones for this screen.
        downloadData = GsonUtils.fromJson(data, DownloadData.class);
        downloadData.setCourseId(courseId);
        downloadData.setPackageId(packageId);
        downloadData.setBatchId(batchId);

        // 选择的清晰度
        studentId = SPStaticUtils.getString("studentId");
        // The switch maps 1 to 5 to a label and a preference list. Any other value leaves the
        // label as it is and definitionList null, and here the list is only stored;
        // setPreferredDefinitionList is called only from the picker's confirm.
        definition = SPStaticUtils.getInt("definition" + studentId, 1);
        switch (definition) {
            case 1:
                mTvDefinition.setText("流畅");
                // For example, choice 2 gives HD first, then SD, SHD, 720P and 1080P.
                definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD, VideoDefinition.HD, VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
                break;
            case 2:
                mTvDefinition.setText("高清");
                definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.HD, VideoDefinition.SD, VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
                break;
            case 3:
                mTvDefinition.setText("超清");
                definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._720P, VideoDefinition._1080P));
                break;
            case 4:
                mTvDefinition.setText("720P");
                definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
                break;
            case 5:
                mTvDefinition.setText("1080P");
                definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._1080P, VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD));
                break;

        }

        // 批量获取mediaToken的请求数据
        mBatchMediaTokenData = new BatchMediaTokenData();
        // Only the ids are set here; downLoadConfig adds the chosen items later.
        mBatchMediaTokenData.setCourseId(courseId);
        mBatchMediaTokenData.setPackageId(packageId);
        mBatchMediaTokenData.setBatchId(batchId);

        // 获取下载的内容列表
        initData();

        // 计算下载的数量
        countVideoSize();

        // 列表的数据
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {

        // The listener is removed before super.onDestroy so UiMessageUtils no longer calls back
        // into a finished activity.
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void initData() {

        // 筛选下课件
        mBatchContentDataList.clear();
        // Keeps only types 0 and 1; a type matches at most one if, so no item is added twice.
        for (int i = 0; i < mBatchContentDataListIntent.size(); i++) {
            if (mBatchContentDataListIntent.get(i).getContentType() == 0) {
                mBatchContentDataList.add(mBatchContentDataListIntent.get(i));
            }
            if (mBatchContentDataListIntent.get(i).getContentType() == 1) {
                mBatchContentDataList.add(mBatchContentDataListIntent.get(i));
            }
        }

        // 当前大纲子节点默认选中
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            // Marks the opened item as selected by default, matching on getId against the
            // contentId extra.
            if (mBatchContentDataList.get(i).getId().equals(contentId)) {
                mBatchContentDataList.get(i).setDownLoadStatus(1);
            }
        }

        // 判断下载列表里面已有的任务
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            // This runs after the default selection, so an opened item that is already queued ends
            // with status 2 rather than 1. Each task's extraInfo is the DownloadData JSON written
            // in batchMediaToken, and tasks are matched on the contentId of its batchContentData.
            for (int j = 0; j < MyApplication.mDownloadManager.getAllTasks().size(); j++) {
                DownloadTask downloadTask = MyApplication.mDownloadManager.getAllTasks().get(j);
                DownloadData data = GsonUtils.fromJson(downloadTask.getVideoDownloadInfo().extraInfo, DownloadData.class);
                if (mBatchContentDataList.get(i).getId().equals(data.getBatchContentData().getContentId())) {
                    mBatchContentDataList.get(i).setDownLoadStatus(2);
                }
            }
        }
    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // generateData sorts the list and builds the tree, and it must run before the adapter is
        // created.
        mBatchDownloadAdapter = new BatchDownloadAdapter(generateData());
        mRecyclerView.setAdapter(mBatchDownloadAdapter);

        // 获取当前选中的大纲子节点的最后一级父id
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            if (mBatchContentDataList.get(i).getContentId().equals(contentId)) {
                // A "0" means there is no ancestor at that level, so a top-level item sets neither
                // field and nothing is expanded for it.
                if (!mBatchContentDataList.get(i).getRootId().equals("0")) {
                    lastRootId = mBatchContentDataList.get(i).getRootId();
                }
                if (!mBatchContentDataList.get(i).getParentId().equals("0")) {
                    lastParentId = mBatchContentDataList.get(i).getParentId();
                }
            }
        }

        // 展开当前选中的大纲子节点位置
        for (int i = 0; i < mBatchDownloadAdapter.getData().size(); i++) {
            switch (mBatchDownloadAdapter.getItem(i).getItemType()) {
                case BatchDownloadAdapter.TYPE_LEVEL_1: // 一级大纲
                    Level1Item titleItem1 = (Level1Item) mBatchDownloadAdapter.getItem(i);
                    if (titleItem1.mBatchContentData.getContentId().equals(lastRootId)) {
                        mBatchDownloadAdapter.expand(i, true);
                    }
                    if (titleItem1.mBatchContentData.getContentId().equals(contentId)) {
                        lastPosition = i;
                    }
                    break;
                case BatchDownloadAdapter.TYPE_LEVEL_2: // 二级大纲
                    Level2Item titleItem2 = (Level2Item) mBatchDownloadAdapter.getItem(i);
                    if (titleItem2.mBatchContentData.getContentId().equals(lastParentId)) {
                        mBatchDownloadAdapter.expand(i, true);
                    }
                    if (titleItem2.mBatchContentData.getContentId().equals(contentId)) {
                        lastPosition = i;
                    }
                    break;
                case BatchDownloadAdapter.TYPE_LEVEL_3: // 三级大纲兼课件
                    Level3Item titleItem3 = (Level3Item) mBatchDownloadAdapter.getItem(i);
                    if (titleItem3.mBatchContentData.getContentId().equals(contentId)) {
                        lastPosition = i;
                    }
                    break;
            }
        }
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, 0);
    }

    // 转换数据结构为树状
    private ArrayList<MultiItemEntity> generateData() {

        // Sorts with BatchContentData's natural ordering, so the tree shows items in that order.
        Collections.sort(mBatchContentDataList);
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        // Items with rootId "0" become level 1, items whose parentId is a level-1 id become level
        // 2, and their children by parentId become level 3. Only level-1 items go into the
        // returned list, and the adapter reaches the others through expand. Deeper items, or items
        // whose parent is missing from the list, do not appear.
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            if (mBatchContentDataList.get(i).getRootId().equals("0")) {
                Level1Item level1Item = new Level1Item(mBatchContentDataList.get(i));
                for (int j = 0; j < mBatchContentDataList.size(); j++) {
                    if (mBatchContentDataList.get(i).getId().equals(mBatchContentDataList.get(j).getParentId())) {
                        Level2Item level2Item = new Level2Item(mBatchContentDataList.get(j));
                        level1Item.addSubItem(level2Item);
                        for (int k = 0; k < mBatchContentDataList.size(); k++) {
                            if (mBatchContentDataList.get(j).getId().equals(mBatchContentDataList.get(k).getParentId())) {
                                level2Item.addSubItem(new Level3Item(mBatchContentDataList.get(k)));
                            }
                        }
                    }
                }
                res.add(level1Item);
            }
        }
        return res;
    }

    // 切换清晰度弹窗
    private void showXPopupDefinition() {
        // Views are looked up in onCreated because the custom layout is inflated by then; onShow
        // and onDismiss do nothing.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupDefinition(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_course_definition)).show();
    }

    private void initXPopupDefinition(BasePopupView popupView) {

        RadioGroup rgNumber = popupView.findViewById(R.id.rg_number);
        ImageView backView = popupView.findViewById(R.id.iv_back);
        TextView confirmView = popupView.findViewById(R.id.tv_confirm);

        // 清晰度选择设置默认值
        definition = SPStaticUtils.getInt("definition" + studentId, 1);
        switch (definition) {
            case 1:
                rgNumber.check(R.id.rb_number1);
                break;
            case 2:
                rgNumber.check(R.id.rb_number2);
                break;
            case 3:
                rgNumber.check(R.id.rb_number3);
                break;
            case 4:
                rgNumber.check(R.id.rb_number4);
                break;
            case 5:
                rgNumber.check(R.id.rb_number5);
                break;

        }
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each branch saves the choice, updates the label, rebuilds the preference list
                // and passes it to the shared download manager.
                int radioButtonId = rgNumber.getCheckedRadioButtonId();
                if (radioButtonId == R.id.rb_number1) {
                    // 清晰度选择设置默认值
                    SPStaticUtils.put("definition" + studentId, 1);
                    // 切换清晰度显示
                    mTvDefinition.setText("流畅");
                    definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD, VideoDefinition.HD, VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
                    // 切换后下载生效
                    MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);
                    popupView.smartDismiss();
                } else if (radioButtonId == R.id.rb_number2) {
                    // 清晰度选择设置默认值
                    SPStaticUtils.put("definition" + studentId, 2);
                    // 切换清晰度显示
                    mTvDefinition.setText("高清");
                    definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.HD, VideoDefinition.SD, VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
                    // 切换后下载生效
                    MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);
                    popupView.smartDismiss();
                } else if (radioButtonId == R.id.rb_number3) {
                    // 清晰度选择设置默认值
                    SPStaticUtils.put("definition" + studentId, 3);
                    // 切换清晰度显示
                    mTvDefinition.setText("超清");
                    definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._720P, VideoDefinition._1080P));
                    // 切换后下载生效
                    MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);
                    popupView.smartDismiss();
                } else if (radioButtonId == R.id.rb_number4) {
                    // 清晰度选择设置默认值
                    SPStaticUtils.put("definition" + studentId, 4);
                    // 切换清晰度显示
                    mTvDefinition.setText("720P");
                    definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
                    // 切换后下载生效
                    MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);
                    popupView.smartDismiss();
                } else if (radioButtonId == R.id.rb_number5) {
                    // 清晰度选择设置默认值
                    SPStaticUtils.put("definition" + studentId, 5);
                    // 切换清晰度显示
                    mTvDefinition.setText("1080P");
                    definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._1080P, VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD));
                    // 切换后下载生效
                    MyApplication.mDownloadManager.setPreferredDefinitionList(definitionList);
                    popupView.smartDismiss();
                }
                // The popup is dismissed whichever branch ran; if no radio is checked, nothing is
                // saved.
                popupView.smartDismiss();
            }
        });
    }

    // 下载提示弹窗
    private void showXPopupDownload() {

        // The dialog is modal: touching outside or pressing back does not close it, so the user
        // must pick cancel or confirm.
        new XPopup.Builder(mActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxWidth(ScreenUtils.getScreenWidth())
                .maxHeight(ScreenUtils.getScreenHeight())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupDownload(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                }).asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_dialog_download)).show();
    }

    private void initXPopupDownload(BasePopupView popupView) {

        CheckBox cbProtocol = popupView.findViewById(R.id.cb_protocol);
        TextView cancelView = popupView.findViewById(R.id.tv_cancel);
        TextView confirmView = popupView.findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The box in the dialog is stored under batchDownloadRemind. When it is true,
                // onClick sends the request directly and skips this dialog; cancel stores nothing.
                boolean check = cbProtocol.isChecked();
                SPStaticUtils.put("batchDownloadRemind", check);
                // onClick runs downLoadConfig before showing the dialog, so the request already
                // holds the selection.
                String batchMediaTokenData = GsonUtils.toJson(mBatchMediaTokenData);
                mPresenter.batchMediaToken(batchMediaTokenData);
                popupView.smartDismiss();
            }
        });
    }

    // 计算下载的数量
    private void countVideoSize() {
        // Only type-1 items count as videos. Queued items (status 2) count toward the total but
        // not the selection. For example, with 5 videos, 2 selected and 1 queued, the label shows
        // "(2个)" and the box is unchecked because 2 ≠ 5.
        videoTotal = 0;
        videoNum = 0;
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            if (mBatchContentDataList.get(i).getContentType() == 1) {
                videoTotal++;
                if (mBatchContentDataList.get(i).getDownLoadStatus() == 1) {
                    videoNum++;
                }
            }
        }
        mTvDownloadSize.setText("(" + videoNum + "个)");
        mCbProtocol.setChecked(videoTotal == videoNum);
    }

    // 获取下载的课件数据
    private void downLoadConfig() {
        // The list is cleared first so repeated taps do not pile up entries, and the same list
        // object is then set on the request.
        mBatchMediaTokenDataList.clear();
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            // Only selected type-1 items are sent, and each item's id goes out as contentId.
            if (mBatchContentDataList.get(i).getContentType() == 1 && mBatchContentDataList.get(i).getDownLoadStatus() == 1) {
                BatchMediaTokenData.BatchContentBean bean = new BatchMediaTokenData.BatchContentBean();
                bean.setRootId(mBatchContentDataList.get(i).getRootId());
                bean.setParentId(mBatchContentDataList.get(i).getParentId());
                bean.setContentId(mBatchContentDataList.get(i).getId());
                mBatchMediaTokenDataList.add(bean);
            }
        }
        mBatchMediaTokenData.setBatchContent(mBatchMediaTokenDataList);
    }

    // 添加下载
    private void addDownload(String name, long videoId, String playToken, String downloadData) {

        // doInBackground does nothing, so the real work happens in onSuccess, which the library
        // delivers on the main thread. The single-thread executor queues the tasks in order.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // Results are observed on the main thread, so the counters and dialogs change only
                // there.
                MyApplication.mDownloadManager.newVideoDownloadTask(name, videoId, playToken, downloadData)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DownloadTask>() {
                            @Override
                            public void accept(DownloadTask downloadTask) throws Exception {
                                // 判断是否已在别的地方开启缓存
                                if (downloadTask.getTaskStatus() == TaskStatus.Finish) {
                                    if (!isDownload) {
                                        isDownload = true;
                                        BaseDialog.showDialog("该视频已在其它商品缓存", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                                    }
                                }
                                // Every task, finished or not, adds to the count. The start step
                                // below runs when that count equals downloadSize.
                                downloadNum++;
                                // 全部任务添加完成后开始下载
                                checkDownloadComplete();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error counts as both failed and reported, so the batch still
                                // reaches downloadSize and starts downloading.
                                BaseUtils.showToast(throwable.getMessage());
                                downloadFailNum++;
                                downloadNum++;
                                checkDownloadComplete();
                            }
                        });
            }
        });
    }

    // 全部任务添加完成后开始下载
    private void checkDownloadComplete() {
        // Fires once, when the last task reports back. For example, with 3 beans and one error,
        // the toast says 2 tasks were added, then downloading starts. With 0 beans no task runs,
        // so this is never called.
        if (downloadNum == downloadSize) {
            BaseUtils.showToast("添加" + (downloadSize - downloadFailNum) + "个视频下载任务成功");
            // On Wi-Fi the download starts at once; otherwise it waits for the user to confirm
            // mobile data.
            if (NetworkUtils.isWifiConnected()) {
                MyApplication.startDownload();
            } else {
                // Closing without confirming leaves the tasks added but not started.
                BaseDialog.showDialog("当前非WiFi网络，是否使用流量继续下载？", "继续下载", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 启动任务
                        MyApplication.startDownload();
                    }
                });
            }
        }
    }

    // 已选课程的下载广播变更大纲下载状态
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // The message object is the node the user toggled. Each item whose parentId or rootId
        // equals its id copies its state, 0 or otherwise 1, but items with status 2 keep it.
        // Matching on rootId lets a level-1 toggle reach level-3 items as well as direct children.
        if (message.getId() == 202403) {
            BatchContentData batchContentData = (BatchContentData) message.getObject();
            for (int i = 0; i < mBatchContentDataList.size(); i++) {
                // 判断下级父节点状态,不能修改已下载的
                if (mBatchContentDataList.get(i).getParentId().equals(batchContentData.getId())) {
                    if (batchContentData.getDownLoadStatus() == 0) {
                        if (mBatchContentDataList.get(i).getDownLoadStatus() != 2) {
                            mBatchContentDataList.get(i).setDownLoadStatus(0);
                        }
                    } else {
                        if (mBatchContentDataList.get(i).getDownLoadStatus() != 2) {
                            mBatchContentDataList.get(i).setDownLoadStatus(1);
                        }
                    }
                }
                if (mBatchContentDataList.get(i).getRootId().equals(batchContentData.getId())) {
                    if (batchContentData.getDownLoadStatus() == 0) {
                        if (mBatchContentDataList.get(i).getDownLoadStatus() != 2) {
                            mBatchContentDataList.get(i).setDownLoadStatus(0);
                        }
                    } else {
                        if (mBatchContentDataList.get(i).getDownLoadStatus() != 2) {
                            mBatchContentDataList.get(i).setDownLoadStatus(1);
                        }
                    }
                }
            }
            // The counts and the select-all box are recomputed after the statuses change.
            countVideoSize();
        }
        if (message.getId() == 202402) {
            BatchContentData batchContentData = (BatchContentData) message.getObject();
            // For this message only the counts are recomputed.
            countVideoSize();
        }
    }

    // 批量下载mediaToken
    @Override
    public void batchMediaToken(List<BatchMediaTokenBean> batchMediaTokenBeans) {
        // 变更下载状态为下载中
        downloadSize = batchMediaTokenBeans.size();
        // 每批重新计数
        downloadNum = 0;
        downloadFailNum = 0;
        for (int i = 0; i < batchMediaTokenBeans.size(); i++) {
            // 传大纲最后输出的文件名（大纲章节-大纲小节-文件）
            downloadData.setParentName("");
            downloadData.setRootName("");
            // Finds the list item matching the bean, then scans the whole list again for its
            // parent and root.
            for (int j = 0; j < mBatchContentDataList.size(); j++) {
                if (batchMediaTokenBeans.get(i).getContentId().equals(mBatchContentDataList.get(j).getId())) {
                    for (int k = 0; k < mBatchContentDataList.size(); k++) {
                        if (mBatchContentDataList.get(j).getParentId().equals(mBatchContentDataList.get(k).getId())) {
                            // Only layer 2 and 3 items get a parent name and only layer 3 items
                            // get a root name. The parent name is read from the direct parent
                            // found by parentId and the root name from the top-level node found
                            // by rootId, so a top-level item keeps empty names.
                            if (mBatchContentDataList.get(j).getContentLayer() == 2 || mBatchContentDataList.get(j).getContentLayer() == 3) {
                                downloadData.setParentName(mBatchContentDataList.get(k).getContentName());
                            }
                        }
                        if (mBatchContentDataList.get(j).getContentLayer() == 3 && mBatchContentDataList.get(j).getRootId().equals(mBatchContentDataList.get(k).getId())) {
                            downloadData.setRootName(mBatchContentDataList.get(k).getContentName());
                        }
                    }
                    // The item is marked queued before its task reports back, so it leaves the
                    // selection at once.
                    mBatchContentDataList.get(j).setDownLoadStatus(2);
                    // Links the task to this item; initData later matches existing tasks through
                    // this object.
                    downloadData.setBatchContentData(mBatchContentDataList.get(j));
                    // 刷新下载项状态
                    mBatchDownloadAdapter.notifyDataSetChanged();
                }
            }

            // toJson takes a snapshot here, so later changes to the shared downloadData do not
            // affect this task's extra info.
            addDownload(batchMediaTokenBeans.get(i).getContentName(), batchMediaTokenBeans.get(i).getVid(), batchMediaTokenBeans.get(i).getToken(), GsonUtils.toJson(downloadData));

        }
        // Recounted after every chosen item has moved to status 2, so the selected count drops.
        countVideoSize();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_subtitle) {
            ActivityUtils.startActivity(DownloadManagerActivity.class);
        } else if (id == R.id.tv_definition) {
            showXPopupDefinition();
        } else if (id == R.id.cb_protocol) {
            // The box has already toggled when this runs, so isChecked is the new state. Checking
            // moves every status 0 to 1 for both types and leaves status 2 alone, then
            // countVideoSize resets the box from the counts.
            if (mCbProtocol.isChecked()) {
                for (int i = 0; i < mBatchContentDataList.size(); i++) {
                    if (mBatchContentDataList.get(i).getDownLoadStatus() == 0) {
                        mBatchContentDataList.get(i).setDownLoadStatus(1);
                    }
                }
                mBatchDownloadAdapter.notifyDataSetChanged();
                countVideoSize();
            } else {
                // Unchecking moves every status 1 back to 0 and writes zero to the label directly.
                for (int i = 0; i < mBatchContentDataList.size(); i++) {
                    if (mBatchContentDataList.get(i).getDownLoadStatus() == 1) {
                        mBatchContentDataList.get(i).setDownLoadStatus(0);
                    }
                }
                mBatchDownloadAdapter.notifyDataSetChanged();
                mTvDownloadSize.setText("(0个)");
            }
        } else if (id == R.id.tv_download) {
            // Proceeds only when getStorePermissions returns false.
            if (!BaseUtils.getStorePermissions(this)) {
                downLoadConfig();
                // With nothing selected, a toast is shown and no request is sent.
                if (mBatchMediaTokenDataList.isEmpty()) {
                    BaseUtils.showToast("您还没有选择要下载的视频呢！");
                } else {
                    // A stored true from the dialog's box skips the reminder and sends the request
                    // at once.
                    boolean isRemind = SPStaticUtils.getBoolean("batchDownloadRemind", false);
                    if (isRemind) {
                        String batchMediaTokenData = GsonUtils.toJson(mBatchMediaTokenData);
                        mPresenter.batchMediaToken(batchMediaTokenData);
                    } else {
                        // 批量下载前提示
                        showXPopupDownload();
                    }
                }
            }
        }
    }

}

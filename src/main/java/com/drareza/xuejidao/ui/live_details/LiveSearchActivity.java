/*
 * Searches live sessions by keyword and lists the results with paging, pull-to-refresh and a
 * keyword history kept per student. A keyword from the text box or from a history tag is stored in
 * filter. requestListData then sends a page request through the presenter, and liveList merges the
 * returned records and asks teacherList to fill in teacher names. Tapping a record's status button
 * saves its index in mPosition and the button in mTvLiveStatusBtn. The asynchronous callbacks
 * playerToken, signApp, liveSubscribe and liveCollectionNumber read those two fields to know which
 * record and action to continue with, and a UI message with id 202207 can rerun that action.
 */
package com.drareza.xuejidao.ui.live_details;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveCourseListBean;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.source_live.TeacherListBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.main.adapter.LiveAdapter;
import com.drareza.xuejidao.ui.main.fragment.LiveContract;
import com.drareza.xuejidao.ui.main.fragment.LivePresenter;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.LiveUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view for list, teacher, token, sign and subscribe results, and as a
 * UiMessageUtils listener for messages from other screens. It also handles clicks on the back,
 * clear and search buttons.
 */
public class LiveSearchActivity extends BaseActivity<LiveContract.Presenter> implements LiveContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtWordKey;
    protected ImageView mIvRemove;
    protected TextView mTvSearch;
    protected TextView mTvEmptySearchHistory;
    protected LinearLayout mLlSearchHistory;
    protected TagFlowLayout mTagFlowLayout;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Reused for every screen this activity opens; only the latest Intent is kept.
     */
    private Intent mIntent;
    /**
     * Keywords shown as tags; they are persisted as a JSON array under a key that ends with the
     * current studentId.
     */
    private List<String> mHistoryList = new ArrayList<>();
    private LiveAdapter mLiveAdapter;

    /**
     * Backing list handed to mLiveAdapter; it is cleared on a page-1 response and appended to on
     * later pages.
     */
    private List<LiveListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    /**
     * Read from the launching Intent together with myType; requestListData uses the pair to pick
     * one of three list endpoints.
     */
    private int allType = 0;
    private int myType = 0;
    /**
     * Page being requested. loadedPage is the last page actually received, so a failed load-more
     * does not skip a page on the next attempt.
     */
    private int page = 1;
    private int loadedPage = 1;
    /**
     * Page size sent with every list request.
     */
    private int size = 10;
    /**
     * Current search keyword; an empty value leaves the filter key out of the request entirely.
     */
    private String filter = "";
    private boolean expires = false;
    /**
     * Teacher ids gathered from the records and sent in one teacherList request, so names can be
     * filled in afterwards.
     */
    private List<String> teacherIds = new ArrayList<>();
    /**
     * Index of the record whose status button was last tapped; every asynchronous callback below
     * reads it, so it must still point at that record when the response arrives.
     */
    private int mPosition;
    /**
     * Status button of the last tapped row; its label decides how liveCollectionNumber and
     * handleMessage continue.
     */
    private TextView mTvLiveStatusBtn;

    @Override
    protected LiveContract.Presenter initPresenter() {
        // The same presenter as the main live list, so its list callbacks arrive in this
        // activity's liveList.
        return new LivePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_live_search;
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
        mEtWordKey = findViewById(R.id.et_word_key);
        mIvRemove = findViewById(R.id.iv_remove);
        mTvSearch = findViewById(R.id.tv_search);
        mTvEmptySearchHistory = findViewById(R.id.tv_empty_search_history);
        mTagFlowLayout = findViewById(R.id.tag_flow_layout);
        mLlSearchHistory = findViewById(R.id.ll_search_history);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        // Only these three views respond to clicks directly; list rows are wired in liveList.
        mIvBack.setOnClickListener(this);
        mIvRemove.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("直播搜索");
        // Both extras default to 0, which sends the search to mPresenter.liveList.
        allType = getIntent().getIntExtra("allType", 0);
        myType = getIntent().getIntExtra("myType", 0);

        mEtWordKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the box holds text, e.g. typing one character
                // shows it and deleting it hides it again.
                if (s.toString().length() > 0) {
                    mIvRemove.setVisibility(View.VISIBLE);
                } else {
                    mIvRemove.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The adapter must exist before any list response reaches liveList.
        initRecyclerView();
        initHistoryData();

        //刷新控件
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 1500 ms even if no response arrives; liveList closes it
                // at once when one does.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // As with refresh, the footer closes after 1500 ms at the latest.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
    }

    @Override
    protected void onResume() {
        // Registered again on return from the details screen, which handles its own form.
        UiMessageUtils.getInstance().addListener(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * 刷新
     */
    private void getCommonRefresh() {
        // Page 1 makes liveList clear the old records instead of appending to them.
        page = 1;
        requestListData();
    }

    /**
     * 加载更多
     */
    private void getCommonMore() {
        // Asks for the page after the last one received. liveList() appends the new records because
        // page is no longer 1.
        page = loadedPage + 1;
        requestListData();
    }

    private void initHistoryData() {
        // History is stored per student, e.g. under "liveSearchHistory" followed by the saved
        // studentId, as a JSON string.
        String liveSearchHistory = SPStaticUtils.getString("liveSearchHistory" + SPStaticUtils.getString("studentId"));
        if (StringUtils.isEmpty(liveSearchHistory)) {
            mLlSearchHistory.setVisibility(View.GONE);
        } else {
            mLlSearchHistory.setVisibility(View.VISIBLE);
            // Gson parses the stored JSON array into a raw ArrayList, replacing the in-memory
            // list, which then goes through BaseUtils.removeDuplicate.
            mHistoryList = GsonUtils.fromJson(SPStaticUtils.getString("liveSearchHistory" + SPStaticUtils.getString("studentId")), ArrayList.class);
            BaseUtils.removeDuplicate(mHistoryList);
        }
        // Also shows the section when nothing is stored yet but keywords were already added in
        // this session.
        if (!mHistoryList.isEmpty()) {
            mLlSearchHistory.setVisibility(View.VISIBLE);
        }

        final LayoutInflater inflater = LayoutInflater.from(this);
        // The adapter is built on mHistoryList as it is at this moment, so each call builds a new
        // adapter from the current list.
        mTagFlowLayout.setAdapter(new TagAdapter<String>(mHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_live_search_history, mTagFlowLayout, false);
                textView.setText(s);
                return textView;
            }
        });
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tag behaves like a search with that keyword, except that it is not
                // added to the history again.
                filter = mHistoryList.get(position);
                getCommonRefresh();
                return true;
            }
        });
    }

    /**
     * Builds the JSON body with page, size, expires, agencyId and, when set, filter. For example
     * page 2 and filter "math" send those two values with size 10 and expires false.
     */
    private void requestListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("expires", expires);
        map.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
        if (!StringUtils.isEmpty(filter)) {
            map.put("filter", filter);
        }
        String requestBody = GsonUtils.toJson(map);
        // allType 0 uses liveList; otherwise myType 0 uses liveListNormal and any other myType
        // uses liveListCourse.
        if (allType == 0) {
            mPresenter.liveList(requestBody);
        } else if (myType == 0) {
            mPresenter.liveListNormal(requestBody);
        } else {
            mPresenter.liveListCourse(requestBody);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; liveList supplies the list through setNewData.
        mLiveAdapter = new LiveAdapter(R.layout.item_fragment_live, null);
        mRecyclerView.setAdapter(mLiveAdapter);
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("未找到搜索的相关直播，换个词试试吧～");
        // Shown by the adapter whenever the list is empty, for example after a search with no
        // matches or after the clear button.
        mLiveAdapter.setEmptyView(emptyView);
    }

    @Override
    public void liveList(LiveListBean bean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (page == 1) {
            mRecordsBeanList.clear();
            teacherIds.clear();
        }
        // For example, with 10 records after page 1, a load-more returning 4 records makes 14 here
        // and sets loadedPage to 2.
        mRecordsBeanList.addAll(bean.getRecords());
        loadedPage = page;
        // Results hide the history, and an empty result reloads and shows it so another keyword
        // can be picked.
        if (!mRecordsBeanList.isEmpty()) {
            mLlSearchHistory.setVisibility(View.GONE);
        } else {
            initHistoryData();
            mLlSearchHistory.setVisibility(View.VISIBLE);
        }
        // Blanks each name first so rows show no stale name until teacherList answers, and
        // collects each record's teacherId for the request.
        for (int i = 0; i < mRecordsBeanList.size(); i++) {
            mRecordsBeanList.get(i).setTeacherName("");
            teacherIds.add(mRecordsBeanList.get(i).getTeacherId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("teacherIds", teacherIds);
        String requestBody = GsonUtils.toJson(map);
        mPresenter.teacherList(requestBody);
        // The adapter receives the same endpoint pair that chose the request, so rows are drawn to
        // match that list type.
        mLiveAdapter.setLiveTab(allType, myType);
        mLiveAdapter.setNewData(mRecordsBeanList);
        mLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                mTvLiveStatusBtn = view.findViewById(R.id.tv_live_status_btn);
                // The visible button text selects the action, so these labels must match the ones
                // the adapter sets.
                switch (mTvLiveStatusBtn.getText().toString()) {
                    case "观看回放":
                        // A replay is playable only when the transcode status is exactly
                        // "TRANSCOD_SUCCESS"; otherwise a toast says the replay is still being
                        // generated.
                        if (mRecordsBeanList.get(position).getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                            // Records with a form first ask liveCollectionNumber, which either
                            // opens the form or continues to playback.
                            if (mRecordsBeanList.get(position).isHaveForm()) {
                                mPresenter.liveCollectionNumber(mRecordsBeanList.get(position).getId(),
                                        mRecordsBeanList.get(position).getFromId());
                            } else {
                                mPresenter.playerToken(mRecordsBeanList.get(position).getBaijiaRoom());
                            }
                        } else {
                            BaseUtils.showToast("该直播正在生成回放");
                        }
                        break;
                    case "观看直播":
                        if (mRecordsBeanList.get(position).isHaveForm()) {
                            mPresenter.liveCollectionNumber(mRecordsBeanList.get(position).getId(),
                                    mRecordsBeanList.get(position).getFromId());
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            // Sign request for a live room with the student's stored account, id,
                            // avatar and agency as group, and a fixed userRole of "0".
                            map.put("roomId", mRecordsBeanList.get(mPosition).getBaijiaRoom());
                            map.put("userName", SPStaticUtils.getString("studentAccount"));
                            map.put("userNumber", SPStaticUtils.getString("studentId"));
                            map.put("userAvatar", SPStaticUtils.getString("studentImage"));
                            map.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                            map.put("userRole", "0");
                            String requestBody = GsonUtils.toJson(map);
                            mPresenter.signApp(requestBody);
                        }
                        break;
                    case "立即订阅":
                        Map<String, Object> map = new HashMap<>();
                        // On success, liveSubscribe marks the record at mPosition as subscribed.
                        map.put("liveId", mRecordsBeanList.get(position).getId());
                        String requestBody = GsonUtils.toJson(map);
                        mPresenter.liveSubscribe(requestBody);
                        break;
                    case "立即购买":
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "直播订单");
                        // The web page receives the live id as sourceId1 together with the "直播订单"
                        // status.
                        mIntent.putExtra("sourceId1", mRecordsBeanList.get(position).getId());
                        startActivity(mIntent);
                        break;
                    case "未开始":
                        BaseUtils.showToast("直播暂未开始");
                        break;
                    case "已结束":
                        BaseUtils.showToast("该直播已结束");
                        break;
                    case "购课观看":
                        BaseUtils.showToast("请购买课程商品获得观看权限");
                        break;
                }
            }
        });
        mLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stops listening while the details screen is open; onResume registers again on
                // return.
                UiMessageUtils.getInstance().removeListener(LiveSearchActivity.this);
                mIntent = new Intent(mActivity, LiveDetailsActivity.class);
                mIntent.putExtra("liveId", mRecordsBeanList.get(position).getId());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void playerToken(PlayerTokenBean bean) {
        LiveBackData backData = new LiveBackData();
        backData.setToken(bean.getToken());
        backData.setRoomId(mRecordsBeanList.get(mPosition).getBaijiaRoom());
        backData.setLiveId(mRecordsBeanList.get(mPosition).getId());
        backData.setLiveName(mRecordsBeanList.get(mPosition).getLiveName());
        backData.setOrderNo("");
        backData.setGoodsId("");
        backData.setCourseId("");
        backData.setPackageId("");
        backData.setBatchId("");
        backData.setContentId("");
        backData.setPreventRecord(mRecordsBeanList.get(mPosition).isPreventRecord());
        LiveUtils.loginLiveBack(this, backData);
    }

    @Override
    public void signApp(SignAppBean bean) {
        LiveDate liveDate = new LiveDate();
        liveDate.setSign(bean.getSign());
        liveDate.setGroupId(bean.getGroupId());
        liveDate.setLiveId(mRecordsBeanList.get(mPosition).getId());
        liveDate.setRoomId(mRecordsBeanList.get(mPosition).getBaijiaRoom());
        liveDate.setStudentCode(mRecordsBeanList.get(mPosition).getBaijiaCode().getStudentCode());
        liveDate.setPreventRecord(mRecordsBeanList.get(mPosition).isPreventRecord());
        LiveUtils.loginLive(this, liveDate);
    }

    @Override
    public void liveSubscribe(BaseEmptyBean bean) {
        BaseUtils.showToast("订阅成功，已加入我的直播");
        // Updates only the local record, then redraws the whole list so its button label can
        // change.
        mRecordsBeanList.get(mPosition).setSubscribe(true);
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void teacherList(List<TeacherListBean> bean) {
        for (int i = 0; i < mRecordsBeanList.size(); i++) {
            for (int j = 0; j < bean.size(); j++) {
                if (StringUtils.equals(mRecordsBeanList.get(i).getTeacherId(), bean.get(j).getId())) {
                    mRecordsBeanList.get(i).setTeacherName(bean.get(j).getTeacherName());
                }
            }
        }
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void liveCollectionNumber(String bean) {
        // The response string must be an integer, or Integer.parseInt throws
        // NumberFormatException. 0 opens the form page with fromId, id and room as sourceId1 to
        // sourceId3.
        if (Integer.parseInt(bean) == 0) {
            mIntent = new Intent(mActivity, WebViewActivity.class);
            mIntent.putExtra("status", "直播表单");
            mIntent.putExtra("sourceId1", mRecordsBeanList.get(mPosition).getFromId());
            mIntent.putExtra("sourceId2", mRecordsBeanList.get(mPosition).getId());
            mIntent.putExtra("sourceId3", mRecordsBeanList.get(mPosition).getBaijiaRoom());
            startActivity(mIntent);
        } else {
            // Any non-zero count continues as if there were no form, using the saved button label
            // to choose between joining live and replay.
            if (mTvLiveStatusBtn.getText().toString().equals("观看直播")) {
                Map<String, Object> map = new HashMap<>();
                map.put("roomId", mRecordsBeanList.get(mPosition).getBaijiaRoom());
                map.put("userName", SPStaticUtils.getString("studentAccount"));
                map.put("userNumber", SPStaticUtils.getString("studentId"));
                map.put("userAvatar", SPStaticUtils.getString("studentImage"));
                map.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                map.put("userRole", "0");
                String requestBody = GsonUtils.toJson(map);
                mPresenter.signApp(requestBody);
            } else {
                if (mRecordsBeanList.get(mPosition).getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                    mPresenter.playerToken(mRecordsBeanList.get(mPosition).getBaijiaRoom());
                } else {
                    BaseUtils.showToast("该直播正在生成回放");
                }
            }
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
        switch (uiMessage.getId()) {
            // Only the record at mPosition, saved at the last tap, is acted on, and only when its
            // fromId equals the message object's string. The last tapped button's label then picks
            // the action, as in the item-child click handler.
            case 202207:
                for (int i = 0; i < mRecordsBeanList.size(); i++) {
                    // The loop only matches at index mPosition, so at most one record is acted on
                    // per message.
                    if (i == mPosition && mRecordsBeanList.get(i).getFromId().equals(uiMessage.getObject().toString())) {
                        switch (mTvLiveStatusBtn.getText().toString()) {
                            case "观看回放":
                                if (mRecordsBeanList.get(i).getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                                    mPresenter.playerToken(mRecordsBeanList.get(i).getBaijiaRoom());
                                } else {
                                    BaseUtils.showToast("该直播正在生成回放");
                                }
                                break;
                            case "观看直播":
                                // Builds the same sign request as the item-child handler for the
                                // record at mPosition.
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("roomId", mRecordsBeanList.get(mPosition).getBaijiaRoom());
                                map1.put("userName", SPStaticUtils.getString("studentAccount"));
                                map1.put("userNumber", SPStaticUtils.getString("studentId"));
                                map1.put("userAvatar", SPStaticUtils.getString("studentImage"));
                                map1.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                                map1.put("userRole", "0");
                                String requestBody = GsonUtils.toJson(map1);
                                mPresenter.signApp(requestBody);
                                break;
                            case "立即订阅":
                                Map<String, Object> map2 = new HashMap<>();
                                map2.put("liveId", mRecordsBeanList.get(i).getId());
                                String requestBody2 = GsonUtils.toJson(map2);
                                mPresenter.liveSubscribe(requestBody2);
                                break;
                            case "立即购买":
                                mIntent = new Intent(mActivity, WebViewActivity.class);
                                mIntent.putExtra("status", "直播订单");
                                mIntent.putExtra("sourceId1", mRecordsBeanList.get(i).getId());
                                startActivity(mIntent);
                                break;
                            case "未开始":
                                BaseUtils.showToast("直播暂未开始");
                                break;
                            case "已结束":
                                BaseUtils.showToast("该直播已结束");
                                break;
                            case "购课观看":
                                BaseUtils.showToast("请购买课程商品获得观看权限");
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void allCategory(List<LiveAllCategoryBean> bean) {
    }

    @Override
    public void courseListLive(List<LiveCourseListBean> bean) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_remove) {
            // Clears the keyword, the text box and the loaded records, which leaves the adapter
            // showing its empty view.
            filter = "";
            mEtWordKey.setText("");
            mRecordsBeanList.clear();
            mLiveAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_search) {
            // The request is sent even for an empty keyword, and then asks for all lives without a
            // filter key.
            filter = mEtWordKey.getText().toString();
            getCommonRefresh();
            if (!StringUtils.isEmpty(filter)) {
                // Only non-empty keywords are saved, and the whole list is written back as JSON,
                // so a repeated keyword is stored again.
                mHistoryList.add(filter);
                SPStaticUtils.put("liveSearchHistory" + SPStaticUtils.getString("studentId"),
                        GsonUtils.toJson(mHistoryList));
            }
        }
    }
}

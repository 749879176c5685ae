/*
 * Shows a paged news list for the student's agency, filtered by a keyword and by column ids, and
 * lets the user narrow the columns through a three-level popup. initView asks the presenter for
 * the column tree and the first page, and the presenter answers through newsCategory and
 * newsPageList. page, loadedPage, filter, columnIds and newsIds are the shared query state. The
 * search button, a popup choice, the UI message and pull-to-refresh all end in getCommonRefresh,
 * which resets page to 1 and sends the query. The filter popup can open only after newsCategory
 * has stored the column tree.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.school.NewsColumnBean;
import com.drareza.xuejidao.model.school.NewsPageListBean;
import com.drareza.xuejidao.ui.main.adapter.HomeNewsAdapter;
import com.drareza.xuejidao.ui.main.adapter.NewsColumn1Adapter;
import com.drareza.xuejidao.ui.main.adapter.NewsColumn2Adapter;
import com.drareza.xuejidao.ui.main.adapter.NewsColumn3Adapter;
import com.drareza.xuejidao.ui.news_details.NewsDetailsActivity;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块：新闻
 */
public class NewsFragment extends BaseFragment<NewsContract.Presenter> implements NewsContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected EditText mEtWordKey;
    protected ImageView mIvRemove;
    protected TextView mTvSearch;
    protected ImageView mIvFilter;
    protected LinearLayout mLlSearch;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout; // 智能刷新布局

    /**
     * Backs the adapter and the item click handler. A page-1 response replaces its content and
     * later pages append to it.
     */
    private List<NewsPageListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    private HomeNewsAdapter mHomeNewsAdapter; // 适配器
    /**
     * Starts at 1. A refresh resets it to 1 and a load-more sets it to loadedPage + 1 before the
     * request, so newsPageList reads page 1 as a fresh list.
     */
    private int page = 1; // 当前页码
    /**
     * Set only when a response arrives. A load-more whose request never answered therefore asks
     * for the same page again instead of skipping one.
     */
    private int loadedPage = 1; // 最后收到的页码
    private int size = 10; // 每页大小

    /**
     * Changes only when the search button is tapped, so typing alone does not change the query.
     */
    private String filter = ""; // 新闻的名称或关键字
    /**
     * Sent as the column filter of both requests. A popup choice replaces the whole content with
     * at most one id.
     */
    private List<String> columnIds = new ArrayList<>(); // 栏目的id
    private List<String> newsIds = new ArrayList<>(); // 新闻的id

    /**
     * Rows for popup levels one to three. Each level starts with an entry whose id is empty, which
     * stands for the whole level above.
     */
    private List<NewsColumnBean.DataBean> categoryList1 = new ArrayList<>();
    private List<NewsColumnBean.DataBean> categoryList2 = new ArrayList<>();
    private List<NewsColumnBean.DataBean> categoryList3 = new ArrayList<>();
    private List<String> categoryIds = new ArrayList<>();
    /**
     * Rows last tapped in levels one and two. An "all" row on the level below falls back to the id
     * at these positions.
     */
    private int categoryPosition1, categoryPosition2;
    /**
     * Created on the first filter tap and shown again on later taps.
     */
    private XPopupPartShadow mXPopupPartShadowAllClassify; // 用于显示分类的弹出窗口
    /**
     * The flat column list from the server. It stays null until newsCategory answers, and the
     * filter button does nothing until then.
     */
    private NewsColumnBean mNewsColumnBean;

    @Override
    protected NewsContract.Presenter initPresenter() {
        return new NewsPresenter(this);
    }

    /** For the FragmentManager, which restores the fragment with it; onCreate reads the inputs back from the arguments. */
    public NewsFragment() {
    }

    /**
     * An empty or null columnId leaves the column filter empty, so the list starts unfiltered.
     */
    public NewsFragment(String columnId) {
        if (!StringUtils.isEmpty(columnId)) {
            columnIds.add(columnId);
        }
        keepIds();
    }

    /**
     * newsIdList is read only when columnIdList is not null.
     */
    public NewsFragment(String columnId, ArrayList<String> columnIdList, ArrayList<String> newsIdList) {
        if (!StringUtils.isEmpty(columnId)) {
            columnIds.add(columnId);
        }
        if (columnIdList != null) {
            if (!columnIdList.isEmpty()) {
                columnIds.addAll(columnIdList);
            }
            if (!newsIdList.isEmpty()) {
                newsIds.addAll(newsIdList);
            }
        }
        keepIds();
    }

    /** Keeps the starting column and news ids as arguments, so that a restored fragment starts from the same ones. */
    private void keepIds() {
        // Copies are stored, so later popup changes to columnIds do not alter the saved arguments.
        Bundle args = new Bundle();
        args.putStringArrayList("columnIds", new ArrayList<>(columnIds));
        args.putStringArrayList("newsIds", new ArrayList<>(newsIds));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces whatever the constructor set with the saved lists, so a restored fragment and a
        // freshly built one start from the same ids. The lists are copied again, so the arguments
        // themselves are never modified.
        columnIds = new ArrayList<>(requireArguments().getStringArrayList("columnIds"));
        newsIds = new ArrayList<>(requireArguments().getStringArrayList("newsIds"));
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mStatusBar = view.findViewById(R.id.status_bar);
        mEtWordKey = view.findViewById(R.id.et_word_key);
        mIvRemove = view.findViewById(R.id.iv_remove);
        mTvSearch = view.findViewById(R.id.tv_search);
        mIvFilter = view.findViewById(R.id.iv_filter);
        mLlSearch = view.findViewById(R.id.ll_search);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Only these three views send their clicks to onClick.
        mIvRemove.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIvFilter.setOnClickListener(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so refresh messages reach the fragment for as
        // long as it lives.
        UiMessageUtils.getInstance().addListener(this);
        // 栏目分类
        Map map = new HashMap<>();
        map.put("agencyId", SPStaticUtils.getString("studentAgencyId")); // 代理id
        map.put("columnIds", columnIds);
        String param = GsonUtils.toJson(map);
        // The column tree request carries the same agency id and starting column ids as the list
        // request.
        mPresenter.newsCategory(param);

        // The adapter must exist before getCommonRefresh, because the list response writes into
        // it.
        initRecyclerView();
        // 初始化刷新和加载更多逻辑
        getCommonRefresh();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With a 1500 ms delay the spinner stops after 1.5 s even if no response comes;
                // newsPageList stops it sooner when data arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        mEtWordKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field holds text.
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
    }

    @Override
    public void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * 获取刷新数据
     */
    private void getCommonRefresh() {
        page = 1;
        requestListData();
    }

    /**
     * 获取加载更多数据
     */
    private void getCommonMore() {
        // Example: after pages 1 and 2 have arrived, loadedPage is 2, so this asks for page 3.
        page = loadedPage + 1;
        requestListData();
    }

    /**
     * 查询新闻列表
     */
    private void requestListData() {
        Map map = new HashMap<>();
        map.put("agencyId", SPStaticUtils.getString("studentAgencyId")); // 代理id
        map.put("page", page); // 当前页码
        map.put("size", size); // 每页大小
        map.put("filter", filter); // 新闻的名称或关键字
        map.put("columnIds", columnIds); // 新闻所属栏目ID
        // newsIds is added only when it is non-empty, so an empty list is never sent.
        if (!newsIds.isEmpty()) {
            map.put("newsIds", newsIds); // 新闻的id
        }
        // The map becomes a JSON string, which the presenter sends as the request body.
        String param = GsonUtils.toJson(map);
        mPresenter.newsPageList(param);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mHomeNewsAdapter = new HomeNewsAdapter(R.layout.item_home_module_news_list1, null, 14, 4);
        mRecyclerView.setAdapter(mHomeNewsAdapter);
        View empty = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = empty.findViewById(R.id.iv_no);
        TextView tvContent = empty.findViewById(R.id.tv_content);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        tvContent.setText("暂无新闻");
        // Shown by the adapter while the record list is empty.
        mHomeNewsAdapter.setEmptyView(empty);
    }

    /**
     * 显示：二次筛选分类的弹出窗口
     */
    private void showXPopupAllClassify(View v) {
        if (mXPopupPartShadowAllClassify == null) {
            // The popup's views exist only once it is created, so the onCreated callback fills
            // them through initXPopupAllClassify.
            mXPopupPartShadowAllClassify = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(v)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAllClassify(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_live_all_classify));
        }
        mXPopupPartShadowAllClassify.show();
    }

    /**
     * 初始化：二次筛选分类的弹出窗口
     */
    private void initXPopupAllClassify(BasePopupView mBasePopupView) {
        RecyclerView recyclerView1 = mBasePopupView.findViewById(R.id.recycler_view1); // 一级列表
        RecyclerView recyclerView2 = mBasePopupView.findViewById(R.id.recycler_view2); // 二级列表
        RecyclerView recyclerView3 = mBasePopupView.findViewById(R.id.recycler_view3); // 三级列表

        // Only level one is filled here. Levels two and three get a new adapter on each tap on the
        // level above.
        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        NewsColumn1Adapter liveAllClassify1Adapter = new NewsColumn1Adapter(R.layout.item_live_all_classify1, categoryList1);
        recyclerView1.setAdapter(liveAllClassify1Adapter);
        liveAllClassify1Adapter.setSelectedId("");
        liveAllClassify1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved for the level-two "全部" row, which falls back to this column.
                categoryPosition1 = position;
                liveAllClassify1Adapter.setSelectedId(categoryList1.get(position).getId());
                // Lower levels are cleared, and their lists taken off the screen, so an earlier
                // branch's children never show under a new parent.
                columnIds.clear();
                // Clearing columnIds drops the starting columns as well.
                categoryList2.clear();
                categoryList3.clear();
                recyclerView2.setAdapter(null);
                recyclerView3.setAdapter(null);
                // The "全部分类" row has an empty id. The list reloads with no column filter and the
                // popup closes.
                if (StringUtils.isEmpty(categoryList1.get(position).getId())) {
                    getCommonRefresh();
                    mBasePopupView.smartDismiss();
                } else {
                    // A real column filters the list at once, while the popup stays open for a
                    // narrower choice.
                    columnIds.add(categoryList1.get(position).getId());
                    getCommonRefresh();

                    // Level two starts with its own "全部" row, followed by every column whose
                    // parentId equals the tapped id.
                    NewsColumnBean.DataBean dataBean2 = new NewsColumnBean.DataBean();
                    dataBean2.setId("");
                    dataBean2.setColumnLayer(2);
                    dataBean2.setColumnName("全部");
                    categoryList2.add(dataBean2);

                    // Example: if the tapped column has id A and two columns have parentId A,
                    // categoryList2 ends with three rows.
                    for (int i = 0; i < mNewsColumnBean.getData().size(); i++) {
                        if (mNewsColumnBean.getData().get(i).getParentId().equals(categoryList1.get(position).getId())) {
                            categoryList2.add(mNewsColumnBean.getData().get(i));
                        }
                    }

                    recyclerView2.setLayoutManager(new LinearLayoutManager(mActivity));
                    // A new adapter is made on each level-one tap, so its selection starts empty.
                    NewsColumn2Adapter liveAllClassify2Adapter = new NewsColumn2Adapter(R.layout.item_live_all_classify2, categoryList2);
                    recyclerView2.setAdapter(liveAllClassify2Adapter);
                    liveAllClassify2Adapter.setSelectedId("");
                    liveAllClassify2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            categoryPosition2 = position;
                            liveAllClassify2Adapter.setSelectedId(categoryList2.get(position).getId());
                            // After any level-two tap, columnIds holds exactly one id.
                            columnIds.clear();
                            // The "全部" row filters by the level-one column saved in
                            // categoryPosition1.
                            if (StringUtils.isEmpty(categoryList2.get(position).getId())) {
                                columnIds.add(categoryList1.get(categoryPosition1).getId());
                                getCommonRefresh();
                                mBasePopupView.smartDismiss();
                            } else {
                                columnIds.add(categoryList2.get(position).getId());
                                getCommonRefresh();
                                // Cleared before it is refilled, so taps on different level-two
                                // rows do not pile up their children.
                                categoryList3.clear();
                                NewsColumnBean.DataBean dataBean3 = new NewsColumnBean.DataBean();
                                dataBean3.setId("");
                                dataBean3.setColumnLayer(3);
                                dataBean3.setColumnName("全部");
                                categoryList3.add(dataBean3);

                                for (int t = 0; t < mNewsColumnBean.getData().size(); t++) {
                                    if (mNewsColumnBean.getData().get(t).getParentId().equals(categoryList2.get(position).getId())) {
                                        categoryList3.add(mNewsColumnBean.getData().get(t));
                                    }
                                }

                                recyclerView3.setLayoutManager(new LinearLayoutManager(mActivity));
                                NewsColumn3Adapter liveAllClassify3Adapter = new NewsColumn3Adapter(R.layout.item_live_all_classify2, categoryList3);
                                recyclerView3.setAdapter(liveAllClassify3Adapter);
                                liveAllClassify3Adapter.setSelectedId("");
                                liveAllClassify3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Every level-three tap closes the popup. The "全部" row
                                        // falls back to the level-two column at categoryPosition2.
                                        liveAllClassify3Adapter.setSelectedId(categoryList3.get(position).getId());
                                        columnIds.clear();
                                        if (StringUtils.isEmpty(categoryList3.get(position).getId())) {
                                            columnIds.add(categoryList2.get(categoryPosition2).getId());
                                        } else {
                                            columnIds.add(categoryList3.get(position).getId());
                                        }
                                        getCommonRefresh();
                                        mBasePopupView.smartDismiss();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void newsPageList(NewsPageListBean newsPageListBean) {
        // Both spinners stop, whichever one started the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // page still holds this request's number. Example: after pages 1 and 2 with 10 records
        // each the list holds 20 rows, and a refresh to page 1 brings it back to 10.
        if (page == 1) { // 重置数据集合
            mRecordsBeanList.clear();
        }
        mRecordsBeanList.addAll(newsPageListBean.getRecords());
        // Recorded only on success, and getCommonMore reads it to pick the next page.
        loadedPage = page;
        // The same list object is passed each time, so the click handler's positions match the
        // adapter's rows.
        mHomeNewsAdapter.setNewData(mRecordsBeanList);

        // Set again on every response, and each new listener replaces the previous one.
        mHomeNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, NewsDetailsActivity.class);
                intent.putExtra("newsId", mRecordsBeanList.get(position).getId()); // 新闻id
                startActivity(intent);
            }
        });
    }

    @Override
    public void newsCategory(NewsColumnBean newsCategoryBean) {
        // Stored whole, so the popup can find child columns by parentId.
        mNewsColumnBean = newsCategoryBean;

        // "全部分类" has an empty id, which the popup treats as no column filter.
        NewsColumnBean.DataBean dataBean1 = new NewsColumnBean.DataBean();
        dataBean1.setId("");
        dataBean1.setColumnLayer(1);
        dataBean1.setColumnName("全部分类");
        categoryList1.add(dataBean1);

        // Only layer-1 columns enter the first level. Deeper ones are picked from mNewsColumnBean
        // when a parent is tapped.
        for (int i = 0; i < newsCategoryBean.getData().size(); i++) {
            if (newsCategoryBean.getData().get(i).getColumnLayer() == 1) {
                categoryList1.add(newsCategoryBean.getData().get(i));
            }
        }
    }

    @Override
    public void handleMessage(@NonNull UiMessageUtils.UiMessage uiMessage) {
        // Only this message id carrying the string "new" reloads from page 1. Any other message is
        // ignored.
        if (uiMessage.getId() == 202501 && uiMessage.getObject().equals("new")) {
            getCommonRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        int checkedId = view.getId();
        if (checkedId == R.id.tv_search) {
            // The trimmed text becomes the filter. A field that is blank after trimming removes
            // the keyword filter.
            filter = mEtWordKey.getText().toString().trim();
            getCommonRefresh();
        } else if (checkedId == R.id.iv_remove) {
            // Only clears the field. filter keeps its last value until search is tapped again.
            mEtWordKey.setText("");
        } else if (checkedId == R.id.iv_filter) {
            // Does nothing until the column tree has arrived.
            if (mNewsColumnBean != null) {
                showXPopupAllClassify(mLlSearch);
            }
        }
    }
}

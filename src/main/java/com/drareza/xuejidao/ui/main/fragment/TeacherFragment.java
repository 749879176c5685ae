/*
 * Shows a searchable, paged list of teachers for the student's agency, narrowed by a three-level
 * category picker, and opens a teacher's detail screen on tap. Each list load builds a JSON body
 * from the shared fields page, size, filter, categoryIds and teacherIds and hands it to the
 * presenter. The presenter calls back teacherPageList, where page 1 replaces the list and later
 * pages append to it. The category tree is fetched once in initView and arrives through
 * teacherCategory, which must happen before the filter popup can open. A UI message with id 202501
 * carrying "new" reloads from page 1.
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
import com.drareza.xuejidao.enumeration.CategoryLayer;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;
import com.drareza.xuejidao.ui.main.adapter.HomeTeacherAdapter;
import com.drareza.xuejidao.ui.main.adapter.LiveAllClassify1Adapter;
import com.drareza.xuejidao.ui.main.adapter.LiveAllClassify2Adapter;
import com.drareza.xuejidao.ui.main.adapter.LiveAllClassify3Adapter;
import com.drareza.xuejidao.ui.teacher_details.TeacherDetailsActivity;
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
 * Serves as the presenter's view, as a UI message listener, and as the click handler for the
 * remove, search and filter buttons wired in bindingLayoutViewId.
 */
public class TeacherFragment extends BaseFragment<TeacherContract.Presenter> implements TeacherContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected EditText mEtWordKey;
    protected ImageView mIvRemove;
    protected TextView mTvSearch;
    protected ImageView mIvFilter;
    protected LinearLayout mLlSearch;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    // 数据
    private HomeTeacherAdapter mHomeTeacherAdapter;
    /**
     * Records gathered across pages; the adapter is handed this same list, and item clicks index
     * into it by position, so it must stay in step with what the adapter shows.
     */
    private List<TeacherPageListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    /**
     * 1-based page number: getCommonRefresh resets it to 1, getCommonMore raises it before each
     * request, and teacherPageList reads it to choose between clearing and appending.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Keyword sent as "filter"; it changes only when search is tapped, so text typed but not
     * submitted is not used on refresh or load more.
     */
    private String filter = "";
    /**
     * Category ids sent with each list request; every popup pick clears it and puts back exactly
     * one id, and an empty list leaves the key out of the request.
     */
    private List<String> categoryIds = new ArrayList<>();// 分类ID集合
    /**
     * Teacher ids sent only when non-empty; only the three-argument constructor fills it, and
     * nothing changes it afterwards.
     */
    private List<String> teacherIds = new ArrayList<>();// 教师ID集合
    // 全部分类弹窗数据
    private XPopupPartShadow mXPopupPartShadowAllClassify;
    /**
     * Flat category list from the server, null until teacherCategory runs; levels are linked
     * through parentId.
     */
    private List<LiveAllCategoryBean> mLiveAllCategoryBean;
    /**
     * Popup columns: level-1 categories, the children of the chosen level-1, then the children of
     * the chosen level-2; each starts with an "all" entry whose id is empty.
     */
    private List<LiveAllCategoryBean> categoryList1 = new ArrayList<>();
    private List<LiveAllCategoryBean> categoryList2 = new ArrayList<>();
    private List<LiveAllCategoryBean> categoryList3 = new ArrayList<>();
    /**
     * Positions of the last level-1 and level-2 picks, used when an "all" entry in the next column
     * falls back to its parent's id.
     */
    private int categoryPosition1;
    private int categoryPosition2;

    /** For the FragmentManager, which restores the fragment with it; onCreate reads the inputs back from the arguments. */
    public TeacherFragment() {
    }

    /**
     * Starts with one category id, or with none when it is null or empty; keepIds saves it so a
     * restored fragment starts the same way.
     */
    public TeacherFragment(String categoryId) {
        if (!StringUtils.isEmpty(categoryId)) {
            categoryIds.add(categoryId);
        }
        keepIds();
    }

    /**
     * Joins a single category id with extra category and teacher id lists; teacherIdList is read
     * only when categoryIdList is non-null. Example: ("a", [b, c], [t1]) gives categoryIds [a, b,
     * c] and teacherIds [t1].
     */
    public TeacherFragment(String categoryId, ArrayList<String> categoryIdList, ArrayList<String> teacherIdList) {
        if (!StringUtils.isEmpty(categoryId)) {
            categoryIds.add(categoryId);
        }
        if (categoryIdList != null) {
            if (!categoryIdList.isEmpty()) {
                categoryIds.addAll(categoryIdList);
            }
            if (!teacherIdList.isEmpty()) {
                teacherIds.addAll(teacherIdList);
            }
        }
        keepIds();
    }

    /** Keeps the starting category and teacher ids as arguments, so that a restored fragment starts from the same ones. */
    private void keepIds() {
        Bundle args = new Bundle();
        // Stores copies, so popup picks, which clear and refill categoryIds, do not change the
        // saved starting ids.
        args.putStringArrayList("categoryIds", new ArrayList<>(categoryIds));
        args.putStringArrayList("teacherIds", new ArrayList<>(teacherIds));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field lists with fresh copies from the arguments, so a fragment built by
        // either constructor or restored by the system starts from the same ids, and later edits
        // leave the arguments untouched.
        categoryIds = new ArrayList<>(requireArguments().getStringArrayList("categoryIds"));
        teacherIds = new ArrayList<>(requireArguments().getStringArrayList("teacherIds"));
    }

    @Override
    protected TeacherContract.Presenter initPresenter() {
        return new TeacherPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_teacher;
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
        // 设置点击事件
        mIvRemove.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIvFilter.setOnClickListener(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //注册 UI 消息
        UiMessageUtils.getInstance().addListener(this);
        // 请求填充数据
        Map<String, Object> map = new HashMap<>();
        // Category tree request: the agency id from shared preferences plus the starting category
        // ids; the reply arrives in teacherCategory.
        map.put("agencyId", SPStaticUtils.getString("studentAgencyId"));// 机构ID
        map.put("categoryIds", categoryIds);// 分类ID集合
        String json = GsonUtils.toJson(map);
        mPresenter.teacherCategory(json);
        //初始化recyclerView
        initRecyclerView();
        //数据处理
        getCommonRefresh();
        // 刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1500 ms whatever the reply; teacherPageList
                // also ends it as soon as data arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        // 加载
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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
                // The clear button is visible only while the box holds text.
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
        //注销 UI 消息
        UiMessageUtils.getInstance().removeListener(this);
        // Unregisters before super, so 202501 messages stop reaching a destroyed fragment.
        super.onDestroy();
    }

    private void getCommonRefresh() {
        // Back to the first page, whose reply replaces the current list.
        page = 1;
        requestListData();
    }

    private void getCommonMore() {
        // Next page; after pages 1 and 2 are shown, page becomes 3 and its reply is appended.
        page = page + 1;
        requestListData();
    }

    // 请求填充数据
    private void requestListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("agencyId", SPStaticUtils.getString("studentAgencyId"));// 机构ID
        map.put("page", page);// 当前页
        map.put("size", size);// 每页条数
        map.put("filter", filter);// 搜索关键字
        // Empty lists are left out entirely, so the request carries no category or teacher
        // restriction at all rather than empty arrays.
        if (!categoryIds.isEmpty()) {
            map.put("categoryIds", categoryIds);// 分类ID集合
        }
        if (!teacherIds.isEmpty()) {
            map.put("teacherIds", teacherIds);// 教师ID集合
        }
        // Example body for a first load with no ids: agencyId, page 1, size 10 and filter "".
        String json = GsonUtils.toJson(map);
        mPresenter.teacherPageList(json);
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Starts with no data; teacherPageList hands it mRecordsBeanList later.
        mHomeTeacherAdapter = new HomeTeacherAdapter(R.layout.item_home_module_teacher1, null, 14, 4);
        mRecyclerView.setAdapter(mHomeTeacherAdapter);
        // 空布局
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView iv_no = view.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_base_empty_list);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("暂无教师");
        mHomeTeacherAdapter.setEmptyView(view);
    }

    // 全部分类
    private void showXPopupAllClassify(View view) {
        // The popup is built once and reused, so initXPopupAllClassify runs only from onCreated on
        // the first show, and the column adapters keep their state across later shows.
        if (mXPopupPartShadowAllClassify == null) {
            mXPopupPartShadowAllClassify = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(view)// 作用：依附在某个View的旁边
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            //获取控件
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

    private void initXPopupAllClassify(final BasePopupView popupView) {
        // The three columns match the three category levels.
        RecyclerView recyclerView1 = (RecyclerView) popupView.findViewById(R.id.recycler_view1);
        RecyclerView recyclerView2 = (RecyclerView) popupView.findViewById(R.id.recycler_view2);
        RecyclerView recyclerView3 = (RecyclerView) popupView.findViewById(R.id.recycler_view3);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        final LiveAllClassify1Adapter liveAllClassify1Adapter = new LiveAllClassify1Adapter(R.layout.item_live_all_classify1, categoryList1);
        recyclerView1.setAdapter(liveAllClassify1Adapter);
        // The empty id, which the "all" entry carries, starts as the selected one.
        liveAllClassify1Adapter.setSelectedId("");
        liveAllClassify1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A level-1 pick remembers its position, resets categoryIds and the lower columns,
                // and removes their adapters so stale children are not shown.
                categoryPosition1 = position;
                liveAllClassify1Adapter.setSelectedId(categoryList1.get(position).getId());
                categoryIds.clear();
                categoryList2.clear();
                categoryList3.clear();
                recyclerView2.setAdapter(null);
                recyclerView3.setAdapter(null);
                // The "all categories" entry reloads with no category restriction and closes the
                // popup.
                if (StringUtils.isEmpty(categoryList1.get(position).getId())) {
                    getCommonRefresh();
                    popupView.smartDismiss();
                } else {
                    // Any other level-1 pick loads its teachers at once, then fills column 2 with
                    // an "all" entry plus every category whose parentId equals the chosen id.
                    categoryIds.add(categoryList1.get(position).getId());
                    getCommonRefresh();
                    // 列表2
                    LiveAllCategoryBean bean = new LiveAllCategoryBean();
                    bean.setId("");
                    bean.setCategoryLayer(CategoryLayer.setCategoryLayer(2).getCategoryLayer());
                    bean.setCategoryName("全部");
                    categoryList2.add(bean);
                    for (int i = 0; i < mLiveAllCategoryBean.size(); i++) {
                        if (mLiveAllCategoryBean.get(i).getParentId().equals(categoryList1.get(position).getId())) {
                            categoryList2.add(mLiveAllCategoryBean.get(i));
                        }
                    }
                    recyclerView2.setLayoutManager(new LinearLayoutManager(mActivity));
                    final LiveAllClassify2Adapter liveAllClassify2Adapter = new LiveAllClassify2Adapter(R.layout.item_live_all_classify2, categoryList2);
                    recyclerView2.setAdapter(liveAllClassify2Adapter);
                    liveAllClassify2Adapter.setSelectedId("");
                    liveAllClassify2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter1, View view1, int position2) {
                            categoryPosition2 = position2;
                            liveAllClassify2Adapter.setSelectedId(categoryList2.get(position2).getId());
                            categoryIds.clear();
                            // Level-2 "all" falls back to the level-1 id at categoryPosition1, so
                            // the list stays limited to the chosen level-1 category.
                            if (StringUtils.isEmpty(categoryList2.get(position2).getId())) {
                                categoryIds.add(categoryList1.get(categoryPosition1).getId());
                                getCommonRefresh();
                                popupView.smartDismiss();
                            } else {
                                // A specific level-2 pick narrows the list to that id and builds
                                // column 3 from its children, the same way column 2 was built.
                                categoryIds.add(categoryList2.get(position2).getId());
                                getCommonRefresh();
                                // 列表3
                                categoryList3.clear();
                                LiveAllCategoryBean bean = new LiveAllCategoryBean();
                                bean.setId("");
                                bean.setCategoryLayer(CategoryLayer.setCategoryLayer(3).getCategoryLayer());
                                bean.setCategoryName("全部");
                                categoryList3.add(bean);
                                for (int i = 0; i < mLiveAllCategoryBean.size(); i++) {
                                    if (mLiveAllCategoryBean.get(i).getParentId().equals(categoryList2.get(position2).getId())) {
                                        categoryList3.add(mLiveAllCategoryBean.get(i));
                                    }
                                }
                                recyclerView3.setLayoutManager(new LinearLayoutManager(mActivity));
                                final LiveAllClassify3Adapter liveAllClassify3Adapter = new LiveAllClassify3Adapter(R.layout.item_live_all_classify2, categoryList3);
                                recyclerView3.setAdapter(liveAllClassify3Adapter);
                                liveAllClassify3Adapter.setSelectedId("");
                                liveAllClassify3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter1, View view1, int position) {
                                        liveAllClassify3Adapter.setSelectedId(categoryList3.get(position).getId());
                                        categoryIds.clear();
                                        // Level-3 "all" falls back to the chosen level-2 id; every
                                        // level-3 pick reloads and closes the popup.
                                        if (StringUtils.isEmpty(categoryList3.get(position).getId())) {
                                            categoryIds.add(categoryList2.get(categoryPosition2).getId());
                                        } else {
                                            categoryIds.add(categoryList3.get(position).getId());
                                        }
                                        getCommonRefresh();
                                        popupView.smartDismiss();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    // ================================= TeacherContract.View =================================

    @Override
    public void teacherPageList(TeacherPageListBean bean) {
        // Ends both animations, since this one callback serves refresh and load more alike.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Page 1 means a refresh, a new keyword or a new category, so old records are dropped;
        // otherwise records are appended, e.g. 10 on page 2 after 10 shown gives 20 rows.
        if (page == 1) {
            mRecordsBeanList.clear();
        }
        mRecordsBeanList.addAll(bean.getRecords());
        // The same list object is passed each time, so the adapter and mRecordsBeanList stay one
        // list.
        mHomeTeacherAdapter.setNewData(mRecordsBeanList);
        // Set again on every reply; a tap reads the teacher id at that position from
        // mRecordsBeanList and sends it as the "teacherId" extra.
        mHomeTeacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, TeacherDetailsActivity.class);
                intent.putExtra("teacherId", mRecordsBeanList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void teacherCategory(List<LiveAllCategoryBean> mLiveAllCategoryBean) {
        // Kept for the popup, which builds the lower columns from it by parentId.
        this.mLiveAllCategoryBean = mLiveAllCategoryBean;
        // 列表1
        LiveAllCategoryBean bean = new LiveAllCategoryBean();
        bean.setId("");
        bean.setCategoryLayer(CategoryLayer.setCategoryLayer(1).getCategoryLayer());
        bean.setCategoryName("全部分类");
        // Column 1 holds the "all categories" entry followed by every category whose layer equals
        // level 1.
        categoryList1.add(bean);
        for (int i = 0; i < mLiveAllCategoryBean.size(); i++) {
            if (mLiveAllCategoryBean.get(i).getCategoryLayer().equals(CategoryLayer.setCategoryLayer(1).getCategoryLayer())) {
                categoryList1.add(mLiveAllCategoryBean.get(i));
            }
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        switch (message.getId()) {
            case 202501:
                // Only id 202501 carrying "new" reloads from page 1; every other message is
                // ignored.
                if (message.getObject().equals("new")) {
                    getCommonRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_search) {
            // The keyword is trimmed only here, e.g. "  Li " is sent as "Li".
            filter = mEtWordKey.getText().toString().trim();
            getCommonRefresh();
        } else if (id == R.id.iv_remove) {
            // Clearing the box also hides this button through the text watcher, but filter keeps
            // its old value until search is tapped.
            mEtWordKey.setText("");
        } else if (id == R.id.iv_filter) {
            // The filter button does nothing until the category tree has arrived.
            if (mLiveAllCategoryBean != null) {
                showXPopupAllClassify(mLlSearch);
            }
        }
    }

}

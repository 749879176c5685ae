/*
 * Shows a paged list of one agency's goods and narrows it by keyword, by a three-level category
 * picker, by single-course or non-single-course type plus an agency tag list, and by province.
 * Each filter change writes into shared fields, resets the page to 1 and calls requestListData.
 * That method turns the fields into a JSON query for the presenter, which answers through
 * goodsPageList, goodsCategory, agencyTypeList and agencyGoodsTypeList. The starting category and
 * goods ids come from a constructor, are kept as arguments and are read back in onCreate before
 * initView uses them. goodsPageList uses the current page value to decide whether to replace the
 * list or append to it.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.enumeration.CategoryLayer;
import com.drareza.xuejidao.model.base.ProvinceBean;
import com.drareza.xuejidao.model.base.ProvinceListBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.main.adapter.GoodsListAdapter;
import com.drareza.xuejidao.ui.main.adapter.GoodsType1Adapter;
import com.drareza.xuejidao.ui.main.adapter.LiveAllClassify1Adapter;
import com.drareza.xuejidao.ui.main.adapter.LiveAllClassify2Adapter;
import com.drareza.xuejidao.ui.main.adapter.LiveAllClassify3Adapter;
import com.drareza.xuejidao.ui.main.adapter.ProvinceTypeAdapter;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.GetJsonDataUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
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

import org.json.JSONArray;

/**
 * Acts as the presenter's view for the callbacks, as a UiMessageUtils listener so other screens
 * can ask for a refresh, and as the click handler for the search bar and the three filter buttons.
 */
public class GoodsFragment extends BaseFragment<GoodsContract.Presenter> implements GoodsContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    // 布局控件
    protected StatusBarHeightView mStatusBar;
    protected EditText mEtWordKey;
    protected ImageView mIvRemove;
    protected TextView mTvSearch;
    protected LinearLayout mLlSearch;
    protected TextView mTvAllClassify;
    protected TextView mTvAllType;
    protected TextView mTvAllProvince;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    // 需要查询的数据
    private List<GoodsPageListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    /**
     * Read once when the fragment object is built, so a later change to the stored agency id is
     * not seen by this instance.
     */
    private String agencyId = SPStaticUtils.getString("studentAgencyId");
    /**
     * Page numbers start at 1. getCommonRefresh sets page back to 1 and getCommonMore raises it by
     * one; goodsPageList clears the list only when page is 1.
     */
    private int page = 1;
    /**
     * Each page request asks for this many records.
     */
    private int size = 10;
    /**
     * While this is true, requestListData leaves isSingle out of the query. Only the type popup
     * changes it.
     */
    private boolean isAllType = true;//全部商品和单课程商品
    private boolean isSingle = false;//是否单课程标志
    /**
     * Set only when the search button is tapped, from the trimmed field text; typing alone never
     * changes it.
     */
    private String filter = "";//筛选内容
    private String searchType = "GOODS";//搜索商品类型
    /**
     * Goes only into the term of the agency goods type request, not into the page query.
     */
    private String soft = "CREATE_TIME_DESC";//排序规则
    /**
     * Sent only when not empty. The constructors may put several ids here; each pick in the
     * category popup clears it and leaves exactly one id or none.
     */
    private List<String> categoryIds = new ArrayList<>();//分类id列表
    /**
     * Filled only by the constructor and never changed afterwards; sent only when not empty.
     */
    private List<String> goodsIds = new ArrayList<>();
    /**
     * Holds at most one id, the tag picked in the type popup; each of the three type rows clears
     * it.
     */
    private List<String> typeIds = new ArrayList<>();
    /**
     * After a province click it holds exactly one code, including code "0" for the leading
     * all-regions entry; it is sent even when empty.
     */
    private List<String> provinceIds = new ArrayList<>();

    // 全部分类弹窗列表
    private List<LiveAllCategoryBean> categoryList1 = new ArrayList<>();
    private List<LiveAllCategoryBean> categoryList2 = new ArrayList<>();
    private List<LiveAllCategoryBean> categoryList3 = new ArrayList<>();
    /**
     * Remembers the clicked first-column row, so the "全部" row in the second column can fall back
     * to that row's id.
     */
    private int categoryPosition1;
    /**
     * Remembers the clicked second-column row for the same fallback in the third column.
     */
    private int categoryPosition2;

    // 全部分类数据
    private List<LiveAllCategoryBean> mLiveAllCategoryBean;
    // 适配器
    private GoodsListAdapter mGoodsListAdapter;
    // 全部分类弹窗
    private XPopupPartShadow mXPopupPartShadowAllClassify;

    // 全部商品和单课程商品弹窗
    private XPopupPartShadow mXPopupPartShadowAllType;
    // 商品类型选项列表
    private List<AgencyTypeListBean.PlatformGoodsTypesBean> typeList = new ArrayList<>();
    // 机构商品接口类型
    private AgencyTypeListBean mAgencyTypeListBean;
    // 标签布局
    private TagFlowLayout mTagFlowLayout;

    // 全部省市弹窗
    private XPopupPartShadow mXPopupPartShadowAllProvince;
    // 省市弹窗列表
    private List<ProvinceBean> provinceList = new ArrayList<>();

    /** For the FragmentManager, which restores the fragment with it; onCreate reads the inputs back from the arguments. */
    public GoodsFragment() {
    }

    /**
     * An empty categoryId leaves the list empty, so the first query carries no category filter.
     */
    public GoodsFragment(String categoryId) {
        if (!StringUtils.isEmpty(categoryId)) {
            categoryIds.add(categoryId);
        }
        keepIds();
    }

    /**
     * Category ids are stored in order: categoryId first, then the parent ids. For example ("7",
     * ["3"], ["g1"]) gives categoryIds [7, 3] and goodsIds [g1]. goodsId is read only when
     * parentCategoryId is not null.
     */
    public GoodsFragment(String categoryId, ArrayList<String> parentCategoryId, ArrayList<String> goodsId) {
        if (!StringUtils.isEmpty(categoryId)) {
            categoryIds.add(categoryId);
        }

        if (parentCategoryId != null) {
            if (!parentCategoryId.isEmpty()) {
                categoryIds.addAll(parentCategoryId);
            }
            if (!goodsId.isEmpty()) {
                goodsIds.addAll(goodsId);
            }
        }
        keepIds();
    }

    /** Keeps the starting category and goods ids as arguments, so that a restored fragment starts from the same ones. */
    private void keepIds() {
        Bundle args = new Bundle();
        // Copies are stored, so later edits to the fields never change the saved arguments. A
        // recreated fragment therefore starts from the constructor's ids, not from the last popup
        // pick.
        args.putStringArrayList("categoryIds", new ArrayList<>(categoryIds));
        args.putStringArrayList("goodsIds", new ArrayList<>(goodsIds));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the fields with fresh copies of the argument lists. Both constructors set
        // arguments through keepIds, so constructed and restored instances read the same starting
        // ids. Editing these copies leaves the arguments unchanged.
        categoryIds = new ArrayList<>(requireArguments().getStringArrayList("categoryIds"));
        goodsIds = new ArrayList<>(requireArguments().getStringArrayList("goodsIds"));
    }

    @Override
    protected GoodsContract.Presenter initPresenter() {
        return new GoodsPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void bindingLayoutViewId(View rootView) {
        // All views are looked up here; the listeners set below route to onClick, which switches
        // on the view id.
        mStatusBar = rootView.findViewById(R.id.status_bar);
        mEtWordKey = rootView.findViewById(R.id.et_word_key);
        mIvRemove = rootView.findViewById(R.id.iv_remove);
        mTvSearch = rootView.findViewById(R.id.tv_search);
        mLlSearch = rootView.findViewById(R.id.ll_search);
        mTvAllClassify = rootView.findViewById(R.id.tv_all_classify);
        mTvAllType = rootView.findViewById(R.id.tv_all_type);
        mTvAllProvince = rootView.findViewById(R.id.tv_all_province);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);

        // 设置监听
        mIvRemove.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvAllClassify.setOnClickListener(this);
        mTvAllType.setOnClickListener(this);
        mTvAllProvince.setOnClickListener(this);

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        // Registered here and removed in onDestroy; handleMessage only reacts to one message id.
        UiMessageUtils.getInstance().addListener(this);

        // The same map is reused for two requests. The type request is serialised while the map
        // holds only agencyId. Page, size and the starting categoryIds are added afterwards, so
        // only the category request carries them, with page and size as strings.
        Map<String, Object> bundle = new HashMap<>();
        bundle.put("agencyId", agencyId);
        String queryJSON = GsonUtils.toJson(bundle);
        // The answer arrives in agencyTypeList, which stores it for naming goods types.
        mPresenter.agencyTypeList(queryJSON);

        bundle.put("page", "1");
        bundle.put("size", "-1");
        bundle.put("categoryIds", categoryIds);
        String queryJSON1 = GsonUtils.toJson(bundle);
        // The answer arrives in goodsCategory. It uses the same starting categoryIds to set the
        // category button's label.
        mPresenter.goodsCategory(queryJSON1);

        // 初始化视图
        initRecyclerView();

        // 刷新页面
        getCommonRefresh();

        // 下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after a fixed delay whatever happens; goodsPageList also
                // finishes it as soon as a page arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });

        // 上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // getCommonMore asks for the next page; the answer is appended, because page is
                // then above 1.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        // 搜索过滤
        mEtWordKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text. No search runs until the
                // search button is tapped.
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

        // 商品类型
        AgencyTypeListBean.PlatformGoodsTypesBean platformGoodsTypesBean = new AgencyTypeListBean.PlatformGoodsTypesBean();
        // The switch in initXPopupAllType keys on these ids, not on the names. Entries "1" and "2"
        // differ by id, by name and by the isSingle value they send.
        platformGoodsTypesBean.setId("0");
        platformGoodsTypesBean.setTypeName("全部班型");

        AgencyTypeListBean.PlatformGoodsTypesBean platformGoodsTypesBean1 = new AgencyTypeListBean.PlatformGoodsTypesBean();
        platformGoodsTypesBean1.setId("1");
        platformGoodsTypesBean1.setTypeName("单课程商品");

        AgencyTypeListBean.PlatformGoodsTypesBean platformGoodsTypesBean2 = new AgencyTypeListBean.PlatformGoodsTypesBean();
        platformGoodsTypesBean2.setId("2");
        platformGoodsTypesBean2.setTypeName("非单课程商品");

        // The order matters: the entry with id "0" comes first, and initXPopupAllType marks id "0"
        // as selected when the popup is built.
        typeList.add(platformGoodsTypesBean);
        typeList.add(platformGoodsTypesBean1);
        typeList.add(platformGoodsTypesBean2);

        // 省市的Json数据
        GetJsonDataUtils getJsonDataUtils = new GetJsonDataUtils();
        String JsonData = getJsonDataUtils.getJson(mActivity, "province.json");

        // 省市数据的列表
        ArrayList<ProvinceListBean> provinceItemBeans = parseData(JsonData);

        // 省市弹窗的列表
        ProvinceBean provinceBean = new ProvinceBean();
        // Picking this entry sends provinceIds ["0"], not an empty list.
        provinceBean.setCode("0");
        provinceBean.setName("全部地区");
        provinceList.add(provinceBean);

        // Only the code and name of each parsed entry are copied. If parsing failed, the list
        // holds only the all-regions entry, so the province popup still opens.
        for (int i = 0; i < provinceItemBeans.size(); i++) {
            ProvinceBean provinceBean1 = new ProvinceBean();
            provinceBean1.setCode(provinceItemBeans.get(i).getCode());
            provinceBean1.setName(provinceItemBeans.get(i).getName());
            provinceList.add(provinceBean1);
        }

    }

    /**
     * Parses the text as a JSON array and maps each element to ProvinceListBean with Gson. Any
     * exception shows a toast and returns the entries parsed before it. For example, if the third
     * element is not an object, optJSONObject gives null, toString throws, and the first two
     * entries are returned.
     */
    public ArrayList<ProvinceListBean> parseData(String result) {
        ArrayList<ProvinceListBean> provinceBeans = new ArrayList<>();
        JSONArray provinceArray;
        try {
            provinceArray = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < provinceArray.length(); i++) {
                ProvinceListBean provinceBean = gson.fromJson(provinceArray.optJSONObject(i).toString(), ProvinceListBean.class);
                provinceBeans.add(provinceBean);
            }
        } catch (Exception e) {
            BaseUtils.showToast("加载省市区失败");
        }
        return provinceBeans;
    }

    @Override
    public void onDestroy() {
        // Removes the listener before super.onDestroy, so no refresh message reaches the fragment
        // after it is destroyed.
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Setting page to 1 makes goodsPageList replace the list rather than append, so every filter
     * change starts from a fresh first page.
     */
    private void getCommonRefresh() {
        page = 1;
        requestListData();
    }

    /**
     * Raises page before the request; the result is appended to the records already shown.
     */
    private void getCommonMore() {
        page = page + 1;
        requestListData();
    }

    /**
     * Builds the query from the current filter fields. isSingle is added only when isAllType is
     * false, and categoryIds and goodsIds only when not empty; typeIds and provinceIds are always
     * sent. For example, after picking the single-course row alone, the query holds agencyId, page
     * 1, size 10, filter "", isSingle true, searchType GOODS, and empty typeIds and provinceIds.
     */
    private void requestListData() {

        Map<String, Object> bundle = new HashMap<>();
        bundle.put("agencyId", agencyId);//机构id
        bundle.put("page", page);//页码
        bundle.put("size", size);//条数
        bundle.put("filter", filter);//筛选内容
        if (!isAllType) {
            bundle.put("isSingle", isSingle);//单课程商品标志
        }
        bundle.put("searchType", searchType);//搜索类型
        if (!categoryIds.isEmpty()) {
            bundle.put("categoryIds", categoryIds);//分类id列表
        }
        if (!goodsIds.isEmpty()) {
            bundle.put("goodsIds", goodsIds);//商品id列表
        }
        bundle.put("typeIds", typeIds);//类型id列表
        bundle.put("provinceIds", provinceIds);//地区列表
        String queryJSON = GsonUtils.toJson(bundle);
        mPresenter.goodsPageList(queryJSON);

    }

    /**
     * 初始化视图
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; goodsPageList later supplies the records through setNewData.
        mGoodsListAdapter = new GoodsListAdapter(R.layout.item_fragment_goods_list, null);
        mRecyclerView.setAdapter(mGoodsListAdapter);

        //当前adapter没数据时，显示
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        View emptyView = inflater.inflate(R.layout.item_base_empty_view, null);
        ImageView iv_no = emptyView.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_base_empty_list);
        TextView tv_content = emptyView.findViewById(R.id.tv_content);
        tv_content.setText("暂无商品");
        // The empty view shows while the adapter holds no records, such as before the first page
        // arrives or when a filter matches nothing.
        mGoodsListAdapter.setEmptyView(emptyView);

        // 没有更多的提示
        View footView = inflater.inflate(R.layout.item_base_foot_view, null);
        mGoodsListAdapter.setFooterView(footView);

    }

    //****************************************************************************************************

    /**
     * 点击全部分类显示弹框
     *
     * @param v
     */
    private void showXPopupAllClassify(View v) {
        // Each popup is built once, on first use, and its content is wired in onCreated. Later
        // opens reuse the same popup, with its adapters and the selections shown in them.
        if (mXPopupPartShadowAllClassify == null) {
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
     * 初始化全部分类弹窗
     *
     * @param popupView
     */
    private void initXPopupAllClassify(BasePopupView popupView) {
        // Fills three columns. Clicking a row in one column rebuilds the next column from
        // mLiveAllCategoryBean by matching parentId. Each rebuilt column begins with a "全部" row
        // with an empty id, which means the whole parent category.
        RecyclerView mRecyclerView1 = popupView.findViewById(R.id.recycler_view1);
        RecyclerView mRecyclerView2 = popupView.findViewById(R.id.recycler_view2);
        RecyclerView mRecyclerView3 = popupView.findViewById(R.id.recycler_view3);

        //设置LayoutManager
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        //获取第一级分类数据
        LiveAllClassify1Adapter liveAllClassify1Adapter = new LiveAllClassify1Adapter(R.layout.item_live_all_classify1, categoryList1);
        mRecyclerView1.setAdapter(liveAllClassify1Adapter);
        // Selection starts at the empty id, the id of the leading all-categories row.
        liveAllClassify1Adapter.setSelectedId("");
        liveAllClassify1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryPosition1 = position;
                liveAllClassify1Adapter.setSelectedId(categoryList1.get(position).getId());
                // Drops every current category id, including any given to a constructor, before
                // the new pick is applied.
                categoryIds.clear();
                categoryList2.clear();
                categoryList3.clear();
                // Detaching the adapters empties the second and third columns, so no subcategories
                // from the previous pick stay visible.
                mRecyclerView2.setAdapter(null);
                mRecyclerView3.setAdapter(null);

                // An empty id is the all-categories row: the list is refreshed with no category
                // filter and the popup closes.
                if (StringUtils.isEmpty(categoryList1.get(position).getId())) {
                    getCommonRefresh();
                    popupView.smartDismiss();
                } else {
                    // The list refreshes at once with the first-level id, while the popup stays
                    // open for a narrower pick.
                    categoryIds.add(categoryList1.get(position).getId());
                    getCommonRefresh();

                    LiveAllCategoryBean liveAllCategory = new LiveAllCategoryBean();
                    liveAllCategory.setId("");
                    liveAllCategory.setCategoryLayer(CategoryLayer.setCategoryLayer(2).getCategoryLayer());
                    liveAllCategory.setCategoryName("全部");
                    categoryList2.add(liveAllCategory);

                    // Scans the whole flat list for children. For example, a pick with id 5
                    // collects every entry whose parentId is 5, after the leading "全部" row.
                    for (int i = 0; i < mLiveAllCategoryBean.size(); i++) {
                        //获取第二级分类数据
                        if (mLiveAllCategoryBean.get(i).getParentId().equals(categoryList1.get(position).getId())) {
                            categoryList2.add(mLiveAllCategoryBean.get(i));
                        }
                    }

                    mRecyclerView2.setLayoutManager(new LinearLayoutManager(mActivity));
                    LiveAllClassify2Adapter liveAllClassify2Adapter = new LiveAllClassify2Adapter(R.layout.item_live_all_classify2, categoryList2);
                    mRecyclerView2.setAdapter(liveAllClassify2Adapter);

                    liveAllClassify2Adapter.setSelectedId("");
                    liveAllClassify2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            categoryPosition2 = position;
                            liveAllClassify2Adapter.setSelectedId(categoryList2.get(position).getId());
                            categoryIds.clear();

                            // The "全部" row in the second column filters by the first-level row
                            // remembered in categoryPosition1, then closes the popup.
                            if (StringUtils.isEmpty(categoryList2.get(position).getId())) {
                                categoryIds.add(categoryList1.get(categoryPosition1).getId());
                                getCommonRefresh();
                                popupView.smartDismiss();
                            } else {
                                categoryIds.add(categoryList2.get(position).getId());
                                getCommonRefresh();

                                // Cleared here because this list is rebuilt on every second-column
                                // click, while the first-column click above already cleared it.
                                categoryList3.clear();

                                LiveAllCategoryBean liveAllCategory = new LiveAllCategoryBean();
                                liveAllCategory.setId("");
                                liveAllCategory.setCategoryLayer(CategoryLayer.setCategoryLayer(3).getCategoryLayer());
                                liveAllCategory.setCategoryName("全部");
                                categoryList3.add(liveAllCategory);

                                for (int i = 0; i < mLiveAllCategoryBean.size(); i++) {
                                    //获取第三级分类数据
                                    if (mLiveAllCategoryBean.get(i).getParentId().equals(categoryList2.get(position).getId())) {
                                        categoryList3.add(mLiveAllCategoryBean.get(i));
                                    }
                                }

                                mRecyclerView3.setLayoutManager(new LinearLayoutManager(mActivity));
                                LiveAllClassify3Adapter liveAllClassify3Adapter = new LiveAllClassify3Adapter(R.layout.item_live_all_classify2, categoryList3);
                                mRecyclerView3.setAdapter(liveAllClassify3Adapter);

                                liveAllClassify3Adapter.setSelectedId("");
                                liveAllClassify3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        liveAllClassify3Adapter.setSelectedId(categoryList3.get(position).getId());
                                        categoryIds.clear();

                                        // The "全部" row in the third column falls back to the
                                        // second-level id; any third-column click ends the pick
                                        // and closes the popup.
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

    //****************************************************************************************************

    /**
     * 点击全部商品弹窗
     */
    private void showXPopupAllType(View v) {
        if (mXPopupPartShadowAllType == null) {
            mXPopupPartShadowAllType = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(v)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAllType(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_goods_type));
        }
        mXPopupPartShadowAllType.show();
    }

    /**
     * 初始化全部商品弹窗
     */
    private void initXPopupAllType(BasePopupView popupView) {
        // mTagFlowLayout is kept in a field because agencyGoodsTypeList fills it later, when the
        // tag list answer arrives.
        RecyclerView mRecyclerView = popupView.findViewById(R.id.recycler_view);
        mTagFlowLayout = popupView.findViewById(R.id.tag_flow_layout_goods_type);
        //设置LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //获取数据
        GoodsType1Adapter goodsType1Adapter = new GoodsType1Adapter(R.layout.item_live_all_classify1, typeList);
        mRecyclerView.setAdapter(goodsType1Adapter);

        // The row with id "0", all class types, is marked as chosen when the popup is first built.
        goodsType1Adapter.setSelectedId("0");
        goodsType1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                goodsType1Adapter.setSelectedId(typeList.get(position).getId());

                // The type request holds agencyId plus a term map. For the single-course row it
                // serialises as agencyId with term {goodsStatus ["2"], searchType GOODS, soft
                // CREATE_TIME_DESC, isSingle true}.
                Map<String, Object> bundle = new HashMap<>();
                Map<String, Object> param = new HashMap<>();
                List<String> goodsStatus = new ArrayList<>();
                goodsStatus.add("2");
                bundle.put("agencyId", agencyId);//机构id
                param.put("goodsStatus", goodsStatus);//商品状态
                param.put("searchType", searchType);//筛选类型：商品
                param.put("soft", soft);//排序规则
                switch (typeList.get(position).getId()) {
                    // Removes the type filter altogether, so isSingle leaves the query; this is
                    // the only row that closes the popup and relabels the button itself.
                    case "0":
                        isAllType = true;
                        typeIds.clear();
                        getCommonRefresh();
                        popupView.smartDismiss();
                        mTvAllType.setText(typeList.get(position).getTypeName());
                        break;
                    // The list refreshes at once with isSingle true, and the popup stays open. The
                    // tag list for that flag is requested, and the button label changes only when
                    // a tag is clicked.
                    case "1":
                        typeIds.clear();
                        isAllType = false;
                        isSingle = true;
                        getCommonRefresh();
                        param.put("isSingle", isSingle);//单课程商品标志
                        bundle.put("term", param);
                        mPresenter.agencyGoodsTypeList(GsonUtils.toJson(bundle));
                        break;
                    // Same as the row above, but with isSingle false for both the page query and
                    // the tag request.
                    case "2":
                        typeIds.clear();
                        isAllType = false;
                        isSingle = false;
                        getCommonRefresh();
                        param.put("isSingle", isSingle);
                        bundle.put("term", param);
                        mPresenter.agencyGoodsTypeList(GsonUtils.toJson(bundle));
                        break;
                }
            }
        });

    }

    //****************************************************************************************************

    /**
     * 点击全部省市弹窗
     */
    private void showXPopupAllProvince(View v) {
        // Built once like the other popups; the selected province shows in the button text.
        if (mXPopupPartShadowAllProvince == null) {
            mXPopupPartShadowAllProvince = (XPopupPartShadow) new XPopup.Builder(mActivity)
                    .atView(v)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAllProvince(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_goods_province));
        }
        mXPopupPartShadowAllProvince.show();
    }

    /**
     * 初始化全部省市弹窗
     */
    private void initXPopupAllProvince(BasePopupView popupView) {
        RecyclerView mRecyclerView = popupView.findViewById(R.id.recycler_view);
        //设置LayoutManager
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        //获取数据
        ProvinceTypeAdapter provinceTypeAdapter = new ProvinceTypeAdapter(R.layout.item_goods_all_province, provinceList);
        mRecyclerView.setAdapter(provinceTypeAdapter);

        // The first entry, all regions with code "0", is marked as chosen when the grid is first
        // built.
        provinceTypeAdapter.setSelectedId(provinceList.get(0).getCode());
        provinceTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A single choice: the new code replaces whatever was chosen before, then the list
                // refreshes and the popup closes.
                provinceIds.clear();
                provinceIds.add(provinceList.get(position).getCode());
                provinceTypeAdapter.setSelectedId(provinceList.get(position).getCode());
                getCommonRefresh();
                popupView.smartDismiss();
                mTvAllProvince.setText(provinceList.get(position).getName());

            }
        });

    }

    //****************************************************************************************************

    /**
     * 初始化点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Search copies the trimmed field text into filter and reloads page 1. Each filter popup
        // opens only once its data exists: the category popup needs goodsCategory to have
        // answered, while the type and province lists are filled in initView.
        int id = v.getId();
        if (id == R.id.tv_search) {
            filter = mEtWordKey.getText().toString().trim();
            getCommonRefresh();
        } else if (id == R.id.iv_remove) {
            // Only empties the field, which hides the icon through the watcher; filter keeps its
            // value until the next search.
            mEtWordKey.setText("");
        } else if (id == R.id.tv_all_classify) {
            if (mLiveAllCategoryBean != null) {
                showXPopupAllClassify(v);
            }
        } else if (id == R.id.tv_all_type) {
            if (typeList.size() != 0) {
                showXPopupAllType(v);
            }
        } else if (id == R.id.tv_all_province) {
            if (provinceList.size() != 0) {
                showXPopupAllProvince(v);
            }
        }
    }

    //****************************************************************************************************

    /**
     * 全部分类
     *
     * @param goodsCategoryList
     */
    @Override
    public void goodsCategory(List<LiveAllCategoryBean> goodsCategoryList) {
        // Keeps the full flat list for the child lookups in the category popup, then builds the
        // first column: an all-categories row followed by every layer-1 category. The button shows
        // the name of a category whose id is in categoryIds. When several match, the last match in
        // goodsCategoryList order wins; for example, with categoryIds [7, 3] and 3 listed after 7,
        // the button shows 3's name.
        this.mLiveAllCategoryBean = goodsCategoryList;

        LiveAllCategoryBean liveAllCategory = new LiveAllCategoryBean();
        liveAllCategory.setId("");
        liveAllCategory.setCategoryLayer(CategoryLayer.setCategoryLayer(1).getCategoryLayer());
        liveAllCategory.setCategoryName("全部分类");
        categoryList1.add(liveAllCategory);

        for (int i = 0; i < goodsCategoryList.size(); i++) {
            if (goodsCategoryList.get(i).getCategoryLayer().equals(CategoryLayer.setCategoryLayer(1).getCategoryLayer())) {
                categoryList1.add(goodsCategoryList.get(i));
            }
        }

        for (int i = 0; i < goodsCategoryList.size(); i++) {
            for (int j = 0; j < categoryIds.size(); j++) {
                if (categoryIds.get(j).equals(goodsCategoryList.get(i).getId())) {
                    mTvAllClassify.setText(goodsCategoryList.get(i).getCategoryName());
                }
            }
        }

    }

    @Override
    public void agencyTypeList(AgencyTypeListBean agencyTypeListBean) {
        mAgencyTypeListBean = agencyTypeListBean;
        // The first goods page may have arrived first: its goods get their type names now.
        setTypeNames();
        mGoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * 全部商品类型
     *
     * @param agencyTypeListBean
     */
    @Override
    public void agencyGoodsTypeList(AgencyTypeListBean agencyTypeListBean) {
        //获取类型数据
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Builds tags from the platform goods types of the answer. The highlighted tag is the one
        // at index setPosition, a field that is not reset here, so a new answer highlights the
        // index last clicked, or 0.
        TagAdapter tagAdapter = new TagAdapter<AgencyTypeListBean.PlatformGoodsTypesBean>(agencyTypeListBean.getPlatformGoodsTypes()) {
            @Override
            public View getView(FlowLayout parent, int position, AgencyTypeListBean.PlatformGoodsTypesBean bean) {
                // Inflated without attaching; TagFlowLayout adds the returned view itself.
                TextView tv = (TextView) inflater.inflate(R.layout.item_tag_course, mTagFlowLayout, false);
                tv.setText(bean.getTypeName());
                if (position == setPosition) {
                    tv.setTextColor(getResources().getColor(R.color.orange));
                    tv.setBackgroundResource(R.drawable.shape_bg_orange_light4_02dp);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                    tv.setBackgroundResource(R.drawable.shape_bg_course_package);
                }
                return tv;
            }
        };
        mTagFlowLayout.setAdapter(tagAdapter);
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Stores the clicked index, then notifyDataChanged redraws every tag so only that
                // one is highlighted.
                setPosition = position;
                tagAdapter.notifyDataChanged();

                typeIds.clear();
                // The chosen tag's id becomes the only type filter. The page reloads, the type
                // popup closes and the button shows the tag's name.
                typeIds.add(agencyTypeListBean.getPlatformGoodsTypes().get(position).getId());
                getCommonRefresh();
                mXPopupPartShadowAllType.smartDismiss();

                mTvAllType.setText(agencyTypeListBean.getPlatformGoodsTypes().get(position).getTypeName());
                return false;
            }
        });
    }

    /**
     * Index of the highlighted tag in the type popup, starting at 0; only a tag click changes it.
     */
    int setPosition = 0;

    /**
     * 选择的商品
     *
     * @param goodsPageListBean
     */
    @Override
    public void goodsPageList(GoodsPageListBean goodsPageListBean) {
        // Both indicators are finished whichever action sent the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // Page 1 means a refresh or a filter change, so old records go; later pages are appended.
        if (page == 1) {
            mRecordsBeanList.clear();
        }

        mRecordsBeanList.addAll(goodsPageListBean.getRecords());

        // Names the types of all records held, including ones from earlier pages.
        setTypeNames();

        // The same list object is passed on every answer. The click listener reads
        // mRecordsBeanList at click time, so a position maps to the record shown there.
        mGoodsListAdapter.setNewData(mRecordsBeanList);
        mGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // The web view page gets a fixed status title and the record id as sourceId1.
                intent.putExtra("status", "商品详情");
                intent.putExtra("sourceId1", mRecordsBeanList.get(position).getId());
                mActivity.startActivity(intent);

            }
        });
    }

    /**
     * Names come from mAgencyTypeListBean. Both requests start in initView, so whichever answers
     * second names the goods loaded so far; before the type list arrives they keep the names as
     * sent. Platform types are checked after agency types, so when an id appears in both lists the
     * platform name wins. Every loaded record is relabelled, not only the new ones.
     */
    private void setTypeNames() {
        // The null check sits in the loop condition, so nothing is renamed until agencyTypeList
        // has stored the type list.
        for (int i = 0; mAgencyTypeListBean != null && i < mRecordsBeanList.size(); i++) {
            for (int j = 0; j < mAgencyTypeListBean.getAgencyGoodsTypes().size(); j++) {
                if (mRecordsBeanList.get(i).getTypeId().equals(mAgencyTypeListBean.getAgencyGoodsTypes().get(j).getId())) {
                    mRecordsBeanList.get(i).setTypeName(mAgencyTypeListBean.getAgencyGoodsTypes().get(j).getTypeName());
                }
            }

            for (int j = 0; j < mAgencyTypeListBean.getPlatformGoodsTypes().size(); j++) {
                if (mRecordsBeanList.get(i).getTypeId().equals(mAgencyTypeListBean.getPlatformGoodsTypes().get(j).getId())) {
                    mRecordsBeanList.get(i).setTypeName(mAgencyTypeListBean.getPlatformGoodsTypes().get(j).getTypeName());
                }
            }

        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Only message id 202501 with the object "goods" reloads page 1; every other message is
        // ignored.
        switch (message.getId()) {
            case 202501:
                if (message.getObject().equals("goods")) {
                    getCommonRefresh();
                }
                break;
        }
    }

}

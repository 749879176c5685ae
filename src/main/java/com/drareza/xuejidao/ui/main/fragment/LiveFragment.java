/*
 * Runs the live-broadcast list screen: a paged list narrowed by scope (all or mine), tab type, a
 * three-level category tree, sale type, status, a date range and a course, all held in fields that
 * requestListData turns into one JSON request for the presenter. The presenter answers through the
 * LiveContract.View methods here, and liveList in turn asks for teacher names, which teacherList
 * writes back into the same records. A tap on a row button saves mPosition and mTvLiveStatusBtn,
 * and the later callbacks (signApp, playerToken, liveSubscribe, liveCollectionNumber,
 * handleMessage) act on that saved row, so they depend on a tap having come first. The filter
 * popups are built once and reused, while the UiMessageUtils listener and the five-minute refresh
 * timer are started and stopped with the fragment's lifecycle and visibility.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bryant.selectorlibrary.SelectorView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.enumeration.CategoryLayer;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.base.TabEntity;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveCourseListBean;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.source_live.TeacherListBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.live_details.LiveDetailsActivity;
import com.drareza.xuejidao.ui.live_details.LiveSearchActivity;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.main.adapter.LiveAdapter;
import com.drareza.xuejidao.ui.main.adapter.LiveAllClassify1Adapter;
import com.drareza.xuejidao.ui.main.adapter.LiveAllClassify2Adapter;
import com.drareza.xuejidao.ui.main.adapter.LiveAllClassify3Adapter;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.LiveUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.drareza.xuejidao.widget.xpopup.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 直播
 */
public class LiveFragment extends BaseFragment<LiveContract.Presenter> implements LiveContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * View references, all assigned in bindingLayoutViewId; code that touches them, such as
     * allCategory setting mTvAllClassify, relies on the layout having been bound first.
     */
    protected StatusBarHeightView mBar;
    protected TextView mTvTitle;
    protected TextView mTvAllLive;
    protected ImageView mIvAllLive;
    protected TextView mTvMyLive;
    protected ImageView mIvMyLive;
    protected ImageView mIvLiveSearch;
    protected ImageView mIvLiveFilter;
    protected LinearLayout mLlSearch;
    protected TextView mTvAllClassify;
    protected TextView mTvLookPermission;
    protected LinearLayout mLlAllLive;
    protected CommonTabLayout mCommonTabLayout;
    protected TextView mTvAllCourse;
    protected LinearLayout mLlMyLive;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Index in categoryList1 of the last tapped first-level category; the second column's "全部" row
     * reads it to fall back to that parent's id and name.
     */
    private int categoryPosition1;
    /**
     * Index in categoryList2 of the last tapped second-level category; the third column's "全部" row
     * reads it to fall back to that parent.
     */
    private int categoryPosition2;
    /**
     * Adapter position of the last tapped row button; playerToken, signApp, liveSubscribe,
     * liveCollectionNumber and handleMessage all read the record at this index rather than
     * receiving a position of their own.
     */
    private int mPosition;

    /** For the FragmentManager, which restores the fragment with it; onCreate reads the inputs back from the arguments. */
    public LiveFragment() {
    }

    /**
     * Starts the list filtered to one category when an id is given; an empty id leaves categoryIds
     * empty, so requests carry no categoryIds key and allCategory sets no label. The field
     * initializers have already run, so the lists exist here.
     */
    public LiveFragment(String id) {
        if (!StringUtils.isEmpty(id)) {
            categoryIds.add(id);
        }
        keepIds();
    }

    /**
     * Rebuilds a previous filter: the single id goes first, then the id list, and live ids are
     * copied only when oldCategoryIds is non-null. For example ("a", ["b"], ["x"]) gives
     * categoryIds [a, b] and liveIds [x].
     */
    public LiveFragment(String oldCategoryId, ArrayList<String> oldCategoryIds, ArrayList<String> oldLiveIds) {
        if (!StringUtils.isEmpty(oldCategoryId)) {
            categoryIds.add(oldCategoryId);
        }
        if (oldCategoryIds != null) {
            if (!oldCategoryIds.isEmpty()) {
                categoryIds.addAll(oldCategoryIds);
            }
            if (!oldLiveIds.isEmpty()) {
                liveIds.addAll(oldLiveIds);
            }
        }
        keepIds();
    }

    /** Keeps the starting category and live ids as arguments, so that a restored fragment starts from the same ones. */
    private void keepIds() {
        Bundle args = new Bundle();
        // Stores copies, so later edits to categoryIds or liveIds by the filter popups do not
        // change what a restored fragment starts with.
        args.putStringArrayList("categoryIds", new ArrayList<>(categoryIds));
        args.putStringArrayList("liveIds", new ArrayList<>(liveIds));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first creation and after a restore alike, so the lists always come from the
        // arguments written by keepIds; copying again keeps the bundle's own lists untouched when
        // the filters change.
        categoryIds = new ArrayList<>(requireArguments().getStringArrayList("categoryIds"));
        liveIds = new ArrayList<>(requireArguments().getStringArrayList("liveIds"));
    }

    /**
     * 直播适配器
     */
    private LiveAdapter mLiveAdapter;
    /**
     * The status button of the last tapped row; its text, not the record, decides the action in
     * liveCollectionNumber and handleMessage, so it must be set by a tap before those run.
     */
    private TextView mTvLiveStatusBtn;
    /**
     * tab标题数据集合
     */
    private String[] mTitles = new String[]{"普通直播", "课程直播"};
    /**
     * tab切换item集合
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * 直播列表
     */
    private List<LiveListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    /**
     * 直播课程列表筛选
     */
    private List<LiveCourseListBean> mLiveCourseListBeanList = new ArrayList<>();
    /**
     * Index into mLiveCourseListBeanList of the chosen course; 0 is the "全部课程" entry added by
     * courseListLive, whose empty id leaves courseId out of the request.
     */
    private int coursePosition = 0;
    /**
     * allType：0=全部直播，1=我的直播；myType：0=普通直播，1=课程直播
     */
    private int allType = 0, myType = 0;
    /**
     * 页数
     */
    private int page = 1;
    /**
     * The page that the last liveList response delivered; load-more asks for loadedPage + 1. For
     * example, after page 2 arrives loadedPage is 2, so load-more asks for 3, and if 3 never
     * arrives the next load-more asks for 3 again instead of 4.
     */
    private int loadedPage = 1;
    /**
     * 数量
     */
    private int size = 10;
    /**
     * Sent as "filter" only when non-empty, like every string filter below.
     */
    private String filter = "";
    /**
     * 是否过期
     */
    private boolean expires = false;
    /**
     * 直播费用类型 FREE-免费,CHARGE-收费 (FREE,CHARGE)
     */
    private String saleType = "";
    /**
     * 直播状态筛选
     */
    private String liveStatus = "";
    /**
     * 查询直播时间
     */
    private String startsAt = "";
    /**
     * Text in year-month-day form written by the calendar popup; requestListData converts it with
     * BaseTimeUtils.dateToTime at request time, not when it is picked.
     */
    private String endsAt = "";
    /**
     * 所属课程（直播课程）
     */
    private String courseIdLive = "";
    /**
     * 指定直播id列表
     */
    private List<String> liveIds = new ArrayList<>();
    /**
     * 根据老师id查询老师名称
     */
    private List<String> teacherIds = new ArrayList<>();
    /**
     * 全部分类
     */
    private List<LiveAllCategoryBean> mLiveAllCategoryBean;
    /**
     * 分类id
     */
    private List<String> categoryIds = new ArrayList<>();
    /**
     * Rows for the three columns of the category popup: column 1 is filled once in allCategory,
     * columns 2 and 3 are rebuilt on each tap in the column before, and each starts with a "全部"
     * placeholder whose id is empty.
     */
    private List<LiveAllCategoryBean> categoryList1 = new ArrayList<>();
    private List<LiveAllCategoryBean> categoryList2 = new ArrayList<>();
    private List<LiveAllCategoryBean> categoryList3 = new ArrayList<>();
    /**
     * 定时刷新
     */
    private Disposable mDisposable;
    /**
     * 跳转
     */
    private Intent mIntent;
    /**
     * 开始时间
     */
    private TextView tvStartTime;
    /**
     * 结束时间
     */
    private TextView tvEndTime;

    @Override
    protected LiveContract.Presenter initPresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    /**
     * Binds the views and routes eight of them to onClick, which tells them apart by view id.
     */
    @Override
    protected void bindingLayoutViewId(View mRootView) {
        mBar = mRootView.findViewById(R.id.bar);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvAllLive = mRootView.findViewById(R.id.tv_all_live);
        mIvAllLive = mRootView.findViewById(R.id.iv_all_live);
        mTvMyLive = mRootView.findViewById(R.id.tv_my_live);
        mIvMyLive = mRootView.findViewById(R.id.iv_my_live);
        mIvLiveSearch = mRootView.findViewById(R.id.iv_live_search);
        mIvLiveFilter = mRootView.findViewById(R.id.iv_live_filter);
        mLlSearch = mRootView.findViewById(R.id.ll_search);
        mTvAllClassify = mRootView.findViewById(R.id.tv_all_classify);
        mTvLookPermission = mRootView.findViewById(R.id.tv_look_permission);
        mLlAllLive = mRootView.findViewById(R.id.ll_all_live);
        mCommonTabLayout = mRootView.findViewById(R.id.common_tab_layout);
        mTvAllCourse = mRootView.findViewById(R.id.tv_all_course);
        mLlMyLive = mRootView.findViewById(R.id.ll_my_live);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = mRootView.findViewById(R.id.smart_refresh_layout);

        mTvAllLive.setOnClickListener(this);
        mTvMyLive.setOnClickListener(this);
        mIvLiveSearch.setOnClickListener(this);
        mIvLiveFilter.setOnClickListener(this);
        mTvAllClassify.setOnClickListener(this);
        mTvLookPermission.setOnClickListener(this);
        mTvAllCourse.setOnClickListener(this);
        mLlMyLive.setOnClickListener(this);
    }

    /**
     * Sets up in a fixed order: the message listener, the category request, then the RecyclerView,
     * which must exist before getCommonRefresh because liveList writes into mLiveAdapter; tabs and
     * the refresh timer come last.
     */
    @Override
    protected void initView(View mRootView, Bundle savedInstanceState) {
        //注册监听
        UiMessageUtils.getInstance().addListener(this);

        //获取全部分类
        Map<String, String> params = new HashMap<>();
        // The agency id is read from shared preferences, the same key every list and sign request
        // uses.
        params.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
        String jsonParams = GsonUtils.toJson(params);
        mPresenter.allCategory(jsonParams);

        initRecyclerView();
        //初始化刷新列表
        getCommonRefresh();
        //刷新列表与加载更多
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the pull-to-refresh header after 1.5 seconds even if no response arrives;
                // liveList also closes it as soon as data comes back.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same timeout as refresh; getCommonMore then asks for the page after loadedPage.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        /**
         * 切换选项卡
         * 0=普通直播，1=课程直播
         */
        for (int i = 0; i < mTitles.length; i++) {
            // Builds one tab per title with no icons; tab 0 is normal lives and tab 1 is course
            // lives, matching myType.
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        //哪个选项卡被选中
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 sets myType 0 and hides the course picker; any other tab sets myType 1 and
                // shows it, and either way the list restarts at page 1.
                if (position == 0) {
                    myType = 0;
                    mTvAllCourse.setVisibility(View.GONE);
                } else {
                    myType = 1;
                    mTvAllCourse.setVisibility(View.VISIBLE);
                }
                getCommonRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        /**
         * 定时刷新列表
         */
        mDisposable = Observable.interval(5, 5, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())               //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        requestListData();
                    }
                });
    }

    @Override
    public void onResume() {
        //注册监听
        UiMessageUtils.getInstance().addListener(this);
        //刷新列表
        if (MainActivity.customizeTab.getCurrentTabJumpType().equals("live")) {
            // Reloads only when the main screen's current tab jump type is "live", so resuming
            // behind another tab sends no request; the listener is re-added here because the
            // search and detail screens remove it before opening.
            requestListData();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        //反注册监听
        UiMessageUtils.getInstance().removeListener(this);
        //停止定时刷新
        if (mDisposable != null) {
            // Stops the timer so its ticks no longer call requestListData.
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility decides the listener and the timer: hiding drops both, showing adds the
        // listener back and starts a fresh five-minute timer in place of the disposed one.
        if (hidden) {
            //反注册监听
            UiMessageUtils.getInstance().removeListener(this);
            //停止定时刷新
            if (mDisposable != null) {
                mDisposable.dispose();
            }
        } else {
            //注册监听
            UiMessageUtils.getInstance().addListener(this);
            //定时刷新列表
            mDisposable = Observable.interval(5, 5, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())               //请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更新UI
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            requestListData();
                        }
                    });
        }
    }

    /**
     * 刷新重置
     */
    private void getCommonRefresh() {
        // Page 1 is what makes liveList clear the old records and teacher ids before adding the
        // new ones.
        page = 1;
        requestListData();
    }

    /**
     * 加载更多
     */
    private void getCommonMore() {
        // Asks for the page after the last one received. Only liveList resets the data, and it
        // clears the list only when page is 1.
        page = loadedPage + 1;
        requestListData();
    }

    /**
     * 获取直播数据
     */
    private void requestListData() {
        // Builds the request from the current fields: page, size, expires and agency id always,
        // every other filter only when set. For example liveStatus "FINISH" goes out as
        // ["FINISH"], and an empty startsAt sends no startsAt key at all.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("expires", expires);
        params.put("agencyId", SPStaticUtils.getString("studentAgencyId"));

        if (!StringUtils.isEmpty(filter)) {
            params.put("filter", filter);
        }
        if (!StringUtils.isEmpty(saleType)) {
            params.put("saleType", saleType);
        }
        if (!StringUtils.isEmpty(liveStatus)) {
            List<String> liveStatusList = new ArrayList<>();
            liveStatusList.add(liveStatus);
            params.put("liveStatus", liveStatusList);
        }
        // A date that fails to convert is logged and its key left out, so the request still goes
        // out without that bound.
        if (!StringUtils.isEmpty(startsAt)) {
            try {
                params.put("startsAt", BaseTimeUtils.dateToTime(startsAt, "yyyy-MM-dd"));
            } catch (Exception e) {
                LogUtils.e("转换失败:" + e.getMessage());
            }
        }
        if (!StringUtils.isEmpty(endsAt)) {
            try {
                params.put("endsAt", BaseTimeUtils.dateToTime(endsAt, "yyyy-MM-dd"));
            } catch (Exception e) {
                LogUtils.e("转换失败:" + e.getMessage());
            }
        }
        if (!StringUtils.isEmpty(courseIdLive)) {
            params.put("courseId", courseIdLive);
        }
        // The lists are serialized by GsonUtils.toJson below, so later edits to categoryIds or
        // liveIds do not change a request already built.
        if (!categoryIds.isEmpty()) {
            params.put("categoryIds", categoryIds);
        }
        if (!liveIds.isEmpty()) {
            params.put("liveIds", liveIds);
        }
        String jsonParams = GsonUtils.toJson(params);
        // Routes by scope and tab: allType 0 calls liveList whatever the tab; allType 1 calls
        // liveListNormal for myType 0 and liveListCourse for myType 1.
        if (allType == 0) {
            mPresenter.liveList(jsonParams);
        } else if (myType == 0) {
            mPresenter.liveListNormal(jsonParams);
        } else {
            mPresenter.liveListCourse(jsonParams);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The adapter starts with no data; the empty view with the "暂无直播" text shows while its
        // list is empty.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mLiveAdapter = new LiveAdapter(R.layout.item_fragment_live, null);
        mRecyclerView.setAdapter(mLiveAdapter);

        View mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView ivHint = mEmptyView.findViewById(R.id.iv_no);
        ivHint.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvHint = mEmptyView.findViewById(R.id.tv_content);
        tvHint.setText("暂无直播");
        mLiveAdapter.setEmptyView(mEmptyView);
    }

    /**
     * Built once and reused, so its views and radio state are set up a single time in onCreated;
     * showXPopupCalendar shows it again after a date is picked.
     */
    private XPopupPartShadow mXPopupPartShadowFilter;

    /**
     * 弹框筛选
     */
    private void showXPopupFilter(View mView) {
        // Created on first use, anchored under the tapped filter icon; later taps only show the
        // existing popup.
        if (mXPopupPartShadowFilter == null) {
            mXPopupPartShadowFilter =
                    (XPopupPartShadow) (new XPopup.Builder(mActivity)
                            .atView(mView)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {
                                    super.onCreated(popupView);
                                    initXPopupFilter(popupView);
                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {

                                }
                            }).asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_live_filter)));
        }
        mXPopupPartShadowFilter.show();
    }

    /**
     * 初始化弹框筛选
     */
    private void initXPopupFilter(BasePopupView popupView) {
        // Pre-checks the status button from liveStatus and fills the date fields; Reset clears the
        // fields and the popup without sending a request, and the confirm button reads the radios
        // and dates back and restarts the list at page 1.
        RadioGroup rgLiveStatus = popupView.findViewById(R.id.rg_live_status);
        RadioButton RbLiveStatus1 = popupView.findViewById(R.id.rb_live_status1);
        RadioButton RbLiveStatus2 = popupView.findViewById(R.id.rb_live_status2);
        RadioButton RbLiveStatus3 = popupView.findViewById(R.id.rb_live_status3);
        RadioButton RbLiveStatus4 = popupView.findViewById(R.id.rb_live_status4);
        tvStartTime = popupView.findViewById(R.id.tv_start_time);
        tvEndTime = popupView.findViewById(R.id.tv_end_time);
        TextView tvReset = popupView.findViewById(R.id.tv_reset);
        TextView tvDetermine = popupView.findViewById(R.id.tv_determine);

        // There is no default case: an empty liveStatus leaves every status button unchecked.
        switch (liveStatus) {
            case "IN_PROGRESS":
                RbLiveStatus1.setChecked(true);
                break;
            case "NOT_START":
                RbLiveStatus2.setChecked(true);
                break;
            case "TRANSCOD_SUCCESS":
                RbLiveStatus3.setChecked(true);
                break;
            case "FINISH":
                RbLiveStatus4.setChecked(true);
                break;
        }
        if (!StringUtils.isEmpty(startsAt)) {
            tvStartTime.setText(startsAt);
        }
        if (!StringUtils.isEmpty(endsAt)) {
            tvEndTime.setText(endsAt);
        }

        //开始时间
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both date fields open the same calendar; it tells them apart by the view's id.
                showXPopupCalendar(tvStartTime);
            }
        });
        //结束时间
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showXPopupCalendar(tvEndTime);
            }
        });

        //重置
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset changes the fields at once, so the next request from any source drops
                // status and dates even if confirm is never pressed.
                rgLiveStatus.clearCheck();
                tvStartTime.setText("");
                tvEndTime.setText("");

                liveStatus = "";
                startsAt = "";
                endsAt = "";
            }
        });
        //确定
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no status button is checked, liveStatus keeps its current value, which is
                // empty after Reset.
                popupView.smartDismiss();
                if (RbLiveStatus1.isChecked()) {
                    liveStatus = "IN_PROGRESS";
                }
                if (RbLiveStatus2.isChecked()) {
                    liveStatus = "NOT_START";
                }
                if (RbLiveStatus3.isChecked()) {
                    liveStatus = "TRANSCOD_SUCCESS";
                }
                if (RbLiveStatus4.isChecked()) {
                    liveStatus = "FINISH";
                }
                // Empty date text gives an empty startsAt or endsAt, which requestListData leaves
                // out of the request.
                startsAt = tvStartTime.getText().toString();
                endsAt = tvEndTime.getText().toString();
                getCommonRefresh();
            }
        });
    }

    /**
     * 弹框时间
     */
    private void showXPopupCalendar(TextView mTextView) {
        // A new calendar popup is built for each tap; when it closes, the filter popup is shown
        // again so the user comes back to it.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCalendar(popupView, mTextView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        mXPopupPartShadowFilter.show();
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }
                }).asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_calendar)).show();
    }

    /**
     * 初始化弹框时间
     */
    private void initXPopupCalendar(BasePopupView popupView, TextView mTextView) {
        // The year, month and day labels start at today and follow every selection, but only a
        // user click (isClick) writes a date into the target field. A start date must be strictly
        // before the end date and an end date strictly after the start; a rejected pick shows a
        // toast and keeps the calendar open.
        ImageView ivLeftPage = popupView.findViewById(R.id.iv_left_page);
        ImageView ivRightPage = popupView.findViewById(R.id.iv_right_page);
        TextView tvYears = popupView.findViewById(R.id.tv_years);
        TextView tvMonth = popupView.findViewById(R.id.tv_month);
        TextView tvDay = popupView.findViewById(R.id.tv_day);
        TextView tvToday = popupView.findViewById(R.id.tv_today);
        CalendarView mCalendarView = popupView.findViewById(R.id.calendar_view);

        int curYear = mCalendarView.getCurYear();//获取当前年
        int curMonth = mCalendarView.getCurMonth();//获取当前月
        int curDay = mCalendarView.getCurDay();//获取当前日
        tvYears.setText(curYear + "");
        tvMonth.setText(curMonth + "");
        tvDay.setText(curDay + "");

        //点击上一页
        ivLeftPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page arrows and the today label only move the calendar view; they do not select
                // a date for the field.
                mCalendarView.scrollToPre(true);
            }
        });
        //点击下一页
        ivRightPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToNext(true);
            }
        });
        //点击当前
        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent(true);
            }
        });

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                LogUtils.e("onCalendarOutOfRange：" + calendar.getDay());
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                tvYears.setText(year + "");
                tvMonth.setText(month + "");
                tvDay.setText(day + "");
                if (isClick) {
                    // With no end date set yet, any start date is accepted and the calendar
                    // closes.
                    if (mTextView.getId() == R.id.tv_start_time) {
                        if (StringUtils.isEmpty(tvEndTime.getText().toString())) {
                            // Month and day are written without zero padding, so March 5th of a
                            // year Y is written as "Y-3-5", and that text is later parsed with the
                            // "yyyy-MM-dd" pattern.
                            mTextView.setText(year + "-" + month + "-" + day);
                            popupView.smartDismiss();
                        } else {
                            try {
                                // Compares the two dates as converted time values; equal dates
                                // fail the check, so picking the end date itself as the start
                                // shows the toast.
                                if (BaseTimeUtils.dateToTime(year + "-" + month + "-" + day, "yyyy-MM-dd") <
                                        BaseTimeUtils.dateToTime(tvEndTime.getText().toString(), "yyyy-MM-dd")) {
                                    mTextView.setText(year + "-" + month + "-" + day);
                                    popupView.smartDismiss();
                                } else {
                                    BaseUtils.showToast("开始时间不能大于等于结束时间");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请重新选择时间");
                            }
                        }
                    }
                    // Mirror of the start check: with no start date set any end date is accepted,
                    // otherwise it must convert to a later time value.
                    if (mTextView.getId() == R.id.tv_end_time) {
                        if (StringUtils.isEmpty(tvStartTime.getText().toString())) {
                            mTextView.setText(year + "-" + month + "-" + day);
                            popupView.smartDismiss();
                        } else {
                            try {
                                if (BaseTimeUtils.dateToTime(year + "-" + month + "-" + day, "yyyy-MM-dd") >
                                        BaseTimeUtils.dateToTime(tvStartTime.getText().toString(), "yyyy-MM-dd")) {
                                    mTextView.setText(year + "-" + month + "-" + day);
                                    popupView.smartDismiss();
                                } else {
                                    BaseUtils.showToast("结束时间不能小于等于开始时间");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请重新选择时间");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Built once, so its three columns keep their contents and selection between shows; its height
     * is capped at half the screen.
     */
    private XPopupPartShadow mXPopupPartShadowAllClassify;

    /**
     * 全部分类弹窗
     */
    private void showXPopupAllClassify(View mView) {
        // Reached only after allCategory has set mLiveAllCategoryBean, because onClick checks for
        // that, so categoryList1 is already filled when onCreated runs.
        if (mXPopupPartShadowAllClassify == null) {
            mXPopupPartShadowAllClassify =
                    (XPopupPartShadow) (new XPopup.Builder(mActivity)
                            .atView(mView)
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
                            }).asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_live_all_classify)));
        }
        mXPopupPartShadowAllClassify.show();
    }

    /**
     * 初始化全部分类弹窗
     */
    private void initXPopupAllClassify(BasePopupView popupView) {
        // Drives a three-column tree: a tap in one column rebuilds the next column from every
        // category whose parentId equals the tapped id, placed under a "全部" row, and each tap
        // replaces categoryIds with a single id and restarts the list at page 1. A "全部" row in
        // column 2 or 3 selects its parent instead; in column 1 it removes the category filter.
        RecyclerView mRecyclerView1 = popupView.findViewById(R.id.recycler_view1);
        RecyclerView mRecyclerView2 = popupView.findViewById(R.id.recycler_view2);
        RecyclerView mRecyclerView3 = popupView.findViewById(R.id.recycler_view3);

        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        LiveAllClassify1Adapter liveAllClassify1Adapter = new LiveAllClassify1Adapter(R.layout.item_live_all_classify1, categoryList1);
        mRecyclerView1.setAdapter(liveAllClassify1Adapter);
        liveAllClassify1Adapter.setSelectedId("");
        liveAllClassify1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryPosition1 = position;
                liveAllClassify1Adapter.setSelectedId(categoryList1.get(position).getId());
                // After any tap in this popup categoryIds holds at most one id, replacing any ids
                // passed to the constructor.
                categoryIds.clear();
                categoryList2.clear();
                categoryList3.clear();
                // Detaching the adapters empties the lower columns at once, so children of an
                // earlier choice do not stay visible.
                mRecyclerView2.setAdapter(null);
                mRecyclerView3.setAdapter(null);
                mTvAllClassify.setText(categoryList1.get(position).getCategoryName());
                // The "全部分类" placeholder has an empty id: the request goes out with no categoryIds
                // and the popup closes.
                if (StringUtils.isEmpty(categoryList1.get(position).getId())) {
                    getCommonRefresh();
                    popupView.smartDismiss();
                } else {
                    // A real category filters the list at once, yet the popup stays open so a
                    // child can be picked in column 2.
                    categoryIds.add(categoryList1.get(position).getId());
                    getCommonRefresh();
                    LiveAllCategoryBean bean = new LiveAllCategoryBean();
                    bean.setId("");
                    bean.setCategoryLayer(CategoryLayer.setCategoryLayer(2).getCategoryLayer());
                    bean.setCategoryName("全部");
                    categoryList2.add(bean);
                    // Scans the whole category list by parentId; for example, tapping id "A" lists
                    // every category whose parentId is "A" below the "全部" row.
                    for (int i = 0; i < mLiveAllCategoryBean.size(); i++) {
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
                            // Saved so the third column's "全部" row can find this parent again.
                            categoryPosition2 = position;
                            liveAllClassify2Adapter.setSelectedId(categoryList2.get(position).getId());
                            categoryIds.clear();
                            // The "全部" row of column 2 filters by the column-1 parent found
                            // through categoryPosition1 and closes the popup.
                            if (StringUtils.isEmpty(categoryList2.get(position).getId())) {
                                mTvAllClassify.setText(categoryList1.get(categoryPosition1).getCategoryName());
                                categoryIds.add(categoryList1.get(categoryPosition1).getId());
                                getCommonRefresh();
                                popupView.smartDismiss();
                            } else {
                                mTvAllClassify.setText(categoryList2.get(position).getCategoryName());
                                categoryIds.add(categoryList2.get(position).getId());
                                getCommonRefresh();
                                // Cleared again here because column 2 can be tapped several times
                                // without a new column-1 tap.
                                categoryList3.clear();
                                LiveAllCategoryBean bean1 = new LiveAllCategoryBean();
                                bean1.setId("");
                                bean1.setCategoryLayer(CategoryLayer.setCategoryLayer(3).getCategoryLayer());
                                bean1.setCategoryName("全部");
                                categoryList3.add(bean1);
                                for (int j = 0; j < mLiveAllCategoryBean.size(); j++) {
                                    if (mLiveAllCategoryBean.get(j).getParentId().equals(categoryList2.get(position).getId())) {
                                        categoryList3.add(mLiveAllCategoryBean.get(j));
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
                                        // The "全部" row of column 3 filters by the column-2 parent
                                        // at categoryPosition2; every column-3 tap ends by
                                        // refreshing and closing the popup.
                                        if (StringUtils.isEmpty(categoryList3.get(position).getId())) {
                                            mTvAllClassify.setText(categoryList2.get(categoryPosition2).getCategoryName());
                                            categoryIds.add(categoryList2.get(categoryPosition2).getId());
                                        } else {
                                            mTvAllClassify.setText(categoryList3.get(position).getCategoryName());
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

    /**
     * Built once and reused, like the other anchored popups.
     */
    private XPopupPartShadow mXPopupPartShadowLookPermission;

    /**
     * 观看权限弹窗
     */
    private void showXPopupLookPermission(View mView) {
        // Anchored under the permission label; onCreated wires its buttons a single time.
        if (mXPopupPartShadowLookPermission == null) {
            mXPopupPartShadowLookPermission =
                    (XPopupPartShadow) (new XPopup.Builder(mActivity)
                            .atView(mView)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated(BasePopupView popupView) {
                                    super.onCreated(popupView);
                                    initXPopupLookPermission(popupView);
                                }

                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {

                                }
                            }).asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_live_look_permission)));
        }
        mXPopupPartShadowLookPermission.show();
    }

    /**
     * 初始化观看权限弹窗
     */
    private void initXPopupLookPermission(BasePopupView popupView) {
        // Pre-checks a button from the current saleType, then each button applies its choice on
        // tap, with no confirm step: it sets the label and saleType, restarts the list at page 1
        // and closes the popup.
        RadioGroup rgLiveStatus = popupView.findViewById(R.id.rg_live_status);
        RadioButton RbLiveStatus1 = popupView.findViewById(R.id.rb_live_status1);
        RadioButton RbLiveStatus2 = popupView.findViewById(R.id.rb_live_status2);
        RadioButton RbLiveStatus3 = popupView.findViewById(R.id.rb_live_status3);

        switch (saleType) {
            case "":
                RbLiveStatus1.setChecked(true);
                break;
            case "FREE":
                RbLiveStatus3.setChecked(true);
                break;
            case "CHARGE":
                RbLiveStatus2.setChecked(true);
                break;
        }

        // The first button clears saleType, so requests carry no saleType key.
        RbLiveStatus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLookPermission.setText("观看权限");
                saleType = "";
                getCommonRefresh();
                popupView.smartDismiss();
            }
        });
        RbLiveStatus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLookPermission.setText("免费");
                saleType = "FREE";
                getCommonRefresh();
                popupView.smartDismiss();
            }
        });
        RbLiveStatus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLookPermission.setText("付费");
                saleType = "CHARGE";
                getCommonRefresh();
                popupView.smartDismiss();
            }
        });
    }

    /**
     * Built once, so the selector's items come from the course list loaded on the first course
     * tap.
     */
    private XPopupBottom mXPopupBottomSwitchCourse;

    /**
     * 切换课程底部弹窗
     */
    private void showXPopupSwitchCourse() {
        // Created on first use; onClick only calls this after courseListLive has filled
        // mLiveCourseListBeanList.
        if (mXPopupBottomSwitchCourse == null) {
            mXPopupBottomSwitchCourse =
                    (XPopupBottom) new XPopup.Builder(mActivity)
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
                            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_course));
        }
        mXPopupBottomSwitchCourse.show();
    }

    /**
     * 初始化切换课程底部弹窗
     */
    private void initXPopupSwitchCourse(BasePopupView popupView) {
        // Builds one label per course in list order, so selector indexes line up with
        // mLiveCourseListBeanList. A course with code "M1" and name "Math" shows as "[M1]Math",
        // and the "全部课程" entry, whose code is empty, shows its name only.
        List<String> mSelectorData = new ArrayList<>();
        for (int i = 0; i < mLiveCourseListBeanList.size(); i++) {
            if (StringUtils.isEmpty(mLiveCourseListBeanList.get(i).getCourseCode())) {
                mSelectorData.add(mLiveCourseListBeanList.get(i).getCourseName());
            } else {
                mSelectorData.add("[" + mLiveCourseListBeanList.get(i).getCourseCode() + "]" + mLiveCourseListBeanList.get(i).getCourseName());
            }
        }

        SelectorView mySelectorView = popupView.findViewById(R.id.selector_view);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);

        // The selector opens on the stored coursePosition, so reopening shows the last chosen
        // course.
        mySelectorView.setOffset(1);//设置偏移量
        mySelectorView.setSeletion(coursePosition);
        mySelectorView.setTextSize(14);
        mySelectorView.setTextcolor_selection(getResources().getColor(R.color.orange));
        mySelectorView.setTextcolor_unchecked(getResources().getColor(R.color.gray));
        mySelectorView.setGradual_color(getResources().getColor(R.color.orange));
        mySelectorView.setFining(true);
        mySelectorView.setItems(mSelectorData);

        mySelectorView.setOnMoveViewListener(new SelectorView.OnMoveViewListener() {
            @Override
            public void onSelected(int index, String selectedText) {
                // The index less one is stored as the position in mLiveCourseListBeanList, and the
                // confirm button reads it.
                coursePosition = index - 1;
            }
        });
        mySelectorView.setOnClickViewListener(new SelectorView.OnClickViewListener() {
            @Override
            public void onClickView(int index, String selectedText) {

            }
        });

        //确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                // The chosen course's id becomes courseIdLive; "全部课程" has an empty id, so
                // confirming it drops courseId from the request.
                courseIdLive = mLiveCourseListBeanList.get(coursePosition).getId();
                mTvAllCourse.setText(mLiveCourseListBeanList.get(coursePosition).getCourseName());
                getCommonRefresh();
            }
        });
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the back icon leaves courseIdLive and the label unchanged, although
                // coursePosition may already have moved.
                popupView.smartDismiss();
            }
        });
    }

    /**
     * 请求直播数据成功
     */
    @Override
    public void liveList(LiveListBean data) {
        // Closes both refresh indicators, clears the list on page 1, appends the records and
        // records the page as loaded. Every record's teacher name is then blanked and its teacher
        // id collected for a teacherList request, and the adapter gets the tab state, the data and
        // fresh click listeners.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (page == 1) {
            mRecordsBeanList.clear();
            teacherIds.clear();
        }
        mRecordsBeanList.addAll(data.getRecords());
        loadedPage = page;
        // Walks the whole list, not only the new page, so rows already named lose their names
        // until the teacherList response fills them back.
        for (int i = 0; i < mRecordsBeanList.size(); i++) {
            mRecordsBeanList.get(i).setTeacherName("");
            teacherIds.add(mRecordsBeanList.get(i).getTeacherId());
        }

        //获取老师名称
        Map<String, Object> params = new HashMap<>();
        params.put("teacherIds", teacherIds);
        String jsonParams = GsonUtils.toJson(params);
        mPresenter.teacherList(jsonParams);

        // The tab state is handed to the adapter before the data, so rows are bound with the
        // current allType and myType.
        mLiveAdapter.setLiveTab(allType, myType);
        mLiveAdapter.setNewData(mRecordsBeanList);
        // Saves the row and its status button, then acts on the button's text. Watching goes
        // through the form count when the record has a form, otherwise straight to signApp;
        // subscribing calls liveSubscribe; a replay needs transcodeStatus "TRANSCOD_SUCCESS";
        // buying opens the order web page; the other labels only show toasts.
        mLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                mTvLiveStatusBtn = view.findViewById(R.id.tv_live_status_btn);
                switch (mTvLiveStatusBtn.getText().toString()) {
                    case "观看直播":
                        if (mRecordsBeanList.get(position).isHaveForm()) {
                            mPresenter.liveCollectionNumber(mRecordsBeanList.get(position).getId(), mRecordsBeanList.get(position).getFromId());
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            // The sign request pairs the row's room with the student's account,
                            // id, avatar and agency from shared preferences, always with userRole
                            // "0".
                            params.put("roomId", mRecordsBeanList.get(mPosition).getBaijiaRoom());
                            params.put("userName", SPStaticUtils.getString("studentAccount"));
                            params.put("userNumber", SPStaticUtils.getString("studentId"));
                            params.put("userAvatar", SPStaticUtils.getString("studentImage"));
                            params.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                            params.put("userRole", "0");
                            String jsonParams = GsonUtils.toJson(params);
                            mPresenter.signApp(jsonParams);
                        }
                        break;
                    case "立即订阅":
                        Map<String, Object> params = new HashMap<>();
                        params.put("liveId", mRecordsBeanList.get(position).getId());
                        String jsonParams = GsonUtils.toJson(params);
                        mPresenter.liveSubscribe(jsonParams);
                        break;
                    case "购课观看":
                        BaseUtils.showToast("请购买课程商品获得观看权限");
                        break;
                    case "观看回放":
                        // A replay is offered only once transcoding has succeeded; a record with a
                        // form still goes through the form count before playerToken.
                        if (mRecordsBeanList.get(position).getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                            if (mRecordsBeanList.get(position).isHaveForm()) {
                                mPresenter.liveCollectionNumber(mRecordsBeanList.get(position).getId(), mRecordsBeanList.get(position).getFromId());
                            } else {
                                mPresenter.playerToken(mRecordsBeanList.get(position).getBaijiaRoom());
                            }
                        } else {
                            BaseUtils.showToast("该直播正在生成回放");
                        }
                        break;
                    case "已结束":
                        BaseUtils.showToast("该直播已结束");
                        break;
                    case "未开始":
                        BaseUtils.showToast("直播暂未开始");
                        break;
                    case "立即购买":
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "直播订单");
                        mIntent.putExtra("sourceId1", mRecordsBeanList.get(position).getId());
                        mActivity.startActivity(mIntent);
                        break;
                }
            }
        });
        // A row tap opens the detail page with the live id; the listener is dropped first and
        // onResume adds it back on return.
        mLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //反注册监听：详情页自己处理表单，返回时 onResume 重新注册
                UiMessageUtils.getInstance().removeListener(LiveFragment.this);
                mIntent = new Intent(mActivity, LiveDetailsActivity.class);
                mIntent.putExtra("liveId", mRecordsBeanList.get(position).getId());
                mActivity.startActivity(mIntent);
            }
        });
    }

    /**
     * 获取直播回放token成功
     */
    @Override
    public void playerToken(PlayerTokenBean data) {
        // Pairs the returned token with the record at mPosition saved by the tap; the order,
        // goods, course, package, batch and content ids are set to empty strings here.
        LiveBackData mLiveBackData = new LiveBackData();
        mLiveBackData.setToken(data.getToken());
        mLiveBackData.setRoomId(mRecordsBeanList.get(mPosition).getBaijiaRoom());
        mLiveBackData.setLiveId(mRecordsBeanList.get(mPosition).getId());
        mLiveBackData.setLiveName(mRecordsBeanList.get(mPosition).getLiveName());
        mLiveBackData.setOrderNo("");
        mLiveBackData.setGoodsId("");
        mLiveBackData.setCourseId("");
        mLiveBackData.setPackageId("");
        mLiveBackData.setBatchId("");
        mLiveBackData.setContentId("");
        mLiveBackData.setPreventRecord(mRecordsBeanList.get(mPosition).isPreventRecord());
        LiveUtils.loginLiveBack(mActivity, mLiveBackData);
    }

    /**
     * 直播签名成功
     */
    @Override
    public void signApp(SignAppBean data) {
        // Combines the returned sign and group id with the room, live id, student code and
        // record-prevention flag of the tapped record before entering the live room.
        LiveDate mLiveDate = new LiveDate();
        mLiveDate.setSign(data.getSign());
        mLiveDate.setGroupId(data.getGroupId());
        mLiveDate.setLiveId(mRecordsBeanList.get(mPosition).getId());
        mLiveDate.setRoomId(mRecordsBeanList.get(mPosition).getBaijiaRoom());
        mLiveDate.setStudentCode(mRecordsBeanList.get(mPosition).getBaijiaCode().getStudentCode());
        mLiveDate.setPreventRecord(mRecordsBeanList.get(mPosition).isPreventRecord());
        LiveUtils.loginLive(mActivity, mLiveDate);
    }

    /**
     * 订阅直播成功
     */
    @Override
    public void liveSubscribe(BaseEmptyBean data) {
        // Marks only the tapped record as subscribed and redraws just that row, without reloading
        // the list.
        BaseUtils.showToast("订阅成功，已加入我的直播");
        mRecordsBeanList.get(mPosition).setSubscribe(true);
        mLiveAdapter.notifyItemChanged(mPosition);
    }

    /**
     * 获取直播课程列表筛选成功
     */
    @Override
    public void courseListLive(List<LiveCourseListBean> data) {
        // Puts a "全部课程" entry with empty id and code ahead of the server's courses, so selector
        // index 0 clears the course filter, then shows the picker.
        LiveCourseListBean mLiveCourseListBean = new LiveCourseListBean();
        mLiveCourseListBean.setId("");
        mLiveCourseListBean.setCourseCode("");
        mLiveCourseListBean.setCourseName("全部课程");
        mLiveCourseListBeanList.add(mLiveCourseListBean);
        mLiveCourseListBeanList.addAll(data);
        showXPopupSwitchCourse();
    }

    /**
     * 根据老师id查询老师名称成功
     */
    @Override
    public void teacherList(List<TeacherListBean> data) {
        // Records with no teacher id or no matching teacher keep the empty name set in liveList.
        for (int i = 0; i < mRecordsBeanList.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (StringUtils.equals(mRecordsBeanList.get(i).getTeacherId(), data.get(j).getId())) {
                    mRecordsBeanList.get(i).setTeacherName(data.get(j).getTeacherName());
                }
            }
        }
        // Redraws every row once all matches are written; a record matches by teacher id, so two
        // records with the same teacherId both get that teacher's name.
        mLiveAdapter.notifyDataSetChanged();
    }

    /**
     * 获取全部分类成功
     */
    @Override
    public void allCategory(List<LiveAllCategoryBean> data) {
        // Keeps the full list for the lower columns and builds column 1 from a "全部分类" placeholder
        // plus every layer-1 category. Any category whose id is already in categoryIds names the
        // classify label; for example, a fragment built with id "b" shows b's name, and with
        // several matches the last one wins.
        mLiveAllCategoryBean = data;
        LiveAllCategoryBean mLiveAllCategoryBean = new LiveAllCategoryBean();
        mLiveAllCategoryBean.setId("");
        mLiveAllCategoryBean.setCategoryLayer(CategoryLayer.setCategoryLayer(1).getCategoryLayer());
        mLiveAllCategoryBean.setCategoryName("全部分类");
        categoryList1.add(mLiveAllCategoryBean);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCategoryLayer().equals(CategoryLayer.setCategoryLayer(1).getCategoryLayer())) {
                categoryList1.add(data.get(i));
            }
            for (int j = 0; j < categoryIds.size(); j++) {
                if (data.get(i).getId().equals(categoryIds.get(j))) {
                    mTvAllClassify.setText(data.get(i).getCategoryName());
                }
            }
        }
    }

    /**
     * 根据直播id查询表单填写次数成功
     */
    @Override
    public void liveCollectionNumber(String data) {
        // The response is parsed as a count of form submissions. At 0 the form web page opens with
        // the record's form id, live id and room; otherwise the saved button text picks the next
        // step: signApp for watching, or playerToken for a transcoded replay.
        if (Integer.parseInt(data) == 0) {
            mIntent = new Intent(mActivity, WebViewActivity.class);
            mIntent.putExtra("status", "直播表单");
            mIntent.putExtra("sourceId1", mRecordsBeanList.get(mPosition).getFromId());
            mIntent.putExtra("sourceId2", mRecordsBeanList.get(mPosition).getId());
            mIntent.putExtra("sourceId3", mRecordsBeanList.get(mPosition).getBaijiaRoom());
            mActivity.startActivity(mIntent);
        } else {
            // Only reached after a row tap, because only the watch and replay buttons call
            // liveCollectionNumber, so mTvLiveStatusBtn is already set.
            if (mTvLiveStatusBtn.getText().toString().equals("观看直播")) {
                Map<String, Object> params = new HashMap<>();
                params.put("roomId", mRecordsBeanList.get(mPosition).getBaijiaRoom());
                params.put("userName", SPStaticUtils.getString("studentAccount"));
                params.put("userNumber", SPStaticUtils.getString("studentId"));
                params.put("userAvatar", SPStaticUtils.getString("studentImage"));
                params.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                params.put("userRole", "0");
                String jsonParams = GsonUtils.toJson(params);
                mPresenter.signApp(jsonParams);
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
    public void handleMessage(UiMessageUtils.UiMessage message) {
        //刷新直播列表
        if (message.getId() == 202501) {
            // Message 202501 restarts the list at page 1 only when its object is "live".
            if (message.getObject().equals("live")) {
                getCommonRefresh();
            }
        }
        //表单填写后返回
        if (message.getId() == 202207) {
            // Only the record at mPosition, saved at the last tap, is acted on, and only when its
            // fromId equals the message object. The switch reads mTvLiveStatusBtn, the button of
            // the last clicked row, so it needs a click to have happened first.
            for (int i = 0; i < mRecordsBeanList.size(); i++) {
                // The switch repeats the tap handler's actions, except that watching goes straight
                // to signApp and a replay straight to playerToken, with no second form-count
                // check.
                if (i == mPosition && mRecordsBeanList.get(i).getFromId().equals(message.getObject().toString())) {
                    switch (mTvLiveStatusBtn.getText().toString()) {
                        case "观看直播":
                            Map<String, Object> params = new HashMap<>();
                            params.put("roomId", mRecordsBeanList.get(mPosition).getBaijiaRoom());
                            params.put("userName", SPStaticUtils.getString("studentAccount"));
                            params.put("userNumber", SPStaticUtils.getString("studentId"));
                            params.put("userAvatar", SPStaticUtils.getString("studentImage"));
                            params.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                            params.put("userRole", "0");
                            String jsonParams = GsonUtils.toJson(params);
                            mPresenter.signApp(jsonParams);
                            break;
                        case "立即订阅":
                            Map<String, Object> params2 = new HashMap<>();
                            params2.put("liveId", mRecordsBeanList.get(i).getId());
                            String jsonParams2 = GsonUtils.toJson(params2);
                            mPresenter.liveSubscribe(jsonParams2);
                            break;
                        case "购课观看":
                            BaseUtils.showToast("请购买课程商品获得观看权限");
                            break;
                        case "观看回放":
                            if (mRecordsBeanList.get(i).getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                                mPresenter.playerToken(mRecordsBeanList.get(i).getBaijiaRoom());
                            } else {
                                BaseUtils.showToast("该直播正在生成回放");
                            }
                            break;
                        case "已结束":
                            BaseUtils.showToast("该直播已结束");
                            break;
                        case "未开始":
                            BaseUtils.showToast("直播暂未开始");
                            break;
                        case "立即购买":
                            mIntent = new Intent(mActivity, WebViewActivity.class);
                            mIntent.putExtra("status", "直播订单");
                            mIntent.putExtra("sourceId1", mRecordsBeanList.get(i).getId());
                            mActivity.startActivity(mIntent);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the views registered in bindingLayoutViewId.
        int id = v.getId();
        // Switching scope clears the category filter and resets its label but keeps saleType,
        // status, dates and course, then restarts the list at page 1.
        if (id == R.id.tv_all_live) {
            allType = 0;
            categoryIds.clear();
            mTvAllClassify.setText("全部分类");

            mTvAllLive.setTextColor(getResources().getColor(R.color.black));
            mTvMyLive.setTextColor(getResources().getColor(R.color.gray));
            mIvAllLive.setVisibility(View.VISIBLE);
            mIvMyLive.setVisibility(View.INVISIBLE);
            mLlAllLive.setVisibility(View.VISIBLE);
            mLlMyLive.setVisibility(View.GONE);

            getCommonRefresh();
        } else if (id == R.id.tv_my_live) {
            allType = 1;
            categoryIds.clear();
            mTvAllClassify.setText("全部分类");

            mTvAllLive.setTextColor(getResources().getColor(R.color.gray));
            mTvMyLive.setTextColor(getResources().getColor(R.color.black));
            mIvAllLive.setVisibility(View.INVISIBLE);
            mIvMyLive.setVisibility(View.VISIBLE);
            mLlAllLive.setVisibility(View.GONE);
            mLlMyLive.setVisibility(View.VISIBLE);

            getCommonRefresh();
        } else if (id == R.id.iv_live_search) {
            //反注册监听
            UiMessageUtils.getInstance().removeListener(this);
            Intent mIntent = new Intent(mActivity, LiveSearchActivity.class);
            mIntent.putExtra("allType", allType);
            mIntent.putExtra("myType", myType);
            mIntent.putExtra("saleType", saleType);
            startActivity(mIntent);
        } else if (id == R.id.iv_live_filter) {
            showXPopupFilter(v);
        } else if (id == R.id.tv_all_classify) {
            // The category popup opens only after allCategory has delivered the tree; taps before
            // that do nothing.
            if (mLiveAllCategoryBean != null) {
                showXPopupAllClassify(v);
            }
        } else if (id == R.id.tv_look_permission) {
            showXPopupLookPermission(v);
        } else if (id == R.id.tv_all_course) {
            // The first course tap asks the presenter for the course list, and courseListLive then
            // shows the popup; later taps reuse the popup already built.
            if (mXPopupBottomSwitchCourse == null) {
                mPresenter.courseListLive();
            } else {
                showXPopupSwitchCourse();
            }
        }
    }
}

package com.drareza.xuejidao.ui.main.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.school.HomeBean;
import com.drareza.xuejidao.model.school.NavigationBean;
import com.drareza.xuejidao.model.school.NewsPageListBean;
import com.drareza.xuejidao.model.school.SuspendedWindowBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.live_details.LiveDetailsActivity;
import com.drareza.xuejidao.ui.main.adapter.HomeCourseGoodsAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeLiveAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeNewsAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeSuspendWindowAdapter;
import com.drareza.xuejidao.ui.news_details.NewsDetailsActivity;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.ExpandAnimationView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen fragment: it handles navigation bar styling, floating
 * suspended-window modules, and the click and page-loading callbacks for goods,
 * teachers, live rooms and news.
 */
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, UiMessageUtils.UiMessageCallback {

    private ImageView ivNavigationBarLogo, ivNavigationBarSearch, ivNavigationBarMenu;
    private TextView tvNavigationBarTitle;
    private LinearLayout llNavigationBarSearch, llNavigationBarTitle;

    private LayoutInflater layoutInflater;
    private LinearLayout.LayoutParams mLayoutParamsModule;
    protected RelativeLayout mRlSuspendedWindow;
    private View view;
    private String studentAgencyId;
    private AgencyTypeListBean mAgencyTypeListBean;
    private GoodsPageListBean mGoodsPageListBean;
    private Intent mIntent;
    private boolean isGoodsTeacher = false;

    /**
     * Applies the title, logo, icons and layout style from the navigation bean. getParam() must
     * not be null.
     */
    @Override
    public void navigation(NavigationBean bean) {

        //导航栏标题
        tvNavigationBarTitle.setText(bean.getParam().getTitleText());
        //导航栏logo
        Glide.with(this).load(bean.getParam().getLogo()).into(ivNavigationBarLogo);
        //放大镜图标
        ivNavigationBarSearch.setVisibility(bean.getParam().isNeedSearch() ? View.VISIBLE : View.GONE);
        //菜单Menu图标
        ivNavigationBarMenu.setVisibility(bean.getParam().isNeedMenu() ? View.VISIBLE : View.GONE);

        // An unknown style leaves title visibility and gravity as they were. A null style throws.
        switch (bean.getParam().getNavStyleType()) {
            //文字居中
            case "text-center":
                tvNavigationBarTitle.setVisibility(View.VISIBLE);
                ivNavigationBarLogo.setVisibility(View.GONE);
                llNavigationBarSearch.setGravity(Gravity.LEFT);
                llNavigationBarTitle.setGravity(Gravity.CENTER);
                break;
            //文字居左
            case "text-left":
                tvNavigationBarTitle.setVisibility(View.VISIBLE);
                ivNavigationBarLogo.setVisibility(View.GONE);
                llNavigationBarSearch.setGravity(Gravity.RIGHT);
                llNavigationBarTitle.setGravity(Gravity.LEFT);
                break;
            //图片居中
            case "logo-center":
                tvNavigationBarTitle.setVisibility(View.GONE);
                ivNavigationBarLogo.setVisibility(View.GONE);
                llNavigationBarSearch.setGravity(Gravity.LEFT);
                llNavigationBarTitle.setGravity(Gravity.CENTER);
                break;
            //图片居左
            case "logo-left":
                tvNavigationBarTitle.setVisibility(View.GONE);
                ivNavigationBarLogo.setVisibility(View.GONE);
                llNavigationBarSearch.setGravity(Gravity.RIGHT);
                llNavigationBarTitle.setGravity(Gravity.LEFT);
                break;
        }
    }

    /**
     * Builds one floating window from the bean's window mode and adds it to mRlSuspendedWindow.
     */
    @Override
    public void suspendedWindow(SuspendedWindowBean bean) {
        // The window is 350dp tall and full width, with a 350dp top margin and a 14dp right
        // margin.
        mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(350));
        mLayoutParamsModule.setMargins(0, SizeUtils.dp2px(350), SizeUtils.dp2px(14), 0);

        // This is inflated without a parent, so the LayoutParams are set explicitly before each
        // addView below.
        view = layoutInflater.inflate(R.layout.item_home_module_suspended_window, null);

        // Window modes 1 and 3 share the expandable view, and mode 2 uses a vertical list. Any
        // other mode still adds the inflated layout, but with neither child made visible.
        switch (bean.getParam().getWindowMode()) {
            case 1:
            case 3:
                ExpandAnimationView expandAnimationView = view.findViewById(R.id.expand_animation_view);
                expandAnimationView.setVisibility(View.VISIBLE);
                expandAnimationView.destroy();
                List<ExpandAnimationView.ExpandItem> list = new ArrayList<>();
                for (int k = 0; k < bean.getParam().getDragStartList().size(); k++) {
                    list.add(new ExpandAnimationView.ExpandItem(bean.getParam().getDragStartList().get(k).getImageUrl(), bean.getParam().getDragStartList().get(k).getTitle()));
                }
                // Opacity arrives as a percentage and is scaled to a 0–1 float. For example, 80
                // becomes 0.8f.
                expandAnimationView.initData(list, (float) (bean.getParam().getOpacity() * 1.0 / 100), true, bean.getParam().getBeforeDeployment(), bean.getParam().getAfterDeployment());
                expandAnimationView.setOnExpandViewClickListener(new ExpandAnimationView.OnExpandViewClickListener() {
                    @Override
                    public void onExpand() {
                    }

                    @Override
                    public void onCollapse() {

                    }

                    @Override
                    public void onItemClick(int position) {
                        // The drag-start item is round-tripped through JSON so that initClick
                        // receives the same DataListBean type as other home components. Fields are
                        // matched by JSON name, and any field DataListBean lacks is dropped.
                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean mDataListBean = GsonUtils.fromJson(GsonUtils.toJson(bean.getParam().getDragStartList().get(position)), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                        initClick(mDataListBean);
                    }
                });
                view.setLayoutParams(mLayoutParamsModule);
                // Every call adds another view, because nothing is removed from mRlSuspendedWindow
                // first. Repeated calls stack windows.
                mRlSuspendedWindow.addView(view);
                break;
            case 2:
                RecyclerView recyclerViewFloatSuspendedBall = view.findViewById(R.id.recycler_view);
                recyclerViewFloatSuspendedBall.setVisibility(View.VISIBLE);
                recyclerViewFloatSuspendedBall.setLayoutManager(new LinearLayoutManager(mActivity));

                HomeSuspendWindowAdapter homeSuspendWindowAdapter = new HomeSuspendWindowAdapter(R.layout.item_module_suspended_window, bean.getParam().getDragStartList());
                recyclerViewFloatSuspendedBall.setAdapter(homeSuspendWindowAdapter);
                homeSuspendWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean mDataListBean = GsonUtils.fromJson(GsonUtils.toJson(bean.getParam().getDragStartList().get(position)), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                        initClick(mDataListBean);
                    }
                });
                view.setLayoutParams(mLayoutParamsModule);
                mRlSuspendedWindow.addView(view);
                break;
            default:
                view.setLayoutParams(mLayoutParamsModule);
                mRlSuspendedWindow.addView(view);
                break;
        }
    }

    /**
     * mPosition holds the live row whose button was tapped last.
     */
    private int mPosition = 0;
    private List<HomeCourseGoodsAdapter> homeCourseGoodsAdapterList = new ArrayList<>();
    /**
     * This holds the request parameters for goods modules that have not been loaded yet, consumed
     * one at a time.
     */
    private List<String> courseGoodsList = new ArrayList<>();
    private boolean isCourseGoods = true;
    private int courseGoodsPosition = 0;

    @Override
    public void agencyTypeList(AgencyTypeListBean bean) {
        mAgencyTypeListBean = bean;
    }

    /**
     * Receives one page of goods for the current goods module. It either fetches their teachers
     * first or shows the records directly, then requests the next queued module.
     */
    @Override
    public void goodsPageList(GoodsPageListBean bean) {
        // Type names are filled in only if agencyTypeList has already arrived. Platform types are
        // checked after agency types, so a platform match overwrites an agency match with the same
        // id. Each record's type id must be non-null.
        if (mAgencyTypeListBean != null) {
            for (int i = 0; i < bean.getRecords().size(); i++) {
                for (int j = 0; j < mAgencyTypeListBean.getAgencyGoodsTypes().size(); j++) {
                    if (bean.getRecords().get(i).getTypeId().equals(mAgencyTypeListBean.getAgencyGoodsTypes().get(j).getId())) {
                        bean.getRecords().get(i).setTypeName(mAgencyTypeListBean.getAgencyGoodsTypes().get(j).getTypeName());
                    }
                }
                for (int k = 0; k < mAgencyTypeListBean.getPlatformGoodsTypes().size(); k++) {
                    if (bean.getRecords().get(i).getTypeId().equals(mAgencyTypeListBean.getPlatformGoodsTypes().get(k).getId())) {
                        bean.getRecords().get(i).setTypeName(mAgencyTypeListBean.getPlatformGoodsTypes().get(k).getTypeName());
                    }
                }
            }
        }
        mGoodsPageListBean = bean;
        // In teacher mode, all teacher ids from every record go into one request. Size equals the
        // id count, so they all fit on page 1, and duplicate ids are kept.
        if (isGoodsTeacher) {
            //使用老师ID集合获取老师数据
            List<String> teacherIds = new ArrayList<>();
            for (int i = 0; i < bean.getRecords().size(); i++) {
                if (bean.getRecords().get(i).getTeacherIds() != null) {
                    teacherIds.addAll(bean.getRecords().get(i).getTeacherIds());
                }
            }
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("agencyId", studentAgencyId);
            requestMap.put("page", "1");
            requestMap.put("size", teacherIds.size());
            requestMap.put("teacherIds", teacherIds);
            String param = GsonUtils.toJson(requestMap);
            mPresenter.goodsTeacherPageList(param);
        } else {
            //展示数据
            homeCourseGoodsAdapterList.get(courseGoodsPosition).setNewData(bean.getRecords());
            homeCourseGoodsAdapterList.get(courseGoodsPosition).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsPageListBean.RecordsBean mRecordsBean = (GoodsPageListBean.RecordsBean) adapter.getData().get(position);
                    mIntent = new Intent(mActivity, WebViewActivity.class);
                    mIntent.putExtra("status", "商品详情");
                    mIntent.putExtra("sourceId1", mRecordsBean.getId());
                    mActivity.startActivity(mIntent);
                }
            });
            if (courseGoodsList.isEmpty()) {
                // When the queue is empty, the goods chain is finished and isCourseGoods is set
                // back to true.
                isCourseGoods = true;
            } else {
                // The position is advanced before the next request goes out, so its response fills
                // the next adapter. Taking get(0) and then remove(0) drains courseGoodsList in
                // FIFO order.
                courseGoodsPosition = courseGoodsPosition + 1;
                mPresenter.goodsPageList(courseGoodsList.get(0));
                courseGoodsList.remove(0);
            }
        }
    }

    /**
     * Runs after goodsPageList in teacher mode and relies on mGoodsPageListBean from that call.
     * Only records with non-null teacher ids get a teacher list.
     */
    @Override
    public void goodsTeacherPageList(TeacherPageListBean bean) {
        //展示数据
        for (int i = 0; i < mGoodsPageListBean.getRecords().size(); i++) {
            if (mGoodsPageListBean.getRecords().get(i).getTeacherIds() != null) {
                List<GoodsPageListBean.RecordsBean.TeacherListBean> teacherList = new ArrayList<>();
                for (int j = 0; j < bean.getRecords().size(); j++) {
                    teacherList.add(GsonUtils.fromJson(GsonUtils.toJson(bean.getRecords().get(j)), GoodsPageListBean.RecordsBean.TeacherListBean.class));
                }
                mGoodsPageListBean.getRecords().get(i).setTeacherList(teacherList);
            }
        }
        homeCourseGoodsAdapterList.get(courseGoodsPosition).setNewData(mGoodsPageListBean.getRecords());
        homeCourseGoodsAdapterList.get(courseGoodsPosition).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsPageListBean.RecordsBean mRecordsBean = (GoodsPageListBean.RecordsBean) adapter.getData().get(position);
                mIntent = new Intent(mActivity, WebViewActivity.class);
                mIntent.putExtra("status", "商品详情");
                mIntent.putExtra("sourceId1", mRecordsBean.getId());
                mActivity.startActivity(mIntent);
            }
        });
        // This uses the same queue step as goodsPageList, so either callback can end or continue
        // the goods chain.
        if (courseGoodsList.isEmpty()) {
            isCourseGoods = true;
        } else {
            courseGoodsPosition = courseGoodsPosition + 1;
            mPresenter.goodsPageList(courseGoodsList.get(0));
            courseGoodsList.remove(0);
        }
    }

    private List<HomeLiveAdapter> homeLiveAdapterList = new ArrayList<>();
    private List<String> liveList = new ArrayList<>();
    private LiveListBean mLiveListBean;
    private TextView mTvLiveStatusBtn;
    private boolean isLive = true;
    private int livePosition = 0;

    /**
     * Needs mLiveListBean to be set before this arrives. Every live record's teacherId must be
     * non-null, and records with no matching teacher keep their current name.
     */
    @Override
    public void liveTeacherPageList(TeacherPageListBean bean) {
        for (int i = 0; i < mLiveListBean.getRecords().size(); i++) {
            for (int j = 0; j < bean.getRecords().size(); j++) {
                if (mLiveListBean.getRecords().get(i).getTeacherId().equals(bean.getRecords().get(j).getId())) {
                    mLiveListBean.getRecords().get(i).setTeacherName(bean.getRecords().get(j).getTeacherName());
                }
            }
        }
        homeLiveAdapterList.get(livePosition).setNewData(mLiveListBean.getRecords());
        homeLiveAdapterList.get(livePosition).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fragment registers as a UiMessage listener before the live details screen
                // opens, so messages sent from that screen reach this fragment.
                UiMessageUtils.getInstance().addListener(HomeFragment.this);
                mIntent = new Intent(mActivity, LiveDetailsActivity.class);
                mIntent.putExtra("liveId", mLiveListBean.getRecords().get(position).getId());
                mActivity.startActivity(mIntent);
            }
        });

        homeLiveAdapterList.get(livePosition).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is kept in mPosition, which the request maps below read.
                mPosition = position;
                mTvLiveStatusBtn = (TextView) view.findViewById(R.id.tv_live_status_btn);
                // The action depends on the button's displayed label, so these strings must match
                // the texts the live adapter sets. A label not listed here does nothing.
                switch (mTvLiveStatusBtn.getText().toString()) {
                    case "观看直播":
                        // Rooms that have a form go through liveCollectionNumber first instead of
                        // going straight to sign-in or playback.
                        if (mLiveListBean.getRecords().get(position).isHaveForm()) {
                            mPresenter.liveCollectionNumber(mLiveListBean.getRecords().get(position).getId(), mLiveListBean.getRecords().get(position).getFromId());
                        } else {
                            Map<String, String> requestMap = new HashMap<>();
                            requestMap.put("roomId", mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
                            // SPStaticUtils.getString returns an empty string for a key that was
                            // never stored.
                            requestMap.put("userName", SPStaticUtils.getString("studentAccount"));
                            requestMap.put("userNumber", SPStaticUtils.getString("studentId"));
                            requestMap.put("userAvatar", SPStaticUtils.getString("studentImage"));
                            requestMap.put("groupId", studentAgencyId);
                            requestMap.put("userRole", "0");
                            String param = GsonUtils.toJson(requestMap);
                            mPresenter.signApp(param);
                        }
                        break;
                    case "观看回放":
                        // A replay can be opened only after transcoding has succeeded. Otherwise a
                        // toast is shown.
                        if (mLiveListBean.getRecords().get(position).getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                            if (mLiveListBean.getRecords().get(position).isHaveForm()) {
                                mPresenter.liveCollectionNumber(mLiveListBean.getRecords().get(position).getId(), mLiveListBean.getRecords().get(position).getFromId());
                            } else {
                                mPresenter.playerToken(mLiveListBean.getRecords().get(position).getBaijiaRoom());
                            }
                        } else {
                            BaseUtils.showToast("该直播正在生成回放");
                        }
                        break;
                    case "立即购买":
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "直播订单");
                        mIntent.putExtra("sourceId1", mLiveListBean.getRecords().get(position).getId());
                        mActivity.startActivity(mIntent);
                        break;
                    case "购课观看":
                        BaseUtils.showToast("请购买课程商品获得观看权限");
                        break;
                    case "未开始":
                        BaseUtils.showToast("直播暂未开始");
                        break;
                    case "已结束":
                        BaseUtils.showToast("该直播已结束");
                        break;
                    case "立即订阅":
                        Map<String, Object> requestMap = new HashMap<>();
                        requestMap.put("liveId", mLiveListBean.getRecords().get(mPosition).getId());
                        String param = GsonUtils.toJson(requestMap);
                        mPresenter.liveSubscribe(param);
                        break;
                }
            }
        });
        // When liveList is empty, the live chain ends and isLive is set back to true. Otherwise
        // the next queued entry is requested and the list shrinks by one.
        if (liveList.isEmpty()) {
            isLive = true;
        } else {
            livePosition = livePosition + 1;
            mPresenter.newsPageList(liveList.get(0));
            liveList.remove(0);
        }
    }

    private List<HomeNewsAdapter> homeNewsAdapterList = new ArrayList<>();
    private List<String> newsList = new ArrayList<>();
    private boolean isNews = true;
    private int newsPosition = 0;

    /**
     * Fills the news adapter at newsPosition, then requests the next queued news module, if any.
     */
    @Override
    public void newsPageList(NewsPageListBean bean) {
        homeNewsAdapterList.get(newsPosition).setNewData(bean.getRecords());
        homeNewsAdapterList.get(newsPosition).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsPageListBean.RecordsBean mRecordsBean = (NewsPageListBean.RecordsBean) adapter.getData().get(position);
                mIntent = new Intent(mActivity, NewsDetailsActivity.class);
                mIntent.putExtra("newsId", mRecordsBean.getId());
                startActivity(mIntent);
            }
        });
        if (newsList.isEmpty()) {
            isNews = true;
        } else {
            // The position is advanced before the request, so the next response fills the
            // following news adapter.
            newsPosition = newsPosition + 1;
            mPresenter.newsPageList(newsList.get(0));
            newsList.remove(0);
        }
    }
}

package com.drareza.xuejidao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.school.HomeBean;
import com.drareza.xuejidao.model.school.ServicerListBean;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.live_details.LiveDetailsActivity;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.main.adapter.HomeCouponsAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeCourseGoodsAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeExamCalendarAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeLiveAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeNewsAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeTeacherAdapter;
import com.drareza.xuejidao.ui.mini_page.MiniPageActivity;
import com.drareza.xuejidao.ui.news_details.NewsDetailsActivity;
import com.drareza.xuejidao.ui.teacher_details.TeacherDetailsActivity;
import com.drareza.xuejidao.ui.user_consult.UserConsultAdapter;
import com.drareza.xuejidao.ui.user_consult.UserConsultDetailsActivity;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsActivity;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupAttachMore;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：首页fragment
 */

public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, UiMessageUtils.UiMessageCallback {

    /**
     * This one Intent field is overwritten by every navigation. Its value is only meaningful right
     * after it is built.
     */
    private Intent mIntent;
    private LayoutInflater layoutInflater;
    private LinearLayout.LayoutParams mLayoutParamsModule;// 模块Layout

    protected StatusBarHeightView mStatusBarH5;
    protected LinearLayout mLlHomeModule;// 模块父布局
    protected RelativeLayout mRlHotSpot;// 热点父布局
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RelativeLayout mRlSuspendedWindow;// 浮窗父布局

    private HomeCouponsAdapter homeCouponsAdapter;
    private HomeCourseGoodsAdapter homeCourseGoodsAdapter;
    private HomeExamCalendarAdapter homeExamCalendarAdapter;
    private HomeLiveAdapter homeLiveAdapter;
    private HomeNewsAdapter homeNewsAdapter;
    private HomeTeacherAdapter homeTeacherAdapter;
    private int horizontalSpacing;
    private View view;
    private int mPosition = 0;

    private AgencyTypeListBean mAgencyTypeListBean;
    private GoodsPageListBean mGoodsPageListBean;
    private LiveListBean mLiveListBean;
    private String mHomeId;

    /**
     * An empty value means the main home page. Any other value is passed to miniHome() on every
     * load.
     */
    private String miniId = "";// 微页面id

    /**
     * Drawer links are matched by id against these three lists. While a list is empty, its drawer
     * shows only the empty view.
     */
    private List<ServicerListBean.RecordsBean> phoneList = new ArrayList<>();// 客服电话
    private List<ServicerListBean.RecordsBean> qqList = new ArrayList<>();// 客服QQ
    private List<ServicerListBean.RecordsBean> wxList = new ArrayList<>();// 客服微信

    private LinearLayout llNavigationBarTitle;
    private LinearLayout llNavigationBarSearch;
    private LinearLayout llRecyclerBg;
    private TextView tvNavigationBarTitle;
    private TextView mTvLiveStatusBtn;
    private ImageView ivNavigationBarLogo;
    private ImageView ivNavigationBarSearch;
    private ImageView ivNavigationBarMenu;
    private RecyclerView recyclerView;
    private CardView cardView;
    private String studentAgencyId;

    private boolean isGoodsTeacher = false;

    /**
     * A null or empty miniId leaves the field as "". Every isEmpty check then takes the main
     * home() request instead of miniHome().
     */
    public HomeFragment(String miniId) {
        if (!StringUtils.isEmpty(miniId)) {
            this.miniId = miniId;
        }
    }

    @Override
    protected HomeContract.Presenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mStatusBarH5 = view.findViewById(R.id.status_bar_h5);
        mLlHomeModule = view.findViewById(R.id.ll_home_module);
        mRlHotSpot = view.findViewById(R.id.rl_hot_spot);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRlSuspendedWindow = view.findViewById(R.id.rl_suspended_window);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 添加监听器
        UiMessageUtils.getInstance().addListener(this);

        // The agency id is read once, when the view is built. A value stored later is not used
        // until initView runs again.
        studentAgencyId = SPStaticUtils.getString("studentAgencyId");

        mSmartRefreshLayout.setEnableLoadMore(false);// 禁止加载更多
        mSmartRefreshLayout.setEnableNestedScroll(true); //开启或禁用嵌套滚动
        mSmartRefreshLayout.setEnableOverScrollDrag(true);//启用或禁用越过底部后继续拖动
        mSmartRefreshLayout.setEnableOverScrollBounce(true);//启用或禁用越过边界后弹回
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes 1500 ms after the pull, whether or not the reload
                // has answered by then.
                mSmartRefreshLayout.finishRefresh(1500);
                if (StringUtils.isEmpty(miniId)) {
                    mPresenter.home();
                } else {
                    mPresenter.miniHome(miniId);
                }
            }
        });

        // The first load picks the request the same way as pull-to-refresh, so both show the same
        // page.
        if (StringUtils.isEmpty(miniId)) {
            mPresenter.home();
        } else {
            mPresenter.miniHome(miniId);
        }

        // The same map feeds both requests. The agency-type JSON has to be serialized here, before
        // the paging keys are added, so it carries only agencyId. The service request that follows
        // also includes agencyId.
        Map<String, Object> params = new HashMap<>();
        params.put("agencyId", studentAgencyId);//机构ID
        mPresenter.agencyTypeList(GsonUtils.toJson(params));

        // 客户服务
        params.put("page", "1");
        // Only the first 100 service records are requested. A drawer link whose dataIds point past
        // that page finds no match and leaves that entry out.
        params.put("size", "100");
        params.put("filter", "");
        mPresenter.servicerList(GsonUtils.toJson(params));
    }

    @Override
    public void onResume() {
        // 重新添加监听器
        UiMessageUtils.getInstance().addListener(this);
        MainActivity.customizeTab.getCurrentTabJumpType().equals("home");
        MainActivity.customizeTab.getCurrentTabJumpType().equals("mini");
        super.onResume();
    }

    @Override
    public void onPause() {
        // 暂停时移除监听器
        UiMessageUtils.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // 销毁时移除监听器，避免内存泄漏
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * The link's tabKey must be non-null and its selectedKeys must hold at least one entry when
     * tabKey is "page". Otherwise the equals or get(0) call throws. A null link does nothing.
     */
    private void initClick(HomeBean.ComponentsBean.ComponentParamBean.DataListBean mDataListBean) {
        if (mDataListBean.getLink() != null) {
            // A given tabKey matches at most one of the two checks, "page" or "drawer". Any other
            // key does nothing.
            if (mDataListBean.getLink().getTabKey().equals("page")) {
                // 跳转微页面
                switch (mDataListBean.getLink().getSelectedKeys().get(0)) {
                    case "goodsCategory":// 精品课程
                    case "page":
                    case "teacherCategory":
                    case "newsCategory":
                    case "liveCategory":
                        mIntent = new Intent(mActivity, MiniPageActivity.class);
                        mIntent.putExtra("id", mDataListBean.getLink().getId());
                        mIntent.putExtra("title", mDataListBean.getLink().getTitle());
                        mIntent.putExtra("selectedKey", mDataListBean.getLink().getSelectedKeys().get(0));
                        startActivity(mIntent);
                        break;
                    case "teacher":// 老师
                        mIntent = new Intent(mActivity, TeacherDetailsActivity.class);
                        mIntent.putExtra("teacherId", mDataListBean.getLink().getId());
                        startActivity(mIntent);
                        break;
                    case "live":// 直播
                        UiMessageUtils.getInstance().addListener(this);
                        mIntent = new Intent(mActivity, LiveDetailsActivity.class);
                        mIntent.putExtra("liveId", mDataListBean.getLink().getId());
                        mActivity.startActivity(mIntent);
                        break;
                    case "news":// 新闻
                        mIntent = new Intent(mActivity, NewsDetailsActivity.class);
                        mIntent.putExtra("newsId", mDataListBean.getLink().getId());
                        startActivity(mIntent);
                        break;
                    case "link":// 外链
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "url");
                        // For external links the URL is read from the link's title field, and the
                        // page title from selectedKeysLabel.
                        mIntent.putExtra("url", mDataListBean.getLink().getTitle());
                        mIntent.putExtra("title", mDataListBean.getLink().getSelectedKeysLabel());
                        startActivity(mIntent);
                        break;
                    case "popular":// 普通
                        mIntent = new Intent(mActivity, MiniPageActivity.class);
                        // The id defaults to "" and is replaced only for case "1", with the
                        // current home id. An id outside "1" to "7" still opens MiniPageActivity,
                        // but with an empty id and no title or selectedKey.
                        mIntent.putExtra("id", "");
                        switch (mDataListBean.getLink().getId()) {
                            case "1":// 首页
                                // mHomeId is whatever value it held when the link was clicked.
                                mIntent.putExtra("id", mHomeId);
                                mIntent.putExtra("title", "首页");
                                mIntent.putExtra("selectedKey", "page");
                                break;
                            case "2":// 个人中心
                                mIntent.putExtra("title", "个人中心");
                                mIntent.putExtra("selectedKey", "user");
                                break;
                            case "3":// 课程学习
                                mIntent.putExtra("title", "课程学习");
                                mIntent.putExtra("selectedKey", "course");
                                break;
                            case "4":// 精品课程
                                mIntent.putExtra("title", "精品课程");
                                mIntent.putExtra("selectedKey", "goodsCategory");
                                break;
                            case "5":// 师资团队
                                mIntent.putExtra("title", "师资团队");
                                mIntent.putExtra("selectedKey", "teacherCategory");
                                break;
                            case "6":// 新闻资讯
                                mIntent.putExtra("title", "新闻资讯");
                                mIntent.putExtra("selectedKey", "newsCategory");
                                break;
                            case "7":// 全部直播
                                mIntent.putExtra("title", "全部直播");
                                mIntent.putExtra("selectedKey", "liveCategory");
                                break;
                        }
                        startActivity(mIntent);
                        break;
                    case "goods":// 商品详情
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "商品详情");
                        mIntent.putExtra("sourceId1", mDataListBean.getLink().getId());
                        startActivity(mIntent);
                        break;
                }
            }
            if (mDataListBean.getLink().getTabKey().equals("drawer")) {
                // 打开抽屉
                showXPopupDrawer(mDataListBean.getLink());
            }
        }
    }

    /**
     * 抽屉
     *
     * @param linkBean
     */
    private void showXPopupDrawer(HomeBean.ComponentsBean.ComponentParamBean.DataListBean.LinkBean linkBean) {
        // The drawer is capped at half the screen height. On a 2400 px tall screen that is 1200
        // px.
        new XPopup.Builder(mActivity)
                .maxHeight(ScreenUtils.getScreenHeight() / 2)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupAllDrawer(popupView, linkBean);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_home_drawer))
                .show();
    }


    /**
     * 初始化XPopup
     *
     * @param popupView
     */
    private void initXPopupAllDrawer(BasePopupView popupView, HomeBean.ComponentsBean.ComponentParamBean.DataListBean.LinkBean linkBean) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        WebView webView = popupView.findViewById(R.id.web_view);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        UserConsultAdapter userConsultAdapter = null;
        // Entries are added in dataIds order. An id listed twice appears twice, and ids with no
        // matching record are skipped. The click listener below indexes this same list by adapter
        // position, so the list must stay the one given to the adapter.
        List<ServicerListBean.RecordsBean> servicerList = new ArrayList<>();
        switch (linkBean.getSelectedKeys().get(0)) {
            case "telephoneNumber":
                tvTitle.setText("客服电话");
                // Each requested id is checked against every record of the list, which costs
                // dataIds size times list size comparisons.
                for (int i = 0; i < linkBean.getDataIds().size(); i++) {
                    for (int j = 0; j < phoneList.size(); j++) {
                        if (linkBean.getDataIds().get(i).equals(phoneList.get(j).getId())) {
                            servicerList.add(phoneList.get(j));
                        }
                    }
                }
                userConsultAdapter = new UserConsultAdapter(R.layout.item_user_consult, servicerList, 0);
                break;
            case "qqNumber":
                tvTitle.setText("客服QQ");
                for (int i = 0; i < linkBean.getDataIds().size(); i++) {
                    for (int j = 0; j < qqList.size(); j++) {
                        if (linkBean.getDataIds().get(i).equals(qqList.get(j).getId())) {
                            servicerList.add(qqList.get(j));
                        }
                    }
                }
                userConsultAdapter = new UserConsultAdapter(R.layout.item_user_consult, servicerList, 1);
                break;
            case "wechatNumber":
                tvTitle.setText("客服微信");
                for (int i = 0; i < linkBean.getDataIds().size(); i++) {
                    for (int j = 0; j < wxList.size(); j++) {
                        if (linkBean.getDataIds().get(i).equals(wxList.get(j).getId())) {
                            servicerList.add(wxList.get(j));
                        }
                    }
                }
                userConsultAdapter = new UserConsultAdapter(R.layout.item_user_consult, servicerList, 2);
                break;
            case "thirdSystem":
                tvTitle.setText("第三方客服");
                // The thirdSystem entries are matched against phoneList, the same list used for
                // telephone numbers.
                for (int i = 0; i < linkBean.getDataIds().size(); i++) {
                    for (int j = 0; j < phoneList.size(); j++) {
                        if (linkBean.getDataIds().get(i).equals(phoneList.get(j).getId())) {
                            servicerList.add(phoneList.get(j));
                        }
                    }
                }
                userConsultAdapter = new UserConsultAdapter(R.layout.item_user_consult, servicerList, 3);
                break;
            case "richText":
                tvTitle.setText(linkBean.getTitle());
                // With a null base URL the rich text loads as about:blank, so relative links and
                // image paths in it do not resolve.
                webView.loadDataWithBaseURL(null, linkBean.getMain(), "text/html", "UTF-8", null);
                break;
        }

        // Rich text shows only the WebView. Every other key shows only the list.
        if (linkBean.getSelectedKeys().get(0).equals("richText")) {
            recyclerView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            recyclerView.setAdapter(userConsultAdapter);
            // When no dataIds matched, the empty view with "暂无数据" is shown instead of a blank
            // list.
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
            ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
            ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无数据");
            userConsultAdapter.setEmptyView(emptyView);
            userConsultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Each button id maps to one contact action. Phone and QQ hand the number to
                    // BaseUtils, WeChat opens the detail page with the whole record, and a
                    // third-party entry opens its thirdSystem value as a URL in WebViewActivity.
                    int id = view.getId();
                    if (id == R.id.tv_go_phone) {
                        BaseUtils.call(servicerList.get(position).getTelephoneNumber());
                    } else if (id == R.id.tv_go_qq) {
                        BaseUtils.qq(servicerList.get(position).getQqNumber());
                    } else if (id == R.id.tv_go_wx) {
                        mIntent = new Intent(mActivity, UserConsultDetailsActivity.class);
                        // The record is passed through the Intent as a Serializable, so its class
                        // must implement Serializable or the cast fails.
                        mIntent.putExtra("servicerListBean", (Serializable) servicerList.get(position));
                        startActivity(mIntent);
                    } else if (id == R.id.tv_go_third) {
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "url");
                        mIntent.putExtra("url", servicerList.get(position).getThirdSystem());
                        mIntent.putExtra("title", servicerList.get(position).getServicerName());
                        startActivity(mIntent);
                    }
                }
            });
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
    }

    /**
     * 调出Menu
     *
     * @param view
     */
    private void showXPopupMenu(View view) {
        new XPopup.Builder(mActivity)
                .atView(view)
                .offsetX(SizeUtils.dp2px(-10))
                .popupPosition(PopupPosition.Bottom)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromRightTop)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupMenu(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupAttachMore(mContext))
                .show();
    }

    /**
     * 初始化XPopup
     *
     * @param popupView
     */
    private void initXPopupMenu(BasePopupView popupView) {
        TextView tvCourse = popupView.findViewById(R.id.tv_course);
        TextView tvQuestion = popupView.findViewById(R.id.tv_question);
        TextView tvUser = popupView.findViewById(R.id.tv_user);

        tvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is dismissed before each navigation, so it is not still showing when
                // the user comes back.
                popupView.smartDismiss();

                mIntent = new Intent(mActivity, MiniPageActivity.class);
                // The course and user-center pages are opened with an empty id. Only selectedKey
                // tells MiniPageActivity which page to build.
                mIntent.putExtra("id", "");
                mIntent.putExtra("title", "课程学习");
                mIntent.putExtra("selectedKey", "course");
                startActivity(mIntent);
            }
        });

        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();

                ActivityUtils.startActivity(UserQuestionsActivity.class);
            }
        });

        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();

                mIntent = new Intent(mActivity, MiniPageActivity.class);
                mIntent.putExtra("id", "");
                mIntent.putExtra("title", "个人中心");
                mIntent.putExtra("selectedKey", "user");
                startActivity(mIntent);
            }
        });
    }

    /**
     * Each content type keeps its own list of adapters, list of strings, flag and position. The
     * flags start true and the positions start at 0.
     */
    private List<HomeCourseGoodsAdapter> homeCourseGoodsAdapterList = new ArrayList<>();
    private List<String> courseGoodsList = new ArrayList<>();
    private boolean isCourseGoods = true;
    private int courseGoodsPosition = 0;

    private List<HomeLiveAdapter> homeLiveAdapterList = new ArrayList<>();
    private List<String> liveList = new ArrayList<>();
    private boolean isLive = true;
    private int livePosition = 0;

    private List<HomeNewsAdapter> homeNewsAdapterList = new ArrayList<>();
    private List<String> newsList = new ArrayList<>();
    private boolean isNews = true;
    private int newsPosition = 0;

    private List<HomeTeacherAdapter> homeTeacherAdapterList = new ArrayList<>();
    private List<String> teacherList = new ArrayList<>();
    private boolean isTeacher = true;
    private int teacherPosition = 0;

    private List<HomeCouponsAdapter> homeCouponsAdapterList = new ArrayList<>();
    private List<String> couponsList = new ArrayList<>();
    private boolean isCoupons = true;
    private int couponsPosition = 0;
}

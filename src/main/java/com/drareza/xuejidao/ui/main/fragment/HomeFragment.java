/*
 * Builds a home or micro page from the HomeBean component list, fills its lists from later
 * presenter callbacks, and turns taps into navigation. home(HomeBean) inflates one view per
 * component, in list order, into mLlHomeModule, lays hot spots over it in mRlHotSpot and puts
 * floating windows in mRlSuspendedWindow. Goods, teacher, news, live and coupon adapters are kept
 * in page order, with one request per type in flight; each response fills the adapter at that
 * type's position, then the next queued body is sent. Configured items become DataListBean links
 * that initClick opens, and live buttons store the tapped row in mPosition for the later
 * callbacks.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.CouponPageListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.school.HomeBean;
import com.drareza.xuejidao.model.school.NavigationBean;
import com.drareza.xuejidao.model.school.NewsPageListBean;
import com.drareza.xuejidao.model.school.ServicerListBean;
import com.drareza.xuejidao.model.school.StudentDisplayProjectBean;
import com.drareza.xuejidao.model.school.SuspendedWindowBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.ui.coupons_details.CouponsDetailsActivity;
import com.drareza.xuejidao.ui.coupons_details.CouponsListActivity;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.live_details.LiveDetailsActivity;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.main.adapter.HomeBannerAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeBannerHolder;
import com.drareza.xuejidao.ui.main.adapter.HomeCouponsAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeCourseGoodsAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeExamCalendarAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeGraphicNavigationAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeLiveAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeMagicCubeAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeNewsAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomePictureAdAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeSuspendWindowAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeTeacherAdapter;
import com.drareza.xuejidao.ui.mini_page.MiniPageActivity;
import com.drareza.xuejidao.ui.news_details.NewsDetailsActivity;
import com.drareza.xuejidao.ui.teacher_details.TeacherDetailsActivity;
import com.drareza.xuejidao.ui.user_consult.UserConsultAdapter;
import com.drareza.xuejidao.ui.user_consult.UserConsultDetailsActivity;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsActivity;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.LiveUtils;
import com.drareza.xuejidao.widget.ExpandAnimationView;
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
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：首页fragment
 * <p>
 * Home tab that builds its page at run time from the component list in HomeBean. Lists are filled
 * asynchronously through the presenter.
 * <p>
 * Home screen fragment: it handles navigation bar styling, floating
 * suspended-window modules, and the click and page-loading callbacks for goods,
 * teachers, live rooms and news.
 * <p>
 * Home screen view; the presenter's responses arrive through the contract callbacks and UI
 * messages arrive through handleMessage.
 */

public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, UiMessageUtils.UiMessageCallback {

    //跳转
    /**
     * This one Intent field is overwritten by every navigation. Its value is only meaningful right
     * after it is built.
     * Shared by every click handler and replaced on each click.
     */
    private Intent mIntent;
    /**
     * Assigned in home(). suspendedWindow also inflates with it, so a floating-window response
     * must arrive after home() has run. This holds because home() is what sends the
     * suspendedWindow request.
     */
    private LayoutInflater layoutInflater;
    /**
     * Scratch params rebuilt for every component in home() and again in suspendedWindow. Each view
     * receives its own new instance, so reassigning this field never changes a view that was
     * already added.
     */
    private LinearLayout.LayoutParams mLayoutParamsModule;// 模块Layout

    protected StatusBarHeightView mStatusBarH5;
    /**
     * home() clears this container and refills it with one child per visible component, then a
     * footer. It is also re-added as the first child of mRlHotSpot on every load.
     */
    protected LinearLayout mLlHomeModule;// 模块父布局
    /**
     * Hot-spot rectangles are added here after mLlHomeModule, so they come later in child order
     * than the module list. Each one is placed by its own left and top margins rather than by the
     * flow of modules.
     */
    protected RelativeLayout mRlHotSpot;// 热点父布局
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Cleared at the start of home(). suspendedWindow adds one view per response, so windows from
     * an earlier load do not stay on top of a refreshed page.
     */
    protected RelativeLayout mRlSuspendedWindow;// 浮窗父布局

    /**
     * Each of these holds the last adapter of its type built in home(), because home() overwrites
     * them for every component; the per-type lists at the end of the class keep every instance.
     * homeLiveAdapter is also reassigned on a live button tap, so that liveSubscribe redraws the
     * row in the module that was tapped.
     */
    private HomeCouponsAdapter homeCouponsAdapter;
    private HomeCourseGoodsAdapter homeCourseGoodsAdapter;
    private HomeExamCalendarAdapter homeExamCalendarAdapter;
    private HomeLiveAdapter homeLiveAdapter;
    private HomeNewsAdapter homeNewsAdapter;
    private HomeTeacherAdapter homeTeacherAdapter;
    /**
     * Side spacing in dp from HomeBean, converted with dp2px wherever it is used. Screen width
     * minus twice this value gives the content width behind most of the size math in home().
     * Example: a 1080px screen with 15dp spacing at density 3 leaves 990px.
     */
    private int horizontalSpacing;
    /**
     * Scratch reference to the component view being built in home(). suspendedWindow also writes
     * it before adding the window view.
     */
    private View view;
    /**
     * Index into mLiveListBean's records, shared by the asynchronous callbacks that act on the
     * chosen live.
     * mPosition holds the live row whose button was tapped last.
     */
    private int mPosition = 0;

    /**
     * Cached goods type names. goodsPageList reads it only when it is set, so goods pages that
     * arrive before this response keep the typeName they came with.
     */
    private AgencyTypeListBean mAgencyTypeListBean;
    /**
     * The last goods page response. It is kept so that goodsTeacherPageList can attach teacher
     * data to its records and then display them.
     */
    private GoodsPageListBean mGoodsPageListBean;
    //直播列表
    private LiveListBean mLiveListBean;
    /**
     * Id of the page last shown by home(). A "popular" link with id "1" passes it on to
     * MiniPageActivity.
     */
    private String mHomeId;

    /**
     * When empty, this fragment shows the home page through home(). A non-empty id makes the first
     * load, every refresh and message 202501 call miniHome(miniId) instead.
     */
    private String miniId = "";// 微页面id

    /**
     * Drawer links are matched by id against these four lists. While a list is empty, its drawer
     * shows only the empty view.
     */
    private List<ServicerListBean.RecordsBean> phoneList = new ArrayList<>();// 客服电话
    private List<ServicerListBean.RecordsBean> qqList = new ArrayList<>();// 客服QQ
    private List<ServicerListBean.RecordsBean> wxList = new ArrayList<>();// 客服微信
    private List<ServicerListBean.RecordsBean> thirdList = new ArrayList<>();// 第三方客服

    /**
     * Views of the navigation bar component, kept as fields because navigation(NavigationBean)
     * fills them in when its response arrives later. If the page has more than one NAVIGATION_BAR
     * component, these point at the last one built.
     */
    private LinearLayout llNavigationBarTitle;
    private LinearLayout llNavigationBarSearch;
    private LinearLayout llRecyclerBg;
    private TextView tvNavigationBarTitle;
    /**
     * Status button of the last tapped live row. liveCollectionNumber and handleMessage read its
     * current text to choose between the live flow and the replay flow.
     */
    private TextView mTvLiveStatusBtn;
    private ImageView ivNavigationBarLogo;
    private ImageView ivNavigationBarSearch;
    private ImageView ivNavigationBarMenu;
    /**
     * recyclerView, llRecyclerBg and cardView are scratch references reassigned for each
     * component. The banner binder also reassigns cardView at bind time and uses it at once.
     */
    private RecyclerView recyclerView;
    private CardView cardView;
    /**
     * Read once in initView and added as agencyId to every list request body built in this
     * fragment.
     */
    private String studentAgencyId;//学员分校id

    /**
     * Set when any goods module uses classType 3. home() does not reset it, so from then on every
     * goods response goes through goodsTeacherPageList before it is shown.
     */
    private boolean isGoodsTeacher = false;

    /** For the FragmentManager, which restores the fragment with it; onCreate reads the inputs back from the arguments. */
    public HomeFragment() {
    }

    /**
     * Stores miniId in the arguments Bundle so that onCreate reads the same value after the system
     * recreates the fragment. A null or empty id is stored as "", which selects the home page.
     */
    public HomeFragment(String miniId) {
        if (!StringUtils.isEmpty(miniId)) {
            this.miniId = miniId;
        }
        Bundle args = new Bundle();
        args.putString("miniId", this.miniId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set. An instance
        // made with the no-argument constructor must therefore be given a Bundle first. If that
        // Bundle lacks "miniId", getString returns null, which StringUtils.isEmpty treats as
        // empty, so the home page is used.
        miniId = requireArguments().getString("miniId");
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

        // Read before any request is built, so that every list body carries the same agency id for
        // the life of this view.
        studentAgencyId = SPStaticUtils.getString("studentAgencyId");

        // Only pull-to-refresh is used. Load-more is off, while nested scrolling, over-scroll drag
        // and bounce stay on for the drag feel at the edges.
        mSmartRefreshLayout.setEnableLoadMore(false);// 禁止加载更多
        mSmartRefreshLayout.setEnableNestedScroll(true); //开启或禁用嵌套滚动
        mSmartRefreshLayout.setEnableOverScrollDrag(true);//启用或禁用越过底部后继续拖动
        mSmartRefreshLayout.setEnableOverScrollBounce(true);//启用或禁用越过边界后弹回
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) stops the spinner after 1.5 seconds even if no response
                // arrives. home() also calls finishRefresh when the page data comes in, which can
                // end it sooner.
                mSmartRefreshLayout.finishRefresh(1500);
                // Makes the same choice as the first load below, so a refresh reloads whichever
                // page this instance shows.
                if (StringUtils.isEmpty(miniId)) {
                    mPresenter.home();
                } else {
                    mPresenter.miniHome(miniId);
                }
            }
        });

        if (StringUtils.isEmpty(miniId)) {
            mPresenter.home();
        } else {
            mPresenter.miniHome(miniId);
        }

        // One map is reused for two requests. agencyTypeList receives JSON holding only agencyId,
        // because toJson turns the map into a string before page, size and filter are added for
        // servicerList.
        Map<String, Object> params = new HashMap<>();
        params.put("agencyId", studentAgencyId);//机构ID
        mPresenter.agencyTypeList(GsonUtils.toJson(params));

        // 客户服务
        params.put("page", "1");
        // Page 1 with size 100 fetches up to 100 service records in one call. servicerList never
        // asks for a second page, so records beyond that count never reach the drawers.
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
     * Routes a DataListBean link. Only tabKey "page" and tabKey "drawer" do anything, and a null
     * link or any other tabKey returns with no effect. For "page", the first selected key picks
     * the target screen, and the link's id and title carry the parameters.
     */
    private void initClick(HomeBean.ComponentsBean.ComponentParamBean.DataListBean mDataListBean) {
        if (mDataListBean.getLink() != null) {
            if (mDataListBean.getLink().getTabKey().equals("page")) {
                // 跳转微页面
                switch (mDataListBean.getLink().getSelectedKeys().get(0)) {
                    case "goodsCategory":// 精品课程
                    case "page":
                    case "teacherCategory":
                    case "newsCategory":
                    case "liveCategory":
                        // All category and page keys open MiniPageActivity and pass the key on as
                        // selectedKey, so that screen decides which list to show.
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
                        // Registers this fragment for UI messages again just before the live
                        // details screen is started.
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
                        // For external links the URL travels in the link's title field and the
                        // screen title in selectedKeysLabel. status "url" is the mode handed to
                        // WebViewActivity together with that address.
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "url");
                        mIntent.putExtra("url", mDataListBean.getLink().getTitle());
                        mIntent.putExtra("title", mDataListBean.getLink().getSelectedKeysLabel());
                        startActivity(mIntent);
                        break;
                    case "popular":// 普通
                        // id starts as "" and only id "1" replaces it with mHomeId; ids "2" to "7"
                        // set just title and selectedKey. Example: id "5" opens MiniPageActivity
                        // with id "", title "师资团队" and selectedKey "teacherCategory". An id
                        // outside "1" to "7" still starts the screen, with id "" and no title or
                        // key.
                        mIntent = new Intent(mActivity, MiniPageActivity.class);
                        mIntent.putExtra("id", "");
                        switch (mDataListBean.getLink().getId()) {
                            case "1":// 首页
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
                        // Goods links pass the goods id as sourceId1 with status "商品详情". These are
                        // the same extras the goods list rows use in goodsPageList and
                        // goodsTeacherPageList.
                        mIntent = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("status", "商品详情");
                        mIntent.putExtra("sourceId1", mDataListBean.getLink().getId());
                        startActivity(mIntent);
                        break;
                }
            }
            // Checked separately from "page". The two keys exclude each other, so at most one of
            // the two branches runs for a link.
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
        // The content is filled in onCreated, the first callback where the popup's own views exist
        // and can be found. The drawer height is capped at half the screen.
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
        // Fills the drawer for one link. Service keys filter the cached list of that kind by the
        // link's dataIds, keeping dataIds order; "richText" shows the link's HTML in the WebView
        // instead. Example: dataIds ["b","a"] with phoneList holding a then b lists b first.
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        WebView webView = popupView.findViewById(R.id.web_view);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Stays null on the "richText" path, which never shows the list.
        UserConsultAdapter userConsultAdapter = null;
        List<ServicerListBean.RecordsBean> servicerList = new ArrayList<>();
        switch (linkBean.getSelectedKeys().get(0)) {
            case "telephoneNumber":
                tvTitle.setText("客服电话");
                // The outer loop runs over dataIds and the inner one over the cache. A repeated id
                // lists its record twice, and ids with no cached record are dropped; if none
                // match, the adapter is empty and shows its empty view.
                for (int i = 0; i < linkBean.getDataIds().size(); i++) {
                    for (int j = 0; j < phoneList.size(); j++) {
                        if (linkBean.getDataIds().get(i).equals(phoneList.get(j).getId())) {
                            servicerList.add(phoneList.get(j));
                        }
                    }
                }
                // The last argument is 0 to 3 in case order: phone, QQ, WeChat, third-party.
                // Together with the list and the title, it is all that differs between the four
                // service cases.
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
                for (int i = 0; i < linkBean.getDataIds().size(); i++) {
                    for (int j = 0; j < thirdList.size(); j++) {
                        if (linkBean.getDataIds().get(i).equals(thirdList.get(j).getId())) {
                            servicerList.add(thirdList.get(j));
                        }
                    }
                }
                userConsultAdapter = new UserConsultAdapter(R.layout.item_user_consult, servicerList, 3);
                break;
            case "richText":
                tvTitle.setText(linkBean.getTitle());
                // With a null base URL, WebView uses about:blank as the base, so relative links in
                // the HTML have no site to resolve against. The text is loaded as UTF-8 text/html.
                webView.loadDataWithBaseURL(null, linkBean.getMain(), "text/html", "UTF-8", null);
                break;
        }

        // The WebView and the list share the drawer, and this branch makes exactly one of them
        // visible.
        if (linkBean.getSelectedKeys().get(0).equals("richText")) {
            recyclerView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            recyclerView.setAdapter(userConsultAdapter);
            // Inflated with no parent, because the adapter attaches it itself. Each opening of the
            // drawer creates a new empty view for its new adapter.
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
            ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
            ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无数据");
            userConsultAdapter.setEmptyView(emptyView);
            // Positions index servicerList, the same list the adapter holds, so a row and its
            // record stay in step.
            userConsultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    // The tapped child's id picks the action: dial the phone number, open the QQ
                    // number, open the WeChat details screen with the whole record, or open the
                    // third-party address as a URL with the servicer name as title.
                    if (id == R.id.tv_go_phone) {
                        BaseUtils.call(servicerList.get(position).getTelephoneNumber());
                    } else if (id == R.id.tv_go_qq) {
                        BaseUtils.qq(servicerList.get(position).getQqNumber());
                    } else if (id == R.id.tv_go_wx) {
                        mIntent = new Intent(mActivity, UserConsultDetailsActivity.class);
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
                // smartDismiss closes the drawer. The back arrow is the only close control wired
                // in this method.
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
        // Anchored below the tapped menu icon, shifted 10dp to the left, with no dimmed
        // background. Its items are wired in onCreated, once the popup's views exist.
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
        // Each item dismisses the menu before leaving, so the popup is not left open behind the
        // new screen. The course and user items open MiniPageActivity with an empty id and a fixed
        // title and selectedKey.
        TextView tvCourse = popupView.findViewById(R.id.tv_course);
        TextView tvQuestion = popupView.findViewById(R.id.tv_question);
        TextView tvUser = popupView.findViewById(R.id.tv_user);

        tvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();

                mIntent = new Intent(mActivity, MiniPageActivity.class);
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

    @Override
    public void home(HomeBean homeBean) {
        // Builds the whole page from homeBean. The order matters: views and per-type request state
        // are cleared first, then components are handled in list order, so each adapter list lines
        // up with the order in which its requests are sent.
        mHomeId = homeBean.getId();
        // Stops the refresh spinner now that data has arrived, possibly before the 1.5 second
        // limit set in the refresh listener.
        mSmartRefreshLayout.finishRefresh();

        // All three containers are emptied, then mLlHomeModule is added back to mRlHotSpot as its
        // first child, so hot spots added later in this pass come after it. Hot spots and floating
        // windows from the previous load go with the clear.
        mRlHotSpot.removeAllViews();
        mLlHomeModule.removeAllViews();
        mRlSuspendedWindow.removeAllViews();
        mRlHotSpot.addView(mLlHomeModule);

        // Every content type is reset so that this load starts new request chains: adapter lists
        // and queues empty, flags true so the first module of each type sends at once, and
        // positions back to 0.
        homeCourseGoodsAdapterList.clear();
        courseGoodsList.clear();
        isCourseGoods = true;
        courseGoodsPosition = 0;

        homeLiveAdapterList.clear();
        liveList.clear();
        isLive = true;
        livePosition = 0;

        homeNewsAdapterList.clear();
        newsList.clear();
        isNews = true;
        newsPosition = 0;

        homeTeacherAdapterList.clear();
        teacherList.clear();
        isTeacher = true;
        teacherPosition = 0;

        homeCouponsAdapterList.clear();
        couponsList.clear();
        isCoupons = true;
        couponsPosition = 0;

        layoutInflater = LayoutInflater.from(mContext);
        horizontalSpacing = homeBean.getHorizontalSpacing();

        // Top spacing in dp becomes the top padding of the module list. Horizontal spacing is
        // applied per component below, as margins or padding.
        mLlHomeModule.setPadding(0, SizeUtils.dp2px(homeBean.getTopSpacing()),0,0);
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException on anything else. Every color field read from the bean in this
        // method must therefore be in one of those forms.
        mSmartRefreshLayout.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));

        layoutInflater = LayoutInflater.from(mActivity);

        // One pass in component order. Each visible case appends to mLlHomeModule, so screen order
        // equals component order. SUSPENDED_WINDOW only sends a request, HOT_SPOT goes into
        // mRlHotSpot, and keys not listed are skipped.
        for (int i = 0; i < homeBean.getComponents().size(); i++) {
            switch (homeBean.getComponents().get(i).getComponentKey()) {
                case "NAVIGATION_BAR":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(0, 0, 0, 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_navigation_bar, null);
                    view.setLayoutParams(mLayoutParamsModule);
                    view.setBackgroundColor(Color.parseColor(homeBean.getComponents().get(i).getComponentParam().getNavBg()));
                    // navEnjoy makes the bar background fully transparent, with a -10dp bottom
                    // padding. Otherwise opacity, on a 0 to 100 scale, times 2.55 becomes the 0 to
                    // 255 alpha: for example, opacity 40 gives alpha 102.
                    if (homeBean.getComponents().get(i).getComponentParam().isNavEnjoy()) {
                        view.getBackground().setAlpha(0);
                        view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), SizeUtils.dp2px(-10));
                    } else {
                        view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                        view.getBackground().setAlpha((int) (homeBean.getComponents().get(i).getComponentParam().getOpacity() * 2.55));
                    }
                    // Stored in fields because navigation(NavigationBean) sets the title text,
                    // logo and icon visibility when its response arrives.
                    llNavigationBarSearch = view.findViewById(R.id.ll_navigation_bar_search);
                    llNavigationBarTitle = view.findViewById(R.id.ll_navigation_bar_title);
                    tvNavigationBarTitle = view.findViewById(R.id.tv_navigation_bar_title);
                    ivNavigationBarLogo = view.findViewById(R.id.iv_navigation_bar_logo);
                    ivNavigationBarSearch = view.findViewById(R.id.iv_navigation_bar_search);
                    ivNavigationBarMenu = view.findViewById(R.id.iv_navigation_bar_menu);
                    tvNavigationBarTitle.setTextColor(Color.parseColor(homeBean.getComponents().get(i).getComponentParam().getNavColor()));
                    // The search icon opens the goods list with the same extras as the
                    // GOODS_SEARCH bar.
                    ivNavigationBarSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mIntent = new Intent(mActivity, MiniPageActivity.class);
                            mIntent.putExtra("id", "");
                            mIntent.putExtra("title", "商品列表");
                            mIntent.putExtra("selectedKey", "goodsCategory");
                            startActivity(mIntent);
                        }
                    });
                    ivNavigationBarMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showXPopupMenu(view);
                        }
                    });
                    // Requests this bar's template. The answer lands in navigation(), which styles
                    // the views found above.
                    mPresenter.navigation(homeBean.getComponents().get(i).getComponentTemplateId());
                    mLlHomeModule.addView(view);
                    break;
                case "BLANK_BLOCK":
                    // A plain spacer whose height is whiteBlock in dp.
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getWhiteBlock()));
                    view = new View(mContext);
                    view.setLayoutParams(mLayoutParamsModule);
                    mLlHomeModule.addView(view);
                    break;
                case "SUSPENDED_WINDOW":
                    // No view is built here. suspendedWindow() adds the window to
                    // mRlSuspendedWindow when the template arrives.
                    mPresenter.suspendedWindow(homeBean.getComponents().get(i).getComponentTemplateId());
                    break;
                case "GOODS_SEARCH":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 10dp above and below the search bar, with side margins from
                    // horizontalSpacing.
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(horizontalSpacing), SizeUtils.dp2px(10), SizeUtils.dp2px(horizontalSpacing), SizeUtils.dp2px(10));
                    view = layoutInflater.inflate(R.layout.item_home_module_goods_search, null);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    cardView = view.findViewById(R.id.card_view);
                    LinearLayout llGoodsSearch = view.findViewById(R.id.ll_goods_search);
                    TextView tvGoodsSearch = view.findViewById(R.id.tv_goods_search);
                    // The card background takes the page color, while the inner search bar below
                    // has its own color and alpha.
                    cardView.setCardBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    // borderStyle 1 gives 28dp rounded ends; any other value gives square corners.
                    if (homeBean.getComponents().get(i).getComponentParam().getBorderStyle() == 1) {
                        cardView.setRadius(SizeUtils.dp2px(28));
                    } else {
                        cardView.setRadius(0);
                    }
                    llGoodsSearch.setBackgroundColor(Color.parseColor(homeBean.getComponents().get(i).getComponentParam().getBgColor()));
                    // Same opacity rule as the navigation bar: a 0 to 100 value times 2.55 becomes
                    // the alpha, so 100 gives 255.
                    llGoodsSearch.getBackground().setAlpha((int) (homeBean.getComponents().get(i).getComponentParam().getOpacity() * 2.55));
                    FrameLayout.LayoutParams mLayoutParamsLlGoodsSearch = (FrameLayout.LayoutParams) llGoodsSearch.getLayoutParams();
                    // The bar is as wide as the content: screen width minus both side spacings.
                    // Example: a 1080px screen with 15dp spacing at density 3 gives 1080 - 2 * 45
                    // = 990px.
                    mLayoutParamsLlGoodsSearch.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2;
                    mLayoutParamsLlGoodsSearch.height = SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getHeight());
                    llGoodsSearch.setLayoutParams(mLayoutParamsLlGoodsSearch);
                    // textStyle 1 keeps the text at the start and centred vertically; any other
                    // value centres it both ways.
                    if (homeBean.getComponents().get(i).getComponentParam().getTextStyle() == 1) {
                        llGoodsSearch.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        llGoodsSearch.setGravity(Gravity.CENTER);
                    }
                    llGoodsSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mIntent = new Intent(mActivity, MiniPageActivity.class);
                            mIntent.putExtra("id", "");
                            mIntent.putExtra("title", "商品列表");
                            mIntent.putExtra("selectedKey", "goodsCategory");
                            startActivity(mIntent);
                        }
                    });
                    tvGoodsSearch.setTextColor(Color.parseColor(homeBean.getComponents().get(i).getComponentParam().getTextColor()));
                    mLlHomeModule.addView(view);
                    break;
                case "MAGIC_CUBE":
                    // One RequestOptions serves all images of this component: a grey color on load
                    // error, and disk caching of both the source and the resized images.
                    RequestOptions requestMagicCube = new RequestOptions()
                            .error(R.color.gray_ddd)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // classType 1 to 3 use a grid adapter, 4 to 6 a fixed three- or four-tile
                    // layout, and 7 a free layout on a four-column grid.
                    switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                        case 1:
                        case 2:
                        case 3:
                            // Scales the first image to the content width. Example: 375dp wide and
                            // 200dp high at density 3 gives 1125px and 600px; with 990px of
                            // content, ratio = 1125 / 990 ≈ 1.136 and the scaled height is 600 /
                            // 1.136 ≈ 528px.
                            double magicCubeRatio = SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageWidth()) * 1.0 / (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2);
                            int magicCubeHeight = (int) Math.round(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageHeight()) * 1.0 / magicCubeRatio);
                            switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                                case 1:
                                    // The scaled height is divided by 2, 3 or 4 for classType 1, 2
                                    // or 3. With the 528px above, classType 1 gives a 264px
                                    // module.
                                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, magicCubeHeight / 2);
                                    break;
                                case 2:
                                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, magicCubeHeight / 3);
                                    break;
                                case 3:
                                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, magicCubeHeight / 4);
                                    break;
                            }
                            mLayoutParamsModule.setMargins(0, 0, 0, 0);
                            view = layoutInflater.inflate(R.layout.item_home_module_recycler_view, null);
                            view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                            view.setLayoutParams(mLayoutParamsModule);
                            recyclerView = view.findViewById(R.id.recycler_view);
                            llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                            llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                            if (!homeBean.getComponents().get(i).getComponentParam().getImgList().isEmpty()) {
                                LinearLayout.LayoutParams mLayoutParamsRecyclerView = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                                mLayoutParamsRecyclerView.weight=ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2;
                                mLayoutParamsRecyclerView.height=homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageHeight();
                                recyclerView.setLayoutParams(mLayoutParamsRecyclerView);
                            }
                            // One column per image, so all images of the component sit in a single
                            // row.
                            recyclerView.setLayoutManager(new GridLayoutManager(mContext, homeBean.getComponents().get(i).getComponentParam().getImgList().size()));
                            HomeMagicCubeAdapter homeMagicCubeAdapter = new HomeMagicCubeAdapter(R.layout.item_home_module_magic_cube_list, homeBean.getComponents().get(i).getComponentParam().getImgList(), homeBean.getComponents().get(i).getComponentParam().getPicSpace(), horizontalSpacing);
                            recyclerView.setAdapter(homeMagicCubeAdapter);
                            homeMagicCubeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The adapter item becomes a DataListBean through a JSON round
                                    // trip. Fields whose names match are copied and the rest are
                                    // dropped, which carries the item's link into initClick.
                                    HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeMagicCubeAdapter.getData().get(position)), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                    initClick(dataListBean);
                                }
                            });
                            break;
                        case 4:
                        case 5:
                        case 6:
                            // A square module whose height equals the content width. The tiles
                            // inside are placed by their sizes and margins.
                            mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2);
                            mLayoutParamsModule.setMargins(0, 0, 0, 0);
                            view = layoutInflater.inflate(R.layout.item_home_module_magic_cube_custom, null);
                            view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                            view.setLayoutParams(mLayoutParamsModule);
                            RelativeLayout rlMagicCubeCustom = view.findViewById(R.id.rl_magic_cube_custom);
                            // The loop variables i and j change on every pass, so the click
                            // listener cannot capture them. They are stored as tags on the
                            // container and on each image, then read back at click time.
                            rlMagicCubeCustom.setTag(i);
                            // Tile edge: half the content width minus half the gap. Example: 990px
                            // of content with picSpace 10dp at density 3 (30px) gives 495 - 15 =
                            // 480px, so two tiles plus the gap fill 990px.
                            int boxSize = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2) / 2 - SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) / 2;
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getImgList().size(); j++) {
                                ImageView imageView = new ImageView(mActivity);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setTag(j);
                                switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                                    case 4:
                                        // classType 4: tile 0 is a tall left column, 480 by 990px
                                        // (two tiles plus the gap). Tiles 1 and 2 sit in the right
                                        // column at left margin 30 + 480 = 510px, and tile 2 is
                                        // also 510px down.
                                        if (j == 0) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize, boxSize * 2 + SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()));
                                            mLayoutParamsImageView.setMargins(0, 0, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        } else if (j == 1) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize, boxSize);
                                            mLayoutParamsImageView.setMargins(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, 0, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        } else if (j == 2) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize, boxSize);
                                            mLayoutParamsImageView.setMargins(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        }
                                        break;
                                    case 5:
                                        // classType 5: tile 0 spans the top row at 990 by 480px.
                                        // Tiles 1 and 2 share the bottom row at top margin 510px,
                                        // and tile 2 is also 510px from the left.
                                        if (j == 0) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize * 2 + SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()), boxSize);
                                            mLayoutParamsImageView.setMargins(0, 0, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        } else if (j == 1) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize, boxSize);
                                            mLayoutParamsImageView.setMargins(0, SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        } else if (j == 2) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize, boxSize);
                                            mLayoutParamsImageView.setMargins(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        }
                                        break;
                                    case 6:
                                        // classType 6: a 2-by-2 grid; tiles 1 and 3 move right by
                                        // 510px and tiles 2 and 3 down by 510px. An image whose
                                        // index has no slot in its class is still loaded but never
                                        // added to the layout.
                                        if (j == 0) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize, boxSize);
                                            mLayoutParamsImageView.setMargins(0, 0, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        } else if (j == 1) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize, boxSize);
                                            mLayoutParamsImageView.setMargins(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, 0, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        } else if (j == 2) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize, boxSize);
                                            mLayoutParamsImageView.setMargins(0, SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        } else if (j == 3) {
                                            LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(boxSize, boxSize);
                                            mLayoutParamsImageView.setMargins(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) + boxSize, 0, 0);
                                            imageView.setLayoutParams(mLayoutParamsImageView);
                                            rlMagicCubeCustom.addView(imageView);
                                        }
                                        break;
                                }
                                Glide.with(mActivity).load(homeBean.getComponents().get(i).getComponentParam().getImgList().get(j).getSrc()).apply(requestMagicCube).into(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the component index from the container tag and the
                                        // image index from the clicked view's tag, then converts
                                        // that image entry into a DataListBean for initClick.
                                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get(((int) rlMagicCubeCustom.getTag())).getComponentParam().getImgList().get((int) v.getTag())), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                        initClick(dataListBean);
                                    }
                                });
                            }
                            break;
                        case 7:
                            mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2);
                            mLayoutParamsModule.setMargins(0, 0, 0, 0);
                            view = layoutInflater.inflate(R.layout.item_home_module_magic_cube_custom, null);
                            view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                            view.setLayoutParams(mLayoutParamsModule);
                            RelativeLayout rlMagicCubeCustom1 = view.findViewById(R.id.rl_magic_cube_custom);
                            rlMagicCubeCustom1.setTag(i);
                            // Cell edge is a quarter of the content width, using integer division:
                            // 990px gives 247px.
                            int boxSize1 = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2) / 4;
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getMagicList().size(); j++) {
                                ImageView imageView = new ImageView(mActivity);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setTag(j);
                                // Each magic item spans rowNum cells across and colNum cells down,
                                // offset by startRow - 1 cells from the left and startCol - 1
                                // cells from the top. Example with 247px cells: rowNum 2, colNum
                                // 1, startRow 3, startCol 1 gives 494 by 247px at left 494, top 0.
                                LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getRowNum() * boxSize1, homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getColNum() * boxSize1);
                                mLayoutParamsImageView.setMargins((homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getStartRow() - 1) * boxSize1, (homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getStartCol() - 1) * boxSize1, 0, 0);
                                imageView.setLayoutParams(mLayoutParamsImageView);
                                rlMagicCubeCustom1.addView(imageView);
                                Glide.with(mActivity).load(homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getSrc()).apply(requestMagicCube).into(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The container tag gives the component and the view tag
                                        // gives the magicList entry, which is converted to a
                                        // DataListBean for initClick.
                                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get(((int) rlMagicCubeCustom1.getTag())).getComponentParam().getMagicList().get((int) v.getTag())), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                        initClick(dataListBean);
                                    }
                                });
                            }
                            break;
                    }
                    mLlHomeModule.addView(view);
                    break;
                case "PICTURE_AD":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // marginStyle 1 insets the ad by the side spacing; any other value runs it
                    // edge to edge.
                    if (homeBean.getComponents().get(i).getComponentParam().getMarginStyle() == 1) {
                        mLayoutParamsModule.setMargins(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    } else {
                        mLayoutParamsModule.setMargins(0, 0, 0, 0);
                    }
                    view = layoutInflater.inflate(R.layout.item_home_module_picture_ad, null);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    switch (homeBean.getComponents().get(i).getComponentParam().getShowType()) {
                        case 1:
                            Banner banner = view.findViewById(R.id.banner);
                            banner.setVisibility(View.VISIBLE);
                            // The index is kept as a tag because the binder runs later, outside
                            // the loop, and needs this component's border and fit settings.
                            banner.setTag(i);
                            LinearLayout.LayoutParams mBannerLayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                            if (!homeBean.getComponents().get(i).getComponentParam().getImgList().isEmpty()) {
                                // The banner height scales the first image to the content width,
                                // as for the magic cube. If that comes out as 0, for example when
                                // the image height is 0, a 2.7 to 1 shape is used instead: 990 /
                                // 2.7 gives 366px.
                                double ratio = SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageWidth()) * 1.0 / (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2);
                                int screenWidth = (int) Math.round(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageHeight()) * 1.0 / ratio);
                                mBannerLayoutParams.weight = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2;
                                mBannerLayoutParams.height = screenWidth;
                                if (screenWidth == 0) {
                                    mBannerLayoutParams.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2) / 2.7);
                                }
                                banner.setLayoutParams(mBannerLayoutParams);
                            }
                            // No gallery side margins and a zoom-out page transform. The fragment
                            // is passed as lifecycle owner so the banner follows its lifecycle,
                            // and the circle indicator is attached inside the banner.
                            banner.setBannerGalleryEffect(0, 0)
                                    .setPageTransformer(new ZoomOutPageTransformer(0.9f, 0.5f))
                                    .setAdapter(new HomeBannerAdapter<HomeBean.ComponentsBean.ComponentParamBean.ImgListBean>(homeBean.getComponents().get(i).getComponentParam().getImgList()) {
                                        @Override
                                        public void onBindView(HomeBannerHolder holder, HomeBean.ComponentsBean.ComponentParamBean.ImgListBean data, int position, int size) {
                                            cardView = holder.mView.findViewById(R.id.card_view);
                                            ImageView imageView = holder.mView.findViewById(R.id.iv_banner);
                                            cardView.setCardBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                                            // borderStyle 1 rounds each page by 5dp. imgFitType 1,
                                            // 2 and 3 pick crop, fit-centre and stretch; other
                                            // values keep the layout's scale type.
                                            if (homeBean.getComponents().get((Integer) banner.getTag()).getComponentParam().getBorderStyle() == 1) {
                                                cardView.setRadius(SizeUtils.dp2px(5));
                                            } else {
                                                cardView.setRadius(0);
                                            }
                                            switch (homeBean.getComponents().get((Integer) banner.getTag()).getComponentParam().getImgFitType()) {
                                                case 1:
                                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                    break;
                                                case 2:
                                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                    break;
                                                case 3:
                                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    break;
                                            }
                                            RequestOptions requestOptions = new RequestOptions()
                                                    .error(R.color.gray_ddd)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                                            Glide.with(holder.itemView).load(data.getSrc()).apply(requestOptions).into(imageView);
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The bound item is converted to a DataListBean the
                                                    // same way as in the other image components.
                                                    HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(data), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                                    initClick(dataListBean);
                                                }
                                            });
                                        }
                                    })
                                    .addBannerLifecycleObserver(this)
                                    .setIndicator(new CircleIndicator(mContext), true);
                            break;
                        case 2:
                        case 3:
                            recyclerView = view.findViewById(R.id.recycler_view);
                            recyclerView.setVisibility(View.VISIBLE);
                            HomePictureAdAdapter homePictureAdAdapter;
                            // showType 2 stacks the images vertically. showType 3 scrolls them
                            // horizontally on a white rounded background with 8dp left padding.
                            if (homeBean.getComponents().get(i).getComponentParam().getShowType() == 2) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                homePictureAdAdapter = new HomePictureAdAdapter(R.layout.item_home_module_picture_ad_list2, homeBean.getComponents().get(i).getComponentParam().getImgList(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle());
                            } else {
                                homePictureAdAdapter = new HomePictureAdAdapter(R.layout.item_home_module_picture_ad_list3, homeBean.getComponents().get(i).getComponentParam().getImgList(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle());
                                recyclerView.setBackgroundResource(R.drawable.shape_bg_white_05dp);
                                recyclerView.setPadding(SizeUtils.dp2px(8), 0, 0, 0);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                recyclerView.setLayoutManager(linearLayoutManager);
                            }
                            recyclerView.setAdapter(homePictureAdAdapter);
                            homePictureAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homePictureAdAdapter.getData().get(position)), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                    initClick(dataListBean);
                                }
                            });
                            break;
                    }
                    mLlHomeModule.addView(view);
                    break;
                case "GRAPHIC_NAVIGATION":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(0, 0, 0, 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_recycler_view, null);
                    view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                    llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    // A grid with one column per entry keeps every navigation item on one row.
                    // These items are already DataListBean, so the click casts them instead of
                    // converting.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, homeBean.getComponents().get(i).getComponentParam().getDataList().size()));
                    HomeGraphicNavigationAdapter homeGraphicNavigationAdapter = new HomeGraphicNavigationAdapter(R.layout.item_home_module_graphic_navigation_list, homeBean.getComponents().get(i).getComponentParam().getDataList());
                    recyclerView.setAdapter(homeGraphicNavigationAdapter);
                    homeGraphicNavigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = (HomeBean.ComponentsBean.ComponentParamBean.DataListBean) adapter.getData().get(position);
                            initClick(dataListBean);
                        }
                    });
                    mLlHomeModule.addView(view);
                    break;
                case "COURSE_GOODS": {
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_recycler_view, null);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                    llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    // The title row appears only when showTitle is set. Its tag holds the
                    // component index for the click handlers below.
                    if (homeBean.getComponents().get(i).getComponentParam().isShowTitle()) {
                        LinearLayout courseGoodsllTopView = view.findViewById(R.id.ll_top_view);
                        TextView courseGoodstvTitle = view.findViewById(R.id.tv_title);
                        TextView courseGoodstVMore = view.findViewById(R.id.tv_more);
                        courseGoodsllTopView.setVisibility(View.VISIBLE);
                        courseGoodsllTopView.setTag(i);
                        courseGoodstvTitle.setText(homeBean.getComponents().get(i).getComponentParam().getTitle());
                        // moreEnterType 1 hides the more label. 2 opens the full goods list
                        // filtered by this component's ids or categories. 3 treats the component
                        // parameters themselves as a link and hands them to initClick.
                        switch (homeBean.getComponents().get(i).getComponentParam().getMoreEnterType()) {
                            case 1:
                                courseGoodstVMore.setVisibility(View.GONE);
                                break;
                            case 2:
                                ArrayList<String> strGoodsIds = new ArrayList<>();
                                ArrayList<String> strGoodsCategoryIds = new ArrayList<>();
                                // fromType 2 passes the hand-picked goods ids and fromType 3 the
                                // category ids; for any other fromType both lists go out empty.
                                if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 2) {
                                    for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                        strGoodsIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                    }
                                }
                                if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 3) {
                                    strGoodsCategoryIds.addAll(homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                                }
                                courseGoodsllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mIntent = new Intent(mActivity, MiniPageActivity.class);
                                        mIntent.putExtra("id", "");
                                        mIntent.putStringArrayListExtra("goodsIds", strGoodsIds);
                                        mIntent.putStringArrayListExtra("categoryIds", strGoodsCategoryIds);
                                        mIntent.putExtra("title", homeBean.getComponents().get((Integer) view.getTag()).getComponentParam().getTitle());
                                        mIntent.putExtra("selectedKey", "goodsCategory");
                                        startActivity(mIntent);
                                    }
                                });
                                break;
                            case 3:
                                courseGoodsllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get((Integer) view.getTag()).getComponentParam()), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                        initClick(dataListBean);
                                    }
                                });
                                break;
                        }
                    }
                    // classType picks the layout: 1 a two-column grid, 2 and 3 vertical lists, 4 a
                    // horizontal strip on an image background inside a card rounded 5dp when
                    // borderStyle is 1.
                    switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                        case 1:
                            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                            homeCourseGoodsAdapter = new HomeCourseGoodsAdapter(R.layout.item_home_module_course_goods_list1, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle(), homeBean.getComponents().get(i).getComponentParam().getPriceType(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                        case 2:
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            homeCourseGoodsAdapter = new HomeCourseGoodsAdapter(R.layout.item_home_module_course_goods_list2, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle(), homeBean.getComponents().get(i).getComponentParam().getPriceType(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                        case 3:
                            // Makes goodsPageList fetch teachers for goods responses before
                            // showing them, from this load on.
                            isGoodsTeacher = true;
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            homeCourseGoodsAdapter = new HomeCourseGoodsAdapter(R.layout.item_home_module_course_goods_list3, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle(), homeBean.getComponents().get(i).getComponentParam().getPriceType(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                        case 4:
                            LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(mActivity);
                            linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerView.setLayoutManager(linearLayoutManager4);
                            if (homeBean.getComponents().get(i).getComponentParam().isShowTitle()) {
                                recyclerView.setPadding(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14), 0);
                            } else {
                                recyclerView.setPadding(SizeUtils.dp2px(14), SizeUtils.dp2px(14), SizeUtils.dp2px(14), 0);
                            }
                            llRecyclerBg.setBackgroundResource(R.drawable.icon_main_home_goods_bg);
                            cardView = view.findViewById(R.id.card_view);
                            if (homeBean.getComponents().get(i).getComponentParam().getBorderStyle() == 1) {
                                cardView.setRadius(SizeUtils.dp2px(5));
                            } else {
                                cardView.setRadius(0);
                            }
                            homeCourseGoodsAdapter = new HomeCourseGoodsAdapter(R.layout.item_home_module_course_goods_list4, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle(), homeBean.getComponents().get(i).getComponentParam().getPriceType(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                    }
                    recyclerView.setAdapter(homeCourseGoodsAdapter);
                    homeCourseGoodsAdapterList.add(homeCourseGoodsAdapter);
                    // Request body: page 1 of goods with goodsStatus [2] for this agency. fromType
                    // decides which ids go with it and what size is asked for.
                    Map map = new HashMap();
                    map.put("agencyId", studentAgencyId);
                    map.put("searchType", "GOODS");
                    map.put("goodsStatus", Collections.singletonList(2));
                    map.put("filter", "");
                    map.put("page", "1");
                    switch (homeBean.getComponents().get(i).getComponentParam().getFromType()) {
                        case 1:
                            map.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            break;
                        case 2:
                            // Only the first showNum picked ids are sent, and size is the smaller
                            // of that count and showNum. Example: 5 ids with showNum 3 sends 3 ids
                            // and size 3; 2 ids with showNum 4 sends both and size 2.
                            List<String> idList = new ArrayList<>();
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                if (j < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                    idList.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                }
                            }
                            map.put("goodsIds", idList);
                            if (idList.size() < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                map.put("size", idList.size());
                            } else {
                                map.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            }
                            break;
                        case 3:
                            map.put("categoryIds", homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                            map.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            break;
                    }
                    String jsonStr = GsonUtils.toJson(map);
                    // only the first goods list is requested right away, the others wait in courseGoodsList
                    if (isCourseGoods) {
                        isCourseGoods = false;
                        mPresenter.goodsPageList(jsonStr);
                    } else {
                        courseGoodsList.add(jsonStr);
                    }
                    mLlHomeModule.addView(view);
                    break;
                }
                case "HOT_SPOT":
                    // Width, height, left and top all come in dp from the component. The rectangle
                    // is tinted with R.color.hot_spot, and its tag index lets the click read the
                    // component params as a link.
                    mLayoutParamsModule = new LinearLayout.LayoutParams(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getWidth()), SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getHeight()));
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getLeft()), SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getTop()), 0, 0);
                    view = new View(mContext);
                    view.setTag(i);
                    view.setBackgroundResource(R.color.hot_spot);
                    view.setLayoutParams(mLayoutParamsModule);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get(((int) view.getTag())).getComponentParam()), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                            initClick(dataListBean);
                        }
                    });
                    // Added to mRlHotSpot rather than the module list, so it does not push other
                    // modules down.
                    mRlHotSpot.addView(view);
                    break;
                case "TEACHERS": {
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_recycler_view, null);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                    llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    if (homeBean.getComponents().get(i).getComponentParam().isShowTitle()) {
                        LinearLayout teachersllTopView = view.findViewById(R.id.ll_top_view);
                        TextView teacherstvTitle = view.findViewById(R.id.tv_title);
                        TextView teacherstVMore = view.findViewById(R.id.tv_more);
                        teachersllTopView.setVisibility(View.VISIBLE);
                        teachersllTopView.setTag(i);
                        teacherstvTitle.setText(homeBean.getComponents().get(i).getComponentParam().getTitle());
                        switch (homeBean.getComponents().get(i).getComponentParam().getMoreEnterType()) {
                            case 1:
                                teacherstVMore.setVisibility(View.GONE);
                                break;
                            case 2:
                                ArrayList<String> strTeacherIds = new ArrayList<>();
                                ArrayList<String> strClassifyIds = new ArrayList<>();
                                if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 2) {
                                    for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                        strTeacherIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                    }
                                }
                                if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 3) {
                                    strClassifyIds.addAll(homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                                }
                                teachersllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mIntent = new Intent(mActivity, MiniPageActivity.class);
                                        mIntent.putExtra("id", "");
                                        mIntent.putStringArrayListExtra("teacherIds", strTeacherIds);
                                        mIntent.putStringArrayListExtra("categoryIds", strClassifyIds);
                                        mIntent.putExtra("title", homeBean.getComponents().get((Integer) view.getTag()).getComponentParam().getTitle());
                                        mIntent.putExtra("selectedKey", "teacherCategory");
                                        startActivity(mIntent);
                                    }
                                });
                                break;
                            case 3:
                                teachersllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get((Integer) view.getTag()).getComponentParam()), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                        initClick(dataListBean);
                                    }
                                });
                                break;
                        }
                    }
                    // classType 1 lists teachers vertically; any other value scrolls them
                    // horizontally.
                    switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                        case 1:
                            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                            homeTeacherAdapter = new HomeTeacherAdapter(R.layout.item_home_module_teacher1, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                        default:
                            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
                            linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerView.setLayoutManager(linearLayoutManager2);
                            homeTeacherAdapter = new HomeTeacherAdapter(R.layout.item_home_module_teacher2, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                    }
                    recyclerView.setAdapter(homeTeacherAdapter);
                    homeTeacherAdapterList.add(homeTeacherAdapter);
                    Map teacherMap = new HashMap();
                    teacherMap.put("agencyId", studentAgencyId);
                    teacherMap.put("page", "1");
                    switch (homeBean.getComponents().get(i).getComponentParam().getFromType()) {
                        case 1:
                            teacherMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            break;
                        case 2:
                            // Unlike goods, every picked teacher id is sent and only size is
                            // capped at showNum. Example: 5 ids with showNum 3 sends all 5 ids and
                            // size 3.
                            List<String> teacherIds = new ArrayList<>();
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                teacherIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                            }
                            teacherMap.put("teacherIds", teacherIds);
                            if (teacherIds.size() < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                teacherMap.put("size", teacherIds.size());
                            } else {
                                teacherMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            }
                            break;
                        case 3:
                            teacherMap.put("categoryIds", homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                            teacherMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            break;
                    }
                    String teacherJsonStr = GsonUtils.toJson(teacherMap);
                    // Same one-in-flight rule as goods; teacherPageList sends each queued body in
                    // turn.
                    if (isTeacher) {
                        isTeacher = false;
                        mPresenter.teacherPageList(teacherJsonStr);
                    } else {
                        teacherList.add(teacherJsonStr);
                    }
                    mLlHomeModule.addView(view);
                    break;
                }
                case "NEWS": {
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_recycler_view, null);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                    llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    if (homeBean.getComponents().get(i).getComponentParam().isShowTitle()) {
                        LinearLayout newsllTopView = view.findViewById(R.id.ll_top_view);
                        TextView newstvTitle = view.findViewById(R.id.tv_title);
                        TextView newstVMore = view.findViewById(R.id.tv_more);
                        newsllTopView.setVisibility(View.VISIBLE);
                        newsllTopView.setTag(i);
                        newstvTitle.setText(homeBean.getComponents().get(i).getComponentParam().getTitle());
                        switch (homeBean.getComponents().get(i).getComponentParam().getMoreEnterType()) {
                            case 1:
                                newstVMore.setVisibility(View.GONE);
                                break;
                            case 2:
                                ArrayList<String> strNewsIds = new ArrayList<>();
                                ArrayList<String> strNewsClassifyIds = new ArrayList<>();
                                if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 2) {
                                    for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                        strNewsIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                    }
                                }
                                if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 3) {
                                    strNewsClassifyIds.addAll(homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                                }
                                newsllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mIntent = new Intent(mActivity, MiniPageActivity.class);
                                        mIntent.putExtra("id", "");
                                        mIntent.putStringArrayListExtra("newsIds", strNewsIds);
                                        mIntent.putStringArrayListExtra("categoryIds", strNewsClassifyIds);
                                        mIntent.putExtra("title", homeBean.getComponents().get((Integer) view.getTag()).getComponentParam().getTitle());
                                        mIntent.putExtra("selectedKey", "newsCategory");
                                        startActivity(mIntent);
                                    }
                                });
                                break;
                            case 3:
                                newsllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get((Integer) view.getTag()).getComponentParam()), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                        initClick(dataListBean);
                                    }
                                });
                                break;
                        }
                    }
                    // News lists are always vertical; classType 1, 2 or 3 picks the row layout.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                        case 1:
                            homeNewsAdapter = new HomeNewsAdapter(R.layout.item_home_module_news_list1, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                        case 2:
                            homeNewsAdapter = new HomeNewsAdapter(R.layout.item_home_module_news_list2, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                        case 3:
                            homeNewsAdapter = new HomeNewsAdapter(R.layout.item_home_module_news_list3, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                    }
                    recyclerView.setAdapter(homeNewsAdapter);
                    homeNewsAdapterList.add(homeNewsAdapter);
                    Map newsMap = new HashMap();
                    newsMap.put("agencyId", studentAgencyId);
                    newsMap.put("page", "1");
                    switch (homeBean.getComponents().get(i).getComponentParam().getFromType()) {
                        case 1:
                            newsMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            break;
                        case 2:
                            // Same rule as teachers: every picked news id is sent and size is the
                            // smaller of the id count and showNum.
                            List<String> newsIds = new ArrayList<>();
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                newsIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                            }
                            newsMap.put("newsIds", newsIds);
                            if (newsIds.size() < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                newsMap.put("size", newsIds.size());
                            } else {
                                newsMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            }
                            break;
                        case 3:
                            newsMap.put("categoryIds", homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                            newsMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            break;
                    }
                    String newsJsonStr = GsonUtils.toJson(newsMap);
                    // Same one-in-flight rule; newsPageList drains newsList.
                    if (isNews) {
                        isNews = false;
                        mPresenter.newsPageList(newsJsonStr);
                    } else {
                        newsList.add(newsJsonStr);
                    }
                    mLlHomeModule.addView(view);
                    break;
                }
                case "LIVE_BROADCAST": {
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_recycler_view, null);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                    llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    if (homeBean.getComponents().get(i).getComponentParam().isShowTitle()) {
                        LinearLayout liveBroadcastllTopView = view.findViewById(R.id.ll_top_view);
                        TextView liveBroadcasttvTitle = view.findViewById(R.id.tv_title);
                        TextView liveBroadcastVMore = view.findViewById(R.id.tv_more);
                        liveBroadcastllTopView.setVisibility(View.VISIBLE);
                        liveBroadcastllTopView.setTag(i);
                        liveBroadcasttvTitle.setText(homeBean.getComponents().get(i).getComponentParam().getTitle());
                        switch (homeBean.getComponents().get(i).getComponentParam().getMoreEnterType()) {
                            case 1:
                                liveBroadcastVMore.setVisibility(View.GONE);
                                break;
                            case 2:
                                ArrayList<String> strLiveIds = new ArrayList<>();
                                ArrayList<String> strLiveClassifyIds = new ArrayList<>();
                                if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 2) {
                                    for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                        strLiveIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                    }
                                }
                                if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 3) {
                                    strLiveClassifyIds.addAll(homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                                }
                                liveBroadcastllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mIntent = new Intent(mActivity, MiniPageActivity.class);
                                        mIntent.putExtra("id", "");
                                        mIntent.putStringArrayListExtra("liveIds", strLiveIds);
                                        mIntent.putStringArrayListExtra("categoryIds", strLiveClassifyIds);
                                        mIntent.putExtra("title", homeBean.getComponents().get((Integer) view.getTag()).getComponentParam().getTitle());
                                        mIntent.putExtra("selectedKey", "liveCategory");
                                        startActivity(mIntent);
                                    }
                                });
                                break;
                            case 3:
                                liveBroadcastllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get((Integer) view.getTag()).getComponentParam()), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                        initClick(dataListBean);
                                    }
                                });
                                break;
                        }
                    }
                    // Live lists are always vertical; classType 1 uses live_list1 and any other
                    // value live_list2.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                        case 1:
                            homeLiveAdapter = new HomeLiveAdapter(R.layout.item_home_module_live_list1, null, homeBean.getComponents().get(i).getComponentParam().getClassType(), homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle());
                            break;
                        default:
                            homeLiveAdapter = new HomeLiveAdapter(R.layout.item_home_module_live_list2, null, homeBean.getComponents().get(i).getComponentParam().getClassType(), homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle());
                            break;
                    }
                    recyclerView.setAdapter(homeLiveAdapter);
                    homeLiveAdapterList.add(homeLiveAdapter);
                    Map liveMap = new HashMap();
                    liveMap.put("agencyId", studentAgencyId);
                    liveMap.put("page", "1");
                    switch (homeBean.getComponents().get(i).getComponentParam().getFromType()) {
                        case 1:
                            liveMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            break;
                        case 2:
                            List<String> liveIds = new ArrayList<>();
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                // Every picked live id is sent, with size capped at showNum as for
                                // teachers and news.
                                liveIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                            }
                            liveMap.put("liveIds", liveIds);
                            if (liveIds.size() < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                liveMap.put("size", liveIds.size());
                            } else {
                                liveMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            }
                            break;
                        case 3:
                            liveMap.put("categoryIds", homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                            liveMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            break;
                    }
                    String liveJsonStr = GsonUtils.toJson(liveMap);
                    // Same one-in-flight rule; a live module counts as done only after
                    // liveTeacherPageList, which sends the next queued body.
                    if (isLive) {
                        isLive = false;
                        mPresenter.liveList(liveJsonStr);
                    } else {
                        liveList.add(liveJsonStr);
                    }
                    mLlHomeModule.addView(view);
                    break;
                }
                case "COUPON":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_recycler_view, null);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                    llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    if (homeBean.getComponents().get(i).getComponentParam().isShowTitle()) {
                        LinearLayout couponllTopView = view.findViewById(R.id.ll_top_view);
                        TextView coupontvTitle = view.findViewById(R.id.tv_title);
                        TextView couponVMore = view.findViewById(R.id.tv_more);
                        couponllTopView.setVisibility(View.VISIBLE);
                        couponllTopView.setTag(i);
                        coupontvTitle.setText(homeBean.getComponents().get(i).getComponentParam().getTitle());
                        // The coupon title row gets 14dp left padding. For classType 3, colorType
                        // 1 makes the title golden and any other value white.
                        couponllTopView.setPadding(SizeUtils.dp2px(14), 0, 0, 0);
                        if (homeBean.getComponents().get(i).getComponentParam().getClassType() == 3) {
                            if (homeBean.getComponents().get(i).getComponentParam().getColorType() == 1) {
                                coupontvTitle.setTextColor(getResources().getColor(R.color.golden));
                            } else {
                                coupontvTitle.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                        switch (homeBean.getComponents().get(i).getComponentParam().getMoreEnterType()) {
                            case 1:
                                couponVMore.setVisibility(View.GONE);
                                break;
                            case 2:
                                ArrayList<String> strCouponIds = new ArrayList<>();
                                // Only fromType 2 passes coupon ids to the list screen; otherwise
                                // it receives an empty list.
                                if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 2) {
                                    for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                        strCouponIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                    }
                                }
                                couponllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mIntent = new Intent(mActivity, CouponsListActivity.class);
                                        mIntent.putExtra("title", homeBean.getComponents().get((Integer) view.getTag()).getComponentParam().getTitle());
                                        mIntent.putStringArrayListExtra("couponIds", strCouponIds);
                                        startActivity(mIntent);
                                    }
                                });
                                break;
                            case 3:
                                couponllTopView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get((Integer) view.getTag()).getComponentParam()), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                        initClick(dataListBean);
                                    }
                                });
                                break;
                        }
                    }
                    // classType 1 is a vertical list, 2 a three-column grid, and 3 a horizontal
                    // strip in a card rounded 8dp whose background image depends on colorType.
                    switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                        case 1:
                            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                            homeCouponsAdapter = new HomeCouponsAdapter(R.layout.item_home_module_coupon1, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType(), homeBean.getComponents().get(i).getComponentParam().getColorType(), homeBean.getComponents().get(i).getComponentParam().isShowTitle());
                            break;
                        case 2:
                            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                            homeCouponsAdapter = new HomeCouponsAdapter(R.layout.item_home_module_coupon2, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType(), homeBean.getComponents().get(i).getComponentParam().getColorType(), homeBean.getComponents().get(i).getComponentParam().isShowTitle());
                            break;
                        case 3:
                            if (homeBean.getComponents().get(i).getComponentParam().getClassType() == 3) {
                                cardView = view.findViewById(R.id.card_view);
                                cardView.setRadius(SizeUtils.dp2px(8));
                                if (homeBean.getComponents().get(i).getComponentParam().getColorType() == 1) {
                                    llRecyclerBg.setBackgroundResource(R.drawable.icon_main_home_coupon_type3_bg1);
                                } else {
                                    llRecyclerBg.setBackgroundResource(R.drawable.icon_main_home_coupon_type3_bg2);
                                }
                            }
                            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext);
                            linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerView.setLayoutManager(linearLayoutManager3);
                            homeCouponsAdapter = new HomeCouponsAdapter(R.layout.item_home_module_coupon3, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType(), homeBean.getComponents().get(i).getComponentParam().getColorType(), homeBean.getComponents().get(i).getComponentParam().isShowTitle());
                            break;
                    }
                    recyclerView.setAdapter(homeCouponsAdapter);
                    homeCouponsAdapterList.add(homeCouponsAdapter);
                    // Each adapter gets its own empty view: a view can have only one parent.
                    View couponsEmptyView = layoutInflater.inflate(R.layout.item_base_empty_view, null);
                    ((ImageView) couponsEmptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
                    ((TextView) couponsEmptyView.findViewById(R.id.tv_content)).setText("暂时还没有优惠券哦~");
                    homeCouponsAdapter.setEmptyView(couponsEmptyView);
                    // size starts as showNum. For fromType 2 it becomes the number of picked
                    // coupons with no showNum cap, and an empty pick sends size 0 without
                    // couponIds. Example: 4 picked ids with showNum 2 sends 4 ids and size 4.
                    Map couponsMap = new HashMap();
                    couponsMap.put("agencyId", studentAgencyId);
                    couponsMap.put("page", "1");
                    couponsMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                    if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 2) {
                        List<String> couponsIds = new ArrayList<>();
                        for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                            couponsIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                            couponsMap.put("couponIds", couponsIds);
                        }
                        couponsMap.put("size", couponsIds.size());
                    }
                    String couponsJsonStr = GsonUtils.toJson(couponsMap);
                    // Same one-in-flight rule; couponPageList drains couponsList.
                    if (isCoupons) {
                        isCoupons = false;
                        mPresenter.couponPageList(couponsJsonStr);
                    } else {
                        couponsList.add(couponsJsonStr);
                    }
                    mLlHomeModule.addView(view);
                    break;
                case "EXAM_CALENDAR":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_recycler_view, null);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                    llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    LinearLayout examCalendarLlTopView = view.findViewById(R.id.ll_top_view);
                    TextView examCalendartvTitle = view.findViewById(R.id.tv_title);
                    TextView examCalendartVMore = view.findViewById(R.id.tv_more);
                    // The exam calendar always shows its title row, with a fixed title, a top
                    // background image and no more label.
                    examCalendarLlTopView.setVisibility(View.VISIBLE);
                    examCalendartVMore.setVisibility(View.GONE);
                    examCalendarLlTopView.setBackgroundResource(R.drawable.icon_main_home_exam_bg_top);
                    examCalendarLlTopView.setTag(i);
                    examCalendartvTitle.setText("考试日历");
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    homeExamCalendarAdapter = new HomeExamCalendarAdapter(R.layout.item_home_module_exam_calendar1, null);
                    recyclerView.setAdapter(homeExamCalendarAdapter);
                    View examCalendarEmptyView = layoutInflater.inflate(R.layout.item_base_empty_view, null);
                    ((ImageView) examCalendarEmptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
                    ((TextView) examCalendarEmptyView.findViewById(R.id.tv_content)).setText("暂无考试日历~");
                    homeExamCalendarAdapter.setEmptyView(examCalendarEmptyView);
                    // Starts the studentDisplayProject request, whose callback sends
                    // studentCalendar. The adapter starts with null data, so the empty view shows
                    // until data is set.
                    mPresenter.studentDisplayProject(studentAgencyId);
                    mLlHomeModule.addView(view);
                    break;
                case "TITLE_NAVIGATION":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(0, 0, 0, 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_title_navigation, null);
                    view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    LinearLayout llTitleNavigation = view.findViewById(R.id.ll_title_navigation);
                    ImageView ivImage = view.findViewById(R.id.iv_image);
                    TextView tvTipsText = view.findViewById(R.id.tv_tips_text);
                    TextView tvTitleText = view.findViewById(R.id.tv_title_text);
                    llTitleNavigation.setTag(i);
                    // Loads the component image, then shows the tips and title texts; the tag
                    // index lets the click read the component params as a link.
                    Glide.with(mActivity).load(homeBean.getComponents().get(i).getComponentParam().getSrc()).into(ivImage);
                    tvTipsText.setText(homeBean.getComponents().get(i).getComponentParam().getTipsText());
                    tvTitleText.setText(homeBean.getComponents().get(i).getComponentParam().getTitleText());
                    llTitleNavigation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get(((int) view.getTag())).getComponentParam()), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                            initClick(dataListBean);
                        }
                    });
                    mLlHomeModule.addView(view);
                    break;
                case "DEDICATED_PAGE":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(0, 0, 0, 0);
                    view = layoutInflater.inflate(R.layout.item_home_module_recycler_view, null);
                    view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    // Dedicated page: a list module with its search bar shown. dataType 1 to 4
                    // choose goods, teachers, news or live, and each joins that type's queue and
                    // adapter list exactly like the standalone modules, so positions stay in page
                    // order across both kinds.
                    View llSearch = view.findViewById(R.id.ll_dedicated_page_search);
                    llSearch.setVisibility(View.VISIBLE);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                    llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    switch (homeBean.getComponents().get(i).getComponentParam().getDataType()) {
                        case 1:
                            homeCourseGoodsAdapter = new HomeCourseGoodsAdapter(R.layout.item_home_module_course_goods_list2, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle(), homeBean.getComponents().get(i).getComponentParam().getPriceType(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            recyclerView.setAdapter(homeCourseGoodsAdapter);
                            homeCourseGoodsAdapterList.add(homeCourseGoodsAdapter);
                            Map map = new HashMap();
                            map.put("agencyId", studentAgencyId);
                            map.put("searchType", "GOODS");
                            map.put("goodsStatus", Collections.singletonList(2));
                            map.put("filter", "");
                            map.put("page", "1");
                            switch (homeBean.getComponents().get(i).getComponentParam().getFromType()) {
                                case 1:
                                    map.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    break;
                                case 2:
                                    List<String> idList = new ArrayList<>();
                                    for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                        if (j < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                            idList.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                        }
                                    }
                                    map.put("goodsIds", idList);
                                    if (idList.size() < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                        map.put("size", idList.size());
                                    } else {
                                        map.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    }
                                    break;
                                case 3:
                                    map.put("categoryIds", homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                                    map.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    break;
                            }
                            String jsonStr = GsonUtils.toJson(map);
                            if (isCourseGoods) {
                                isCourseGoods = false;
                                mPresenter.goodsPageList(jsonStr);
                            } else {
                                courseGoodsList.add(jsonStr);
                            }
                            break;
                        case 2:
                            // Teachers here always use the vertical teacher1 row with classType 1,
                            // and news below are fixed to news_list1 with classType 1.
                            homeTeacherAdapter = new HomeTeacherAdapter(R.layout.item_home_module_teacher1, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), 1);
                            recyclerView.setAdapter(homeTeacherAdapter);
                            homeTeacherAdapterList.add(homeTeacherAdapter);
                            Map teacherMap = new HashMap();
                            teacherMap.put("agencyId", studentAgencyId);
                            teacherMap.put("page", "1");
                            switch (homeBean.getComponents().get(i).getComponentParam().getFromType()) {
                                case 1:
                                    teacherMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    break;
                                case 2:
                                    List<String> teacherIds = new ArrayList<>();
                                    for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                        teacherIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                    }
                                    teacherMap.put("teacherIds", teacherIds);
                                    if (teacherIds.size() < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                        teacherMap.put("size", teacherIds.size());
                                    } else {
                                        teacherMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    }
                                    break;
                                case 3:
                                    teacherMap.put("categoryIds", homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                                    teacherMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    break;
                            }
                            String teacherJsonStr = GsonUtils.toJson(teacherMap);
                            if (isTeacher) {
                                isTeacher = false;
                                mPresenter.teacherPageList(teacherJsonStr);
                            } else {
                                teacherList.add(teacherJsonStr);
                            }
                            break;
                        case 3:
                            homeNewsAdapter = new HomeNewsAdapter(R.layout.item_home_module_news_list1, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), 1);
                            recyclerView.setAdapter(homeNewsAdapter);
                            homeNewsAdapterList.add(homeNewsAdapter);
                            Map newsMap = new HashMap();
                            newsMap.put("agencyId", studentAgencyId);
                            newsMap.put("page", "1");
                            switch (homeBean.getComponents().get(i).getComponentParam().getFromType()) {
                                case 1:
                                    newsMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    break;
                                case 2:
                                    List<String> newsIds = new ArrayList<>();
                                    for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                        newsIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                    }
                                    newsMap.put("newsIds", newsIds);
                                    if (newsIds.size() < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                        newsMap.put("size", newsIds.size());
                                    } else {
                                        newsMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    }
                                    break;
                                case 3:
                                    newsMap.put("categoryIds", homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                                    newsMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    break;
                            }
                            String newsJsonStr = GsonUtils.toJson(newsMap);
                            if (isNews) {
                                isNews = false;
                                mPresenter.newsPageList(newsJsonStr);
                            } else {
                                newsList.add(newsJsonStr);
                            }
                            break;
                        case 4:
                            // Live entries use live_list1 with the component's own classType,
                            // newSpace and borderStyle, in the vertical layout set above.
                            homeLiveAdapter = new HomeLiveAdapter(R.layout.item_home_module_live_list1, null, homeBean.getComponents().get(i).getComponentParam().getClassType(), homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle());
                            recyclerView.setAdapter(homeLiveAdapter);
                            homeLiveAdapterList.add(homeLiveAdapter);
                            Map liveMap = new HashMap();
                            liveMap.put("agencyId", studentAgencyId);
                            liveMap.put("page", "1");
                            switch (homeBean.getComponents().get(i).getComponentParam().getFromType()) {
                                case 1:
                                    liveMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    break;
                                case 2:
                                    List<String> liveIds = new ArrayList<>();
                                    for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                        liveIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                    }
                                    liveMap.put("liveIds", liveIds);
                                    if (liveIds.size() < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                        liveMap.put("size", liveIds.size());
                                    } else {
                                        liveMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    }
                                    break;
                                case 3:
                                    liveMap.put("categoryIds", homeBean.getComponents().get(i).getComponentParam().getClassifyIds());
                                    liveMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                                    break;
                            }
                            String liveJsonStr = GsonUtils.toJson(liveMap);
                            if (isLive) {
                                isLive = false;
                                mPresenter.liveList(liveJsonStr);
                            } else {
                                liveList.add(liveJsonStr);
                            }
                            break;
                    }
                    mLlHomeModule.addView(view);
                    break;
            }
        }

        // The footer is appended after every component, so it always ends the module list.
        View homeBottomView = layoutInflater.inflate(R.layout.item_home_base_foot_view, null);
        mLlHomeModule.addView(homeBottomView);
    }

    /**
     * Styles the bar built in home() from its template response. The views it touches are the
     * fields set by the last NAVIGATION_BAR component inflated.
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

        // text styles show the title and hide the logo, logo styles do the reverse. Centred styles
        // put the search row to the left and centre the title; left styles push search to the
        // right and the title to the left. Unknown values keep the layout defaults.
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
                ivNavigationBarLogo.setVisibility(View.VISIBLE);
                llNavigationBarSearch.setGravity(Gravity.LEFT);
                llNavigationBarTitle.setGravity(Gravity.CENTER);
                break;
            //图片居左
            case "logo-left":
                tvNavigationBarTitle.setVisibility(View.GONE);
                ivNavigationBarLogo.setVisibility(View.VISIBLE);
                llNavigationBarSearch.setGravity(Gravity.RIGHT);
                llNavigationBarTitle.setGravity(Gravity.LEFT);
                break;
        }
    }

    @Override
    public void suspendedWindow(SuspendedWindowBean bean) {
        // Full width and 350dp tall, placed 350dp down from the top of mRlSuspendedWindow and 14dp
        // in from the right.
        mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(350));
        mLayoutParamsModule.setMargins(0, SizeUtils.dp2px(350), SizeUtils.dp2px(14), 0);

        view = layoutInflater.inflate(R.layout.item_home_module_suspended_window, null);

        // windowMode 1 and 3 use the expandable view, 2 a vertical list of drag items; any other
        // mode adds the inflated layout without making either visible.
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
                // opacity arrives as a percentage and is passed as a fraction: 80 becomes 0.8f.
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
                        // position indexes getDragStartList, the same list the items were built
                        // from, and the entry is converted to a DataListBean for initClick.
                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean mDataListBean = GsonUtils.fromJson(GsonUtils.toJson(bean.getParam().getDragStartList().get(position)), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                        initClick(mDataListBean);
                    }
                });
                view.setLayoutParams(mLayoutParamsModule);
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
                        // Same conversion as the expandable view: the drag item at position
                        // becomes a link for initClick.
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

    @Override
    public void agencyTypeList(AgencyTypeListBean bean) {
        // Cached for goodsPageList. No page request waits for it, so it may arrive after the first
        // goods page.
        mAgencyTypeListBean = bean;
    }

    @Override
    public void goodsPageList(GoodsPageListBean bean) {
        // Fills each record's typeName from the agency list, then from the platform list. The
        // platform lookup runs second, so it wins when an id is in both; records with no match
        // keep their own typeName.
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
        // With isGoodsTeacher set, display waits for teacher data: the teacher ids of all records
        // are merged into one request, repeats kept, and goodsTeacherPageList shows the page.
        // Otherwise the page is shown here.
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
            // The listener is set on every response; it reads the tapped record from the adapter's
            // own data, so it needs no captured list.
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
            // Queue step. If nothing is waiting, the flag goes back to true so the next goods
            // module built sends at once; otherwise the position moves to the next adapter and the
            // head body is sent, then removed. Example: three goods modules fill positions 0, 1
            // and 2 in turn.
            if (courseGoodsList.isEmpty()) {
                isCourseGoods = true;
            } else {
                courseGoodsPosition = courseGoodsPosition + 1;
                mPresenter.goodsPageList(courseGoodsList.get(0));
                courseGoodsList.remove(0);
            }
        }
    }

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
        // Display and queue step happen here instead of in goodsPageList on the teacher path, so
        // the position advances once per goods module.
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
        if (courseGoodsList.isEmpty()) {
            isCourseGoods = true;
        } else {
            courseGoodsPosition = courseGoodsPosition + 1;
            mPresenter.goodsPageList(courseGoodsList.get(0));
            courseGoodsList.remove(0);
        }
    }

    /**
     * Needs mLiveListBean to be set before this arrives. Records with no teacherId or no matching
     * teacher keep their current name.
     */
    @Override
    public void liveTeacherPageList(TeacherPageListBean bean) {
        for (int i = 0; i < mLiveListBean.getRecords().size(); i++) {
            for (int j = 0; j < bean.getRecords().size(); j++) {
                if (StringUtils.equals(mLiveListBean.getRecords().get(i).getTeacherId(), bean.getRecords().get(j).getId())) {
                    mLiveListBean.getRecords().get(i).setTeacherName(bean.getRecords().get(j).getTeacherName());
                }
            }
        }
        // The module at livePosition shows these records; its click listeners are replaced on
        // every response.
        homeLiveAdapterList.get(livePosition).setNewData(mLiveListBean.getRecords());
        // This module's own lives: mLiveListBean moves on to the next live module's list.
        LiveListBean liveListBean = mLiveListBean;
        // The item click reads the snapshot, so a tap opens this module's live even after
        // mLiveListBean has moved on to a later module.
        homeLiveAdapterList.get(livePosition).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UiMessageUtils.getInstance().addListener(HomeFragment.this);
                mIntent = new Intent(mActivity, LiveDetailsActivity.class);
                mIntent.putExtra("liveId", liveListBean.getRecords().get(position).getId());
                mActivity.startActivity(mIntent);
            }
        });

        homeLiveAdapterList.get(livePosition).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is kept in mPosition, which the request maps below read; its
                // module's list and adapter become the ones the callbacks act on.
                mPosition = position;
                mLiveListBean = liveListBean;
                homeLiveAdapter = (HomeLiveAdapter) adapter;
                mTvLiveStatusBtn = (TextView) view.findViewById(R.id.tv_live_status_btn);
                // The row's button text, as shown on screen, decides the action; texts not listed
                // here do nothing.
                switch (mTvLiveStatusBtn.getText().toString()) {
                    case "观看直播":
                        // A live with a form first asks liveCollectionNumber, whose callback
                        // either opens the form or continues. Otherwise the sign request uses the
                        // student's account, id and avatar from SPStaticUtils, with userRole "0".
                        if (mLiveListBean.getRecords().get(position).isHaveForm()) {
                            mPresenter.liveCollectionNumber(mLiveListBean.getRecords().get(position).getId(), mLiveListBean.getRecords().get(position).getFromId());
                        } else {
                            Map<String, String> requestMap = new HashMap<>();
                            requestMap.put("roomId", mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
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
                        // Replay continues only when transcodeStatus is "TRANSCOD_SUCCESS"; any
                        // other status shows a toast instead.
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
                        // mPosition equals position here, so the subscribe request names the
                        // tapped live.
                        Map<String, Object> requestMap = new HashMap<>();
                        requestMap.put("liveId", mLiveListBean.getRecords().get(mPosition).getId());
                        String param = GsonUtils.toJson(requestMap);
                        mPresenter.liveSubscribe(param);
                        break;
                }
            }
        });
        // Queue step for live modules, run only after teacher names are set, so liveList and this
        // callback alternate.
        if (liveList.isEmpty()) {
            isLive = true;
        } else {
            livePosition = livePosition + 1;
            mPresenter.liveList(liveList.get(0));
            liveList.remove(0);
        }
    }

    @Override
    public void newsPageList(NewsPageListBean bean) {
        // The adapter at newsPosition shows the page; the click opens the news details screen for
        // the tapped record.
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
        // Queue step; when newsList is empty, the next news module built sends at once.
        if (newsList.isEmpty()) {
            isNews = true;
        } else {
            newsPosition = newsPosition + 1;
            mPresenter.newsPageList(newsList.get(0));
            newsList.remove(0);
        }
    }

    @Override
    public void teacherPageList(TeacherPageListBean teacherPageListBean) {
        // The adapter at teacherPosition shows the page; the click opens the teacher details
        // screen for the tapped record.
        homeTeacherAdapterList.get(teacherPosition).setNewData(teacherPageListBean.getRecords());
        homeTeacherAdapterList.get(teacherPosition).setOnItemClickListener((adapter, view, position) -> {
            TeacherPageListBean.RecordsBean recordsBean = (TeacherPageListBean.RecordsBean) adapter.getData().get(position);
            mIntent = new Intent(mActivity, TeacherDetailsActivity.class);
            mIntent.putExtra("teacherId", recordsBean.getId());
            startActivity(mIntent);
        });

        if (teacherList.isEmpty()) {//如果老师类型id集合空了
            isTeacher = true;
        } else {
            // Advances to the next teacher adapter before sending its body, so that its response
            // lands at the new position.
            teacherPosition++;
            mPresenter.teacherPageList(teacherList.get(0));
            teacherList.remove(0);
        }
    }

    @Override
    public void couponPageList(CouponPageListBean couponPageListBean) {
        // The adapter at couponsPosition shows the page; the click opens the coupon details screen
        // for the tapped record.
        homeCouponsAdapterList.get(couponsPosition).setNewData(couponPageListBean.getRecords());
        homeCouponsAdapterList.get(couponsPosition).setOnItemClickListener((adapter, view, position) -> {
            CouponPageListBean.RecordsBean recordsBean = (CouponPageListBean.RecordsBean) adapter.getData().get(position);
            mIntent = new Intent(mActivity, CouponsDetailsActivity.class);
            mIntent.putExtra("couponId",recordsBean.getId()) ;
            startActivity(mIntent);
        });


        if (couponsList.isEmpty()) {//如果优惠券id集合空了
            isCoupons = true;
        } else {
            // Advances to the next coupon adapter, then sends and removes the head body.
            couponsPosition++;
            mPresenter.couponPageList(couponsList.get(0));
            couponsList.remove(0);
        }
    }

    @Override
    public void liveList(LiveListBean liveListBean) {
        // Keeps this module's response in mLiveListBean until liveTeacherPageList names the
        // teachers. Null or empty teacherIds are skipped and repeated ids are sent again. Example:
        // teacherIds a, "", a gives ids [a, a] with size 2.
        mLiveListBean = liveListBean;
        //直播讲师ids
        List<String> teacherId = new ArrayList<>();
        for (int i = 0; i < liveListBean.getRecords().size(); i++) {//过滤老师id集合
            if (!StringUtils.isEmpty(liveListBean.getRecords().get(i).getTeacherId())) {
                teacherId.add(liveListBean.getRecords().get(i).getTeacherId());
            }
        }
        //直播讲师参数
        Map<String, Object> map = new HashMap<>();
        map.put("agencyId", studentAgencyId);
        map.put("page", "1");
        map.put("size", teacherId.size());
        map.put("teacherIds", teacherId);
        String serverParameters = GsonUtils.toJson(map);
        mPresenter.liveTeacherPageList(serverParameters);
    }

    @Override
    public void playerToken(PlayerTokenBean playerTokenBean) {
        // Uses the row at mPosition in mLiveListBean, both set by the last button tap. The order,
        // goods, course, package, batch and content ids are all left empty.
        LiveBackData liveBackData = new LiveBackData();
        liveBackData.setToken(playerTokenBean.getToken());
        liveBackData.setRoomId(mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
        liveBackData.setLiveId(mLiveListBean.getRecords().get(mPosition).getId());
        liveBackData.setLiveName(mLiveListBean.getRecords().get(mPosition).getLiveName());
        liveBackData.setOrderNo("");
        liveBackData.setGoodsId("");
        liveBackData.setCourseId("");
        liveBackData.setPackageId("");
        liveBackData.setBatchId("");
        liveBackData.setContentId("");
        liveBackData.setPreventRecord(mLiveListBean.getRecords().get(mPosition).isPreventRecord());
        LiveUtils.loginLiveBack(mActivity, liveBackData);
    }

    @Override
    public void signApp(SignAppBean signAppBean) {
        // Combines the sign and group id from the response with the room, live id, student code
        // and record-prevention flag of the tapped row, then hands them to LiveUtils.loginLive.
        LiveDate liveDate = new LiveDate();
        liveDate.setSign(signAppBean.getSign());
        liveDate.setGroupId(signAppBean.getGroupId());
        liveDate.setLiveId(mLiveListBean.getRecords().get(mPosition).getId());
        liveDate.setRoomId(mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
        liveDate.setStudentCode(mLiveListBean.getRecords().get(mPosition).getBaijiaCode().getStudentCode());
        liveDate.setPreventRecord(mLiveListBean.getRecords().get(mPosition).isPreventRecord());
        LiveUtils.loginLive(mActivity, liveDate);
    }

    @Override
    public void liveSubscribe(BaseEmptyBean baseEmptyBean) {
        // Marks the tapped record as subscribed and redraws only that row, in the adapter that was
        // stored at tap time.
        BaseUtils.showToast("订阅成功，已加入我的直播");
        mLiveListBean.getRecords().get(mPosition).setSubscribe(true);
        homeLiveAdapter.notifyItemChanged(mPosition);
    }

    @Override
    public void liveCollectionNumber(String number) {
        // number must parse as an int or parseInt throws NumberFormatException. 0 opens the form
        // page with the form id, live id and room. Any other count continues by the current button
        // text: live goes to signApp, and anything else goes to replay if it is transcoded.
        if (Integer.parseInt(number) == 0) {
            mIntent = new Intent(mActivity, WebViewActivity.class);
            mIntent.putExtra("status", "直播表单");
            mIntent.putExtra("sourceId1", mLiveListBean.getRecords().get(mPosition).getFromId());
            mIntent.putExtra("sourceId2", mLiveListBean.getRecords().get(mPosition).getId());
            mIntent.putExtra("sourceId3", mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
            mActivity.startActivity(mIntent);
        } else if (mTvLiveStatusBtn.getText().toString().equals("观看直播")) {
            //直播
            Map<String, Object> map = new HashMap<>();
            map.put("roomId", mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
            map.put("userName", SPStaticUtils.getString("studentAccount"));
            map.put("userNumber", SPStaticUtils.getString("studentId"));
            map.put("userAvatar", SPStaticUtils.getString("studentImage"));
            map.put("groupId", studentAgencyId);
            map.put("userRole", "0");
            String serverParameters = GsonUtils.toJson(map);
            mPresenter.signApp(serverParameters);
        } else if (mLiveListBean.getRecords().get(mPosition).getTranscodeStatus()
                .equals("TRANSCOD_SUCCESS")) {
            //回放
            mPresenter.playerToken(mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
        } else {
            BaseUtils.showToast("该直播正在生成回放");
        }
    }

    @Override
    public void studentDisplayProject(StudentDisplayProjectBean studentDisplayProjectBean) {
        //课表参数
        Map<String, Object> map = new HashMap<>();
        map.put("agencyId", studentAgencyId);
        // Sends the first item's id. A null provinceIds sends provinceId "0", otherwise the first
        // province id; the item list must hold at least one entry, or get(0) throws.
        map.put("itemId", studentDisplayProjectBean.getItem().get(0).getId());
        if (studentDisplayProjectBean.getProvinceIds() == null) map.put("provinceId", "0");
        else
            map.put("provinceId", studentDisplayProjectBean.getProvinceIds().get(0));
        String serverParameters = GsonUtils.toJson(map);
        mPresenter.studentCalendar(serverParameters);
    }

    /**
     * The four lists are appended to without being cleared, so each call adds to what earlier
     * calls left. One record can land in several lists.
     */
    @Override
    public void servicerList(ServicerListBean servicerListBean) {
        // Example: a record with both a phone number and a WeChat code is added to phoneList and
        // to wxList. WeChat needs either the number or the code.
        for (int i = 0; i < servicerListBean.getRecords().size(); i++) {
            if (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getTelephoneNumber())) {
                phoneList.add(servicerListBean.getRecords().get(i));
            }
            if (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getQqNumber())) {
                qqList.add(servicerListBean.getRecords().get(i));
            }
            if ((!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getWechatNumber())) || (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getWechatCode()))) {
                wxList.add(servicerListBean.getRecords().get(i));
            }
            if (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getThirdSystem())) {
                thirdList.add(servicerListBean.getRecords().get(i));
            }
        }

    }

    @Override
    public void studentCalendar(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // 202501 reloads only the page kind this instance shows: payload "home" when miniId is
        // empty, "mini" otherwise. Other payloads are ignored.
        if (message.getId() == 202501) {
            if (StringUtils.isEmpty(miniId)) {
                if (message.getObject().equals("home"))
                    mPresenter.home();
            } else {
                if (message.getObject().equals("mini"))
                    mPresenter.miniHome(miniId);
            }
        }
        // Live action message: only the record at mPosition, saved at the last tap, is acted on,
        // and only when its fromId equals the payload.
        if (message.getId() == 202207 && mLiveListBean != null) {
            // The loop acts only where i equals mPosition, so it touches just the tapped row and
            // does nothing when mPosition is past the list. The fromId must equal the payload
            // string.
            for (int i = 0; i < mLiveListBean.getRecords().size(); i++) {
                if (i == mPosition && mLiveListBean.getRecords().get(i).getFromId().equals(message.getObject().toString())) {
                    // Reuses the tapped button's current text, so the same action the tap began
                    // runs again.
                    switch (mTvLiveStatusBtn.getText().toString()) {
                        //直播
                        case "观看直播":
                            Map<String, Object> map = new HashMap<>();
                            map.put("roomId", mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
                            map.put("userName", SPStaticUtils.getString("studentAccount"));
                            map.put("userNumber", SPStaticUtils.getString("studentId"));
                            map.put("userAvatar", SPStaticUtils.getString("studentImage"));
                            map.put("groupId", studentAgencyId);
                            map.put("userRole", "0");
                            String serverParameters = GsonUtils.toJson(map);
                            mPresenter.signApp(serverParameters);
                            break;
                        case "购课观看":
                            BaseUtils.showToast("请购买课程商品获得观看权限");
                            break;
                        case "立即购买":
                            mIntent = new Intent(mActivity, WebViewActivity.class);
                            mIntent.putExtra("status", "直播订单");
                            mIntent.putExtra("sourceId1", mLiveListBean.getRecords().get(i).getId());
                            mActivity.startActivity(mIntent);
                            break;
                        //回放
                        case "观看回放":
                            if (mLiveListBean.getRecords().get(i).getTranscodeStatus()
                                    .equals("TRANSCOD_SUCCESS")) {
                                mPresenter.playerToken(mLiveListBean.getRecords().get(i).getBaijiaRoom());
                            } else {
                                BaseUtils.showToast("该直播正在生成回放");
                            }
                            break;
                        //预告
                        case "立即订阅":
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("liveId", mLiveListBean.getRecords().get(i).getId());
                            String serverParameters1 = GsonUtils.toJson(map1);
                            mPresenter.liveSubscribe(serverParameters1);
                            break;
                        case "未开始":
                            BaseUtils.showToast("直播暂未开始");
                            break;
                        case "已结束":
                            BaseUtils.showToast("该直播已结束");
                            break;
                    }
                }
            }
        }
    }

    /**
     * Each content type keeps its own list of adapters, list of strings, flag and position. The
     * flags start true and the positions start at 0.
     * Goods-list state: every goods adapter in page order, the request bodies waiting to be sent,
     * and a flag that stays true until the first request goes out.
     */
    private List<HomeCourseGoodsAdapter> homeCourseGoodsAdapterList = new ArrayList<>();
    private List<String> courseGoodsList = new ArrayList<>();
    private boolean isCourseGoods = true;
    private int courseGoodsPosition = 0;

    /**
     * Live state. livePosition selects the adapter that liveTeacherPageList fills and advances
     * only there.
     */
    private List<HomeLiveAdapter> homeLiveAdapterList = new ArrayList<>();
    private List<String> liveList = new ArrayList<>();
    private boolean isLive = true;
    private int livePosition = 0;

    /**
     * News state, drained by newsPageList one body at a time.
     */
    private List<HomeNewsAdapter> homeNewsAdapterList = new ArrayList<>();
    private List<String> newsList = new ArrayList<>();
    private boolean isNews = true;
    private int newsPosition = 0;

    //老师列表
    private List<HomeTeacherAdapter> homeTeacherAdapterList = new ArrayList<>();
    /**
     * Teacher state; dedicated-page teacher modules share these with TEACHERS modules.
     */
    private List<String> teacherList = new ArrayList<>();
    private boolean isTeacher = true;
    private int teacherPosition = 0;

    //获取优惠券
    private List<HomeCouponsAdapter> homeCouponsAdapterList = new ArrayList<>();
    /**
     * Coupon state, drained by couponPageList one body at a time.
     */
    private List<String> couponsList = new ArrayList<>();
    private boolean isCoupons = true;
    private int couponsPosition = 0;
}

package com.drareza.xuejidao.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.school.HomeBean;
import com.drareza.xuejidao.ui.coupons_details.CouponsListActivity;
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
import com.drareza.xuejidao.ui.main.adapter.HomeTeacherAdapter;
import com.drareza.xuejidao.ui.mini_page.MiniPageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ZoomOutPageTransformer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home tab that builds its page at run time from the component list in HomeBean. Lists are filled
 * asynchronously through the presenter.
 */
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, UiMessageUtils.UiMessageCallback {

    private String mHomeId;

    private LayoutInflater layoutInflater;

    private View view;
    private LinearLayout.LayoutParams mLayoutParamsModule;
    private RecyclerView recyclerView;
    private LinearLayout llRecyclerBg;
    private LinearLayout llNavigationBarSearch;
    private LinearLayout llNavigationBarTitle;
    private TextView tvNavigationBarTitle;
    private ImageView ivNavigationBarLogo;
    private ImageView ivNavigationBarSearch;
    private ImageView ivNavigationBarMenu;
    private CardView cardView;
    private int horizontalSpacing;
    /**
     * Shared by every click handler and replaced on each click.
     */
    private Intent mIntent;

    /**
     * Set when a classType 3 goods list is built. home() never resets it.
     */
    private boolean isGoodsTeacher = false;

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected LinearLayout mLlHomeModule;
    protected RelativeLayout mRlHotSpot;
    protected RelativeLayout mRlSuspendedWindow;

    private String studentAgencyId;

    /**
     * Goods-list state: every goods adapter in page order, the request bodies waiting to be sent,
     * and a flag that stays true until the first request goes out.
     */
    private List<HomeCourseGoodsAdapter> homeCourseGoodsAdapterList = new ArrayList<>();
    private List<String> courseGoodsList = new ArrayList<>();
    private HomeCourseGoodsAdapter homeCourseGoodsAdapter;
    private boolean isCourseGoods = true;
    private int courseGoodsPosition = 0;

    private List<HomeLiveAdapter> homeLiveAdapterList = new ArrayList<>();
    private List<String> liveList = new ArrayList<>();
    private HomeLiveAdapter homeLiveAdapter;
    private boolean isLive = true;
    private int livePosition = 0;

    private List<HomeNewsAdapter> homeNewsAdapterList = new ArrayList<>();
    private List<String> newsList = new ArrayList<>();
    private HomeNewsAdapter homeNewsAdapter;
    private boolean isNews = true;
    private int newsPosition = 0;

    private List<HomeTeacherAdapter> homeTeacherAdapterList = new ArrayList<>();
    private List<String> teacherList = new ArrayList<>();
    private HomeTeacherAdapter homeTeacherAdapter;
    private boolean isTeacher = true;
    private int teacherPosition = 0;

    private List<HomeCouponsAdapter> homeCouponsAdapterList = new ArrayList<>();
    private List<String> couponsList = new ArrayList<>();
    private HomeCouponsAdapter homeCouponsAdapter;
    private boolean isCoupons = true;
    private int couponsPosition = 0;

    private HomeExamCalendarAdapter homeExamCalendarAdapter;

    @Override
    public void home(HomeBean homeBean) {
        mHomeId = homeBean.getId();
        // The refresh indicator is finished as soon as the data arrives, before the page is
        // rebuilt.
        mSmartRefreshLayout.finishRefresh();

        mRlHotSpot.removeAllViews();
        mLlHomeModule.removeAllViews();
        mRlSuspendedWindow.removeAllViews();
        // Removing all children of mRlHotSpot also detaches mLlHomeModule, so it has to be added
        // back. It goes in first because HOT_SPOT views are added to mRlHotSpot later, and a
        // RelativeLayout draws later children over earlier ones, so hot spots sit on top of the
        // module column.
        mRlHotSpot.addView(mLlHomeModule);

        // Reset the per-kind request queues before building. For each list kind (goods, live,
        // news, teachers, coupons), the first module found sends its request at once and every
        // later one appends its JSON body to the matching queue. Without this reset, a reload
        // would replay queue entries from the previous page and skip the immediate request.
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

        // Reassigned from mActivity below before any inflation happens.
        layoutInflater = LayoutInflater.from(mContext);
        horizontalSpacing = homeBean.getHorizontalSpacing();

        // topSpacing is given in dp and becomes the top padding of the whole module column.
        mLlHomeModule.setPadding(0, SizeUtils.dp2px(homeBean.getTopSpacing()),0,0);
        // Color.parseColor throws for an unparseable string, which ends the whole build partway
        // through. The same applies to every color read below.
        mSmartRefreshLayout.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));

        layoutInflater = LayoutInflater.from(mActivity);
        // Inflated once and shared by the coupon and exam calendar adapters.
        View emptyView = layoutInflater.inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_content);

        // Components are rendered in list order, each appending its view to the column.
        // SUSPENDED_WINDOW adds nothing to it and HOT_SPOT goes into mRlHotSpot instead.
        for (int i = 0; i < homeBean.getComponents().size(); i++) {
            // componentKey must not be null, because switching on a null String throws
            // NullPointerException. Unknown keys match no case and add nothing.
            switch (homeBean.getComponents().get(i).getComponentKey()) {
                case "NAVIGATION_BAR":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(0, 0, 0, 0);
                    // Inflating with a null root drops the layout_* attributes of the XML root,
                    // which is why each module sets its LayoutParams explicitly right after
                    // inflating.
                    view = layoutInflater.inflate(R.layout.item_home_module_navigation_bar, null);
                    view.setLayoutParams(mLayoutParamsModule);
                    view.setBackgroundColor(Color.parseColor(homeBean.getComponents().get(i).getComponentParam().getNavBg()));
                    if (homeBean.getComponents().get(i).getComponentParam().isNavEnjoy()) {
                        // In enjoy mode the bar's background becomes fully transparent, and a
                        // bottom padding of -10dp shortens the bar's measured height by 10dp.
                        view.getBackground().setAlpha(0);
                        view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), SizeUtils.dp2px(-10));
                    } else {
                        view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                        // Opacity is scaled from 0–100 to an alpha of 0–255, and the int cast
                        // truncates. Example: 100 gives 255, 50 gives 127.
                        view.getBackground().setAlpha((int) (homeBean.getComponents().get(i).getComponentParam().getOpacity() * 2.55));
                    }
                    // These views are kept in fields rather than locals. If several NAVIGATION_BAR
                    // components appear, only the last one's views remain referenced.
                    llNavigationBarSearch = view.findViewById(R.id.ll_navigation_bar_search);
                    llNavigationBarTitle = view.findViewById(R.id.ll_navigation_bar_title);
                    tvNavigationBarTitle = view.findViewById(R.id.tv_navigation_bar_title);
                    ivNavigationBarLogo = view.findViewById(R.id.iv_navigation_bar_logo);
                    ivNavigationBarSearch = view.findViewById(R.id.iv_navigation_bar_search);
                    ivNavigationBarMenu = view.findViewById(R.id.iv_navigation_bar_menu);
                    tvNavigationBarTitle.setTextColor(Color.parseColor(homeBean.getComponents().get(i).getComponentParam().getNavColor()));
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
                    // The navigation bar content is fetched separately by template id. Only the
                    // empty bar and its click handlers are set up here.
                    mPresenter.navigation(homeBean.getComponents().get(i).getComponentTemplateId());
                    mLlHomeModule.addView(view);
                    break;
                case "BLANK_BLOCK":
                    // The blank block is an empty view whose height is whiteBlock in dp.
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getWhiteBlock()));
                    view = new View(mContext);
                    view.setLayoutParams(mLayoutParamsModule);
                    mLlHomeModule.addView(view);
                    break;
                case "SUSPENDED_WINDOW":
                    // A suspended window adds no view to the column. It is only requested by
                    // template id, and its container was cleared above.
                    mPresenter.suspendedWindow(homeBean.getComponents().get(i).getComponentTemplateId());
                    break;
                case "GOODS_SEARCH":
                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(horizontalSpacing), SizeUtils.dp2px(10), SizeUtils.dp2px(horizontalSpacing), SizeUtils.dp2px(10));
                    view = layoutInflater.inflate(R.layout.item_home_module_goods_search, null);
                    view.setPadding(0, 0, 0, 0);
                    view.setLayoutParams(mLayoutParamsModule);
                    cardView = view.findViewById(R.id.card_view);
                    LinearLayout llGoodsSearch = view.findViewById(R.id.ll_goods_search);
                    TextView tvGoodsSearch = view.findViewById(R.id.tv_goods_search);
                    // The card is painted with the page color so the area outside its rounded
                    // corners blends into the page.
                    cardView.setCardBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    // borderStyle 1 rounds the card by 28dp; any other value gives square corners.
                    if (homeBean.getComponents().get(i).getComponentParam().getBorderStyle() == 1) {
                        cardView.setRadius(SizeUtils.dp2px(28));
                    } else {
                        cardView.setRadius(0);
                    }
                    llGoodsSearch.setBackgroundColor(Color.parseColor(homeBean.getComponents().get(i).getComponentParam().getBgColor()));
                    // Same 0–100 to 0–255 alpha scaling as the navigation bar. Example: 80 gives
                    // 204.
                    llGoodsSearch.getBackground().setAlpha((int) (homeBean.getComponents().get(i).getComponentParam().getOpacity() * 2.55));
                    FrameLayout.LayoutParams mLayoutParamsLlGoodsSearch = (FrameLayout.LayoutParams) llGoodsSearch.getLayoutParams();
                    // The search box spans the content width. Example: 1080 px screen with 30 px
                    // spacing on each side gives 1020 px.
                    mLayoutParamsLlGoodsSearch.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2;
                    mLayoutParamsLlGoodsSearch.height = SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getHeight());
                    llGoodsSearch.setLayoutParams(mLayoutParamsLlGoodsSearch);
                    // textStyle 1 only centers vertically and keeps the default horizontal
                    // position. Any other value centers the content both ways.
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
                    RequestOptions requestMagicCube = new RequestOptions()
                            .error(R.color.gray_ddd)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                        case 1:
                        case 2:
                        case 3:
                            // Scales the first image's design size to the content width. Content
                            // width is the screen minus horizontalSpacing on both sides. Example:
                            // screen 1080 px, spacing 30 px, so content is 1020 px; image 750x300
                            // px after dp2px gives ratio 750/1020 ≈ 0.735. The next line then
                            // gives 300/0.735 ≈ 408 px. imgList must hold at least one entry here,
                            // because get(0) runs before the isEmpty check below.
                            double magicCubeRatio = SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageWidth()) * 1.0 / (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2);
                            int magicCubeHeight = (int) Math.round(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageHeight()) * 1.0 / magicCubeRatio);
                            switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                                case 1:
                                    // The row height is the scaled height divided by 2, 3 or 4 for
                                    // classType 1, 2 or 3, using integer division. With 408 px
                                    // that gives 204, 136 or 102. Only classTypes 1–3 reach this
                                    // switch, so mLayoutParamsModule is always assigned.
                                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (magicCubeHeight / 2));
                                    break;
                                case 2:
                                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (magicCubeHeight / 3));
                                    break;
                                case 3:
                                    mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (magicCubeHeight / 4));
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
                                // The RecyclerView height is taken from the first image's height
                                // as given, without dp conversion.
                                mLayoutParamsRecyclerView.height=homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageHeight();
                                recyclerView.setLayoutParams(mLayoutParamsRecyclerView);
                            }
                            // The span count equals the image count, so all images share a single
                            // row. An empty imgList gives span count 0, which GridLayoutManager
                            // rejects with an exception.
                            recyclerView.setLayoutManager(new GridLayoutManager(mContext, homeBean.getComponents().get(i).getComponentParam().getImgList().size()));
                            HomeMagicCubeAdapter homeMagicCubeAdapter = new HomeMagicCubeAdapter(R.layout.item_home_module_magic_cube_list, homeBean.getComponents().get(i).getComponentParam().getImgList(), homeBean.getComponents().get(i).getComponentParam().getPicSpace(), horizontalSpacing);
                            recyclerView.setAdapter(homeMagicCubeAdapter);
                            homeMagicCubeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Round-tripping through JSON turns the item into a
                                    // DataListBean for initClick. Fields with matching JSON names
                                    // are copied and the rest stay at their defaults.
                                    HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeMagicCubeAdapter.getData().get(position)), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                    initClick(dataListBean);
                                }
                            });
                            break;
                        case 4:
                        case 5:
                        case 6:
                            // Magic cube classTypes 4–7 draw into a square area whose height
                            // equals the content width.
                            mLayoutParamsModule = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2);
                            mLayoutParamsModule.setMargins(0, 0, 0, 0);
                            view = layoutInflater.inflate(R.layout.item_home_module_magic_cube_custom, null);
                            view.setPadding(SizeUtils.dp2px(horizontalSpacing), 0, SizeUtils.dp2px(horizontalSpacing), 0);
                            view.setLayoutParams(mLayoutParamsModule);
                            RelativeLayout rlMagicCubeCustom = view.findViewById(R.id.rl_magic_cube_custom);
                            // The loop index i is not effectively final, so the click listeners
                            // below cannot capture it. The component index travels on the
                            // container's tag and the image index on each ImageView's tag, and
                            // both are read back when the click happens.
                            rlMagicCubeCustom.setTag(i);
                            // One square cell is half the content width minus half the picture
                            // gap. Example: 1020 px content and picSpace 10 px give 510 - 5 = 505.
                            // Two cells plus the gap (505 + 10 + 505) fill the full 1020 px width.
                            int boxSize = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2) / 2 - SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getPicSpace()) / 2;
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getImgList().size(); j++) {
                                ImageView imageView = new ImageView(mActivity);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setTag(j);
                                switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                                    // Only indexes 0–2 are laid out for classType 4. Any further
                                    // image gets its tag and listener but is never added to the
                                    // container.
                                    case 4:
                                        if (j == 0) {
                                            // classType 4 puts one tall image on the left, two
                                            // cells plus the gap high, and two stacked cells on
                                            // the right. The container is a RelativeLayout, so
                                            // children overlap, and the left/top margins act as
                                            // x/y offsets.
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
                                    // classType 5 puts one wide image on top, two cells plus the
                                    // gap wide, and two cells side by side below it, each offset
                                    // by one cell plus the gap.
                                    case 5:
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
                                    // classType 6 is a 2x2 grid. Each offset is either 0 or one
                                    // cell plus the gap, for example 505 + 10 = 515 px.
                                    case 6:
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
                                        // Reads both indexes from the view tags at click time. The
                                        // casts work because setTag stored boxed Integer values.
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
                            // classType 7 uses a fixed 4x4 grid with no picture gap. Each cell is
                            // a quarter of the content width, for example 1020/4 = 255 px.
                            int boxSize1 = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2) / 4;
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getMagicList().size(); j++) {
                                ImageView imageView = new ImageView(mActivity);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setTag(j);
                                // getRowNum scales the width and getColNum the height. Example:
                                // rowNum 2 and colNum 1 give a 510x255 px image with 255 px cells.
                                LinearLayout.LayoutParams mLayoutParamsImageView = new LinearLayout.LayoutParams(homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getRowNum() * boxSize1, homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getColNum() * boxSize1);
                                // getStartRow and getStartCol are 1-based and become the left and
                                // top offsets. Example: startRow 1 and startCol 3 place the image
                                // at x = 0, y = 510 px.
                                mLayoutParamsImageView.setMargins((homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getStartRow() - 1) * boxSize1, (homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getStartCol() - 1) * boxSize1, 0, 0);
                                imageView.setLayoutParams(mLayoutParamsImageView);
                                rlMagicCubeCustom1.addView(imageView);
                                Glide.with(mActivity).load(homeBean.getComponents().get(i).getComponentParam().getMagicList().get(j).getSrc()).apply(requestMagicCube).into(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                    // marginStyle 1 insets the picture ad by horizontalSpacing on both sides; any
                    // other value makes it full width.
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
                            // The banner carries the component index on its tag because onBindView
                            // runs after the loop has moved on, and the loop variable i cannot be
                            // captured.
                            banner.setTag(i);
                            LinearLayout.LayoutParams mBannerLayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                            if (!homeBean.getComponents().get(i).getComponentParam().getImgList().isEmpty()) {
                                // The banner height uses the same ratio math as the magic cube:
                                // the first image's height is scaled so its width matches the
                                // content width. Example: 750x300 px on 1020 px of content gives
                                // about 408 px.
                                double ratio = SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageWidth()) * 1.0 / (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2);
                                int screenWidth = (int) Math.round(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getImgList().get(0).getImageHeight()) * 1.0 / ratio);
                                mBannerLayoutParams.weight = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2;
                                mBannerLayoutParams.height = screenWidth;
                                if (screenWidth == 0) {
                                    // When the scaled height rounds to 0, the fallback height is
                                    // the content width divided by 2.7, for example 1020/2.7 ≈ 377
                                    // px.
                                    mBannerLayoutParams.height = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2) / 2.7);
                                }
                                banner.setLayoutParams(mBannerLayoutParams);
                            }
                            banner.setBannerGalleryEffect(0, 0)
                                    .setPageTransformer(new ZoomOutPageTransformer(0.9f, 0.5f))
                                    .setAdapter(new HomeBannerAdapter<HomeBean.ComponentsBean.ComponentParamBean.ImgListBean>(homeBean.getComponents().get(i).getComponentParam().getImgList()) {
                                        @Override
                                        public void onBindView(HomeBannerHolder holder, HomeBean.ComponentsBean.ComponentParamBean.ImgListBean data, int position, int size) {
                                            cardView = holder.mView.findViewById(R.id.card_view);
                                            ImageView imageView = holder.mView.findViewById(R.id.iv_banner);
                                            // onBindView reassigns the fragment-wide cardView
                                            // field on every bind, so that field ends up pointing
                                            // at whichever card was bound last.
                                            cardView.setCardBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                                            // For banner cards, borderStyle 1 rounds the corners
                                            // by 5dp and any other value keeps them square.
                                            if (homeBean.getComponents().get((Integer) banner.getTag()).getComponentParam().getBorderStyle() == 1) {
                                                cardView.setRadius(SizeUtils.dp2px(5));
                                            } else {
                                                cardView.setRadius(0);
                                            }
                                            // imgFitType 1, 2 and 3 select crop, fit-inside and
                                            // stretch. Any other value keeps the scale type set in
                                            // the layout.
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
                            // showType 2 shows the pictures as a vertical list. showType 3 shows a
                            // horizontal strip with a white rounded background and 8dp left
                            // padding.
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
                    // The span count equals the number of navigation items, so they all share one
                    // row. An empty dataList gives span count 0, which GridLayoutManager rejects.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, homeBean.getComponents().get(i).getComponentParam().getDataList().size()));
                    HomeGraphicNavigationAdapter homeGraphicNavigationAdapter = new HomeGraphicNavigationAdapter(R.layout.item_home_module_graphic_navigation_list, homeBean.getComponents().get(i).getComponentParam().getDataList());
                    recyclerView.setAdapter(homeGraphicNavigationAdapter);
                    homeGraphicNavigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // A direct cast works here because this adapter's items are already
                            // DataListBean, so no JSON round trip is needed.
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
                    if (homeBean.getComponents().get(i).getComponentParam().isShowTitle()) {
                        LinearLayout courseGoodsllTopView = view.findViewById(R.id.ll_top_view);
                        TextView courseGoodstvTitle = view.findViewById(R.id.tv_title);
                        TextView courseGoodstVMore = view.findViewById(R.id.tv_more);
                        courseGoodsllTopView.setVisibility(View.VISIBLE);
                        courseGoodsllTopView.setTag(i);
                        courseGoodstvTitle.setText(homeBean.getComponents().get(i).getComponentParam().getTitle());
                        switch (homeBean.getComponents().get(i).getComponentParam().getMoreEnterType()) {
                            case 1:
                                courseGoodstVMore.setVisibility(View.GONE);
                                break;
                            case 2:
                                // With fromType 2 the "more" page gets the explicit goods ids, and
                                // with fromType 3 it gets the category ids. With fromType 1 both
                                // lists are sent empty.
                                ArrayList<String> strGoodsIds = new ArrayList<>();
                                ArrayList<String> strGoodsCategoryIds = new ArrayList<>();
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
                                        // The title is looked up through the header's tag, because
                                        // i cannot be captured by the listener.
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
                                        // The whole componentParam is converted to a DataListBean,
                                        // so the header click goes through the same initClick
                                        // routing as a single item, using whatever link fields the
                                        // two share.
                                        HomeBean.ComponentsBean.ComponentParamBean.DataListBean dataListBean = GsonUtils.fromJson(GsonUtils.toJson(homeBean.getComponents().get((Integer) view.getTag()).getComponentParam()), HomeBean.ComponentsBean.ComponentParamBean.DataListBean.class);
                                        initClick(dataListBean);
                                    }
                                });
                                break;
                        }
                    }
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
                            // isGoodsTeacher is set whenever a classType 3 goods list appears, and
                            // home() does not clear it, so it stays true for later loads.
                            isGoodsTeacher = true;
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            homeCourseGoodsAdapter = new HomeCourseGoodsAdapter(R.layout.item_home_module_course_goods_list3, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle(), homeBean.getComponents().get(i).getComponentParam().getPriceType(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            break;
                        case 4:
                            LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(mActivity);
                            linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerView.setLayoutManager(linearLayoutManager4);
                            if (homeBean.getComponents().get(i).getComponentParam().isShowTitle()) {
                                // The horizontal strip keeps 14dp side padding. Without a title it
                                // also gets 14dp top padding so the first row does not touch the
                                // card edge.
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
                    // Adapters start with null data and are filled later by the presenter
                    // callbacks. The adapter list records them in page order.
                    recyclerView.setAdapter(homeCourseGoodsAdapter);
                    homeCourseGoodsAdapterList.add(homeCourseGoodsAdapter);
                    // Request body for the goods list. It becomes JSON via GsonUtils before being
                    // sent or queued.
                    Map map = new HashMap();
                    map.put("agencyId", studentAgencyId);
                    map.put("searchType", "GOODS");
                    map.put("goodsStatus", new ArrayList<>().add(2));
                    map.put("filter", "");
                    map.put("page", "1");
                    // fromType 1 asks for the first showNum goods, fromType 2 for the listed ids,
                    // and fromType 3 for goods in the given categories.
                    switch (homeBean.getComponents().get(i).getComponentParam().getFromType()) {
                        case 1:
                            map.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                            break;
                        case 2:
                            List<String> idList = new ArrayList<>();
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                // Only the first showNum ids are kept. Example: 5 ids with showNum
                                // 3 send 3 ids and size 3. 2 ids with showNum 4 send both ids and
                                // size 2.
                                if (j < homeBean.getComponents().get(i).getComponentParam().getShowNum()) {
                                    idList.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                                }
                            }
                            map.put("goodsIds", idList);
                            // Size is the smaller of the id count and showNum, so the request
                            // never asks for more rows than ids were sent.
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
                    // A hot spot is an absolute rectangle in dp (width, height, left, top). It is
                    // added to mRlHotSpot rather than the module column, so it floats over the
                    // modules at that offset.
                    mLayoutParamsModule = new LinearLayout.LayoutParams(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getWidth()), SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getHeight()));
                    mLayoutParamsModule.setMargins(SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getLeft()), SizeUtils.dp2px(homeBean.getComponents().get(i).getComponentParam().getTop()), 0, 0);
                    view = new View(mContext);
                    // The component index is kept on the tag because the click listener cannot
                    // capture i.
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
                            List<String> teacherIds = new ArrayList<>();
                            for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                                // Unlike goods, teacher ids are not capped at showNum, so every
                                // listed id is sent. Example: 5 ids with showNum 3 send 5 ids and
                                // size 3.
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
                    // Same rule as goods: only the first TEACHERS list is requested now. Later
                    // bodies wait in teacherList in the same order their adapters were appended to
                    // homeTeacherAdapterList.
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
                    // Only the first news list is requested now. Later bodies queue in newsList in
                    // the order of homeNewsAdapterList.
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
                    // Only the first live list is requested now. Later bodies queue in liveList in
                    // the order of homeLiveAdapterList.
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
                        couponllTopView.setPadding(SizeUtils.dp2px(14), 0, 0, 0);
                        // Only classType 3 coupons recolor the title: golden for colorType 1,
                        // white otherwise, to match the backgrounds chosen below.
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
                    switch (homeBean.getComponents().get(i).getComponentParam().getClassType()) {
                        case 1:
                            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                            homeCouponsAdapter = new HomeCouponsAdapter(R.layout.item_home_module_coupon1, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType(), homeBean.getComponents().get(i).getComponentParam().getColorType(), homeBean.getComponents().get(i).getComponentParam().isShowTitle());
                            break;
                        case 2:
                            // classType 2 coupons use three per row.
                            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                            homeCouponsAdapter = new HomeCouponsAdapter(R.layout.item_home_module_coupon2, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getClassType(), homeBean.getComponents().get(i).getComponentParam().getColorType(), homeBean.getComponents().get(i).getComponentParam().isShowTitle());
                            break;
                        case 3:
                            if (homeBean.getComponents().get(i).getComponentParam().getClassType() == 3) {
                                cardView = view.findViewById(R.id.card_view);
                                cardView.setRadius(SizeUtils.dp2px(8));
                                if (homeBean.getComponents().get(i).getComponentParam().getColorType() == 1) {
                                    // colorType 1 selects the first background image and any other
                                    // value the second, matching the title color set above.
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
                    // tvEmpty belongs to the single emptyView inflated before the loop. Its text
                    // is set right before that view is handed to this adapter.
                    tvEmpty.setText("暂时还没有优惠券哦~");
                    homeCouponsAdapter.setEmptyView(emptyView);
                    Map couponsMap = new HashMap();
                    couponsMap.put("agencyId", studentAgencyId);
                    couponsMap.put("page", "1");
                    // The size defaults to showNum. For fromType 2 it is then replaced by the
                    // number of listed coupon ids, which are not capped. Example: 4 ids with
                    // showNum 2 ask for 4.
                    couponsMap.put("size", homeBean.getComponents().get(i).getComponentParam().getShowNum());
                    if (homeBean.getComponents().get(i).getComponentParam().getFromType() == 2) {
                        List<String> couponsIds = new ArrayList<>();
                        // couponIds is put again on each pass, and the last put holds the full
                        // list.
                        for (int j = 0; j < homeBean.getComponents().get(i).getComponentParam().getDataList().size(); j++) {
                            couponsIds.add(homeBean.getComponents().get(i).getComponentParam().getDataList().get(j).getId());
                            couponsMap.put("couponIds", couponsIds);
                        }
                        couponsMap.put("size", couponsIds.size());
                    }
                    String couponsJsonStr = GsonUtils.toJson(couponsMap);
                    // Only the first coupon list is requested now. Later bodies queue in
                    // couponsList in the order of homeCouponsAdapterList.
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
                    examCalendarLlTopView.setVisibility(View.VISIBLE);
                    // The exam calendar always shows its header with a fixed title and no "more"
                    // entry.
                    examCalendartVMore.setVisibility(View.GONE);
                    examCalendarLlTopView.setBackgroundResource(R.drawable.icon_main_home_exam_bg_top);
                    examCalendarLlTopView.setTag(i);
                    examCalendartvTitle.setText("考试日历");
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    homeExamCalendarAdapter = new HomeExamCalendarAdapter(R.layout.item_home_module_exam_calendar1, null);
                    recyclerView.setAdapter(homeExamCalendarAdapter);
                    // This reuses the same emptyView and tvEmpty as the coupon modules, so the
                    // text is overwritten here for the exam calendar.
                    tvEmpty.setText("暂无考试日历~");
                    homeExamCalendarAdapter.setEmptyView(emptyView);
                    // The exam calendar is requested by agency id only. homeExamCalendarAdapter is
                    // a single field, so when several EXAM_CALENDAR components appear only the
                    // last adapter stays referenced.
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
                    View llSearch = view.findViewById(R.id.ll_dedicated_page_search);
                    llSearch.setVisibility(View.VISIBLE);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    llRecyclerBg = view.findViewById(R.id.ll_recycler_bg);
                    llRecyclerBg.setBackgroundColor(Color.parseColor(homeBean.getPageColor()));
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    // A dedicated page renders one list kind chosen by dataType: 1 goods, 2
                    // teachers, 3 news, 4 live. It shares the adapter lists, queues and
                    // first-request flags with the regular modules, so all of them are ordered
                    // together by component position.
                    switch (homeBean.getComponents().get(i).getComponentParam().getDataType()) {
                        case 1:
                            homeCourseGoodsAdapter = new HomeCourseGoodsAdapter(R.layout.item_home_module_course_goods_list2, null, homeBean.getComponents().get(i).getComponentParam().getNewSpace(), homeBean.getComponents().get(i).getComponentParam().getBorderStyle(), homeBean.getComponents().get(i).getComponentParam().getPriceType(), homeBean.getComponents().get(i).getComponentParam().getClassType());
                            recyclerView.setAdapter(homeCourseGoodsAdapter);
                            homeCourseGoodsAdapterList.add(homeCourseGoodsAdapter);
                            Map map = new HashMap();
                            map.put("agencyId", studentAgencyId);
                            map.put("searchType", "GOODS");
                            map.put("goodsStatus", new ArrayList<>().add(2));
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
                            // Teachers and news on a dedicated page always use the classType 1
                            // vertical layout, whatever classType the component holds.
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

        // The footer is appended after every component, so it always ends the column.
        View homeBottomView = layoutInflater.inflate(R.layout.item_home_base_foot_view, null);
        mLlHomeModule.addView(homeBottomView);
    }
}

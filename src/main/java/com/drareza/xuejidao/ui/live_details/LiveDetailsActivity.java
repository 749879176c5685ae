/*
 * Shows one live session's details and sends the student on to watch, replay, buy or subscribe.
 * Startup requests the agency's goods types, and their arrival starts a poll that fetches the live
 * detail at once and then every five minutes. The first detail response triggers the goods-list
 * request, whose result decides whether three or two tabs are built and whether the teacher list
 * is fetched right away. The status button's text is the shared state: liveDetail writes it, and
 * onClick, handleMessage and liveCollectionNumber branch on it to pick the next request. The
 * signApp and playerToken callbacks finally hand the live detail to LiveUtils to enter a live room
 * or a replay.
 */
package com.drareza.xuejidao.ui.live_details;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.base.TabEntity;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.LiveGoodsListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.source_live.TeacherListBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.teacher_details.TeacherDetailsActivity;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.HtmlFromUtils;
import com.drareza.xuejidao.util.LiveUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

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
 * Acts as the contract view for presenter callbacks, as a UiMessageUtils callback for cross-screen
 * messages, and as the click listener for the back, subscribe and status views registered in
 * bindingLayoutViewId.
 */
public class LiveDetailsActivity extends BaseActivity<LiveDetailsContract.Presenter> implements LiveDetailsContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected YLCircleImageView mIvBackgroundImg;
    protected YLCircleImageView mIvContextImg;
    protected YLCircleImageView mIvTextImg;
    protected ImageView mIvLiveStatus;
    protected TextView mTvLiveStatus;
    protected TextView mTvPriceType;
    protected TextView mTvLivePrice;
    protected TextView mTvLiveName;
    protected TextView mTvLiveStart;
    protected LinearLayout mLlLiveBack;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    protected TextView mTvLiveH5Details;
    protected TextView mTvLiveSubscribe;
    protected TextView mTvLiveStatusBtn;

    /**
     * Goods for this live, cached by getGoodsList; while it stays null, each liveDetail call
     * requests the goods list again.
     */
    private List<LiveGoodsListBean> mLiveGoodsListBean;
    /**
     * Agency and platform goods types used to give each goods item its typeName; it is set before
     * polling starts, so it is already present whenever goods arrive.
     */
    private AgencyTypeListBean mAgencyTypeListBean;
    /**
     * Tab entries handed to mCommonTabLayout; getGoodsList appends to this list and never clears
     * it.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles used when the live has goods: goods list, teachers, introduction, in that
     * position order.
     */
    private String[] mTitles1 = {"购课观看", "直播老师", "直播介绍"};
    /**
     * Tab titles used when the goods list is empty: teachers, then introduction.
     */
    private String[] mTitles2 = {"直播老师", "直播介绍"};
    /**
     * Handle for the five-minute detail poll, disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Teacher list cached by the teacherList callback, so later tab switches reuse it instead of
     * sending another request.
     */
    private List<TeacherListBean> mTeacherListBean;
    /**
     * Latest live detail; each poll replaces it, and the subscribe, status-button and message
     * handlers all read it.
     */
    private LiveDetailBean mLiveDetailBean;
    private Intent mIntent;
    /**
     * Live id from the launching Intent, used by every detail poll and by the goods request.
     */
    private String liveId;

    @Override
    protected LiveDetailsContract.Presenter initPresenter() {
        return new LiveDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_live_details;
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
        mIvBackgroundImg = findViewById(R.id.iv_background_img);
        mIvContextImg = findViewById(R.id.iv_context_img);
        mIvTextImg = findViewById(R.id.iv_text_img);
        mIvLiveStatus = findViewById(R.id.iv_live_status);
        mTvLiveStatus = findViewById(R.id.tv_live_status);
        mTvPriceType = findViewById(R.id.tv_price_type);
        mTvLivePrice = findViewById(R.id.tv_live_price);
        mTvLiveName = findViewById(R.id.tv_live_name);
        mTvLiveStart = findViewById(R.id.tv_live_start);
        mLlLiveBack = findViewById(R.id.ll_live_back);
        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvLiveH5Details = findViewById(R.id.tv_live_h5_details);
        mTvLiveSubscribe = findViewById(R.id.tv_live_subscribe);
        mTvLiveStatusBtn = findViewById(R.id.tv_live_status_btn);

        // Only these three views take clicks; the other views bound above are only written to by
        // the callbacks.
        mIvBack.setOnClickListener(this);
        mTvLiveSubscribe.setOnClickListener(this);
        mTvLiveStatusBtn.setOnClickListener(this);
    }

    /**
     * Starts the request chain: polling begins only in the agencyTypeList callback, so nothing
     * else loads until the type request answers.
     */
    @Override
    protected void initView() {
        // Registers for cross-screen messages such as the one handled in handleMessage; onDestroy
        // removes the listener again.
        UiMessageUtils.getInstance().addListener(this);

        mTvCenterTitle.setText("直播详情");
        Map<String, String> agencyTypeList = new HashMap<>();
        // The request body is a JSON object holding only the student's agency id read from shared
        // preferences.
        agencyTypeList.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
        String agencyTypeListJson = GsonUtils.toJson(agencyTypeList);
        mPresenter.agencyTypeList(agencyTypeListJson);

        // liveId is read after the type request is sent; its first use is the poll that the
        // agencyTypeList callback starts.
        liveId = getIntent().getStringExtra("liveId");
    }

    @Override
    public void onDestroy() {
        // Removing the listener and disposing the interval stop messages and five-minute polls
        // from reaching presenter calls after the screen is gone.
        UiMessageUtils.getInstance().removeListener(this);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Fills in each goods item's typeName from the cached type lists, then shows the goods in the
     * shared RecyclerView; it changes the passed beans in place and replaces whatever adapter was
     * set before.
     */
    private void initRecyclerViewGoodsList(List<LiveGoodsListBean> bean) {
        //商品列表数据处理
        for (int i = 0; i < bean.size(); i++) {
            // Every item is compared with every agency type and then every platform type, so a
            // later match overwrites an earlier one: an item whose typeId matches both an agency
            // and a platform type ends up with the platform name, and one matching neither keeps
            // its typeName.
            for (int j = 0; j < mAgencyTypeListBean.getAgencyGoodsTypes().size(); j++) {
                if (bean.get(i).getTypeId().equals(mAgencyTypeListBean.getAgencyGoodsTypes().get(j).getId())) {
                    bean.get(i).setTypeName(mAgencyTypeListBean.getAgencyGoodsTypes().get(j).getTypeName());
                }
            }
            for (int j = 0; j < mAgencyTypeListBean.getPlatformGoodsTypes().size(); j++) {
                if (bean.get(i).getTypeId().equals(mAgencyTypeListBean.getPlatformGoodsTypes().get(j).getId())) {
                    bean.get(i).setTypeName(mAgencyTypeListBean.getPlatformGoodsTypes().get(j).getTypeName());
                }
            }
        }

        // A new layout manager and adapter are set on each call, because the same RecyclerView
        // also shows teachers and tab 0 calls this method again.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        LiveGoodsAdapter adapter = new LiveGoodsAdapter(R.layout.item_fragment_goods_list, bean);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter BaseQuickAdapter, View view, int position) {
                // Opens the web page for the tapped goods; the status extra selects the page kind
                // and sourceId1 carries that goods item's id.
                mIntent = new Intent(mActivity, WebViewActivity.class);
                mIntent.putExtra("status","商品详情");
                mIntent.putExtra("sourceId1",bean.get(position).getId());
                startActivity(mIntent);
            }
        });
    }

    /**
     * Shows teachers in the shared RecyclerView, replacing the goods adapter; tapping a row opens
     * TeacherDetailsActivity with that teacher's id.
     */
    private void initRecyclerViewTeacherList(List<TeacherListBean> bean) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        LiveTeacherAdapter adapter = new LiveTeacherAdapter(R.layout.item_fragment_course_teacher, bean);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mIntent = new Intent(mActivity, TeacherDetailsActivity.class);
                mIntent.putExtra("teacherId", bean.get(position).getId());
                startActivity(mIntent);
            }
        });
    }

    /**
     * Renders one detail response. It runs on every poll, so each run rewrites the cover, labels,
     * visibility and status button from the new data.
     */
    @Override
    public void liveDetail(LiveDetailBean liveDetailBean) {
        mLiveDetailBean = liveDetailBean;

        // Failed loads show the empty-goods drawable, and Glide keeps both the original and the
        // transformed image in its disk cache.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_goods_empy)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Cover type 1 reads images 0, 1 and 2, so it needs at least three entries; a shorter list
        // falls back to the custom cover.
        if (liveDetailBean.getCoverType() == 1 && liveDetailBean.getCourseCover().getImages().size() >= 3) {
            Glide.with(this).load(liveDetailBean.getCourseCover().getImages().get(0)).apply(options).into(mIvBackgroundImg);
            Glide.with(this).load(liveDetailBean.getCourseCover().getImages().get(1)).apply(options).into(mIvContextImg);
            Glide.with(this).load(liveDetailBean.getCourseCover().getImages().get(2)).apply(options).into(mIvTextImg);
        } else {
            // Any other cover type, or type 1 with fewer than three images, loads only the custom
            // cover into the background view; the two overlay views keep whatever they last
            // showed.
            Glide.with(this).load(liveDetailBean.getCustomCover()).apply(options).into(mIvBackgroundImg);
        }
        // Three ideographic spaces (U+3000) indent the first line of the name.
        mTvLiveName.setText("\u3000\u3000\u3000" + liveDetailBean.getLiveName());
        mTvLiveStart.setText(TimeUtils.millis2String(liveDetailBean.getLiveStart()));

        // The subscribe label stands for the subscription state: onClick reads it back to choose
        // between subscribing and unsubscribing.
        if (liveDetailBean.isSubscribe()) {
            mTvLiveSubscribe.setText("取消订阅");
        }else {
            mTvLiveSubscribe.setText("订阅");
        }

        if (liveDetailBean.isPlayBack()) {
            mLlLiveBack.setVisibility(View.VISIBLE);
        } else {
            mLlLiveBack.setVisibility(View.GONE);
        }

        // Seconds until start and until end, negative once passed; for example, a start 8 minutes
        // away gives 480, which falls inside the 600-second window treated as about to start.
        long mStartTime = (liveDetailBean.getLiveStart() - TimeUtils.getNowMills()) / 1000;
        long mEndTime = (liveDetailBean.getLiveEnd() - TimeUtils.getNowMills()) / 1000;

        // Sets the status label, icon and button text from the server status; an unknown status
        // leaves all three as they were.
        switch (liveDetailBean.getLiveStatus()) {
            case "IN_PROGRESS":
                // An IN_PROGRESS live more than 10 minutes before its start still shows as not
                // started; at 5 minutes before (300 s) it shows as live with a watch button.
                if (mStartTime > 10 * 60) {
                    mTvLiveStatus.setText("未开始");
                    mTvLiveStatusBtn.setText("未开始");
                    mIvLiveStatus.setImageResource(R.drawable.icon_live_status2);
                } else {
                    mTvLiveStatus.setText("直播中");
                    mTvLiveStatusBtn.setText("观看直播");
                    mIvLiveStatus.setImageResource(R.drawable.icon_live_status1);
                }
                break;
            case "NOT_START":
            case "LOSE_EFFICACY":
                mTvLiveStatus.setText("未开始");
                mIvLiveStatus.setImageResource(R.drawable.icon_live_status2);
                // The watch button is offered only from 10 minutes before the start until the end
                // time: 900 s before the start, or an end already past, keeps the not-started
                // label.
                if (mStartTime > 10 * 60 || mEndTime < 0) {
                    mTvLiveStatusBtn.setText("未开始");
                } else {
                    mTvLiveStatusBtn.setText("观看直播");
                }
                break;
            case "FINISH":
            case "SETTL":
                mIvLiveStatus.setImageResource(R.drawable.icon_live_status2);
                // Replay is offered whenever playback exists; the status label only reports
                // whether transcoding has finished, and the click handler checks the transcode
                // state again before playing.
                if (liveDetailBean.isPlayBack()) {
                    if (liveDetailBean.getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                        mTvLiveStatus.setText("回放");
                    } else {
                        mTvLiveStatus.setText("转码中");
                    }
                    mTvLiveStatusBtn.setText("观看回放");

                } else {
                    mTvLiveStatus.setText("已结束");
                    mTvLiveStatusBtn.setText("已结束");
                }
                break;
            default:
                break;
        }

        // This block runs after the status block and can overwrite the button text. With watch
        // rights the status text stays. Otherwise a paid live shows the buy button even before it
        // starts, and a live from another agency without alone-watch shows the buy-course text.
        if (liveDetailBean.isCanwatch()) {
            mTvLiveSubscribe.setVisibility(View.GONE);
            mTvPriceType.setVisibility(View.GONE);
            mTvLivePrice.setText("已获取观看权限");
        } else if (liveDetailBean.isAloneWatch() || SPStaticUtils.getString("studentAgencyId").equals(liveDetailBean.getAgencyId())) {
            if (liveDetailBean.getSaleType().equals("CHARGE")) {
                mTvLiveStatusBtn.setText("立即购买");
                mTvPriceType.setVisibility(View.VISIBLE);
                // salePrice is in hundredths: 1990 becomes 19.9 and is passed on as the string
                // "19.9".
                mTvLivePrice.setText(BaseUtils.changPriceSize(liveDetailBean.getSalePrice() * 1.0 / 100 + ""));
            } else {
                mTvPriceType.setVisibility(View.GONE);
                mTvLivePrice.setText("免费");
            }
        } else {
            mTvLiveStatusBtn.setText("购课观看");
            mTvPriceType.setVisibility(View.GONE);
            mTvLivePrice.setText("购课观看");
        }

        // The colour is chosen from the final button text, so only the not-started and ended
        // labels turn grey, while the buy and watch labels stay orange.
        if (mTvLiveStatusBtn.getText().toString().equals("未开始") || mTvLiveStatusBtn.getText().toString().equals("已结束")) {
            mTvLiveStatusBtn.setBackgroundResource(R.drawable.shape_bg_gray_72dp);
            mTvLiveStatusBtn.setTextColor(getResources().getColor(R.color.gray));
        } else {
            mTvLiveStatusBtn.setBackgroundResource(R.drawable.shape_bg_orange_72dp);
            mTvLiveStatusBtn.setTextColor(getResources().getColor(R.color.white));
        }

        // Goods are requested while no goods response has been cached, which first happens on the
        // first detail poll; the body holds the agency id and a one-element liveIds array.
        if (mLiveGoodsListBean == null) {
            Map<String, Object> getGoodsList = new HashMap<>();
            List<String> liveIds = new ArrayList<>();
            liveIds.add(liveId);
            getGoodsList.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
            getGoodsList.put("liveIds", liveIds);
            String getGoodsListJson = GsonUtils.toJson(getGoodsList);
            mPresenter.getGoodsList(getGoodsListJson);
        }
    }

    /**
     * Only the label changes here; it is the value onClick reads to decide the next subscribe
     * action.
     */
    @Override
    public void liveSubscribe(BaseEmptyBean baseEmptyBean) {
        BaseUtils.showToast("订阅成功，已加入我的直播");
        mTvLiveSubscribe.setText("取消订阅");
    }

    @Override
    public void liveUnSubscribe(BaseEmptyBean baseEmptyBean) {
        mTvLiveSubscribe.setText("订阅");
    }

    /**
     * Opens the form web page with the form id, live id and room when the count is zero; any other
     * count continues to the live or the replay as onClick would. A non-numeric string makes
     * Integer.parseInt throw NumberFormatException.
     */
    @Override
    public void liveCollectionNumber(String number) {
        if (Integer.parseInt(number) == 0) {
            mIntent = new Intent(mActivity, WebViewActivity.class);
            mIntent.putExtra("status","直播表单");
            mIntent.putExtra("sourceId1",mLiveDetailBean.getFromId());
            mIntent.putExtra("sourceId2",mLiveDetailBean.getId());
            mIntent.putExtra("sourceId3",mLiveDetailBean.getBaijiaRoom());
            startActivity(mIntent);
        }else {
            // onClick requests this count only from the watch and replay labels, so any label
            // other than watch is handled as a replay and checked for transcoding again.
            if (mTvLiveStatusBtn.getText().toString().equals("观看直播")) {
                Map<String, Object> signApp = new HashMap<>();
                signApp.put("roomId", mLiveDetailBean.getBaijiaRoom());
                signApp.put("userName", SPStaticUtils.getString("studentAccount"));
                signApp.put("userNumber", SPStaticUtils.getString("studentId"));
                signApp.put("userAvatar", SPStaticUtils.getString("studentImage"));
                signApp.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                signApp.put("userRole", "0");
                String signAppJson = GsonUtils.toJson(signApp);
                mPresenter.signApp(signAppJson);
            } else {
                if (mLiveDetailBean.getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                    mPresenter.playerToken(mLiveDetailBean.getBaijiaRoom());
                } else {
                    BaseUtils.showToast("该直播正在生成回放");
                }
            }
        }
    }

    /**
     * Caches the type lists before polling starts, so initRecyclerViewGoodsList always has them
     * when goods arrive. interval(0, 5, MINUTES) emits its first tick at once and then one every
     * five minutes, and observeOn delivers each tick on the main thread before the detail request
     * is made.
     */
    @Override
    public void agencyTypeList(AgencyTypeListBean agencyTypeListBean) {
        mAgencyTypeListBean = agencyTypeListBean;

        //每5分钟刷新一次直播状态
        mDisposable = Observable.interval(0, 5, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mPresenter.liveDetail(liveId);
                    }
                });
    }

    /**
     * Builds the tabs once the goods answer arrives. With goods, three tabs open on the goods
     * list; with none, two tabs open on teachers and the teacher list is requested immediately.
     */
    @Override
    public void getGoodsList(List<LiveGoodsListBean> goodsListBean) {
        mLiveGoodsListBean = goodsListBean;

        if (!mLiveGoodsListBean.isEmpty()) {
            initRecyclerViewGoodsList(mLiveGoodsListBean);

            //商品列表默认展示
            for (int i = 0; i < mTitles1.length; i++) {
                mTabEntities.add(new TabEntity(mTitles1[i], 0, 0));
            }
            mCommonTabLayout.setTabData(mTabEntities);
            mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    /**
                     * 0：购课观看-商品列表
                     * 1：直播老师
                     * 2：直播介绍
                     */
                    switch (position) {
                        case 0:
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mTvLiveH5Details.setVisibility(View.GONE);
                            // The goods adapter is set again because the teacher tab replaces the
                            // RecyclerView's adapter.
                            initRecyclerViewGoodsList(mLiveGoodsListBean);
                            break;
                        case 1:
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mTvLiveH5Details.setVisibility(View.GONE);

                            // Teachers are fetched on first selection; the response fills the
                            // cache and shows the list through teacherList.
                            if (mTeacherListBean != null) {
                                initRecyclerViewTeacherList(mTeacherListBean);
                            } else {
                                List<String> teacherIds = new ArrayList<>();
                                // The request body lists only this live's single teacher id under
                                // teacherIds.
                                teacherIds.add(mLiveDetailBean.getTeacherId());
                                Map<String, Object> getTeacherList = new HashMap<>();
                                getTeacherList.put("teacherIds", teacherIds);
                                String getTeacherListJson = GsonUtils.toJson(getTeacherList);
                                mPresenter.teacherList(getTeacherListJson);
                            }
                            break;
                        case 2:
                            mRecyclerView.setVisibility(View.GONE);
                            mTvLiveH5Details.setVisibility(View.VISIBLE);
                            // The introduction is HTML rendered into the TextView while the list
                            // is hidden; it reads the most recently polled detail each time.
                            HtmlFromUtils.setTextFromHtml(mTvLiveH5Details, mLiveDetailBean.getH5Details());
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });

        } else {
            //商品列表为空，默认请求老师信息
            List<String> teacherIds = new ArrayList<>();
            teacherIds.add(mLiveDetailBean.getTeacherId());
            Map<String, Object> getTeacherList = new HashMap<>();
            getTeacherList.put("teacherIds", teacherIds);
            String getTeacherListJson = GsonUtils.toJson(getTeacherList);
            mPresenter.teacherList(getTeacherListJson);
            for (int i = 0; i < mTitles2.length; i++) {
                mTabEntities.add(new TabEntity(mTitles2[i], 0, 0));
            }
            mCommonTabLayout.setTabData(mTabEntities);
            mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    switch (position) {
                        case 0:
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mTvLiveH5Details.setVisibility(View.GONE);
                            if (mTeacherListBean != null) {
                                initRecyclerViewTeacherList(mTeacherListBean);
                            } else {
                                mPresenter.teacherList(getTeacherListJson);
                            }
                            break;
                        case 1:
                            mRecyclerView.setVisibility(View.GONE);
                            mTvLiveH5Details.setVisibility(View.VISIBLE);
                            HtmlFromUtils.setTextFromHtml(mTvLiveH5Details, mLiveDetailBean.getH5Details());
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
    }

    /**
     * Caches the teachers and shows them at once; in the two-tab layout this is the first content
     * the user sees.
     */
    @Override
    public void teacherList(List<TeacherListBean> teacherListBean) {
        mTeacherListBean = teacherListBean;
        initRecyclerViewTeacherList(mTeacherListBean);
    }

    /**
     * Enters the replay with the token and the live's room, id, name and record-prevention flag;
     * the order, goods, course, package, batch and content fields are set to empty strings.
     */
    @Override
    public void playerToken(PlayerTokenBean playerTokenBean) {
        LiveBackData liveBackData = new LiveBackData();
        liveBackData.setToken(playerTokenBean.getToken());
        liveBackData.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveBackData.setLiveId(mLiveDetailBean.getId());
        liveBackData.setLiveName(mLiveDetailBean.getLiveName());
        liveBackData.setOrderNo("");
        liveBackData.setGoodsId("");
        liveBackData.setCourseId("");
        liveBackData.setPackageId("");
        liveBackData.setBatchId("");
        liveBackData.setContentId("");
        liveBackData.setPreventRecord(mLiveDetailBean.isPreventRecord());
        LiveUtils.loginLiveBack(this, liveBackData);
    }

    /**
     * Enters the live room with the signature and group id from the response, plus the live's id,
     * room, student code and record-prevention flag.
     */
    @Override
    public void signApp(SignAppBean signAppBean) {
        LiveDate liveDate = new LiveDate();
        liveDate.setSign(signAppBean.getSign());
        liveDate.setGroupId(signAppBean.getGroupId());
        liveDate.setLiveId(mLiveDetailBean.getId());
        liveDate.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveDate.setStudentCode(mLiveDetailBean.getBaijiaCode().getStudentCode());
        liveDate.setPreventRecord(mLiveDetailBean.isPreventRecord());
        LiveUtils.loginLive(this, liveDate);
    }

    /**
     * 收到与本直播表单对应的消息（202207）后，按当前按钮状态继续处理
     **/
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // The message object is compared as text with this live's fromId; messages with any other
        // id are ignored without reading the object.
        if (message.getId() == 202207 && mLiveDetailBean.getFromId().equals(message.getObject().toString())) {
            // Unlike onClick, the watch and replay cases here go straight to signing or to the
            // player token, without asking for the form count again.
            switch (mTvLiveStatusBtn.getText().toString()) {
                case "观看回放":
                    if (mLiveDetailBean.getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                        mPresenter.playerToken(mLiveDetailBean.getBaijiaRoom());
                    } else {
                        BaseUtils.showToast("该直播正在生成回放");
                    }
                    break;
                case "未开始":
                    BaseUtils.showToast("直播暂未开始");
                    break;
                case "立即购买":
                    mIntent = new Intent(mActivity, WebViewActivity.class);
                    mIntent.putExtra("status","直播订单");
                    mIntent.putExtra("sourceId1",mLiveDetailBean.getId());
                    startActivity(mIntent);
                    break;
                case "观看直播":
                    Map<String, Object> signApp = new HashMap<>();
                    signApp.put("roomId", mLiveDetailBean.getBaijiaRoom());
                    signApp.put("userName", SPStaticUtils.getString("studentAccount"));
                    signApp.put("userNumber", SPStaticUtils.getString("studentId"));
                    signApp.put("userAvatar", SPStaticUtils.getString("studentImage"));
                    signApp.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                    signApp.put("userRole", "0");
                    String signAppJson = GsonUtils.toJson(signApp);
                    mPresenter.signApp(signAppJson);
                    break;
                case "已结束":
                    BaseUtils.showToast("该直播已结束");
                    break;
                case "购课观看":
                    BaseUtils.showToast("请购买课程商品获得观看权限");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The status button's action depends only on its current text, so the labels written in
     * liveDetail and the cases below must stay identical.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_live_subscribe) {
            // The label doubles as state: subscribing sends a JSON body holding the live id, while
            // unsubscribing passes the id directly.
            if (mTvLiveSubscribe.getText().toString().equals("订阅")) {
                Map<String, Object> liveSubscribe = new HashMap<>();
                liveSubscribe.put("liveId", mLiveDetailBean.getId());
                String liveSubscribeJson = GsonUtils.toJson(liveSubscribe);
                mPresenter.liveSubscribe(liveSubscribeJson);
            } else {
                mPresenter.liveUnSubscribe(mLiveDetailBean.getId());
            }
        } else if (id == R.id.tv_live_status_btn) {
            switch (mTvLiveStatusBtn.getText().toString()) {
                case "观看回放":
                    if (mLiveDetailBean.getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                        // Lives with a form first ask for the form count; liveCollectionNumber
                        // then opens the form or continues to the replay.
                        if (mLiveDetailBean.isHaveForm()) {
                            mPresenter.liveCollectionNumber(mLiveDetailBean.getId(),mLiveDetailBean.getFromId());
                        }else {
                            mPresenter.playerToken(mLiveDetailBean.getBaijiaRoom());
                        }
                    } else {
                        BaseUtils.showToast("该直播正在生成回放");
                    }
                    break;
                case "未开始":
                    BaseUtils.showToast("直播暂未开始");
                    break;
                case "立即购买":
                    // Buying opens the web order page for this live's id.
                    mIntent = new Intent(mActivity, WebViewActivity.class);
                    mIntent.putExtra("status","直播订单");
                    mIntent.putExtra("sourceId1",mLiveDetailBean.getId());
                    startActivity(mIntent);
                    break;
                case "观看直播":
                    // As with replay, a live with a form asks for the form count first; without a
                    // form, the sign request is built right here.
                    if (mLiveDetailBean.isHaveForm()) {
                        mPresenter.liveCollectionNumber(mLiveDetailBean.getId(),mLiveDetailBean.getFromId());
                    }else {
                        Map<String, Object> signApp = new HashMap<>();
                        signApp.put("roomId", mLiveDetailBean.getBaijiaRoom());
                        signApp.put("userName", SPStaticUtils.getString("studentAccount"));
                        signApp.put("userNumber", SPStaticUtils.getString("studentId"));
                        signApp.put("userAvatar", SPStaticUtils.getString("studentImage"));
                        signApp.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                        signApp.put("userRole", "0");
                        String signAppJson = GsonUtils.toJson(signApp);
                        mPresenter.signApp(signAppJson);
                    }
                    break;
                case "已结束":
                    BaseUtils.showToast("该直播已结束");
                    break;
                case "购课观看":
                    BaseUtils.showToast("请购买课程商品获得观看权限");
                    break;
                default:
                    break;
            }
        }
    }
}

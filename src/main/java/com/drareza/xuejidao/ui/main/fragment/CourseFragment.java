/*
 * Shows a student's purchased courses in a paged list, with tabs for learnable and expired orders.
 * When the learnable list comes back empty, it switches to a paged list of recommended goods
 * instead. Every request goes through the presenter made in initPresenter, and each answer arrives
 * in one of the CourseContract.View callbacks, which update the lists, views and shared
 * preferences. Opening a course runs a chain of asynchronous steps: the agreement sign status is
 * checked first, then the goods real-name rules, then any real-name, face or liveness check, and
 * finally the course screen opens, or the content screen for a resumed item. The chain can start
 * from a tap, a UI message or the continue-learning button. The fields orderNo, goodsId, lastLean
 * and expires carry state between these steps, so they must be set before the chain starts.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.enumeration.ContentType;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsRealNameBean;
import com.drareza.xuejidao.model.course.LastStudyContentBean;
import com.drareza.xuejidao.model.course.StudentGoodsBean;
import com.drareza.xuejidao.model.course.StudentLastStudyBatchProgressBean;
import com.drareza.xuejidao.model.course.StudentLastStudyBatchProgressData;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.model.course.download.DownloadData;
import com.drareza.xuejidao.model.school.AgencyRuleBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;
import com.drareza.xuejidao.model.student.FaceInfoData;
import com.drareza.xuejidao.ui.course.CourseActivity;
import com.drareza.xuejidao.ui.course_data.CourseDataActivity;
import com.drareza.xuejidao.ui.course_details.CourseSearchActivity;
import com.drareza.xuejidao.ui.course_paper.CoursePaperActivity;
import com.drareza.xuejidao.ui.course_practise.CoursePractiseActivity;
import com.drareza.xuejidao.ui.course_train.CourseTrainActivity;
import com.drareza.xuejidao.ui.course_video.CourseVideoActivity;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.main.adapter.CourseAdapter;
import com.drareza.xuejidao.ui.main.adapter.GoodsListAdapter;
import com.drareza.xuejidao.ui.user_agreement.UserAgreementSignActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.LiveUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.drareza.xuejidao.widget.xpopup.XPopupPartShadow;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页课程fragment
public class CourseFragment extends BaseFragment<CourseContract.Presenter> implements CourseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    /**
     * Forces a load on the first onResume even when the main tab's current jump type is not
     * "course". It is cleared after that first load.
     */
    private boolean isFirst = true;

    protected StatusBarHeightView mBar;
    protected TextView mTvTitle;
    protected TextView mTvCanLearn;
    protected ImageView mIvCanLearn;
    protected TextView mTvExpired;
    protected ImageView mIvExpired;
    protected ImageView mIvCourseSearch;
    protected LinearLayout mLlSearch;
    protected LinearLayout mLlPublicCode;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected TextView mTvContentName;
    protected ImageView mIvLastClose;
    protected TextView mTvParentName;
    protected TextView mTvContinueLearning;
    protected LinearLayout mLlLastTimeLearning;
    /**
     * Holds the course list area. It is hidden together with the search bar while the goods
     * fallback is shown.
     */
    protected RelativeLayout mRlGoodsCourseList;
    protected RecyclerView mRecyclerViewEmpty;
    /**
     * Hosts the recommended goods list. It is visible only after a learnable-tab response with no
     * courses at all.
     */
    protected SmartRefreshLayout mSmartRefreshLayoutEmpty;


    /**
     * Adapter for the purchased-course list. Its data is mRecordsBeanList, passed again through
     * setNewData after each page and after each progress update.
     */
    private CourseAdapter mCourseAdapter;
    /**
     * Set by agencyRule. The goods list's refresh and load-more listeners read isSuggest from it.
     */
    private AgencyRuleBean mAgencyRuleBean;//规则
    /**
     * Kept from agencyTypeList so that goodsPageList can turn each goods type id into a type name.
     */
    private AgencyTypeListBean mAgencyTypeListBean;//商品类型
    /**
     * Collects the course pages of the current tab and is cleared whenever page is 1. Click
     * handlers and the top popup index it by adapter position, so its order must match what the
     * adapter shows.
     */
    private List<StudentGoodsBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    private ImageView mIvWxCode;//公众号二维码
    /**
     * Set by lastStudyContent. continueLearning and playerToken read its ids, and the continue
     * button does nothing while it is null.
     */
    private LastStudyContentBean mLastStudyContentBean;//上次学习
    /**
     * Set in the live branch of continueLearning and passed on to playback in playerToken.
     */
    private String contentId;//直播视频id
    /**
     * Kept from liveDetail so that signApp and playerToken, which answer later, can read the room
     * id, live id and live name.
     */
    private LiveDetailBean mLiveDetailBean;
    private GoodsListAdapter mGoodsListAdapter;
    /**
     * Recommended goods collected across pageEmpty pages. Type names are filled in from
     * mAgencyTypeListBean before the list is displayed.
     */
    private List<GoodsPageListBean.RecordsBean> mRecordsBeanList1 = new ArrayList<>();

    /**
     * Page number for the recommended goods list. It is separate from page, so paging one list
     * does not disturb the other.
     */
    private int pageEmpty = 1;
    /**
     * Page number for the course list, starting at 1. size below is the number of items per course
     * request, and also the default size for goods requests.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Sent unchanged in every course request. Nothing in this class changes it from the empty
     * string.
     */
    private String filter = "";
    /**
     * False for the learnable tab and true for the expired tab. onClick sets it, and the list
     * response and click handlers read it to choose between the expiry dialog and the open chain.
     */
    private boolean expires = false;
    /**
     * orderNo and goodsId belong to the course being opened. They are set before
     * agreementSignByOrderNo and read by later steps: goodsRealName, the face upload,
     * studyVerifyToken and playerToken.
     */
    private String orderNo;
    private String goodsId;
    /**
     * The last non-empty path from officialCode. It is encoded into a QR bitmap each time the
     * popup shows.
     */
    private String code;
    /**
     * True only when the open chain started from the continue-learning button. goodsRealName then
     * calls continueLearning instead of opening the course screen.
     */
    private boolean lastLean = false;//上次学习
    /**
     * The upload folder is read once, when the fragment is constructed; the address (ossHead) is
     * read when an upload is done, since the credentials that set it may answer after the tabs are made.
     */
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/face/";
    /**
     * Shared by every navigation here. It is replaced before each use, so no extras carry over
     * from one launch to the next.
     */
    private Intent mIntent;

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mBar = (StatusBarHeightView) view.findViewById(R.id.bar);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvCanLearn = (TextView) view.findViewById(R.id.tv_can_learn);
        mIvCanLearn = (ImageView) view.findViewById(R.id.iv_can_learn);
        mTvExpired = (TextView) view.findViewById(R.id.tv_expired);
        mIvExpired = (ImageView) view.findViewById(R.id.iv_expired);
        mIvCourseSearch = (ImageView) view.findViewById(R.id.iv_course_search);
        mLlSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        mLlPublicCode = (LinearLayout) view.findViewById(R.id.ll_public_code);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        mTvContentName = (TextView) view.findViewById(R.id.tv_content_name);
        mIvLastClose = (ImageView) view.findViewById(R.id.iv_last_close);
        mTvParentName = (TextView) view.findViewById(R.id.tv_parent_name);
        mTvContinueLearning = (TextView) view.findViewById(R.id.tv_continue_learning);
        mLlLastTimeLearning = (LinearLayout) view.findViewById(R.id.ll_last_time_learning);
        mRlGoodsCourseList = (RelativeLayout) view.findViewById(R.id.rl_goods_course_list);
        mRecyclerViewEmpty = (RecyclerView) view.findViewById(R.id.recycler_view_empty);
        mSmartRefreshLayoutEmpty = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout_empty);

        // Every clickable header view goes to onClick below, which switches on the view id.
        mTvCanLearn.setOnClickListener(this);
        mTvExpired.setOnClickListener(this);
        mIvCourseSearch.setOnClickListener(this);
        mLlPublicCode.setOnClickListener(this);
        mIvLastClose.setOnClickListener(this);
        mTvContinueLearning.setOnClickListener(this);
    }

    @Override
    protected CourseContract.Presenter initPresenter() {
        // The presenter gets this view, so its answers come back through the callback methods
        // below.
        return new CoursePresenter(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registers for UI messages. The listener is registered again in onResume and when the
        // fragment is unhidden. It is removed when the fragment is hidden or destroyed, and before
        // leaving for the search or course screen.
        UiMessageUtils.getInstance().addListener(this);
        // Asks once, at view set-up, for the agency's goods types. goodsPageList later uses the
        // stored answer to turn type ids into names, so that answer must arrive before the first
        // goods page is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
        String body = GsonUtils.toJson(params);
        mPresenter.agencyTypeList(body);

        // The course adapter is built once here. The goods adapter is instead rebuilt on each
        // empty learnable response.
        initRecyclerViewCourse();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the header to close after 1500 ms, so it cannot spin on if the request
                // never answers. studentOrder closes it at once when data arrives.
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

        mSmartRefreshLayoutEmpty.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayoutEmpty.finishRefresh(1500);
                // The goods list refreshes only when the agency rule turns suggestions on
                // (isSuggest 1). In that case it goes back to page 1 before requesting.
                if (mAgencyRuleBean.getIsSuggest() == 1) {
                    pageEmpty = 1;
                    requestListDataEmpty(mAgencyRuleBean);
                }
            }
        });
        mSmartRefreshLayoutEmpty.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayoutEmpty.finishLoadMore(1500);
                if (mAgencyRuleBean.getIsSuggest() == 1) {
                    // Goods paging raises pageEmpty before requesting, and goodsPageList appends
                    // whenever pageEmpty is not 1.
                    pageEmpty += 1;
                    requestListDataEmpty(mAgencyRuleBean);
                }
            }
        });
    }

    @Override
    public void onResume() {
        UiMessageUtils.getInstance().addListener(this);

        // Reloads page 1 on each resume while the main tab's jump type is "course", and once on
        // the first resume whatever that value is.
        if (MainActivity.customizeTab.getCurrentTabJumpType().equals("course") || isFirst) {
            isFirst = false;
            getCommonRefresh();
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops listening while hidden, so a message sent during another tab cannot start the
            // open chain or a reload here. Listening resumes when the fragment is shown again.
            UiMessageUtils.getInstance().removeListener(this);
        } else {
            UiMessageUtils.getInstance().addListener(this);
        }
    }

    //刷新
    private void getCommonRefresh() {
        // A refresh goes back to page 1, and studentOrder clears the list when page is 1.
        page = 1;
        requestListData();
    }

    //加载
    private void getCommonMore() {
        // For example, after pages 1 and 2 have loaded, page becomes 3 and the answer is appended
        // to the 20 items already held.
        page = page + 1;
        requestListData();
    }

    //请求数据
    private void requestListData() {
        // Builds the course request body. For example, the first learnable load sends page 1, size
        // 10, an empty filter and expires false.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        params.put("filter", filter);
        params.put("expires", expires);
        String body = GsonUtils.toJson(params);
        mPresenter.studentOrder(body);
    }

    //请求商品
    private void requestListDataEmpty(AgencyRuleBean mAgencyRuleBean) {
        Map<String, Object> params = new HashMap<>();
        // Starts with the agency id, pageEmpty and size 10. For the two custom suggestion types,
        // size becomes the number of listed ids and the ids go into the body, so a rule with 3
        // goods ids asks for 3 items per page.
        params.put("agencyId", mAgencyRuleBean.getAgencyId());
        params.put("page", pageEmpty);
        params.put("size", size);
        // The goodsIds key is added inside the loop, so an empty id list sends no goodsIds key and
        // a size of 0. Any other suggestion type keeps size 10 and sends no id list.
        if (mAgencyRuleBean.getSuggestType().equals("CUSTOM_GOODS")) {
            params.put("size", mAgencyRuleBean.getGoodsIds().size());
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < mAgencyRuleBean.getGoodsIds().size(); i++) {
                strings.add(mAgencyRuleBean.getGoodsIds().get(i));
                params.put("goodsIds", strings);
            }
        }
        if (mAgencyRuleBean.getSuggestType().equals("CUSTOM_CEATGORY")) {
            params.put("size", mAgencyRuleBean.getCategoryIds().size());
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < mAgencyRuleBean.getCategoryIds().size(); i++) {
                strings.add(mAgencyRuleBean.getCategoryIds().get(i));
                params.put("categoryIds", strings);
            }
        }
        String body = GsonUtils.toJson(params);
        mPresenter.goodsPageList(body);
    }


    //初始化课程recyclerView
    private void initRecyclerViewCourse() {
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data. The inflated empty view shows the "no courses" text whenever the
        // list is empty, and the footer view stays below the items.
        mCourseAdapter = new CourseAdapter(R.layout.item_fragment_course, null);
        mRecyclerView.setAdapter(mCourseAdapter);

        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View emptyView = layoutInflater.inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        tvContent.setText("暂无课程");
        mCourseAdapter.setEmptyView(emptyView);

        View footView = layoutInflater.inflate(R.layout.item_base_foot_view, null);
        mCourseAdapter.setFooterView(footView);
    }

    //初始化商品列表recyclerVew
    private void initRecyclerViewList() {
        //创建默认的线性LayoutManager
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rebuilt on each empty learnable response, replacing the previous adapter. The click
        // listener set in goodsPageList is therefore attached to whichever adapter is current.
        mGoodsListAdapter = new GoodsListAdapter(R.layout.item_fragment_goods_list, null);
        mRecyclerViewEmpty.setAdapter(mGoodsListAdapter);

        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View emptyView = layoutInflater.inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        tvContent.setText("暂无推荐商品");
        mGoodsListAdapter.setEmptyView(emptyView);

        View footView = layoutInflater.inflate(R.layout.item_base_foot_view, null);
        mGoodsListAdapter.setFooterView(footView);
    }

    //上次观看
    private void continueLearning() {
        // Converts the content object into BatchContentData by a JSON round trip, so it can be
        // read for type and live progress and passed as an Intent extra.
        BatchContentData batchContentData = GsonUtils.fromJson(GsonUtils.toJson(mLastStudyContentBean.getContent()), BatchContentData.class);
        String packageId = mLastStudyContentBean.getPackageId();
        String batchId = mLastStudyContentBean.getBatchId();
        String orderNo = mLastStudyContentBean.getOrderNo();
        String goodsId = mLastStudyContentBean.getGoodsId();
        String courseId = mLastStudyContentBean.getCourseId();

        // Types 1 and 2 open the video screen, 3 the paper screen, 4 practice, 5 data and 6
        // training, each with the same six extras. Type 7 is live and first asks the server for
        // live details. Any other type does nothing.
        switch (batchContentData.getContentType()) {
            case 1://视频
            case 2:
                mIntent = new Intent(mActivity, CourseVideoActivity.class);
                mIntent.putExtra("orderNo", orderNo);
                mIntent.putExtra("goodsId", goodsId);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("packageId", packageId);
                mIntent.putExtra("batchId", batchId);
                mIntent.putExtra("batchContentData", batchContentData);
                startActivity(mIntent);
                break;
            case 3://卷子
                mIntent = new Intent(mActivity, CoursePaperActivity.class);
                mIntent.putExtra("orderNo", orderNo);
                mIntent.putExtra("goodsId", goodsId);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("packageId", packageId);
                mIntent.putExtra("batchId", batchId);
                mIntent.putExtra("batchContentData", batchContentData);
                startActivity(mIntent);
                break;
            case 4://练习
                mIntent = new Intent(mActivity, CoursePractiseActivity.class);
                mIntent.putExtra("orderNo", orderNo);
                mIntent.putExtra("goodsId", goodsId);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("packageId", packageId);
                mIntent.putExtra("batchId", batchId);
                mIntent.putExtra("batchContentData", batchContentData);
                startActivity(mIntent);
                break;
            case 5://资料
                mIntent = new Intent(mActivity, CourseDataActivity.class);
                mIntent.putExtra("orderNo", orderNo);
                mIntent.putExtra("goodsId", goodsId);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("packageId", packageId);
                mIntent.putExtra("batchId", batchId);
                mIntent.putExtra("batchContentData", batchContentData);
                startActivity(mIntent);
                break;
            case 6://培训
                mIntent = new Intent(mActivity, CourseTrainActivity.class);
                mIntent.putExtra("orderNo", orderNo);
                mIntent.putExtra("goodsId", goodsId);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("packageId", packageId);
                mIntent.putExtra("batchId", batchId);
                mIntent.putExtra("batchContentData", batchContentData);
                startActivity(mIntent);
                break;
            case 7://直播
                contentId = batchContentData.getContentId();
                // Not-started, in-progress and LOSE_EFFICACY lives fetch details at once. SETTL
                // and FINISH fetch details only when playback exists and transcoding has
                // succeeded; otherwise a toast explains why. An unknown status does nothing.
                switch (batchContentData.getProgress().getLive().getLiveStatus()) {
                    case "NOT_START":
                    case "IN_PROGRESS":
                    case "LOSE_EFFICACY":
                        mPresenter.liveDetail(batchContentData.getContentSource());
                        break;
                    case "SETTL":
                    case "FINISH":
                        if (batchContentData.getProgress().getLive().isPlayBack()) {
                            if (batchContentData.getProgress().getLive().getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                                mPresenter.liveDetail(batchContentData.getContentSource());
                            } else {
                                BaseUtils.showToast("该直播正在生成回放");
                            }
                        } else {
                            BaseUtils.showToast("该直播已结束");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Long-press popup anchored below the row's view_top view. Its contents are bound in
     * onCreated, which captures position for the click handler.
     */
    private void showXPopupTop(View view, int position) {
        new XPopup.Builder(mActivity)
                .atView(view)
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .setPopupCallback(new SimpleCallback() {

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupTop(popupView, position);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_goods_top))
                .show();
    }

    private void initXPopupTop(BasePopupView popupView, int position) {
        LinearLayout llTop = (LinearLayout) popupView.findViewById(R.id.ll_top);
        ImageView ivTop = (ImageView) popupView.findViewById(R.id.iv_top);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title);

        // The icon and label follow the item's current top state: a topped course offers
        // cancelling, and any other course offers topping.
        if (mRecordsBeanList.get(position).isTop()) {
            ivTop.setImageResource(R.drawable.icon_goods_top2);
            tvTitle.setText("取消置顶");
        } else {
            ivTop.setImageResource(R.drawable.icon_goods_top1);
            tvTitle.setText("置顶");
        }

        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup first. The success callback of either request (courseTop or
                // courseTopCancel) reloads page 1, so the new order shows.
                popupView.smartDismiss();
                if (mRecordsBeanList.get(position).isTop()) {
                    // Cancelling passes order number and goods id as separate arguments, while
                    // topping sends them as a JSON body.
                    mPresenter.courseTopCancel(mRecordsBeanList.get(position).getOrderNo(), mRecordsBeanList.get(position).getGoodsId());
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("orderNo", mRecordsBeanList.get(position).getOrderNo());
                    params.put("goodsId", mRecordsBeanList.get(position).getGoodsId());
                    String body = GsonUtils.toJson(params);
                    mPresenter.courseTop(body);
                }
            }
        });
    }

    /**
     * Centered popup limited to the screen size. onCreated looks up mIvWxCode and onShow draws the
     * QR code into it.
     */
    private void showXPopupPublicCode() {
        new XPopup.Builder(mActivity)
                .maxWidth(ScreenUtils.getScreenWidth())
                .maxHeight(ScreenUtils.getScreenHeight())
                .setPopupCallback(new SimpleCallback() {

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupPublicCode(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        // Draws from code, the path set by officialCode, on every showing.
                        mIvWxCode.setImageBitmap(BaseImageUtils.createQrcodeBitmap(code, mIvWxCode));
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_dialog_public_code))
                .show();
    }

    private void initXPopupPublicCode(BasePopupView popupView) {
        ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        // Kept in a field so officialCode can redraw the QR image if a new path arrives after the
        // popup was created.
        mIvWxCode = (ImageView) popupView.findViewById(R.id.iv_wx_code);
        TextView tvRefresh = (TextView) popupView.findViewById(R.id.tv_refresh);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void studentOrder(StudentGoodsBean studentGoodsBean) {
        // Closes both indicators, since either a refresh or a load-more may have caused this
        // answer.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // Page 1 replaces the list and later pages append to it. For example, a refresh returning
        // 10 records followed by a load-more returning 4 shows 14 items.
        if (page == 1) {
            mRecordsBeanList.clear();
        }
        mRecordsBeanList.addAll(studentGoodsBean.getRecords());
        mCourseAdapter.setNewData(mRecordsBeanList);

        // The goods fallback shows only on the learnable tab when it holds no course at all; an
        // empty expired tab keeps the course list and its empty view. The fallback rebuilds the
        // goods adapter and asks for the agency rule, whose answer decides whether goods are
        // requested.
        if (mRecordsBeanList.isEmpty() && !expires) {
            mSmartRefreshLayoutEmpty.setVisibility(View.VISIBLE);
            mLlSearch.setVisibility(View.GONE);
            mRlGoodsCourseList.setVisibility(View.GONE);
            initRecyclerViewList();
            mPresenter.agencyRule();
        } else {
            mSmartRefreshLayoutEmpty.setVisibility(View.GONE);
            mLlSearch.setVisibility(View.VISIBLE);
            mRlGoodsCourseList.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every answer, each replacing the last, and handlers read the
        // list at click time.
        mCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On the expired tab a tap only shows a dialog with the goods name and end time.
                // Otherwise it stores the ids and a DownloadData copy of the item (made by JSON
                // round trip, keeping the fields DownloadData declares) in preferences, then
                // starts the chain at the agreement check.
                if (expires) {
                    BaseDialog.showDialog("【" + mRecordsBeanList.get(position).getGoodsName() + "】课程于" + TimeUtils.millis2String(mRecordsBeanList.get(position).getEndTime()) + "已过期");
                } else {
                    lastLean = false;
                    orderNo = mRecordsBeanList.get(position).getOrderNo();
                    goodsId = mRecordsBeanList.get(position).getGoodsId();
                    String jsonData = GsonUtils.toJson(mRecordsBeanList.get(position));
                    DownloadData downloadData = GsonUtils.fromJson(jsonData, DownloadData.class);
                    SPStaticUtils.put("downloadData", GsonUtils.toJson(downloadData));
                    mPresenter.agreementSignByOrderNo(orderNo);
                }
            }
        });
        mCourseAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup anchors to the row's view_top view. Expired items offer no top action,
                // and returning true reports the long press as handled.
                View viewTop = view.findViewById(R.id.view_top);
                if (!expires) {
                    showXPopupTop(viewTop, position);
                }
                return true;
            }
        });

        // Builds one order/goods pair for every course in the whole list, across all loaded pages,
        // not just this answer.
        List<StudentLastStudyBatchProgressData> studentLastStudyBatchProgressDataList = new ArrayList<>();
        for (int i = 0; i < mRecordsBeanList.size(); i++) {
            StudentLastStudyBatchProgressData studentLastStudyBatchProgressData = new StudentLastStudyBatchProgressData();
            studentLastStudyBatchProgressData.setGoodsId(mRecordsBeanList.get(i).getGoodsId());
            studentLastStudyBatchProgressData.setOrderNo(mRecordsBeanList.get(i).getOrderNo());
            studentLastStudyBatchProgressDataList.add(studentLastStudyBatchProgressData);
        }
        String body = GsonUtils.toJson(studentLastStudyBatchProgressDataList);
        // Progress is requested and load-more left on only when this page had records; an empty
        // page marks the end and switches load-more off. Last study content is requested after
        // every answer.
        if (!studentGoodsBean.getRecords().isEmpty()) {
            mPresenter.studentLastStudyBatchProgress(body);
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        mPresenter.lastStudyContent();
    }

    //上次学习
    @Override
    public void lastStudyContent(LastStudyContentBean lastStudyContentBean) {
        // Stores the isAiScore flag in preferences before anything else, even when there is no
        // last study.
        SPStaticUtils.put("isAiScore", lastStudyContentBean.isAiScore());
        mLastStudyContentBean = lastStudyContentBean;
        // An empty goods id means there is no last study, so the banner is hidden and its fields
        // are left as they were.
        if (StringUtils.isEmpty(mLastStudyContentBean.getGoodsId())) {
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else {
            mLlLastTimeLearning.setVisibility(View.VISIBLE);
            mTvContentName.setText("上次学到：《" + lastStudyContentBean.getCourseName() + "》");
            if (lastStudyContentBean.getContent() != null) {
                String rootNmae = "";
                String parentName = "";
                String contentName = "";
                // Each path part gets a ">" separator only when it is not empty, so a missing root
                // or parent leaves no stray separator.
                if (!StringUtils.isEmpty(lastStudyContentBean.getContent().getRootName())) {
                    rootNmae = lastStudyContentBean.getContent().getRootName() + ">";
                }
                if (!StringUtils.isEmpty(lastStudyContentBean.getContent().getParentName())) {
                    parentName = lastStudyContentBean.getContent().getParentName() + ">";
                }
                if (!StringUtils.isEmpty(lastStudyContentBean.getContent().getContentName())) {
                    contentName = lastStudyContentBean.getContent().getContentName();
                }
                String path = rootNmae + parentName + contentName;
                // Shows the type name from ContentType in brackets, then the content name. For
                // example, content named "Lesson 3" shows as "【type】Lesson 3".
                mTvParentName.setText("【" + ContentType.setContentType(lastStudyContentBean.getContent().getContentType()).getContentType() + "】" + contentName);
                // A TextView must be selected for a marquee to run, if its layout uses one.
                mTvParentName.setSelected(true);
            }
        }
    }

    @Override
    public void studentLastStudyBatchProgress(List<StudentLastStudyBatchProgressBean> lastStudyBatchProgressList) {
        // Matches progress entries to courses by order number and copies progressCurrent across.
        // Entries with no matching order are ignored, and if an order number repeats in the list,
        // every copy is updated.
        for (int i = 0; i < lastStudyBatchProgressList.size(); i++) {
            for (int j = 0; j < mRecordsBeanList.size(); j++) {
                if (lastStudyBatchProgressList.get(i).getOrderNo().equals(mRecordsBeanList.get(j).getOrderNo())) {
                    mRecordsBeanList.get(j).setProgressCurrent(lastStudyBatchProgressList.get(i).getProgressCurrent());
                }
            }
        }
        mCourseAdapter.setNewData(mRecordsBeanList);
    }


    @Override
    public void courseTop(BaseEmptyBean baseEmptyBean) {
        // Topping and cancelling both reload page 1, so the list shows the server's new order.
        getCommonRefresh();
    }

    @Override
    public void courseTopCancel(BaseEmptyBean baseEmptyBean) {
        getCommonRefresh();
    }

    @Override
    public void goodsRealName(GoodsRealNameBean goodsRealNameBean) {
        // Real name required but not done: a dialog offers certification, and confirming stores
        // goodsRealName as the certification type and checks the remaining balance. A supervised
        // way with real name done: FACE checks the face balance, and any other way offers a
        // liveness dialog typed regulatoryRealName. Without a supervised way no check remains.
        if (goodsRealNameBean.isRealName() && !SPStaticUtils.getBoolean("studentRealed")) {
            BaseDialog.showDialog("根据相关政策要求：\n学习本课程前，请先完成实名认证，验证成功才能学习", "暂不认证", "立即认证", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    SPStaticUtils.put("certificationType", "goodsRealName");
                    mPresenter.nameAuthenticationBalance();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
        } else {
            if (!StringUtils.isEmpty(goodsRealNameBean.getGoodsSupervisedWay())) {
                if (!SPStaticUtils.getBoolean("studentRealed")) {
                    BaseDialog.showDialog("根据相关政策要求：\n学习本课程前，请先完成实名认证，验证成功才能学习", "暂不认证", "立即认证", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            SPStaticUtils.put("certificationType", "goodsRealName");
                            mPresenter.nameAuthenticationBalance();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    if (goodsRealNameBean.getGoodsSupervisedWay().equals("FACE")) {
                        mPresenter.faceRecognitionBalance();
                    } else {
                        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "暂不识别", "立即识别", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SPStaticUtils.put("certificationType", "regulatoryRealName");
                                mPresenter.nameAuthenticationBalance();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            } else {
                // lastLean chooses between resuming the last content and storing the ids before
                // opening the course screen. The listener is then removed so messages sent while
                // that screen is open cannot restart the chain; onResume adds it back.
                if (lastLean) {
                    continueLearning();
                } else {
                    SPStaticUtils.put("orderNo", orderNo);
                    SPStaticUtils.put("goodsId", goodsId);
                    ActivityUtils.startActivity(CourseActivity.class);
                }
                UiMessageUtils.getInstance().removeListener(this);
            }
        }
    }

    @Override
    public void goodsSupervise(Boolean success) {
        // Success dismisses the dialog and restarts the chain at the agreement check, so
        // goodsRealName runs again against the new state. Failure only shows a toast.
        if (success) {
            BaseDialog.dismissDialog();
            mPresenter.agreementSignByOrderNo(orderNo);
        } else {
            BaseUtils.showToast("对比失败");
        }
    }

    @Override
    public void faceRecognitionBalance(String balance) {
        // The balance is a numeric string, and only a value above 0 allows a face check; for
        // example, "0" shows the shortage toast. A non-numeric string makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(balance) > 0) {
            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "暂不识别", "立即识别", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Opens the camera. Each returned image is uploaded, using the compressed path
                    // when present and the available path otherwise.
                    CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            for (LocalMedia media : result) {
                                File file;
                                if (media.getCompressPath() == null) {
                                    file = new File(media.getAvailablePath());
                                } else {
                                    file = new File(media.getCompressPath());
                                }
                                // The object key is ossHeadCentre plus a generated image name. On
                                // success, the goods id, FACE and the full image address (the
                                // stored ossHead prefix plus the object key) go to goodsSupervise,
                                // whose answer is handled in goodsSupervise above. Each image
                                // gives its own request.
                                OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                    @Override
                                    public void uploadedSuccessfully(PutObjectRequest result) {
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("goodsId", goodsId);
                                        params.put("superviseWay", "FACE");
                                        params.put("superviseImage", SPStaticUtils.getString("ossHead") + result.getObjectKey());
                                        String body = GsonUtils.toJson(params);
                                        mPresenter.goodsSupervise(body);
                                    }

                                    @Override
                                    public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

                                    }

                                    @Override
                                    public void uploadedFailure(PutObjectRequest result) {
                                        BaseUtils.showToast("上传失败，请重试");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
        } else {
            BaseUtils.showToast("次数不足无法进行人脸识别，请联系管理员");
        }
    }

    @Override
    public void agencyRule(AgencyRuleBean agencyRuleBean) {
        mAgencyRuleBean = agencyRuleBean;
        // isSuggest 1 turns on refresh and paging for the goods list and loads its current
        // pageEmpty. Any other value turns both off but keeps overscroll drag and bounce, so the
        // empty area still reacts to pulls.
        if (mAgencyRuleBean.getIsSuggest() == 1) {//1:推荐商品为能
            mSmartRefreshLayoutEmpty.setEnableRefresh(true);
            mSmartRefreshLayoutEmpty.setEnableLoadMore(true);
            requestListDataEmpty(mAgencyRuleBean);
        } else {
            mSmartRefreshLayoutEmpty.setEnableRefresh(false);
            mSmartRefreshLayoutEmpty.setEnableLoadMore(false);
            mSmartRefreshLayoutEmpty.setEnableOverScrollDrag(true);
            mSmartRefreshLayoutEmpty.setEnableOverScrollBounce(true);
        }
    }

    @Override
    public void agencyTypeList(AgencyTypeListBean agencyTypeListBean) {
        // Only stored here; goodsPageList reads it for type names.
        mAgencyTypeListBean = agencyTypeListBean;
    }

    @Override
    public void goodsPageList(GoodsPageListBean goodsPageListBean) {
        mSmartRefreshLayoutEmpty.finishRefresh();
        mSmartRefreshLayoutEmpty.finishLoadMore();

        // An empty page turns load-more off. For example, a third page that returns nothing stops
        // further loading until a refresh brings records again.
        if (goodsPageListBean.getRecords().isEmpty()) {
            mSmartRefreshLayoutEmpty.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayoutEmpty.setEnableLoadMore(true);
        }

        if (pageEmpty == 1) {
            mRecordsBeanList1.clear();
        }
        mRecordsBeanList1.addAll(goodsPageListBean.getRecords());
        // For every goods item loaded so far, looks up the type id first among agency types and
        // then among platform types. A platform match overwrites an agency match, and an item with
        // no match keeps its type name unchanged.
        for (int i = 0; i < mRecordsBeanList1.size(); i++) {
            for (int j = 0; j < mAgencyTypeListBean.getAgencyGoodsTypes().size(); j++) {
                if (mRecordsBeanList1.get(i).getTypeId().equals(mAgencyTypeListBean.getAgencyGoodsTypes().get(j).getId())) {
                    mRecordsBeanList1.get(i).setTypeName(mAgencyTypeListBean.getAgencyGoodsTypes().get(j).getTypeName());
                }
            }
            for (int j = 0; j < mAgencyTypeListBean.getPlatformGoodsTypes().size(); j++) {
                if (mRecordsBeanList1.get(i).getTypeId().equals(mAgencyTypeListBean.getPlatformGoodsTypes().get(j).getId())) {
                    mRecordsBeanList1.get(i).setTypeName(mAgencyTypeListBean.getPlatformGoodsTypes().get(j).getTypeName());
                }
            }
        }
        mGoodsListAdapter.setNewData(mRecordsBeanList1);

        // A tap opens the web view with the goods id as sourceId1 and the goods-detail status
        // label.
        mGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mIntent = new Intent(mActivity, WebViewActivity.class);
                mIntent.putExtra("status", "商品详情");
                mIntent.putExtra("sourceId1", mRecordsBeanList1.get(position).getId());
                mActivity.startActivity(mIntent);
            }
        });
    }

    @Override
    public void officialCode(String path) {
        // An empty path hides the entry point. Otherwise the path is stored for the popup, and a
        // QR view that already exists is redrawn.
        if (StringUtils.isEmpty(path)) {
            mLlPublicCode.setVisibility(View.GONE);
        } else {
            mLlPublicCode.setVisibility(View.VISIBLE);
            code = path;
            if (mIvWxCode != null) {
                mIvWxCode.setImageBitmap(BaseImageUtils.createQrcodeBitmap(path, mIvWxCode));
            }
        }
    }

    @Override
    public void liveDetail(LiveDetailBean liveDetailBean) {
        mLiveDetailBean = liveDetailBean;
        // Seconds from now until the start and until the end. For example, a start 15 minutes away
        // gives 900, which is above 600, so a not-started live stays locked.
        long betweenStart = (liveDetailBean.getLiveStart() - TimeUtils.getNowMills()) / 1000;
        long betweenEnd = (liveDetailBean.getLiveEnd() - TimeUtils.getNowMills()) / 1000;
        if (liveDetailBean.getLiveStatus().equals("NOT_START")) {
            // A not-started live can be entered from 10 minutes before its start until its end.
            // Entering asks for a sign using the student fields from preferences and role "0", and
            // signApp then logs into the live.
            if (betweenStart > 60 * 10 || betweenEnd < 0) {
                BaseUtils.showToast("直播未开始");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("roomId", liveDetailBean.getBaijiaRoom());
                params.put("userNumber", SPStaticUtils.getString("studentId"));
                params.put("userName", SPStaticUtils.getString("studentAccount"));
                params.put("userAvatar", SPStaticUtils.getString("studentImage"));
                params.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                params.put("userRole", "0");
                String body = GsonUtils.toJson(params);
                mPresenter.signApp(body);
            }
        }
        if (liveDetailBean.getLiveStatus().equals("IN_PROGRESS")) {
            // An in-progress live checks only the start bound, not the end.
            if (betweenStart > 60 * 10) {
                BaseUtils.showToast("直播前十分钟才可进入直播间");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("roomId", liveDetailBean.getBaijiaRoom());
                params.put("userNumber", SPStaticUtils.getString("studentId"));
                params.put("userName", SPStaticUtils.getString("studentAccount"));
                params.put("userAvatar", SPStaticUtils.getString("studentImage"));
                params.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                params.put("userRole", "0");
                String body = GsonUtils.toJson(params);
                mPresenter.signApp(body);
            }
        }

        // A finished or settled live with playback asks for a player token, and playerToken then
        // opens playback. Without playback nothing happens here.
        if (liveDetailBean.getLiveStatus().equals("FINISH") || liveDetailBean.getLiveStatus().equals("SETTL")) {
            if (liveDetailBean.isPlayBack()) {
                mPresenter.playerToken(liveDetailBean.getBaijiaRoom());
            }
        }
    }

    @Override
    public void playerToken(PlayerTokenBean playerTokenBean) {
        // Combines the token with the stored live details and the last-study ids. Live details are
        // requested only from continueLearning in this class, so mLastStudyContentBean and the ids
        // from the continue click are set by then.
        LiveBackData liveBackData = new LiveBackData();
        liveBackData.setToken(playerTokenBean.getToken());
        liveBackData.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveBackData.setLiveId(mLiveDetailBean.getId());
        liveBackData.setLiveName(mLiveDetailBean.getLiveName());
        liveBackData.setOrderNo(orderNo);
        liveBackData.setGoodsId(goodsId);
        liveBackData.setCourseId(mLastStudyContentBean.getCourseId());
        liveBackData.setPackageId(mLastStudyContentBean.getPackageId());
        liveBackData.setBatchId(mLastStudyContentBean.getBatchId());
        liveBackData.setContentId(contentId);
        liveBackData.setPreventRecord(mLiveDetailBean.isPreventRecord());
        LiveUtils.loginLiveBack(mActivity, liveBackData);
    }

    @Override
    public void signApp(SignAppBean signAppBean) {
        // Combines the signed answer with the stored live details, including the student code they
        // carry, and logs into the live.
        LiveDate liveDate = new LiveDate();
        liveDate.setSign(signAppBean.getSign());
        liveDate.setGroupId(signAppBean.getGroupId());
        liveDate.setLiveId(mLiveDetailBean.getId());
        liveDate.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveDate.setStudentCode(mLiveDetailBean.getBaijiaCode().getStudentCode());
        liveDate.setPreventRecord(mLiveDetailBean.isPreventRecord());
        LiveUtils.loginLive(mActivity, liveDate);
    }

    @Override
    public void agreementSignByOrderNo(AgreementSignDetailsBean detailsBean) {
        // Status 1 needs signing, and the dialog leads to the agreement screen with the order
        // number. Status 2 means the signature is pending and 4 means the agreement was destroyed.
        // Any other status moves on to the goods real-name check.
        if (detailsBean.getSignStatus() == 1) {
            BaseDialog.showDialog("为确保学习服务保障，需签约\n协议后进行学习", "立即前往", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mIntent = new Intent(mActivity, UserAgreementSignActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    startActivity(mIntent);
                }
            });
        } else if (detailsBean.getSignStatus() == 2) {
            BaseDialog.showDialog("您已提交签约协议，等待协议\n通过即可开始学习");
        } else if (detailsBean.getSignStatus() == 4) {
            BaseDialog.showDialog("协议已被销毁");
        } else {
            mPresenter.goodsRealName(goodsId);
        }
    }

    @Override
    public void nameAuthenticationBalance(String balance) {
        // A balance of 0 or less stops here; for example, "3" goes on. Agency id "2" opens a
        // separate introduction screen. Otherwise goodsRealName fetches a face verify token, and
        // any other certification type fetches a study verify token for goodsId.
        if (Integer.parseInt(balance) <= 0) {
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员");
        } else {
            if (SPStaticUtils.getString("agencyId").equals("2")) {
                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
            } else {
                if (SPStaticUtils.getString("certificationType").equals("goodsRealName")) {
                    mPresenter.faceAuthenticationVerifyToken();
                } else {
                    mPresenter.studyVerifyToken(goodsId, "", "");
                }
            }
        }
    }

    @Override
    public void faceAuthenticationVerifyToken(String faceAuthenticationVerifyToken) {
        // Stores the token and switches the certification type to goodsRealNameH5 before opening
        // the web view with the token as sourceId1.
        SPStaticUtils.put("verifyToken", faceAuthenticationVerifyToken);
        SPStaticUtils.put("certificationType", "goodsRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", faceAuthenticationVerifyToken);
        startActivity(intent);
    }

    @Override
    public void studyVerifyToken(String studyVerifyToken) {
        // Stores a ready goodsSupervise body (goods id, LIVENESS and the token) in preferences
        // under verifyData, together with the token and the type regulatoryRealNameBeforeH5, then
        // opens the web view.
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("superviseWay", "LIVENESS");
        params.put("verifyToken", studyVerifyToken);
        SPStaticUtils.put("verifyData", GsonUtils.toJson(params));
        SPStaticUtils.put("verifyToken", studyVerifyToken);
        SPStaticUtils.put("certificationType", "regulatoryRealNameBeforeH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", studyVerifyToken);
        startActivity(intent);
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // This id, with the object "course", reloads page 1.
        if (message.getId() == 202501 && message.getObject().equals("course")) {
            getCommonRefresh();
        }

        // This id carries an order number. The course with that order runs the same path as a tap.
        // On the expired tab, the first match shows the expiry dialog and handling stops there.
        if (message.getId() == 202206) {
            for (int i = 0; i < mRecordsBeanList.size(); i++) {
                if (mRecordsBeanList.get(i).getOrderNo().equals(message.getObject().toString())) {
                    if (expires) {
                        BaseDialog.showDialog("【" + mRecordsBeanList.get(i).getGoodsName() + "】课程于" + TimeUtils.millis2String(mRecordsBeanList.get(i).getEndTime()) + "已过期");
                        return;
                    } else {
                        lastLean = false;
                        orderNo = mRecordsBeanList.get(i).getOrderNo();
                        goodsId = mRecordsBeanList.get(i).getGoodsId();
                        String jsonData = GsonUtils.toJson(mRecordsBeanList.get(i));
                        DownloadData downloadData = GsonUtils.fromJson(jsonData, DownloadData.class);
                        SPStaticUtils.put("downloadData", GsonUtils.toJson(downloadData));
                        mPresenter.agreementSignByOrderNo(orderNo);
                    }
                }
            }
        }

        // Restarts the chain from the agreement check for the current orderNo.
        if (message.getId() == 203001) {//认证/对比成功
            mPresenter.agreementSignByOrderNo(orderNo);
        }
        if (message.getId() == 203007) {//实名认证成功
            // The object must be a FaceInfoData. Its face image and score are sent with goodsId
            // and LIVENESS to goodsSupervise.
            FaceInfoData faceInfoData = (FaceInfoData) message.getObject();
            Map<String, Object> params = new HashMap<>();
            params.put("goodsId", goodsId);
            params.put("superviseWay", "LIVENESS");
            params.put("faceImage", faceInfoData.getFaceImage());
            params.put("faceScore", faceInfoData.getFaceScore());
            String body = GsonUtils.toJson(params);
            mPresenter.goodsSupervise(body);
        }
        if (message.getId() == 203008) {//取消认证
            BaseDialog.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Text colors and the indicator follow the chosen tab. expires is set before page 1
        // reloads, so the request and later clicks use the new tab.
        if (id == R.id.tv_can_learn) {
            mTvCanLearn.setTextColor(getResources().getColor(R.color.black));
            mTvExpired.setTextColor(getResources().getColor(R.color.gray));
            mIvCanLearn.setVisibility(View.VISIBLE);
            mIvExpired.setVisibility(View.INVISIBLE);
            expires = false;
            getCommonRefresh();
        } else if (id == R.id.tv_expired) {
            mTvCanLearn.setTextColor(getResources().getColor(R.color.gray));
            mTvExpired.setTextColor(getResources().getColor(R.color.black));
            mIvCanLearn.setVisibility(View.INVISIBLE);
            mIvExpired.setVisibility(View.VISIBLE);
            expires = true;
            getCommonRefresh();
        } else if (id == R.id.iv_course_search) {
            // Stops listening before leaving for search, and onResume adds the listener back on
            // return.
            UiMessageUtils.getInstance().removeListener(this);
            ActivityUtils.startActivity(CourseSearchActivity.class);
        } else if (id == R.id.iv_last_close) {
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else if (id == R.id.tv_continue_learning) {
            // Needs the last study to be loaded. It sets lastLean so goodsRealName resumes the
            // content, and stores DownloadData for the course with the same goods id; the last
            // match wins, and with no match the stored value stays as it was.
            if (mLastStudyContentBean != null) {
                lastLean = true;
                orderNo = mLastStudyContentBean.getOrderNo();
                goodsId = mLastStudyContentBean.getGoodsId();
                for (int i = 0; i < mRecordsBeanList.size(); i++) {
                    if (goodsId.equals(mRecordsBeanList.get(i).getGoodsId())) {
                        String jsonData = GsonUtils.toJson(mRecordsBeanList.get(i));
                        DownloadData downloadData = GsonUtils.fromJson(jsonData, DownloadData.class);
                        SPStaticUtils.put("downloadData", GsonUtils.toJson(downloadData));
                    }
                }
                mPresenter.agreementSignByOrderNo(orderNo);
            }
        } else if (id == R.id.ll_public_code) {
            // Opens the QR code popup. This entry is visible only after officialCode gave a
            // non-empty path.
            showXPopupPublicCode();
        }
    }
}

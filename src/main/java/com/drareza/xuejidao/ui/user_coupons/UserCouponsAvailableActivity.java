/*
 * Shows the signed-in user's available coupons (activityStatus NO_FINISH) in a paged list with
 * pull-to-refresh and load-more. initView builds the list, then sends the first request; the
 * refresh and load-more listeners set page and call requestListData, which sends JSON to the
 * presenter. Each page arrives in myCouponPage, which replaces or appends rows by the current
 * value of page, records loadedPage and rebinds the adapter. page is shared between request and
 * response, so the response handler assumes page still holds the value sent with that request.
 * Tapping a row's button opens a web page for that coupon, and the subtitle opens the
 * expired-coupon screen.
 */
package com.drareza.xuejidao.ui.user_coupons;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.CouponDetailsBean;
import com.drareza.xuejidao.model.student.MyCouponsPageBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCouponsAvailableActivity extends BaseActivity<UserCouponsContract.Presenter> implements UserCouponsContract.View, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    private UserCouponsAvailableAdapter mUserCouponsAvailableAdapter;
    private List<MyCouponsPageBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    /**
     * 1-based page index sent with each request; reset to 1 on refresh and set to the page after
     * the last one received on each load-more.
     */
    private int page = 1;
    /**
     * Last page whose response was applied. Load-more counts from here, so a page whose response
     * never arrives is asked for again. For example, loadedPage 2 makes the next load-more request
     * page 3.
     */
    private int loadedPage = 1;
    /**
     * Records per request, sent as "size". With 12 per page, two pages fill 24 rows.
     */
    private int size = 12;
    @Override
    protected UserCouponsContract.Presenter initPresenter() {
        return new UserCouponsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_coupons;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("优惠券");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setVisibility(View.VISIBLE);
        mTvSubtitle.setText("失效券");
        initRecyclerView();
        getCommonRefresh();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the header to close after 1500 ms so it does not spin forever if no
                // response comes. A response closes it sooner through the plain finishRefresh() in
                // myCouponPage.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same timeout as refresh, this time for the footer; myCouponPage closes it early
                // when data arrives.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
    }

    private void getCommonRefresh() {
        page = 1;
        requestListData();
    }

    private void getCommonMore() {
        // Set before the request, so the response handler sees page > 1 and appends instead of
        // replacing.
        page = loadedPage + 1;
        requestListData();
    }

    private void requestListData() {
        // Builds a body such as {"page":1,"size":12,"activityStatus":"NO_FINISH"}. Only
        // activityStatus differs from the expired-coupon screen.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("size", size);
        paramsMap.put("activityStatus", "NO_FINISH");
        String strEntity = GsonUtils.toJson(paramsMap);
        mPresenter.myCouponPage(strEntity);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data, so the empty view set below shows until the first page
        // is bound.
        mUserCouponsAvailableAdapter = new UserCouponsAvailableAdapter(R.layout.item_user_coupons_available, null);
        mRecyclerView.setAdapter(mUserCouponsAvailableAdapter);
        //为适配器设置空视图
        View view1 = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView iv_no1 = (ImageView) view1.findViewById(R.id.iv_no);
        iv_no1.setImageResource(R.drawable.icon_base_empty_list);
        TextView tv_content1 = (TextView) view1.findViewById(R.id.tv_content);
        tv_content1.setText("暂时还没有优惠券哦~");
        mUserCouponsAvailableAdapter.setEmptyView(view1);
    }

    @Override
    public void myCouponPage(MyCouponsPageBean myCouponsPageBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Page 1 means a refresh, so old rows are dropped before adding. Any other page is
        // appended; for example, 12 rows plus load-more page 2 gives 24.
        if (page==1) {
            mRecordsBeanList.clear();
        }
        mRecordsBeanList.addAll(myCouponsPageBean.getRecords());
        // Recorded only after a response, so a failed load-more leaves loadedPage unchanged.
        loadedPage = page;
        // The same list instance is handed over each time, so the adapter and mRecordsBeanList
        // stay one list.
        mUserCouponsAvailableAdapter.setNewData(mRecordsBeanList);
        // Replaced on every response. The listener reads mRecordsBeanList at tap time, so position
        // indexes the current list. It fires only for tv_immediate, the child view the adapter
        // registers.
        mUserCouponsAvailableAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("status", "优惠券");
                // Passes the tapped coupon's id under "sourceId1", together with a "status" label,
                // to the web view screen.
                intent.putExtra("sourceId1", mRecordsBeanList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void couponDetail(CouponDetailsBean couponDetailsBean) {

    }

    @Override
    public void receiveCoupon(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_subtitle:
                // The subtitle, made visible in initView, leads to the expired-coupon list.
                ActivityUtils.startActivity(UserCouponsInvalidActivity.class);
                break;
            default:
                break;
        }
    }
}

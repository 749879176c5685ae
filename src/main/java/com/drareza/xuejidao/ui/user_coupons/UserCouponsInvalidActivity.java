/*
 * Shows expired coupons (activityStatus FINISH) in a paged list with pull-to-refresh and
 * load-more, using the same flow as the available-coupon screen. initView builds the list and
 * sends the first request; the listeners set page and call requestListData, and myCouponPage
 * clears or appends rows by page and records loadedPage. Rows register no click handling here;
 * only the back button acts.
 */
package com.drareza.xuejidao.ui.user_coupons;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.CouponDetailsBean;
import com.drareza.xuejidao.model.student.MyCouponsPageBean;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCouponsInvalidActivity extends BaseActivity<UserCouponsContract.Presenter> implements UserCouponsContract.View, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    private UserCouponsInvalidAdapter mUserCouponsInvalidAdapter;
    private List<MyCouponsPageBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    /**
     * 1-based page index; reset to 1 on refresh and set to the page after the last one received
     * on load-more.
     */
    private int page = 1;
    /**
     * Last page whose response was applied; load-more asks for loadedPage + 1. For example, after
     * page 3 arrives, the next load-more requests page 4.
     */
    private int loadedPage = 1;
    /**
     * Records per request, sent as "size".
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
        mTvCenterTitle.setText("失效优惠券");
        initRecyclerView();
        getCommonRefresh();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 1500 ms if no response arrives; myCouponPage closes it
                // sooner otherwise.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer gets the same 1500 ms fallback as the header.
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
        // Set before the request so the response handler appends rather than replaces.
        page = loadedPage + 1;
        requestListData();
    }

    private void requestListData() {
        // Produces a body such as {"page":2,"size":12,"activityStatus":"FINISH"}.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("size", size);
        paramsMap.put("activityStatus", "FINISH");
        String strEntity = GsonUtils.toJson(paramsMap);
        mPresenter.myCouponPage(strEntity);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Uses the expired-row layout, which includes the iv_status image that
        // UserCouponsInvalidAdapter sets.
        mUserCouponsInvalidAdapter = new UserCouponsInvalidAdapter(R.layout.item_user_coupons_invalid, null);
        mRecyclerView.setAdapter(mUserCouponsInvalidAdapter);
        //为适配器设置空视图
        View view1 = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView iv_no1 = (ImageView) view1.findViewById(R.id.iv_no);
        iv_no1.setImageResource(R.drawable.icon_base_empty_list);
        TextView tv_content1 = (TextView) view1.findViewById(R.id.tv_content);
        tv_content1.setText("暂时还没有优惠券哦~");
        mUserCouponsInvalidAdapter.setEmptyView(view1);
    }

    @Override
    public void myCouponPage(MyCouponsPageBean myCouponsPageBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // On page 1 the list is rebuilt from scratch; later pages are appended after the rows
        // already shown.
        if (page == 1) {
            mRecordsBeanList.clear();
        }
        mRecordsBeanList.addAll(myCouponsPageBean.getRecords());
        // Updated only when a response arrives, so a lost load-more request is retried with the
        // same page number.
        loadedPage = page;
        // Rebinds the whole shared list; the empty view shows when it has no records.
        mUserCouponsInvalidAdapter.setNewData(mRecordsBeanList);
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

                break;
            default:
                break;
        }
    }
}

/*
 * Shows a coupon list with pull-to-refresh and load-more, and opens a coupon's detail screen when
 * a row is tapped. The title and an optional list of coupon ids come from the launching Intent.
 * Each request sends JSON with the stored agency id, the page number and a page size of 10 to the
 * presenter. Refresh resets page to 1, and load-more asks for the page after loadedPage. The
 * presenter's couponPageList callback clears the rows only for page 1, appends the records and
 * marks that page as loaded.
 */
package com.drareza.xuejidao.ui.coupons_details;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.CouponDetailsBean;
import com.drareza.xuejidao.model.school.CouponPageListBean;
import com.drareza.xuejidao.ui.main.adapter.HomeCouponsAdapter;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsListActivity extends BaseActivity<CouponsDetailsContract.Presenter> implements CouponsDetailsContract.View, View.OnClickListener {

    private HomeCouponsAdapter mHomeCouponsAdapter;
    /**
     * Backing list for the adapter, also read by the row click handler; it is cleared only when
     * page 1 arrives and appended to otherwise.
     */
    private List<CouponPageListBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    /**
     * 1-based page number of the most recently sent request.
     */
    private int page = 1;
    /**
     * Last page whose response arrived. It is set only in couponPageList, so a failed load-more
     * leaves it unchanged and the next load-more asks for the same page again.
     */
    private int loadedPage = 1;
    private int size = 10;
    /**
     * Optional coupon-id filter. initView overwrites it from the Intent, and
     * getStringArrayListExtra gives null when the extra is absent, a case requestListData allows
     * for.
     */
    private List<String> couponIds = new ArrayList<>();

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected CouponsDetailsContract.Presenter initPresenter() {
        return new CouponsDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_coupons_list;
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

        // Only the back button is registered with onClick.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        // Replaces the empty default list and may be null.
        couponIds = getIntent().getStringArrayListExtra("couponIds");

        // The adapter is created before the first request because couponPageList writes into it.
        initRecyclerView();
        getCommonRefresh();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 1500 ms even with no response, since an offline or
                // failed request never reaches couponPageList; a successful response closes it at
                // once.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same fallback as refresh: the footer closes after 1500 ms if no list response
                // comes back.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void getCommonRefresh() {
        // Setting page to 1 makes couponPageList drop the old rows before adding the new ones.
        page = 1;
        requestListData();
    }

    /**
     * 上拉加载
     */
    private void getCommonMore() {
        // Requests the page after the last one received. With size 10, the second load-more sends page 3.
        page = loadedPage + 1;
        requestListData();
    }

    private void requestListData() {
        Map<String, Object> map = new HashMap<>();
        // Read from SharedPreferences on every request, so a changed value takes effect on the
        // next refresh or load-more.
        map.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
        map.put("page", page);
        map.put("size", size);
        // A null or empty id list is left out of the body entirely. For example, a second page
        // without ids sends only agencyId, page 2 and size 10.
        if (couponIds != null && !couponIds.isEmpty()) {
            map.put("couponIds", couponIds);
        }

        String json = GsonUtils.toJson(map);
        mPresenter.couponPageList(json);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rows are supplied later through setNewData in couponPageList.
        mHomeCouponsAdapter = new HomeCouponsAdapter(R.layout.item_home_module_coupon1, null, 14, 1, 1, false);
        mRecyclerView.setAdapter(mHomeCouponsAdapter);

        // Inflated without a parent; the adapter shows it while its data is empty, including when
        // page 1 comes back with no records.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView iv_no = emptyView.findViewById(R.id.iv_no);
        TextView tv_content = emptyView.findViewById(R.id.tv_content);
        iv_no.setImageResource(R.drawable.icon_base_empty_list);
        tv_content.setText("暂时还没有优惠券哦~");

        mHomeCouponsAdapter.setEmptyView(emptyView);
    }

    @Override
    public void couponDetail(CouponDetailsBean data) {

    }

    @Override
    public void receiveCoupon(BaseEmptyBean data) {

    }

    @Override
    public void couponPageList(CouponPageListBean data) {
        // Both indicators close on every success because refresh and load-more share this
        // callback.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // The decision rests on page, the page that was requested. For example, after pages 1 and
        // 2 of 10 records each the list holds 20, and a refresh then leaves only the new page 1
        // records.
        if (page == 1) {
            mRecordsBeanList.clear();
        }
        mRecordsBeanList.addAll(data.getRecords());
        // Recorded only after the records are added, so getCommonMore counts from the last page
        // actually received.
        loadedPage = page;
        mHomeCouponsAdapter.setNewData(mRecordsBeanList);

        // The handler looks rows up in mRecordsBeanList by adapter position, so that list must
        // stay in the same order as the rows shown.
        mHomeCouponsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(mActivity, CouponsDetailsActivity.class);
                // Only the coupon's id is passed, under the extra key couponId.
                i.putExtra("couponId", mRecordsBeanList.get(position).getId());
                startActivity(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only iv_back has this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

/*
 * Lists the agency's customer-service contacts under three tabs: phone, QQ and WeChat. initView
 * builds the tabs and asks the presenter for up to 100 servicers of the stored agency. The
 * servicerList callback sorts the records into one list per channel and shows a list. Each tab
 * switch rebuilds the RecyclerView with that tab's list and index, and the adapter uses the index
 * to pick which section of each row is visible. Row buttons dial the number, open QQ, or open
 * UserConsultDetailsActivity with the record.
 */
package com.drareza.xuejidao.ui.user_consult;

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
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.TabEntity;
import com.drareza.xuejidao.model.school.ServicerListBean;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserConsultActivity extends BaseActivity<UserConsultContract.Presenter> implements UserConsultContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The order of the titles sets the tab indexes: 0 is phone, 1 is QQ and 2 is WeChat.
     * UserConsultAdapter's switch cases use the same numbering.
     */
    private String[] mTitles = {"电话", "QQ", "微信"};
    /**
     * The three lists are filled by initData. One record can be in several lists when it has more
     * than one channel.
     */
    private List<ServicerListBean.RecordsBean> phoneList = new ArrayList<>();
    private List<ServicerListBean.RecordsBean> qqList = new ArrayList<>();
    private List<ServicerListBean.RecordsBean> wxList = new ArrayList<>();
    /**
     * Index of the last selected tab, starting at 0, which is passed to the adapter along with the
     * list.
     */
    private int mPosition = 0;

    @Override
    protected UserConsultContract.Presenter initPresenter() {
        return new UserConsultPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_consult;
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

        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("客服咨询");

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        // Each selection builds a fresh adapter. Until the servicer list arrives, the lists are
        // empty and the empty view is shown.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPosition = position;
                switch (position) {
                    case 0:
                        initRecyclerView(phoneList, mPosition);
                        break;
                    case 1:
                        initRecyclerView(qqList, mPosition);
                        break;
                    case 2:
                        initRecyclerView(wxList, mPosition);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Asks for page 1 with size 100 and an empty filter, so at most one page of up to 100
        // servicers for the stored agency is requested.
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("size", "100");
        map.put("filter", "");
        map.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
        String stringMap = GsonUtils.toJson(map);
        mPresenter.servicerList(stringMap);


    }

    /**
     * A record is added to every list whose channel it has. For example, a record with a phone
     * number and a WeChat QR code but no QQ number goes into phoneList and wxList. WeChat counts
     * as present if either the number or the code is set, and the details screen handles either
     * one missing.
     */
    private void initData(ServicerListBean servicerListBean) {
        for (int i = 0; i < servicerListBean.getRecords().size(); i++) {
            if (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getTelephoneNumber())) {
                phoneList.add(servicerListBean.getRecords().get(i));
            }
            if (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getQqNumber())) {
                qqList.add(servicerListBean.getRecords().get(i));
            }
            if (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getWechatNumber()) ||
                    !StringUtils.isEmpty(servicerListBean.getRecords().get(i).getWechatCode())) {
                wxList.add(servicerListBean.getRecords().get(i));
            }
        }

    }

    /**
     * Builds a new layout manager and adapter on each call, so the tab index given to the adapter
     * stays fixed for that adapter. The click listener captures the same serviceList, so a click
     * position indexes the list being shown.
     */
    private void initRecyclerView(List<ServicerListBean.RecordsBean> serviceList, int position) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserConsultAdapter userConsultAdapter = new UserConsultAdapter(R.layout.item_user_consult, serviceList, position);
        mRecyclerView.setAdapter(userConsultAdapter);
        // The empty view is shown by the adapter whenever the list it was given has no items.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
        ((TextView) view.findViewById(R.id.tv_content)).setText("暂无数据");
        userConsultAdapter.setEmptyView(view);
        userConsultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_go_phone:
                        // The position is the row's index in serviceList, so the number used is
                        // the one shown on that row.
                        BaseUtils.call(serviceList.get(position).getTelephoneNumber());
                        break;
                    case R.id.tv_go_qq:
                        BaseUtils.qq(serviceList.get(position).getQqNumber());
                        break;
                    case R.id.tv_go_wx:
                        Intent intent = new Intent(mActivity, UserConsultDetailsActivity.class);
                        // The record goes under the key "servicerListBean", which
                        // UserConsultDetailsActivity reads back. The cast requires RecordsBean to
                        // be Serializable.
                        intent.putExtra("servicerListBean", (Serializable) serviceList.get(position));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void servicerList(ServicerListBean servicerListBean) {
        initData(servicerListBean);
        initRecyclerView(phoneList, mPosition);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

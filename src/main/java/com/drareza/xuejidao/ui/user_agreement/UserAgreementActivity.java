/*
 * Shows the user's agreements on two tabs: the first tab lists those still waiting to be signed,
 * and the second lists every other status. initView builds the tabs and asks the presenter for the
 * list. The presenter answers through agreementSignList, which splits the result into two cached
 * lists and shows the first one. Switching tabs rebuilds the RecyclerView from the cached list,
 * with no new request. Tapping a pending row's child view opens UserAgreementSignActivity, and
 * tapping an applied row opens UserAgreementDetailsActivity. Both screens get the row's id under
 * the key "agreementId".
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.base.TabEntity;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;
import com.drareza.xuejidao.model.student.AgreementSignListBean;
import com.drareza.xuejidao.model.student.StudentByOrderNoBean;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAgreementActivity extends BaseActivity<UserAgreementContract.Presenter>
        implements UserAgreementContract.View, View.OnClickListener {

    protected CommonTabLayout mCommonTabLayout;
    protected ImageView mIvBack;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected TextView mTvSubtitle;
    /**
     * Tab entries built from mTitles in initView; they must exist before setTabData is called.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"待签约", "已申请"};
    /**
     * Index of the selected tab: 0 for the first tab, 1 for the second. onRestart reads it to
     * decide whether to refetch.
     */
    private int mPotion = 0;
    /**
     * Rows whose signStatus is 1. agreementSignList clears and refills this list on every
     * response.
     */
    private List<AgreementSignListBean> mDataBeanList1 = new ArrayList<>();
    /**
     * Rows with any signStatus other than 1, refilled together with mDataBeanList1.
     */
    private List<AgreementSignListBean> mDataBeanList2 = new ArrayList<>();

    @Override
    protected UserAgreementContract.Presenter initPresenter() {
        return new UserAgreementPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_agreement;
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
        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("我的协议");
        // One entry per title, in mTitles order, so tab index 0 maps to mDataBeanList1 and index 1
        // to mDataBeanList2.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPotion = position;
                // Rebinds from the cached lists only. A position other than 0 or 1 changes
                // nothing.
                switch (mPotion) {
                    case 0:
                        initRecyclerView1(mDataBeanList1);
                        break;
                    case 1:
                        initRecyclerView2(mDataBeanList2);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Asks for all four statuses as strings. Gson serializes the map as
        // {"signStatus":["1","2","3","4"]}, and that JSON is the presenter's request body.
        List<String> signStatusList = new ArrayList<>();
        signStatusList.add("1");
        signStatusList.add("2");
        signStatusList.add("3");
        signStatusList.add("4");
        Map<String, Object> params = new HashMap<>();
        params.put("signStatus", signStatusList);
        String json = GsonUtils.toJson(params);
        mPresenter.agreementSignList(json);
    }

    @Override
    protected void onRestart() {
        // Refetches only while the first tab is selected, because agreementSignList always renders
        // mDataBeanList1. With the second tab showing, a refetch would put pending rows under the
        // second tab's header.
        if (mPotion == 0) {
            List<String> statusList = new ArrayList<>();
            statusList.add("1");
            statusList.add("2");
            statusList.add("3");
            statusList.add("4");
            Map<String, Object> params = new HashMap<>();
            params.put("signStatus", statusList);
            String jsonParam = GsonUtils.toJson(params);
            mPresenter.agreementSignList(jsonParam);
        }
        super.onRestart();
    }

    /**
     * 初始化适配器
     */
    private void initRecyclerView1(final List<AgreementSignListBean> bean) {
        // Each call creates a new layout manager and adapter, so switching tabs replaces the whole
        // list. The empty view is inflated without a parent so the adapter can attach it itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserAgreementAdapter adapter = new UserAgreementAdapter(R.layout.item_user_agreement1, bean);
        mRecyclerView.setAdapter(adapter);
        //适配器的空布局
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = view.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂无数据");
        adapter.setEmptyView(view);
        // Fires for the child view the adapter registers (tv_agreement). The position indexes the
        // captured list, which is the same list the adapter is showing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, UserAgreementSignActivity.class);
                intent.putExtra("agreementId", bean.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initRecyclerView2(final List<AgreementSignListBean> bean) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserAgreementAdapter adapter = new UserAgreementAdapter(R.layout.item_user_agreement2, bean);
        mRecyclerView.setAdapter(adapter);
        //适配器的空布局
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = view.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂无数据");
        adapter.setEmptyView(view);
        // Whole-row clicks here open the read-only details screen instead of the sign screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, UserAgreementDetailsActivity.class);
                intent.putExtra("agreementId", bean.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void agreementSignList(List<AgreementSignListBean> bean) {
        // Both lists are cleared first so repeated responses (for example after onRestart) don't
        // duplicate rows. For statuses [1, 3, 1, 4], the first list gets two rows and the second
        // gets two.
        mDataBeanList1.clear();
        mDataBeanList2.clear();
        for (int i = 0; i < bean.size(); i++) {
            //待签约
            if (bean.get(i).getSignStatus() == 1) {
                mDataBeanList1.add(bean.get(i));
            } else {
                mDataBeanList2.add(bean.get(i));
            }
        }
        // Only the first list is shown. The second is rendered when its tab is selected.
        initRecyclerView1(mDataBeanList1);
    }

    /**
     * Left empty: this screen only issues agreementSignList, so the other contract callbacks have
     * nothing to do.
     */
    @Override
    public void studentByOrderNo(StudentByOrderNoBean bean) {

    }

    @Override
    public void agreementSignDetails(AgreementSignDetailsBean bean) {

    }

    @Override
    public void agreementSign(BaseEmptyBean bean) {

    }

    /**
     * The back arrow is the only view registered with this listener; it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows one agreement: its apply time, a coloured status label, and a list of signed images.
 * initView requests the details by the id passed in the intent. The presenter answers through
 * agreementSignDetails, which fills the labels and builds the image list.
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;
import com.drareza.xuejidao.model.student.AgreementSignListBean;
import com.drareza.xuejidao.model.student.StudentByOrderNoBean;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.List;

/**
 * 协议详情
 */
public class UserAgreementDetailsActivity extends BaseActivity<UserAgreementContract.Presenter>
        implements UserAgreementContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected StatusBarHeightView mStatusBar;
    protected TextView mTvAgreementStatus;
    protected TextView mTvAgreementTime;
    protected TextView mTvCenterTitle;
    protected TextView mTvSubtitle;

    @Override
    protected UserAgreementContract.Presenter initPresenter() {
        return new UserAgreementPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_agreement_details;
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
        mTvAgreementTime = findViewById(R.id.tv_agreement_time);
        mTvAgreementStatus = findViewById(R.id.tv_agreement_status);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("协议详情");
        // The id comes from the "agreementId" extra, which UserAgreementActivity puts when a row
        // on its second tab is tapped.
        mPresenter.agreementSignDetails(getIntent().getStringExtra("agreementId"));
    }

    @Override
    public void agreementSignDetails(AgreementSignDetailsBean bean) {
        // applyTime is milliseconds, formatted with TimeUtils' default pattern. The status switch
        // below uses the same labels and colours as UserAgreementAdapter, and a status outside 1–4
        // leaves the label untouched.
        mTvAgreementTime.setText("申请时间：" + TimeUtils.millis2String(bean.getApplyTime()));
        //申请状态（1:待签约 2:等待通过 3:签约成功 4:已销毁）
        switch (bean.getSignStatus()) {
            case 1:
                mTvAgreementStatus.setText("等待签约");
                mTvAgreementStatus.setTextColor(getResources().getColor(R.color.orange));
                break;
            case 2:
                mTvAgreementStatus.setText("等待通过");
                mTvAgreementStatus.setTextColor(getResources().getColor(R.color.orange));
                break;
            case 3:
                mTvAgreementStatus.setText("签约成功");
                mTvAgreementStatus.setTextColor(getResources().getColor(R.color.green));
                break;
            case 4:
                mTvAgreementStatus.setText("已被销毁");
                mTvAgreementStatus.setTextColor(getResources().getColor(R.color.gray));
                break;
        }

        // The image list is built only after the details arrive, with one row per string in
        // getSignedImages.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        UserAgreementDetailsAdapter adapter = new UserAgreementDetailsAdapter(R.layout.item_user_agreement_details, bean.getSignedImages());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Left empty: this screen only requests agreementSignDetails.
     */
    @Override
    public void agreementSignList(List<AgreementSignListBean> mAgreementSignList) {

    }

    @Override
    public void agreementSign(BaseEmptyBean bean) {

    }

    @Override
    public void studentByOrderNo(StudentByOrderNoBean bean) {

    }

    /**
     * Only the back arrow is registered; it closes the screen.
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

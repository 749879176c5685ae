/*
 * Shows one coupon's details and lets the student claim it. initView sets the title, reads
 * "couponId" from the Intent and asks the presenter for the detail. The presenter calls back
 * couponDetail, which fills the views. Tapping the claim button builds a JSON body from the stored
 * coupon id plus the agency and student ids held in SPStaticUtils, and sends it through the
 * presenter; its success callback shows a toast. couponPageList belongs to the shared contract and
 * does nothing here.
 */
package com.drareza.xuejidao.ui.coupons_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.CouponDetailsBean;
import com.drareza.xuejidao.model.school.CouponPageListBean;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsDetailsActivity extends BaseActivity<CouponsDetailsContract.Presenter> implements CouponsDetailsContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvAgencyShort;
    protected TextView mTvPrice;
    protected LinearLayout mLlCouponPrice;
    protected TextView mTvCouponType;
    protected TextView mTvCoupon;
    protected TextView mTvConformType;
    protected TextView mTvActivityEnd;
    protected TextView mTvImmediate;
    protected TextView mTvActivityTime;
    protected TextView mTvReceiveExplain;
    protected TextView mTvGoodsType;

    /**
     * Set once in initView and reused by the claim click, so the claim targets the coupon whose
     * detail was requested.
     */
    private String couponId;

    @Override
    protected CouponsDetailsContract.Presenter initPresenter() {
        return new CouponsDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_coupons_details;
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
        mTvAgencyShort = (TextView) findViewById(R.id.tv_agency_short);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvCoupon = (TextView) findViewById(R.id.tv_coupon);
        mTvCouponType = (TextView) findViewById(R.id.tv_coupon_type);
        mLlCouponPrice = (LinearLayout) findViewById(R.id.ll_coupon_price);
        mTvConformType = (TextView) findViewById(R.id.tv_conform_type);
        mTvActivityEnd = (TextView) findViewById(R.id.tv_activity_end);
        mTvImmediate = (TextView) findViewById(R.id.tv_immediate);
        mTvActivityTime = (TextView) findViewById(R.id.tv_activity_time);
        mTvReceiveExplain = (TextView) findViewById(R.id.tv_receive_explain);
        mTvGoodsType = (TextView) findViewById(R.id.tv_goods_type);

        // Only the back icon and the claim button are clickable; onClick switches on these two
        // ids.
        mIvBack.setOnClickListener(this);
        mTvImmediate.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("优惠券详情");
        couponId = getIntent().getStringExtra("couponId");
        mPresenter.couponDetail(couponId);
    }

    @Override
    public void receiveCoupon(BaseEmptyBean bean) {
        BaseUtils.showToast("领取成功");
    }

    @Override
    public void couponPageList(CouponPageListBean bean) {

    }

    @Override
    public void couponDetail(CouponDetailsBean bean) {
        mTvAgencyShort.setText(bean.getAgencyShort());
        // The expiry line uses slashes in its date, while the start-to-end range below uses
        // dashes.
        mTvActivityEnd.setText("有效期至："+BaseTimeUtils.timestampToString(bean.getActivityEnd(), "yyyy/MM/dd HH:mm"));
        mTvActivityTime.setText(BaseTimeUtils.timestampToString(bean.getActivityStart(), "yyyy-MM-dd HH:mm")
                +" 至 "+BaseTimeUtils.timestampToString(bean.getActivityEnd(), "yyyy-MM-dd HH:mm"));
        mTvReceiveExplain.setText(bean.getReceiveExplain());
        // Any type other than FULL_DECREMENT, including unknown values, is shown as a discount
        // coupon; a null type throws NullPointerException at equals.
        if (bean.getCouponType().equals("FULL_DECREMENT")) {
            mTvCouponType.setText("满减券");
            // The deduction is stored in hundredths and divided by 100 as a double, so 1500
            // becomes 15.0 before deleteZero formats it.
            mTvCoupon.setText(""+ BaseUtils.deleteZero(bean.getDeductionNumber()*1.0/100));
        } else {
            mTvCouponType.setText("折扣券");
            // Uses the same division by 100, appends 折, and passes 折 as the second argument to
            // changTextSize.
            mTvCoupon.setText(BaseUtils.changTextSize(BaseUtils.deleteZero(bean.getDeductionNumber()*1.0/100)+"折", "折"));
        }

        // Anything other than NO_THRESHOLD is treated as a spending threshold; a null value throws
        // here too.
        if (bean.getConformType().equals("NO_THRESHOLD")) {
            mTvConformType.setText("无门槛使用");
        } else {
            // The threshold is also in hundredths: a conformMoney of 10000 becomes 100.0 before
            // formatting into the 满…元可用 text.
            mTvConformType.setText("满"+ BaseUtils.deleteZero(bean.getConformMoney()*1.0/100)+"元可用");
        }

        // Only the second rule differs between coupons for all goods and for part of the goods.
        if (bean.getGoodsType().equals("ALL")) {
            mTvGoodsType.setText("1、优惠券仅原价购买商品时可用，不可与其他营销活动叠加使用\n2、全部商品可用");
        } else {
            mTvGoodsType.setText("1、优惠券仅原价购买商品时可用，不可与其他营销活动叠加使用\n2、部分商品可用");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_immediate:
                // Builds a body of the form {"agencyId": …, "couponIds": [couponId], "studentIds":
                // [studentId]}. Both lists hold a single element, so one coupon is claimed for the
                // current student.
                Map<String, Object> param = new HashMap<>();
                List<String> couponIds = new ArrayList<>();
                couponIds.add(couponId);
                param.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
                param.put("couponIds", couponIds);
                List<String> studentIdList = new ArrayList<>();
                studentIdList.add(SPStaticUtils.getString("studentId"));
                param.put("studentIds", studentIdList);
                // Serialized with Gson here because the presenter's receiveCoupon takes a String
                // body.
                String strEntity = GsonUtils.toJson(param);
                mPresenter.receiveCoupon(strEntity);
                break;
        }
    }
}

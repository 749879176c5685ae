/*
 * Fills one row of the expired-coupon list from a coupon record. It shows the validity range,
 * discount value, spending threshold, goods scope, and an icon chosen by whether the coupon was
 * used. Unlike the available-coupon rows, it registers no child click, so these rows do not
 * respond to taps.
 */
package com.drareza.xuejidao.ui.user_coupons;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.student.MyCouponsPageBean;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

public class UserCouponsInvalidAdapter extends BaseQuickAdapter<MyCouponsPageBean.RecordsBean, BaseViewHolder> {
    public UserCouponsInvalidAdapter(int layoutResId, @Nullable List<MyCouponsPageBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponsPageBean.RecordsBean item) {
        @SuppressLint("WrongViewCast") LinearLayout ll_placeholder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // The last row gets a 14dp bottom margin and the others 0. Both branches set all four
        // margins so reused views are reset.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }

        helper.setText(R.id.tv_coupons_name, item.getActivityName())
                .setText(R.id.tv_activity_end, BaseTimeUtils.timestampToString(item.getActivityStart(), "yyyy/MM/dd HH:mm:ss") + "-" + BaseTimeUtils.timestampToString(item.getActivityEnd(), "yyyy/MM/dd HH:mm:ss"));

        if (item.getCouponType().equals("FULL_DECREMENT")) {
            // The value is in hundredths; for example, 500 becomes 5.0 before deleteZero. The
            // price view is shown only for FULL_DECREMENT.
            helper.setText(R.id.tv_coupon_type, BaseUtils.deleteZero(item.getDeductionNumber() * 1.0 / 100) + "")
                    .getView(R.id.tv_price).setVisibility(View.VISIBLE);
        } else {
            // Every other couponType gets the "折" suffix, which is passed to changTextSize, and
            // the price view is hidden.
            helper.setText(R.id.tv_coupon_type, BaseUtils.changTextSize(BaseUtils.deleteZero(item.getDeductionNumber() * 1.0 / 100) + "折", "折"))
                    .getView(R.id.tv_price).setVisibility(View.GONE);
        }

        if (item.getConformType().equals("NO_THRESHOLD")) {
            helper.setText(R.id.tv_conform_type, "无门槛使用");
        } else {
            // The threshold is also in hundredths; for example, 5000 becomes 50.0 in the "满…元可用"
            // text.
            helper.setText(R.id.tv_conform_type, "满" + BaseUtils.deleteZero(item.getConformMoney() * 1.0 / 100) + "元可用");
        }

        if (item.getGoodsType().equals("ALL")) {
            // Any goodsType other than "ALL" falls to the partial-goods label.
            helper.setText(R.id.tv_goods_type, "全部商品可用");
        } else {
            helper.setText(R.id.tv_goods_type, "部分商品可用");
        }

        // Used coupons get icon_user_coupons_get; any coupon not used, meaning it expired unused,
        // gets icon_user_coupons_invalid.
        if (item.isUsed()) {
            helper.setImageResource(R.id.iv_status, R.drawable.icon_user_coupons_get);
        } else {
            helper.setImageResource(R.id.iv_status, R.drawable.icon_user_coupons_invalid);
        }
    }
}

/*
 * Fills one row of the available-coupon list from a coupon record: name, expiry time, discount
 * value, spending threshold and goods scope. It also registers the tv_immediate button as a child
 * click, which UserCouponsAvailableActivity turns into opening a web page for that coupon. Margins
 * are recomputed on every bind because row views are reused.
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

public class UserCouponsAvailableAdapter extends BaseQuickAdapter<MyCouponsPageBean.RecordsBean, BaseViewHolder> {
    public UserCouponsAvailableAdapter(int layoutResId, @Nullable List<MyCouponsPageBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponsPageBean.RecordsBean item) {
        @SuppressLint("WrongViewCast") LinearLayout ll_placeholder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // Only the last row gets a 14dp bottom margin; every other row gets 0. All rows get a 10dp
        // top margin and 14dp on each side. Both branches set margins so a reused view never keeps
        // the last row's margin.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }

        helper.setText(R.id.tv_coupons_name, item.getActivityName())
                .setText(R.id.tv_activity_end, "有效期至：" + BaseTimeUtils.timestampToString(item.getActivityEnd(), "yyyy/MM/dd HH:mm:ss"))
                .addOnClickListener(R.id.tv_immediate);

        if (item.getCouponType().equals("FULL_DECREMENT")) {
            // deductionNumber is divided by 100 before formatting; for example, 500 gives 5.0,
            // which is then passed to deleteZero. For this type, the price view next to the number
            // is shown.
            helper.setText(R.id.tv_coupon_type, BaseUtils.deleteZero(item.getDeductionNumber() * 1.0 / 100) + "")
                    .getView(R.id.tv_price).setVisibility(View.VISIBLE);
        } else {
            // Every couponType other than FULL_DECREMENT takes this branch. It appends "折", passes
            // the text to changTextSize with "折" as its second argument, and hides the price view.
            helper.setText(R.id.tv_coupon_type, BaseUtils.changTextSize(BaseUtils.deleteZero(item.getDeductionNumber() * 1.0 / 100) + "折", "折"))
                    .getView(R.id.tv_price).setVisibility(View.GONE);
        }

        if (item.getConformType().equals("NO_THRESHOLD")) {
            helper.setText(R.id.tv_conform_type, "无门槛使用");
        } else {
            // conformMoney is also in hundredths; for example, 10000 becomes 100.0 before
            // deleteZero formats it into the "满…元可用" text.
            helper.setText(R.id.tv_conform_type, "满" + BaseUtils.deleteZero(item.getConformMoney() * 1.0 / 100) + "元可用");
        }

        // Every goodsType other than "ALL" shows the partial-goods label.
        if (item.getGoodsType().equals("ALL")) {
            helper.setText(R.id.tv_goods_type, "全部商品可用");
        } else {
            helper.setText(R.id.tv_goods_type, "部分商品可用");
        }
    }
}

/*
 * Binds coupon activity records to coupon cards in one of three layouts chosen by classType. A
 * colorType of 2 switches to alternate backgrounds and text colors. Spacing differs per layout:
 * type 1 spaces every card but the last, type 2 spaces only the first, and type 3 sets left and
 * bottom margins that depend on showTitle. Money values arrive in cents and are divided by 100
 * before BaseUtils formats them.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.CouponPageListBean;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

public class HomeCouponsAdapter extends BaseQuickAdapter<CouponPageListBean.RecordsBean, BaseViewHolder> {

    /**
     * These are fixed at construction. newSpace is a gap in dp, classType picks the layout rules,
     * colorType 2 selects the alternate look, and showTitle changes the type 3 margins.
     */
    private int newSpace, classType, colorType;
    private boolean showTitle;

    public HomeCouponsAdapter(int layoutResId, @Nullable List<CouponPageListBean.RecordsBean> data, int newSpace, int classType, int colorType, boolean showTitle) {
        super(layoutResId, data);
        this.newSpace = newSpace;
        this.classType = classType;
        this.colorType = colorType;
        this.showTitle = showTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponPageListBean.RecordsBean item) {
        LinearLayout llPlaceholder = helper.getView(R.id.ll_placeholder);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llPlaceholder.getLayoutParams();
        // A classType other than 1, 2 or 3 leaves the placeholder's margins and background as they
        // are.
        switch (classType) {
            case 1:
                // Only colorType 2 changes colors here. Any other value keeps whatever colors and
                // backgrounds the view already has.
                if (colorType == 2) {
                    llPlaceholder.setBackgroundResource(R.drawable.shape_gradient_coupons_available_bg1);
                    helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.orange))
                            .setTextColor(R.id.tv_coupon_type, mContext.getResources().getColor(R.color.orange))
                            .setTextColor(R.id.tv_conform_type, mContext.getResources().getColor(R.color.orange))
                            .setTextColor(R.id.tv_coupons_name, mContext.getResources().getColor(R.color.white))
                            .setTextColor(R.id.tv_goods_type, mContext.getResources().getColor(R.color.white))
                            .setTextColor(R.id.tv_activity_end, mContext.getResources().getColor(R.color.white))
                            .setTextColor(R.id.tv_immediate, mContext.getResources().getColor(R.color.orange))
                            .setBackgroundRes(R.id.tv_immediate, R.drawable.shape_bg_white_25dp)
                            .setBackgroundRes(R.id.ll_coupon_price, R.drawable.shape_bg_white_05dp);
                }
                // With newSpace 10 and 4 coupons, positions 0 to 2 get a 10dp bottom gap and
                // position 3 gets none.
                if (helper.getBindingAdapterPosition() != getData().size() - 1) {//除最后一项外底部留出间距
                    layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(newSpace));
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                break;
            case 2:
                if (colorType == 2) {
                    llPlaceholder.setBackgroundResource(R.drawable.icon_main_home_coupon_type2_bg2);
                    helper.setTextColor(R.id.tv_immediate, mContext.getResources().getColor(R.color.white));
                }
                // Only the first card gets the bottom gap here. With newSpace 10, position 0 gets
                // 10dp and the rest get 0.
                if (helper.getBindingAdapterPosition() == 0) {//第一项底部留出间距
                    layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(newSpace));
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                break;
            case 3:
                if (colorType == 2) {
                    llPlaceholder.setBackgroundResource(R.drawable.icon_main_home_coupon_type3_bg4);
                }
                // With a title, the first card starts 14dp from the left and the rest start 8dp
                // from it. Without a title, every card uses an 8dp left margin plus a 14dp top
                // margin.
                if (showTitle) {
                    if (helper.getBindingAdapterPosition() == 0) {//第一项左侧间距较大
                        layoutParams.setMargins(SizeUtils.dp2px(14), 0, 0, SizeUtils.dp2px(14));
                    } else {
                        layoutParams.setMargins(SizeUtils.dp2px(8), 0, 0, SizeUtils.dp2px(14));
                    }
                } else {
                    layoutParams.setMargins(SizeUtils.dp2px(8), SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14));
                }

                break;
        }
        // The params were edited in place, so they are set back on the view to apply the new
        // margins.
        llPlaceholder.setLayoutParams(layoutParams);

        helper.setVisible(R.id.iv_new_enjoy, item.isNewEnjoy());

        helper.setText(R.id.tv_coupons_name, item.getActivityName())
                .setText(R.id.tv_activity_end, "有效期至：" + BaseTimeUtils.timestampToString(item.getActivityEnd(), "yyyy/MM/dd HH:mm:ss"));

        // A full-decrement coupon shows its amount in yuan, so 500 shows as 5, and the price view
        // is shown. Any other type is a discount: 850 becomes 8.5 and gets the 折 suffix, and the
        // price view is hidden.
        if (item.getCouponType().equals("FULL_DECREMENT")) {
            helper.setText(R.id.tv_coupon_type, "" + BaseUtils.deleteZero((double) item.getDeductionNumber() * 1.00 / 100.0))
                    .getView(R.id.tv_price).setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_coupon_type, BaseUtils.changTextSize(BaseUtils.deleteZero((double) item.getDeductionNumber() * 1.00 / 100.0) + "折", "折"))
                    .getView(R.id.tv_price).setVisibility(View.GONE);
        }

        if (item.getConformType().equals("NO_THRESHOLD")) {
            helper.setText(R.id.tv_conform_type, "无门槛使用");
        } else {
            // The threshold is also in cents, so 10000 shows as 满100元可用.
            helper.setText(R.id.tv_conform_type, "满" + BaseUtils.deleteZero((double) item.getConformMoney() * 1.00 / 100.0) + "元可用");
        }
        // Any goods type other than ALL is shown as valid for some courses only.
        if (item.getGoodsType().equals("ALL")) {
            helper.setText(R.id.tv_goods_type, "全部课程可用");
        } else {
            helper.setText(R.id.tv_goods_type, "部分课程可用");
        }
    }
}

/*
 * Binds catalogue goods records to list rows: name, type, a comma-joined list of province names, a
 * price block and a cover. Prices arrive as whole cents and are turned into yuan text through
 * BaseUtils, and a zero sale price switches the row to a free label. The cover logic matches the
 * course list: three stacked images for cover type 1, otherwise one custom image. Each visibility
 * set in one branch is also set in the other, because a recycled row would otherwise keep the
 * previous item's state.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsPageListBean.RecordsBean, BaseViewHolder> {
    public GoodsListAdapter(int layoutResId, @Nullable List<GoodsPageListBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPageListBean.RecordsBean item) {
        //最后一项显示底部空白区域
        LinearLayout llPlaceholder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPlaceholder.getLayoutParams();

        // Only the row at the final position, size - 1, gets a 14dp bottom margin. This list uses
        // no side margins.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(14));
        } else {
            layoutParams.setMargins(0, SizeUtils.dp2px(10), 0, 0);
        }
        //省份名称，逗号分隔
        String provinces = "";
        // Each province name is added with a trailing comma, so names A and B build "A,B,". The
        // last character is cut off when the text is set below.
        for (int i = 0; i < item.getProvinces().getOwnProvinces().size(); i++) {
            provinces += item.getProvinces().getOwnProvinces().get(i).getProvinceName() + ",";
        }
        // An empty province list leaves the string empty. That hides the view and skips the
        // substring call, since substring(0, -1) would throw.
        helper.getView(R.id.tv_provinces).setVisibility(StringUtils.isEmpty(provinces) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_provinces, StringUtils.isEmpty(provinces) ? "" : provinces.substring(0, provinces.length() - 1))
                .setText(R.id.tv_type_name, item.getTypeName());

        TextView tvSaleName = helper.getView(R.id.tv_sale_name);
        TextView tvSalePrice = helper.getView(R.id.tv_sale_price);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        // This holds the sale price in cents. It is shown in yuan without trailing zeros, so 1999
        // shows as 19.99 and 1900 as 19.
        int saleActivityId = item.getSalePrice();
        // The free branch hides the label and the original price. The paid branch shows the label
        // again, and the original price unless it is 0.
        if (saleActivityId == 0) {//零售价格为0时显示免费
            tvSaleName.setVisibility(View.GONE);
            tvOriginalPrice.setVisibility(View.GONE);
            tvSalePrice.setText("免费");
        } else {
            tvSaleName.setVisibility(View.VISIBLE);
            // Multiplying by 1.0 makes the division floating-point, so the cents survive. Integer
            // division would turn 1999 into 19.
            tvSalePrice.setText(BaseUtils.changPriceSize(BaseUtils.deleteZero(item.getSalePrice() * 1.0 / 100)));
            if (item.getOriginalPrice() == 0) {//原价为0不显示
                tvOriginalPrice.setVisibility(View.GONE);
            } else {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                // Strike-through is added to the paint's existing flags.
                tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                // The original price is in cents and is also shown in yuan, so 5050 shows
                // "¥50.5".
                tvOriginalPrice.setText("¥" + BaseUtils.deleteZero(item.getOriginalPrice() * 1.0 / 100));
            }
        }

        YLCircleImageView ivBackgroundImg = helper.getView(R.id.iv_background_img);
        YLCircleImageView ivContextImg = helper.getView(R.id.iv_context_img);
        YLCircleImageView ivTextImg = helper.getView(R.id.iv_text_img);
        RequestOptions options = new RequestOptions().error(R.drawable.icon_goods_empy).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Indices 0, 1 and 2 are read, so type 1 needs at least three images. Otherwise the single
        // custom cover is used.
        if (item.getCoverType() == 1 && item.getCourseCover().getImages().size() >= 3) {
            Glide.with(mContext).load(item.getCourseCover().getImages().get(0)).apply(options).into(ivBackgroundImg);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(1)).apply(options).into(ivContextImg);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(2)).apply(options).into(ivTextImg);

            ivContextImg.setVisibility(View.VISIBLE);
            ivTextImg.setVisibility(View.VISIBLE);
        } else {
            // The two upper layers are hidden so that a recycled row that last showed a type 1
            // cover does not keep its old images on top.
            Glide.with(mContext).load(item.getCustomCover()).apply(options).into(ivBackgroundImg);
            ivContextImg.setVisibility(View.GONE);
            ivTextImg.setVisibility(View.GONE);
        }
    }
}

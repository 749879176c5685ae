/*
 * Binds each live goods item to a row. It sets the row spacing, fills in the name and type text,
 * and shows either a free label or a sale price next to a struck-through original price. It then
 * loads the cover with Glide, either as three layered images or as a single custom cover.
 */
package com.drareza.xuejidao.ui.live_details;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.source_live.LiveGoodsListBean;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

public class LiveGoodsAdapter extends BaseQuickAdapter<LiveGoodsListBean, BaseViewHolder> {

    public LiveGoodsAdapter(int layoutResId, List<LiveGoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGoodsListBean item) {


        //控制间距
        LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) helper.getView(R.id.ll_placeholder).getLayoutParams();
        // Only the last row gets a 14dp bottom margin, so the list ends with extra space. Both
        // branches set the margins because recycled views would otherwise keep the margins of the
        // row they last showed.
        if(helper.getBindingAdapterPosition()==getData().size()-1){

            layoutParams.setMargins(0,SizeUtils.dp2px( 10),0,SizeUtils.dp2px( 14));
        }else {
            layoutParams.setMargins(0,SizeUtils.dp2px( 10),0,0);
        }
        // 控制省份和布局位置

        helper.getView(R.id.tv_provinces).setVisibility(StringUtils.isEmpty("") ? View.INVISIBLE : View.VISIBLE);
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_provinces, "")
                .setText(R.id.tv_type_name, item.getTypeName());

        TextView comprehensivePriceName = helper.getView(R.id.tv_sale_name);
        TextView comprehensivePrice = helper.getView(R.id.tv_sale_price);
        TextView comprehensivePricePast = helper.getView(R.id.tv_original_price);
        // Visibility is set in both branches because views are recycled; a free row would
        // otherwise keep the price label and original price from an earlier paid row.
        if (item.getSalePrice() == 0) {
            comprehensivePriceName.setVisibility(View.GONE);
            comprehensivePricePast.setVisibility(View.GONE);
            comprehensivePrice.setText("免费");
        } else {
            comprehensivePriceName.setVisibility(View.VISIBLE);
            comprehensivePricePast.setVisibility(View.VISIBLE);
            // Sale and original prices are in cents and are shown in yuan without trailing zeros.
            comprehensivePrice.setText(BaseUtils.changPriceSize(BaseUtils.deleteZero(item.getSalePrice() * 1.0 / 100)));
            // OR-ing the flag keeps the paint's existing flags and adds the strikethrough.
            comprehensivePricePast.getPaint().setFlags(comprehensivePricePast.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            // Multiplying by 1.0 forces floating-point division, so an original price of 2990
            // becomes 29.9 rather than the integer 29.
            comprehensivePricePast.setText("\u00A5" + BaseUtils.deleteZero(item.getOriginalPrice() * 1.0 / 100));
        }

        YLCircleImageView iv_background_img = helper.getView(R.id.iv_background_img);
        YLCircleImageView iv_context_img = helper.getView(R.id.iv_context_img);
        YLCircleImageView iv_text_img = helper.getView(R.id.iv_text_img);

        // One set of options serves all three loads: a fallback drawable if loading fails, and
        // disk caching of both source and transformed images.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_goods_empy)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // A coverType of 1 with at least three images uses images 0, 1 and 2 as the background,
        // context and text layers. Any other case, including coverType 1 with fewer images, loads
        // only the custom cover and hides the two overlay views.
        if (item.getCoverType() == 1&&item.getCourseCover().getImages().size() >= 3) {
            Glide.with(mContext).load(item.getCourseCover().getImages().get(0)).apply(options).into(iv_background_img);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(1)).apply(options).into(iv_context_img);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(2)).apply(options).into(iv_text_img);
            iv_context_img.setVisibility(View.VISIBLE);
            iv_text_img.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(item.getCustomCover()).apply(options).into(iv_background_img);
            iv_context_img.setVisibility(View.GONE);
            iv_text_img.setVisibility(View.GONE);
        }
    }
}

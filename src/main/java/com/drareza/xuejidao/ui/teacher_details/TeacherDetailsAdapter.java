/*
 * Binds each goods record to one row of a list: it sets the row's margins, joins the record's
 * province names into one line, fills in the name and type, shows either a free label or the sale
 * and struck-through original price, and loads one or three cover images with Glide. The caller
 * passes the row layout and the data list to the constructor, and BaseQuickAdapter then calls
 * convert for each row it shows, including rows whose views are being reused.
 */
package com.drareza.xuejidao.ui.teacher_details;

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
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

public class TeacherDetailsAdapter extends BaseQuickAdapter<GoodsPageListBean.RecordsBean, BaseViewHolder> {
    public TeacherDetailsAdapter(int layoutResId, List<GoodsPageListBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPageListBean.RecordsBean item) {
        // The layout params object is changed in place, so all four margins are set in both
        // branches; a reused row would otherwise keep the margins of the record it showed before.
        LinearLayout linearLayout = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Only the last row gets a 14dp bottom margin, and rows sit apart by their 10dp top margin
        // alone; with five records, position 4 gets the bottom margin and positions 0 to 3 get 0.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }
        // Each province name is followed by a comma, so two provinces A and B build "A,B,", and
        // the trailing comma is cut off when the text is set below to give "A,B".
        StringBuilder provinces = new StringBuilder();
        for (int i = 0; i < item.getProvinces().getOwnProvinces().size(); i++) {
            GoodsPageListBean.RecordsBean.ProvincesBean.OwnProvincesBean bean = item.getProvinces().
                    getOwnProvinces().get(i);
            provinces.append(bean.getProvinceName()).append(",");
        }
        // The province line is hidden when the record has no provinces, so an empty list leaves no
        // blank line in the row.
        helper.getView(R.id.tv_provinces).setVisibility(StringUtils.isEmpty(provinces.toString()) ? View.GONE : View.VISIBLE);

        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_provinces, provinces.length() > 0 ? provinces.substring(0, provinces.length() - 1) : "")
                .setText(R.id.tv_type_name, item.getTypeName());

        TextView tv_sale_name = helper.getView(R.id.tv_sale_name);
        TextView tv_sale_price = helper.getView(R.id.tv_sale_price);
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // A sale price of 0 shows "免费" in place of a price and hides the sale label and the
        // original price; any other price shows both again.
        if (item.getSalePrice() == 0) {
            tv_sale_name.setVisibility(View.GONE);
            tv_original_price.setVisibility(View.GONE);
            tv_sale_price.setText("免费");
        } else {
            tv_sale_name.setVisibility(View.VISIBLE);
            tv_original_price.setVisibility(View.VISIBLE);
            // Both the sale and original prices are in cents and are shown in yuan without trailing zeros.
            tv_sale_price.setText(BaseUtils.changPriceSize(BaseUtils.deleteZero(item.getSalePrice() * 1.0 / 100)));
            // The strike-through flag is OR'ed onto the existing paint flags so that other flags
            // already set on the text stay in place.
            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The * 1.0 keeps the division in floating point even for an integer price, so 1990
            // gives 19.9.
            tv_original_price.setText("¥" + BaseUtils.deleteZero(item.getOriginalPrice() * 1.0 / 100));
        }

        YLCircleImageView iv_background_img = helper.getView(R.id.iv_background_img);
        YLCircleImageView iv_context_img = helper.getView(R.id.iv_context_img);
        YLCircleImageView iv_text_img = helper.getView(R.id.iv_text_img);

        // Shared by every load below: a failed load shows the empty-goods drawable, and results
        // are kept in Glide's disk cache.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_goods_empy)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Cover type 1 with at least three images layers the first three images into the three
        // views in order; any other case, including type 1 with fewer images, loads only the
        // custom cover and hides the two upper views. Visibility is set in both branches because
        // the row views are reused.
        if (item.getCoverType() == 1 && item.getCourseCover().getImages().size() >= 3) {
            Glide.with(mContext).load(item.getCourseCover().getImages().get(0)).apply(requestOptions).into(iv_background_img);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(1)).apply(requestOptions).into(iv_context_img);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(2)).apply(requestOptions).into(iv_text_img);
            iv_context_img.setVisibility(View.VISIBLE);
            iv_text_img.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(item.getCustomCover()).apply(requestOptions).into(iv_background_img);
            iv_context_img.setVisibility(View.GONE);
            iv_text_img.setVisibility(View.GONE);
        }
    }
}

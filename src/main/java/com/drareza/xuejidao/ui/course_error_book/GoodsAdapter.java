/*
 * Binds goods cards into a list, loads their cover images with Glide and marks one card as
 * selected. The selected index is kept in the position field. setSelected replaces it and rebinds
 * every row, and convert compares each row's bound position with it to choose the highlighted or
 * plain backgrounds. The field starts at zero, so the first card is drawn as selected until
 * setSelected is called.
 */
package com.drareza.xuejidao.ui.course_error_book;

import android.view.View;
import android.widget.LinearLayout;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.GoodsBean;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {


    /**
     * Adapter index of the highlighted card. It is compared with getBindingAdapterPosition in
     * convert, so an index outside the data leaves no card highlighted.
     */
    private int position;


    public GoodsAdapter(int layoutResId, List<GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {

        LinearLayout llPlaceHolder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPlaceHolder.getLayoutParams();
        // Only the last row gets a 14dp bottom margin and every other row gets zero, so the gap
        // appears once at the end of the list. The margins are set on every bind because a
        // recycled view keeps the params from the row it showed before.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }

        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_type_name, item.getTypeName());

        YLCircleImageView ivBackgroundImg = helper.getView(R.id.iv_background_img);
        YLCircleImageView ivContextImg = helper.getView(R.id.iv_context_img);
        YLCircleImageView ivTextImg = helper.getView(R.id.iv_text_img);

        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_goods_empy)//加载失败显示图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸

        // Cover type 1 is drawn from the images at indices 0, 1 and 2, layered as background,
        // content and text views. Any other case loads the custom cover alone and hides the two
        // overlay views.
        if (item.getCoverType() == 1 && item.getCourseCover().getImages().size() >= 3) {
            Glide.with(mContext).load(item.getCourseCover().getImages().get(0)).apply(options).into(ivBackgroundImg);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(1)).apply(options).into(ivContextImg);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(2)).apply(options).into(ivTextImg);
            ivContextImg.setVisibility(View.VISIBLE);
            ivTextImg.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(item.getCustomCover()).apply(options).into(ivBackgroundImg);
            ivContextImg.setVisibility(View.GONE);
            ivTextImg.setVisibility(View.GONE);
        }

        // The selected card uses the orange-bordered shapes and the others use the gray ones. Both
        // branches set both views, so a recycled row never keeps an old highlight.
        if (helper.getBindingAdapterPosition() == position) {
            helper.setBackgroundRes(R.id.ll_placeholder, R.drawable.shape_bg_white_orange_08dp);
            helper.setBackgroundRes(R.id.tv_type_name, R.drawable.shape_bg_white_golden_02dp);
        } else {
            helper.setBackgroundRes(R.id.ll_placeholder, R.drawable.shape_bg_gray_346_10dp);
            helper.setBackgroundRes(R.id.tv_type_name, R.drawable.shape_bg_gray_346_golden_02dp);
        }
    }

    /**
     * 改变选中位置
     */
    public void setSelected(int position) {
        // notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
        // one in the same pass.
        this.position = position;
        notifyDataSetChanged();
    }

}

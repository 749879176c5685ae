/*
 * Binds picture-ad entries to rows and loads each entry's src into a YLCircleImageView. The corner
 * radius follows the borderStyle set at construction. A failed load falls back to a gray color,
 * and images are cached on disk.
 */
package com.drareza.xuejidao.ui.main.adapter;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.HomeBean;

import java.util.List;

public class HomePictureAdAdapter extends BaseQuickAdapter<HomeBean.ComponentsBean.ComponentParamBean.ImgListBean, BaseViewHolder> {
    private int borderStyle;//0：直角，1圆角

    public HomePictureAdAdapter(int layoutResId, List<HomeBean.ComponentsBean.ComponentParamBean.ImgListBean> data, int borderStyle) {
        super(layoutResId, data);
        this.borderStyle = borderStyle;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.ComponentsBean.ComponentParamBean.ImgListBean item) {
        YLCircleImageView iv_banner = helper.getView(R.id.iv_banner);
        // Only 1 rounds the corners, to 5dp; any other value, not just 0, gives square corners.
        // The radius is set on every bind because a recycled view keeps its last value.
        if (borderStyle == 1) {
            iv_banner.setRadius(SizeUtils.dp2px(5));
        } else {
            iv_banner.setRadius(0);
        }

        RequestOptions options = new RequestOptions()
                .error(R.color.gray_ddd)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The same options as the news rows: a gray_ddd color on error and DiskCacheStrategy.ALL.
        Glide.with(mContext).load(item.getSrc()).apply(options).into(iv_banner);
    }
}

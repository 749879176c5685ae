/*
 * Lays out magic-cube images side by side and loads each image from its src with Glide. Every
 * image except the last gets a width computed from the screen width, the item count and two dp
 * spacings.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.HomeBean;

import java.util.List;

public class HomeMagicCubeAdapter extends BaseQuickAdapter<HomeBean.ComponentsBean.ComponentParamBean.ImgListBean, BaseViewHolder> {

    /**
     * Both values are in dp: picSpace is taken off each image's width, and horizontalSpacing is
     * subtracted twice from the screen width.
     */
    private int picSpace;
    private int horizontalSpacing;

    public HomeMagicCubeAdapter(int layoutResId, List<HomeBean.ComponentsBean.ComponentParamBean.ImgListBean> data,int picSpace,int horizontalSpacing) {
        super(layoutResId, data);
        this.picSpace = picSpace;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean.ComponentsBean.ComponentParamBean.ImgListBean item) {
        // The trailing minus one applies after the division. For example, a 1080 px screen, 10 dp
        // spacing at 3 px per dp and three items give (1080 - 60) / 3 - 1 = 339 px. With picSpace
        // at 5 dp, the first two images become 324 px wide and match the parent's height.
        int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalSpacing) * 2) / getData().size() - 1;
        ImageView iv_img = holder.getView(R.id.iv_img);
        //最后一项保持原布局
        if(holder.getBindingAdapterPosition() != getData().size()-1){
            iv_img.setLayoutParams(new LinearLayout.LayoutParams(itemWidth-SizeUtils.dp2px(picSpace), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // When an image fails to load, the light gray color resource is shown instead; loaded
        // images are kept in Glide's disk cache.
        RequestOptions options = new RequestOptions()
                .error(R.color.gray_ddd)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getSrc()).apply(options).into(iv_img);
    }
}

/*
 * Binds graphic navigation entries, each made of a text label and an icon that Glide loads from
 * the entry's src.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.HomeBean;

import java.util.List;

public class HomeGraphicNavigationAdapter extends BaseQuickAdapter<HomeBean.ComponentsBean.ComponentParamBean.DataListBean, BaseViewHolder> {

    public HomeGraphicNavigationAdapter(int layoutResId, List<HomeBean.ComponentsBean.ComponentParamBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean.ComponentsBean.ComponentParamBean.DataListBean item) {
        holder.setText(R.id.tv_text, item.getText());
        ImageView iv_src = holder.getView(R.id.iv_src);
        // If the icon fails to load, the view shows the light gray color resource instead; loaded
        // images are kept in Glide's disk cache.
        RequestOptions options = new RequestOptions()
                .error(R.color.gray_ddd)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getSrc()).apply(options).into(iv_src);
    }

}

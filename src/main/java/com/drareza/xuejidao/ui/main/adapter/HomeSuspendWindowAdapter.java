/*
 * Binds floating-window entries to rows, showing each entry's title and loading its image URL with
 * Glide.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.SuspendedWindowBean;

import java.util.List;

public class HomeSuspendWindowAdapter extends BaseQuickAdapter<SuspendedWindowBean.ParamBean.DragStartListBean, BaseViewHolder> {
    public HomeSuspendWindowAdapter(int layoutResId, List<SuspendedWindowBean.ParamBean.DragStartListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuspendedWindowBean.ParamBean.DragStartListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView iv_image_url = helper.getView(R.id.iv_image_url);
        // Loaded with Glide defaults, with no error drawable or disk-cache option, unlike the
        // picture and news adapters.
        Glide.with(mContext).load(item.getImageUrl()).into(iv_image_url);
    }
}

/*
 * Binds each teacher of a course card to a round avatar and a name; HomeCourseGoodsAdapter uses it
 * for the nested teacher grid on classType 3 cards.
 */
package com.drareza.xuejidao.ui.main.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.GoodsPageListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeCourseGoodsTeacherAdapter extends BaseQuickAdapter<GoodsPageListBean.RecordsBean.TeacherListBean, BaseViewHolder> {


    public HomeCourseGoodsTeacherAdapter(int layoutResId, List<GoodsPageListBean.RecordsBean.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsPageListBean.RecordsBean.TeacherListBean item) {
        CircleImageView imageView = holder.getView(R.id.iv_teacher_img);
        // Avatars are kept in Glide's disk cache, and the default user icon is shown when an image
        // fails to load.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getImageUrl()).apply(options).into(imageView);
        holder.setText(R.id.tv_teacher_name, item.getTeacherName());
    }
}

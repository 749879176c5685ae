/*
 * Binds each image URL in the feedback list to an item view and loads it into iv_student_pic with
 * Glide.
 */
package com.drareza.xuejidao.ui.user_feedback;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;

import java.util.List;

/**
 * 功能：用户反馈页面用的适配器
 */
public class UserFeedbackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Keeps the caller's list as its data, so the activity can change that list and then refresh
     * the adapter.
     */
    public UserFeedbackAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final ImageView imageView = helper.getView(R.id.iv_student_pic);
        Glide.with(mContext).load(item).into(imageView);

    }
}

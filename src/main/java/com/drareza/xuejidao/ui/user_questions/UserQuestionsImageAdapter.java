/*
 * Loads each image string in the list (passed directly to Glide as the load source) into the row's
 * picture view, using the adapter's context.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;

import java.util.List;

public class UserQuestionsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UserQuestionsImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_student_pic);
        Glide.with(mContext).load(item).into(imageView);
    }
}

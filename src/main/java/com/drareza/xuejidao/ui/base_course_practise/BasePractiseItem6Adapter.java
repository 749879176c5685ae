/*
 * Shows a list of image addresses: each row loads its string into the student-picture ImageView
 * with Glide and logs the address at error level.
 */
package com.drareza.xuejidao.ui.base_course_practise;

import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;

import java.util.List;

public class BasePractiseItem6Adapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public BasePractiseItem6Adapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = helper.getView(R.id.iv_student_pic);
        Glide.with(mContext).load(item).into(imageView);

        LogUtils.e("图片URL：" + item);
    }


}

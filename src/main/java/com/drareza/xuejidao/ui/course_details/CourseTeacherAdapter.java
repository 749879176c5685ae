/*
 * Fills teacher rows from TeacherPageListBean records: each row loads the teacher's image with
 * Glide into the round image view, then sets the name, course and superiority texts.
 */
package com.drareza.xuejidao.ui.course_details;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.TeacherPageListBean;

import java.util.List;

public class CourseTeacherAdapter extends BaseQuickAdapter<TeacherPageListBean.RecordsBean, BaseViewHolder> {
    public CourseTeacherAdapter(int layoutResId, @Nullable List<TeacherPageListBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherPageListBean.RecordsBean recordsBean) {
        YLCircleImageView ivHead = helper.getView(R.id.iv_teacher_img);
        // If the image fails to load, the shape drawable is shown instead. Caching all disk
        // variants lets rebound rows reuse images already fetched.
        RequestOptions requestOptions = new RequestOptions().error(R.drawable.shape_bg_activity_bg_05dp)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(recordsBean.getImageUrl()).apply(requestOptions).into(ivHead);

        helper.setText(R.id.tv_teacher_name,recordsBean.getTeacherName())
                .setText(R.id.tv_teacher_course,recordsBean.getCourseName())
                .setText(R.id.tv_teacher_superiority,recordsBean.getTeacherSuperiority());
    }
}

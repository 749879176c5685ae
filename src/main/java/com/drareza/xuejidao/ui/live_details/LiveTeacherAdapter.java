/*
 * Binds each TeacherListBean to one list row: the row gets a white background, Glide loads the
 * teacher image into the YLCircleImageView, and the name, a fixed 专业资历 label and the superiority
 * text are set on the row's text views.
 */
package com.drareza.xuejidao.ui.live_details;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.source_live.TeacherListBean;

import java.util.List;

public class LiveTeacherAdapter extends BaseQuickAdapter<TeacherListBean, BaseViewHolder> {

    /**
     * The layout id and initial data go straight to BaseQuickAdapter, which calls convert once for
     * each row it binds.
     */
    public LiveTeacherAdapter(int layoutResId, List<TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherListBean item) {
        helper.setBackgroundRes(R.id.ll_teacher, R.color.white);
        YLCircleImageView ivTeacher = helper.getView(R.id.iv_teacher_img);
        // A failed load shows the error drawable, and DiskCacheStrategy.ALL keeps both the
        // downloaded data and the decoded image on disk, so binding the same row again can reuse
        // them.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_bg_activity_bg_05dp)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getImageUrl()).apply(options).into(ivTeacher);
        helper.setText(R.id.tv_teacher_name, item.getTeacherName())
                .setText(R.id.tv_tab_title, "专业资历")
                .setText(R.id.tv_teacher_course, item.getTeacherSuperiority())
                .setText(R.id.tv_teacher_superiority, item.getTeacherSuperiority());
    }
}

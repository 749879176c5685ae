/*
 * Lists course names and highlights the one whose courseId equals the id given to setSelectedId:
 * black bold text with the indicator bar. Every other row gets gray text at normal weight and no
 * indicator.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;

import java.util.List;

public class UserQuestionsCourseListAdapter extends BaseQuickAdapter<GoodsCourseListBean, BaseViewHolder> {

    @Nullable
    private String courseId;

    public UserQuestionsCourseListAdapter(int layoutResId, @Nullable List<GoodsCourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsCourseListBean item) {
        TextView tvCourseName = helper.getView(R.id.tv_course_name);
        tvCourseName.setText(item.getCourseName());
        // equals(null) is false, so before any selection, or after setSelectedId(null), no row is
        // highlighted. item.getCourseId() itself must be non-null.
        if (item.getCourseId().equals(courseId)) {
            tvCourseName.setTextColor(mContext.getResources().getColor(R.color.black));
            tvCourseName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            helper.setVisible(R.id.view_indicator, true);
        } else {
            tvCourseName.setTextColor(mContext.getResources().getColor(R.color.gray));
            tvCourseName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            helper.setVisible(R.id.view_indicator, false);
        }
    }

    /* 选择课程 */
    public void setSelectedId(@Nullable String selectId) {
        // notifyDataSetChanged rebinds every row, so both the old and the new selection repaint.
        this.courseId = selectId;
        notifyDataSetChanged();
    }
}

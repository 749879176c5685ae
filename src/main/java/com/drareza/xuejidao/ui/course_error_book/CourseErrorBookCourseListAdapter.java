/*
 * Binds course names into a list in which only the row whose course id equals the stored selected
 * id is highlighted. The highlight is black, bold text with a visible indicator, and every other
 * row shows grey, normal text with the indicator hidden. setSelectedId changes the stored id and
 * rebinds every row, so the old highlight is cleared at the same time as the new one is drawn.
 */
package com.drareza.xuejidao.ui.course_error_book;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.collect.StudentWrongCollectHomeBean;

import java.util.List;

public class CourseErrorBookCourseListAdapter extends BaseQuickAdapter<StudentWrongCollectHomeBean.CoursesBean, BaseViewHolder> {

    /**
     * Stays null until setSelectedId is called, and while it is null no row matches, so every row
     * is drawn unselected.
     */
    private String selectedCourseId; // 存储选中的课程ID

    public CourseErrorBookCourseListAdapter(int layoutResId, List<StudentWrongCollectHomeBean.CoursesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentWrongCollectHomeBean.CoursesBean item) {
        TextView tvCourseName = helper.getView(R.id.tv_course_name);
        tvCourseName.setText(item.getCourseName());
        // 比较当前课程的ID和选中的课程ID
        if (item.getCourseId().equals(selectedCourseId)) {
            // 选中状态：字体黑色 + 加粗 + 显示指示条
            tvCourseName.setTextColor(mContext.getResources().getColor(R.color.black));
            // Both branches set colour, typeface and indicator explicitly because row views are
            // recycled. Otherwise a reused row could keep the bold style of the row it showed
            // before.
            tvCourseName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD); // 加粗
            helper.setVisible(R.id.view_indicator, true);
        } else {
            // 未选中状态：字体灰色 + 正常粗细 + 隐藏指示条
            tvCourseName.setTextColor(mContext.getResources().getColor(R.color.gray));
            tvCourseName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL); // 正常粗细
            helper.setVisible(R.id.view_indicator, false);
        }
    }

    /**
     * 设置选中项（点击时调用）
     * @param courseId 被点击的课程ID
     */
    public void setSelectedId(String courseId) {
        this.selectedCourseId =  courseId;
        // A full refresh rebinds every visible row, which is needed because both the newly
        // selected row and the previously selected row change their style.
        notifyDataSetChanged(); // 刷新列表更新状态
    }

}

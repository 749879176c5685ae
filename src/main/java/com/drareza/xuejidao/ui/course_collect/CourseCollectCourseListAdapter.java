/*
 * Binds collected courses into a list of course names. Rows whose course ID matches
 * selectedCourseId are drawn black and bold with their indicator visible; every other row is gray,
 * normal weight, with the indicator hidden.
 */
package com.drareza.xuejidao.ui.course_collect;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.collect.StudentCollectHomeBean;

import java.util.List;

public class CourseCollectCourseListAdapter extends BaseQuickAdapter<StudentCollectHomeBean.CoursesBean, BaseViewHolder> {

    /**
     * This is null until setSelectedId is called. equals against null is false, so no row is
     * highlighted before then.
     */
    private String selectedCourseId;//选中的课程ID

    public CourseCollectCourseListAdapter(int layoutResId, List<StudentCollectHomeBean.CoursesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentCollectHomeBean.CoursesBean item) {
        TextView textView = helper.getView(R.id.tv_course_name);
        textView.setText(item.getCourseName());
        if (item.getCourseId().equals(selectedCourseId)) {
            textView.setTextColor(mContext.getResources().getColor(R.color.black));
            textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            helper.setVisible(R.id.view_indicator, true);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.gray));
            textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            helper.setVisible(R.id.view_indicator, false);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old selection loses its styling as the new
     * one gains it.
     */
    public void setSelectedId(String selectedCourseId) {
        this.selectedCourseId = selectedCourseId;
        notifyDataSetChanged();
    }
}

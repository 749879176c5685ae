/*
 * Shows one row per exercise-type group of a submitted error-book result, with the type label, the
 * number answered right and the number answered wrong.
 */
package com.drareza.xuejidao.ui.course_error_book;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.course.collect.SubmitWrongCollectBean;

import java.util.List;

public class CourseErrorBookResultAdapter extends BaseQuickAdapter<SubmitWrongCollectBean.ExerciseGroupBean, BaseViewHolder> {


    public CourseErrorBookResultAdapter(int layoutResId, List<SubmitWrongCollectBean.ExerciseGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitWrongCollectBean.ExerciseGroupBean item) {
        // ExerciseType maps the group's type code to its label. The wrong count is total minus
        // right, so a group with total 10 and rightNumber 7 shows "7题" right and "3题" wrong.
        helper.setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType())
                .setText(R.id.tv_correct_num, item.getRightNumber() + "题")
                .setText(R.id.tv_error_num, (item.getTotal() - item.getRightNumber()) + "题");
    }

}

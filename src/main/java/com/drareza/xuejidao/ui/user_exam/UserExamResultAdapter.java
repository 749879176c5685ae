/*
 * Fills one list row per exercise-type statistics entry of a student's exam result, taken from the
 * list given to the constructor.
 */
package com.drareza.xuejidao.ui.user_exam;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.student.StudentExamResultBean;

import java.util.List;

public class UserExamResultAdapter extends BaseQuickAdapter<StudentExamResultBean.StatisticsBean.ExerciseStatisticsBean, BaseViewHolder> {

    public UserExamResultAdapter(int layoutResId, List<StudentExamResultBean.StatisticsBean.ExerciseStatisticsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentExamResultBean.StatisticsBean.ExerciseStatisticsBean item) {
        // The type value is shown through ExerciseType's lookup text, and each count gets the
        // suffix "题", so a wrong total of 3 shows "3题".
        helper.setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType())
                .setText(R.id.tv_correct_num, item.getRightTotal() + "题")
                .setText(R.id.tv_error_num, item.getWrongTotal() + "题");
    }
}

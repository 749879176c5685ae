/*
 * Binds the statistics for each exercise type of a student exam into list rows. Each row shows the
 * type's label, taken from ExerciseType, and the question count, and adds the score only when it
 * is non-zero.
 */
package com.drareza.xuejidao.ui.user_exam;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.student.StudentExamBean;

import java.util.List;

/**
 * @description: 我的考试，考试类型 ExerciseType
 */
public class UserExamDetailsAdapter extends BaseQuickAdapter<StudentExamBean.ExerciseStatisticsBean, BaseViewHolder> {

    public UserExamDetailsAdapter(int layoutResId, @Nullable List<StudentExamBean.ExerciseStatisticsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StudentExamBean.ExerciseStatisticsBean bean) {
        // A score of zero leaves out the points part, so a row reads 共5题, while a score of 20
        // gives 共5题  共20分.
        if (bean.getScore() == 0) {
            holder.setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(bean.getExerciseType()).getExerciseType())
                   .setText(R.id.tv_total, "共" + bean.getTotal() + "题");
        } else {
            holder.setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(bean.getExerciseType()).getExerciseType())
                   .setText(R.id.tv_total, "共" + bean.getTotal() + "题" + "  " + "共" + bean.getScore() + "分");
        }
    }
}

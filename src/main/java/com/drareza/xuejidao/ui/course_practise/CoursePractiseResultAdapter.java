/*
 * Binds one row per exercise group in the practice report. The numeric type code is turned into a
 * display label through ExerciseType, and the right and wrong counts are shown with a 题 suffix.
 */
package com.drareza.xuejidao.ui.course_practise;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.course.material.SubmitPractiseExerciseBean;

import java.util.List;

public class CoursePractiseResultAdapter extends BaseQuickAdapter<SubmitPractiseExerciseBean.ExerciseGroupBean, BaseViewHolder> {

    public CoursePractiseResultAdapter(int layoutResId, List<SubmitPractiseExerciseBean.ExerciseGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitPractiseExerciseBean.ExerciseGroupBean item) {
        // The wrong count is total minus right; for example, 5 in total with 4 right shows 1题.
        helper.setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType())
                .setText(R.id.tv_correct_num, item.getRightNumber() + "题")
                .setText(R.id.tv_error_num, (item.getTotal() - item.getRightNumber()) + "题");
    }

}

/*
 * Binds one row per exercise type of a submitted collection practice, showing the type name plus
 * right and wrong counts in questions.
 */
package com.drareza.xuejidao.ui.course_collect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.course.collect.SubmitExerciseCollectBean;

import java.util.List;

public class CourseCollectResultAdapter extends BaseQuickAdapter<SubmitExerciseCollectBean.ExerciseGroupBean, BaseViewHolder> {

    public CourseCollectResultAdapter(int layoutResId, List<SubmitExerciseCollectBean.ExerciseGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitExerciseCollectBean.ExerciseGroupBean item) {
        // The wrong count is total minus right; for example, 5 total and 3 right show 3题 and 2题.
        helper.setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType())
                .setText(R.id.tv_correct_num, item.getRightNumber() + "题")
                .setText(R.id.tv_error_num, (item.getTotal() - item.getRightNumber()) + "题");
    }
}

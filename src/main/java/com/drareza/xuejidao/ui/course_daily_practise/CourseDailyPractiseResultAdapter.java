/*
 * Draws one list row per question-type group. Each row has a type label from ExerciseType and a
 * sentence with the type's question count, the number done, the number right and wrong, and the
 * correct rate.
 */
package com.drareza.xuejidao.ui.course_daily_practise;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.course.barrier.SubmitStudyDayBean;

import java.util.List;

public class CourseDailyPractiseResultAdapter extends BaseQuickAdapter<SubmitStudyDayBean.ExerciseGroupBean, BaseViewHolder> {


    public CourseDailyPractiseResultAdapter(int layoutResId, List<SubmitStudyDayBean.ExerciseGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitStudyDayBean.ExerciseGroupBean item) {
        // Rate over the questions done, for example 3 right of 4 done gives 75; the wrong count in
        // the text is done minus right, here 1.
        int value = (int) Math.round((item.getRightNumber() * 1.00 / item.getTotal() * 1.00) * 100);
        helper
                .setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType())
                .setText(R.id.tv_total,"共"+item.getExerciseTypeTotal()+"题,已做"+item.getTotal()+"题，答对"+item.getRightNumber()+"题，答错"+(item.getTotal() - item.getRightNumber())+"题，正确率"+value+"%");
    }
}

/*
 * Binds one row per exercise group on the paper result screen, showing the type label and correct
 * and wrong counts. QUESTION_ANSWER groups show 0 for both counts, consistent with the activity
 * leaving them out of its error total. Other groups show rightNumber as correct and total minus
 * rightNumber as wrong; for example, 10 total and 7 right give 3 wrong.
 */
package com.drareza.xuejidao.ui.course_paper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.course.material.SubmitPractisePaperBean;

import java.util.List;

public class CoursePaperResultAdapter extends BaseQuickAdapter<SubmitPractisePaperBean.ExerciseGroupBean, BaseViewHolder> {
    public CoursePaperResultAdapter(int layoutResId, List<SubmitPractisePaperBean.ExerciseGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitPractisePaperBean.ExerciseGroupBean item) {
        if (item.getExerciseType().equals("QUESTION_ANSWER")) {
            // The label comes from converting the raw type string through ExerciseType twice
            // before reading getExerciseType(). The same expression is repeated in the else
            // branch.
            helper.setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType()).getExerciseType())
                    .setText(R.id.tv_correct_num, "0" + "题")
                    .setText(R.id.tv_error_num, "0" + "题");
        } else {
            helper.setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(ExerciseType.setExerciseType(item.getExerciseType()).getExerciseType()).getExerciseType())
                    .setText(R.id.tv_correct_num, item.getRightNumber() + "题")
                    .setText(R.id.tv_error_num, item.getTotal() - item.getRightNumber() + "题");
        }
    }
}

/*
 * Binds the options of a single-choice child exercise, each showing a label and HTML content.
 * setSelected stores the chosen row and redraws them all. In answer mode the option equal to the
 * first expected answer turns green, and a chosen wrong option turns red. In edit mode the chosen
 * row turns orange.
 */
package com.drareza.xuejidao.ui.base_course_practise;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.util.HtmlFromUtils;

import java.util.List;

public class BasePractiseItemChild1Adapter extends BaseQuickAdapter<BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean, BaseViewHolder> {

    /**
     * Only answer.get(0) is ever read, so the list must hold at least one entry when isViewAnswer
     * is true.
     */
    public BasePractiseItemChild1Adapter(int layoutResId, List<BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean> data, List<String> answer, boolean isViewAnswer) {
        super(layoutResId, data);
        this.isViewAnswer = isViewAnswer;
        this.exerciseAnswer = answer;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean item) {
        // The result icon starts visible in answer mode, and the branches below hide it where
        // needed.
        helper.setText(R.id.tv_option, item.getOption())
                .setVisible(R.id.iv_results, isViewAnswer);

        HtmlFromUtils.setTextFromHtml((TextView) helper.getView(R.id.tv_content), item.getContent());
        if (isViewAnswer) {
            if (exerciseAnswer.get(0).equals(item.getOption())) {
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_correct)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_green_40dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                        .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_correct);

                // The correct option is always green, but it shows the check icon only when it is
                // also the chosen row. With answer "B" and row 1 (B) chosen, B is green with the
                // icon; with row 0 chosen, B is green without it and A turns red.
                if (position == helper.getBindingAdapterPosition()) {
                    helper.setVisible(R.id.iv_results, true);
                } else {
                    helper.setVisible(R.id.iv_results, false);
                }
            } else {
                // A wrong option is red with the error icon only if chosen, and neutral with no
                // icon otherwise.
                if (position == helper.getBindingAdapterPosition()) {
                    helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_error)
                            .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_pink_40dp)
                            .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                            .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_error);
                } else {
                    helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_37dp)
                            .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black))
                            .setVisible(R.id.iv_results, false);
                }
            }
        } else {
            if (position == helper.getBindingAdapterPosition()) {

                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_selected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_orange_40dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_37dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * -1 means nothing is chosen, so no row equals position.
     */
    private int position = -1;
    private boolean isViewAnswer;
    private List<String> exerciseAnswer;

    /**
     * Redraws every row, because the previously chosen row must lose its highlight as well.
     */
    public void setSelected(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}

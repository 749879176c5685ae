/*
 * Binds the options of a multiple-choice child exercise, reading each row's chosen state from the
 * item's isSelect flag. In answer mode, a chosen option is red unless it appears among the
 * expected answers, in which case it is green. An option that was not chosen but is expected is
 * green with its icon hidden. In edit mode chosen rows are orange and the rest are neutral.
 */
package com.drareza.xuejidao.ui.base_course_practise;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.util.HtmlFromUtils;

import java.util.List;

public class BasePractiseItemChild2Adapter extends BaseQuickAdapter<BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean, BaseViewHolder> {

    /**
     * isCheckExercise is stored as previewExercise, which only hides the result icon on chosen
     * rows.
     */
    public BasePractiseItemChild2Adapter(int layoutResId, List<BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean> data, List<String> answer, boolean isViewAnswer, boolean isCheckExercise) {
        super(layoutResId, data);
        this.isViewAnswer = isViewAnswer;
        this.previewExercise = isCheckExercise;
        this.exerciseAnswer = answer;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCoursePractiseData.ChildExerciseBean.ExerciseOptionBean item) {
        helper.setText(R.id.tv_option, item.getOption());

        HtmlFromUtils.setTextFromHtml((TextView) helper.getView(R.id.tv_content), item.getContent());
        if (isViewAnswer) {
            // A chosen row starts red and turns green if any expected answer equals its label.
            // With expected ["A", "C"] and A and B chosen, A is green with the check and B is red
            // with the cross.
            if (item.isSelect()) {
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_error)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_pink_40dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                        .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_error);
                // Every expected answer is scanned; a duplicate answer just applies the same green
                // styling again.
                for (int i = 0; i < exerciseAnswer.size(); i++) {
                    if (exerciseAnswer.get(i).equals(item.getOption())) {
                        //多选款答案部分正确 交互
                        helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_correct)
                                .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_green_40dp)
                                .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                                .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_correct);
                    }
                }
                // Only chosen rows can show the icon, and none do while previewExercise is set.
                helper.setVisible(R.id.iv_results, !previewExercise);
            } else {
                // A row that was not chosen starts neutral with its icon hidden. If its label is
                // an expected answer, the loop turns it green to show the missed option, but the
                // icon stays hidden; with expected ["A", "C"] and C not chosen, C is green with no
                // icon.
                helper.setVisible(R.id.iv_results, false);
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_04dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black));

                for (int i = 0; i < exerciseAnswer.size(); i++) {
                    if (exerciseAnswer.get(i).equals(item.getOption())) {
                        //多选款答案部分正确 交互
                        helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_correct)
                                .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_green_40dp)
                                .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                                .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_correct);
                    }
                }
            }
        } else {
            // Edit mode never shows a result icon.
            helper.setVisible(R.id.iv_results, false);
            if (item.isSelect()) {
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_selected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_orange_04dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_04dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black));
            }
        }
    }

    private boolean isViewAnswer, previewExercise;
    private List<String> exerciseAnswer;

}

/*
 * Binds the options of a single-choice exercise. Each row is styled from one shared selected
 * index, which setSelected updates, and from the first entry of the answer list. In answering mode
 * it only marks the chosen row. In review mode it colors the correct option green, shows a wrongly
 * chosen option pink with an error icon, and leaves the rest gray.
 */
package com.drareza.xuejidao.ui.base_course_practise;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.util.HtmlFromUtils;

import java.util.List;

// 习题选项（单选）
public class BasePractiseItem1Adapter extends BaseQuickAdapter<BaseCoursePractiseData.ExerciseOptionBean, BaseViewHolder> {
    private List<String> exerciseAnswer;
    /**
     * Adapter position of the chosen option; -1 means nothing is chosen, so no row matches it.
     */
    private int position = -1;
    private boolean isViewAnswer;

    public BasePractiseItem1Adapter(int layoutResId, @Nullable List<BaseCoursePractiseData.ExerciseOptionBean> data, List<String> exerciseAnswer, boolean isViewAnswer) {
        super(layoutResId, data);
        this.exerciseAnswer = exerciseAnswer;
        this.isViewAnswer = isViewAnswer;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseCoursePractiseData.ExerciseOptionBean item) {
        // The result icon starts visible only in review mode; the branches below then hide or show
        // it for each row.
        helper
                .setText(R.id.tv_option, item.getOption())
                .setVisible(R.id.iv_results, isViewAnswer);

        HtmlFromUtils.setTextFromHtml(helper.getView(R.id.tv_content), item.getContent());

        if (isViewAnswer) {
            // 查看答案
            if (exerciseAnswer.get(0).equals(item.getOption())) {
                //  显示答案
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_correct)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_green_40dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                        .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_correct);

                //显示选中项
                if (position == helper.getBindingAdapterPosition()) {
                    // The correct option shows its check icon only when it is also the chosen row;
                    // otherwise it stays green without an icon.
                    helper.setVisible(R.id.iv_results, true);
                } else {
                    helper.setVisible(R.id.iv_results, false);
                }
            } else {
                // A wrong option is highlighted only if it is the chosen row. Example: with answer
                // B and chosen C, B is green with no icon, C is pink with the error icon, and A
                // and D are gray.
                if (position == helper.getBindingAdapterPosition()) {
                    //显示答案
                    helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_error)
                            .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_pink_40dp)
                            .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                            .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_error);
                } else {
                    //不显示答案
                    helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_37dp)
                            .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black))
                            .setVisible(R.id.iv_results, false);
                }
            }
        } else {
            // 答题
            if (position == helper.getBindingAdapterPosition()) {
                // 选中
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_selected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_orange_40dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white));
            } else {
                // 未选中
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_37dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Stores the new choice and rebinds every row, since both the newly chosen and the previously
     * chosen rows need restyling.
     */
    public void setSelected(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}

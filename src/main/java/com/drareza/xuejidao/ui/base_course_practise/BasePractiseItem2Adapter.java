/*
 * Binds the options of a multiple-choice exercise, reading each option's own selected flag rather
 * than a shared index and comparing its letter against every entry of the answer list. In
 * answering mode, chosen rows are orange, the others gray, and the result icon is hidden. In
 * review mode, correct options turn green and wrongly chosen ones pink. Icons appear only on
 * chosen rows, and for previews they are all hidden.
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

//习题选项（多选）
public class BasePractiseItem2Adapter extends BaseQuickAdapter<BaseCoursePractiseData.ExerciseOptionBean, BaseViewHolder> {
    private List<String> exerciseAnswer;
    private boolean isViewAnswer;
    /**
     * Read only in review mode for chosen rows; when true, their result icon is hidden while the
     * colors still show correctness.
     */
    private boolean previewExercise;


    public BasePractiseItem2Adapter(int layoutResId, @Nullable List<BaseCoursePractiseData.ExerciseOptionBean> data, List<String> exerciseAnswer, boolean isViewAnswer, boolean previewExercise) {
        super(layoutResId, data);
        this.exerciseAnswer = exerciseAnswer;
        this.isViewAnswer = isViewAnswer;
        this.previewExercise = previewExercise;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseCoursePractiseData.ExerciseOptionBean item) {
        helper.setText(R.id.tv_option, item.getOption());
        HtmlFromUtils.setTextFromHtml(helper.getView(R.id.tv_content), item.getContent());

        if (isViewAnswer) {
            // 查看答案
            if (item.isSelect()) {
                //若选中，则选中的项默认为错误答案
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_error)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_pink_40dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                        .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_error);

                // 去寻找正确答案
                for (int i = 0; i < exerciseAnswer.size(); i++) {
                    // Every answer is checked without stopping, and repeated answers just reapply
                    // the same style. Example: with answers A and C and chosen A and B, A is green
                    // with a check and B is pink with a cross.
                    if (exerciseAnswer.get(i).equals(item.getOption())) {
                        //显示正确答案
                        helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_correct)
                                .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_green_40dp)
                                .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                                .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_correct);
                    }
                }

                // 预览时隐藏结果
                helper.setVisible(R.id.iv_results, !previewExercise);

            } else {
                //若未选中，则默认显示为未选中
                helper.setVisible(R.id.iv_results, false);
                // The icon is hidden before the scan and the scan never shows it again, so a
                // correct option that was not chosen turns green without an icon; in the example
                // below, C is green and D gray.
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_04dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black));

                // 去寻找正确答案
                for (int i = 0; i < exerciseAnswer.size(); i++) {
                    if (exerciseAnswer.get(i).equals(item.getOption())) {
                        //显示正确答案
                        helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_correct)
                                .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_green_40dp)
                                .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                                .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_correct);
                    }
                }
            }
        } else {
            //答题
            helper.setVisible(R.id.iv_results, false);
            // Selection comes from the option bean itself, so a change appears only after the
            // option's flag is updated and the row is rebound.
            if (item.isSelect()) {
                //选中
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_selected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_orange_04dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white));

            } else {
                //未选中
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_04dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black));

            }
        }
    }
}

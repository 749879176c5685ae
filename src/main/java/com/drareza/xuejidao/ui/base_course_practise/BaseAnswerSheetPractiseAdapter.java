/*
 * Styles the numbered cells of a practice answer sheet. For each exercise, convert writes the
 * one-based number, shows or hides the mark icon, and picks a text color and background shape.
 * Those colors tell apart the current exercise, unanswered or unjudged cells, answered but
 * ungraded cells, right answers, wrong answers, and scored question-answer cells. The current
 * position, course type and showRecord flag are set only in the constructor and are read on every
 * bind. The style depends first on whether the cell is the current exercise, then on the exercise
 * type, and for a MATERIAL exercise on its child exercise's type and answers. Choice and
 * completion cells are judged by comparing the stored answer with the submitted one, while
 * question-answer cells use a score string or a star count.
 */
package com.drareza.xuejidao.ui.base_course_practise;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

/**
 * Rows come from the BaseCoursePractiseData list given to the constructor. Every style choice
 * lands on the single tv_exercise_sort view, plus the visibility of iv_mark.
 */
public class BaseAnswerSheetPractiseAdapter extends BaseQuickAdapter<BaseCoursePractiseData, BaseViewHolder> {
    /**
     * Zero-based sort index of the exercise being shown. The cell whose getExerciseSort equals it
     * is drawn gray with black text, whatever its answer state.
     */
    private int position;
    /**
     * Course type code compared against literal values. Values 11 to 17 turn on answer analysis,
     * 17 also forces judging and makes question-answer cells blue, and 2 or 12 switch
     * question-answer grading from stars to the score string.
     */
    private int courseType;
    /**
     * When true, answers not updated this time are still colored as answered or judged instead of
     * white. The one exception is completion in reveal mode, which checks only isThisTimeUpdate
     * and course type 17.
     */
    private boolean showRecord;
    /**
     * Set afresh at the top of every convert call, so it only carries the current item's value.
     * The question-answer branches never read it.
     */
    private boolean isViewAnswer;
    /**
     * Depends only on courseType but is recomputed on every bind. It is true for 11 through 17, so
     * 12 gives true and 2 gives false.
     */
    private boolean isAnswerAnalysis;

    /**
     * layoutResId and data go straight to BaseQuickAdapter. position, courseType and showRecord
     * are stored as given with no range check, so a position that matches no exercise sort
     * highlights no cell.
     */
    public BaseAnswerSheetPractiseAdapter(int layoutResId, List<BaseCoursePractiseData> data, int position, int courseType,boolean showRecord) {
        super(layoutResId, data);
        this.position = position;
        this.courseType = courseType;
        this.showRecord=showRecord;
    }

    /**
     * The number and the mark icon are set for every row. At most one of the nested branches below
     * then sets the text color and background, chosen from the item's type, answers and update
     * flags together with the three constructor values.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseCoursePractiseData item) {
        //是否显示答案 已查看答案或者预览试题
        isViewAnswer = item.isLookAnswer() || item.isPreviewExercise();
        //这些课程类型显示答案解析
        isAnswerAnalysis = courseType == 11
                || courseType == 12
                || courseType == 13
                || courseType == 14
                || courseType == 15
                || courseType == 16
                || courseType == 17;

        // The "" + turns the number into a string, so the CharSequence overload of setText is
        // used; a bare int would be read as a string resource id. A sort of 0 shows as "1".
        helper.setText(R.id.tv_exercise_sort, "" + (item.getExerciseSort() + 1))
                .setVisible(R.id.iv_mark, item.isMark());
        // The current exercise wins over every answer state. A wrong answer at the current
        // position still shows gray, not red.
        if (position == item.getExerciseSort()){
            helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                    .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_gray);
        }else {
            // All other cells are styled by exercise type. The type strings must match exactly,
            // and MATERIAL hands the choice of rules to its child exercise's type.
            switch (item.getExerciseType()) {
                case "SINGLE_CHOICE":  //单选
                case "INDEFINITE_CHOICE":  //不定向选择
                case "JUDGMENT":  //判断
                case "MULTI_CHOICE":  //多选
                    // An empty submitted answer keeps a choice cell white with black text in every
                    // mode, course type 17 included. An empty completion is treated differently.
                    if (!item.getSubmitAnswer().isEmpty()) {
                        //判断对错
                        if (isViewAnswer || isAnswerAnalysis) {
                            // Even in reveal or analysis mode, an answer not updated this time
                            // stays white unless showRecord is set or the course type is 17. For
                            // example, courseType 12, not updated and showRecord false gives
                            // white.
                            if (!item.isThisTimeUpdate()&&!showRecord&&courseType!= 17) {
                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                            }else {
                                // Right or wrong is plain equals on the stored and submitted
                                // answers. Any difference in content gives red, and so does a
                                // difference in order if the value is ordered.
                                if (item.getExerciseAnswer().equals(item.getSubmitAnswer())) {
                                    helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                            .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_green);
                                } else {
                                    helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                            .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                                }
                            }
                        } else {
                            // Without reveal or analysis the answer is not judged. An answer
                            // updated this time, or any answer when showRecord is set, shows
                            // orange as answered; otherwise the cell is white.
                            if (!item.isThisTimeUpdate()&&!showRecord) {
                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                            } else {
                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_orange);
                            }
                        }
                    } else {
                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                    }
                    // Without this break the choice cases would fall through into the completion
                    // rules.
                    break;
                // Completion turns the reveal test around. It judges when the answer was updated
                // this time or the course type is 17, and otherwise shows white, never looking at
                // showRecord.
                case "COMPLETION":  //填空
                    if (!item.getSubmitAnswer().isEmpty()) {
                        if (isViewAnswer || isAnswerAnalysis) {
                            // Example: courseType 11, not updated this time and showRecord true
                            // ends in white here, while a choice cell in the same state would be
                            // judged green or red.
                            if (item.isThisTimeUpdate()||courseType== 17) {
                                //答案乱序时，不区分答案顺序
                                if (item.isAnswerDisorder()) {
                                    //判断对错
                                    if (BaseUtils.derangement(item.getExerciseAnswer(), item.getSubmitAnswer())) {
                                        // Here BaseUtils.derangement takes the place of equals.
                                        // Only its boolean result is used: true gives green and
                                        // false gives red.
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_green);
                                    } else {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                                    }
                                } else {
                                    //判断对错
                                    if (item.getExerciseAnswer().equals(item.getSubmitAnswer())) {
                                        // Answers not marked as disordered must match exactly
                                        // under equals to count as right.
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_green);
                                    } else {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                                    }
                                }
                            } else {
                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                            }
                        } else {
                            // The unjudged completion path matches the choice one: updated this
                            // time or showRecord gives orange, anything else white.
                            if (!item.isThisTimeUpdate()&&!showRecord) {
                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                            } else {
                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_orange);
                            }
                        }
                    } else {
                        // An empty completion counts as wrong in course type 17 and is drawn red.
                        // Other course types leave it white.
                        if (courseType==17) {
                            helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                    .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                        } else {
                            helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                        }
                    }
                    break;
                // A MATERIAL cell is styled from its child exercise's type, answers, disorder flag
                // and star count. The update flags, the star-update flag and the mark still come
                // from the parent item.
                case "MATERIAL":  //材料题
                    // getChildExercise is dereferenced with no check, so a MATERIAL item needs a
                    // non-null child or binding throws a NullPointerException.
                    switch (item.getChildExercise().getExerciseType()) {
                        case "SINGLE_CHOICE":  //单选
                        case "INDEFINITE_CHOICE":  //不定向选择
                        case "JUDGMENT":  //判断
                        case "MULTI_CHOICE":  //多选
                            // Same rules as the top-level choice branch, applied to the child's
                            // submitted and stored answers.
                            if (!item.getChildExercise().getSubmitAnswer().isEmpty()) {
                                //判断对错
                                if (isViewAnswer || isAnswerAnalysis) {
                                    // The decision to judge still uses the parent's
                                    // isThisTimeUpdate, so a change recorded only on the child
                                    // does not count here.
                                    if (!item.isThisTimeUpdate()&&!showRecord&&courseType!= 17) {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                                    } else {
                                        if (item.getChildExercise().getExerciseAnswer().equals(item.getChildExercise().getSubmitAnswer())) {
                                            helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                    .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_green);
                                        } else {
                                            helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                    .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                                        }
                                    }
                                } else {
                                    if (!item.isThisTimeUpdate()&&!showRecord) {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                                    } else {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_orange);
                                    }
                                }
                            } else {
                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                            }
                            break;
                        case "COMPLETION":  //填空
                            // Mirrors the top-level completion branch using the child's answers.
                            // The empty-answer case again turns red only for course type 17.
                            if (!item.getChildExercise().getSubmitAnswer().isEmpty()) {
                                if (isViewAnswer || isAnswerAnalysis) {
                                    // As at the top level, showRecord is not consulted in this
                                    // reveal test.
                                    if (item.isThisTimeUpdate()||courseType== 17) {
                                        //答案乱序时，不区分答案顺序
                                        if (item.getChildExercise().isAnswerDisorder()) {
                                            //判断对错
                                            if (BaseUtils.derangement(item.getChildExercise().getExerciseAnswer(), item.getChildExercise().getSubmitAnswer())) {
                                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_green);
                                            } else {
                                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                                            }
                                        } else {
                                            //判断对错
                                            if (item.getChildExercise().getExerciseAnswer().equals(item.getChildExercise().getSubmitAnswer())) {
                                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_green);
                                            } else {
                                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                                            }
                                        }
                                    } else {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                                    }
                                } else {
                                    if (!item.isThisTimeUpdate()&&!showRecord) {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                                    } else {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_orange);
                                    }
                                }
                            } else {
                                // An unanswered child completion in course type 17 counts as
                                // wrong, as it does for a standalone completion.
                                if (courseType== 17) {
                                    helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                            .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                                } else {
                                    helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                            .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                                }
                            }
                            break;
                        // Question-answer grading here reads the child's submitted text, images
                        // and star. The update flags and the score come from the parent.
                        case "QUESTION_ANSWER":  //问答题
                            // Course type 17 draws every question-answer cell blue before any
                            // answer or update check, so even an empty answer shows blue.
                            if (courseType== 17) {
                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_blue);
                            } else {
                                // A cell counts as unanswered only when both text and images are
                                // empty. Images alone count as an answer.
                                if (item.getChildExercise().getSubmitAnswer().isEmpty()
                                        &&item.getChildExercise().getSubmitImages().isEmpty()) {
                                    helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                            .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                                } else {
                                    // isThisTimeUpdateStar alone is enough to leave the white
                                    // state, as are isThisTimeUpdate and showRecord. Only when all
                                    // three are false does an answered cell stay white.
                                    if (!item.isThisTimeUpdate()&&!item.isThisTimeUpdateStar()&&!showRecord) {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                                    } else {
                                        //判断对错  按分数或星级呈现不同颜色
                                        if (courseType==2||courseType==12) {
                                            // Course types 2 and 12 grade by the score string, so
                                            // "0" and "0.0" both give blue. A null score fails and
                                            // so does a non-numeric one. The score is read from
                                            // the parent item, not the child, and a nonzero score
                                            // gives orange here.
                                            if (Double.parseDouble(item.getAnswerScore())==0) {
                                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_blue);
                                            } else{
                                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_orange);
                                            }
                                        }else {
                                            // Star grading: 0 gives blue, above 3 gives green, and
                                            // anything else gives red, a negative value included.
                                            if (item.getChildExercise().getAnswerStar() == 0) {
                                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_blue);
                                            } else if (item.getChildExercise().getAnswerStar() > 3) {
                                                // The test is strict, so exactly 3 stars falls
                                                // through to red and 4 stars gives green.
                                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_green);
                                            } else {
                                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    // The breaks inside the inner switch leave only that switch. This break stops
                    // the outer switch from falling into the QUESTION_ANSWER case below.
                    break;
                // Top-level question-answer cells follow the same rules as the material child
                // version. Here text, images, score and star are all read from the item itself.
                case "QUESTION_ANSWER":  //问答题
                    // Course type 17 again overrides everything with blue, whatever was submitted.
                    if (courseType== 17) {
                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_blue);
                    } else {
                        // Both the text and the image list must be empty for the cell to stay
                        // white as unanswered.
                        if (item.getSubmitAnswer().isEmpty()&&item.getSubmitImages().isEmpty()) {
                            helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                    .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                        } else {
                            // Any of a fresh answer, a fresh star or showRecord makes the cell
                            // show its grade; with none of them it stays white.
                            if (!item.isThisTimeUpdate()&&!item.isThisTimeUpdateStar()&&!showRecord) {
                                helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.black))
                                        .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_white);
                            } else {
                                //判断对错  按分数或星级呈现不同颜色
                                if (courseType==2||courseType==12) {
                                    // The score string is parsed and compared to zero as a double.
                                    // "2.5" parses as nonzero and gives orange, while "0.0" gives
                                    // blue.
                                    if (Double.parseDouble(item.getAnswerScore())==0) {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_blue);
                                    } else{
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_orange);
                                    }
                                }else {
                                    // Star 0 gives blue, so an answered but unrated cell in these
                                    // course types looks the same as a zero-score cell in types 2
                                    // and 12.
                                    if (item.getAnswerStar() == 0) {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_blue);
                                    } else if (item.getAnswerStar() > 3) {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_green);
                                    } else {
                                        helper.setTextColor(R.id.tv_exercise_sort, mContext.getResources().getColor(R.color.white))
                                                .setBackgroundRes(R.id.tv_exercise_sort, R.drawable.shape_bg_practise_sheet_red);
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }
}

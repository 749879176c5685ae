/*
 * Builds the answer-sheet sections of a practice set. Each row of this adapter is one
 * exercise-type string, shown as a titled seven-column grid of that type's exercises. Every bind
 * regroups the whole exercise list into per-type lists, and also into one combined list that
 * orders the types by their first appearance. It hands the matching per-type list to a nested
 * BaseAnswerSheetPractiseAdapter together with position, courseType and showRecord. Tapping a cell
 * finds that exercise in the combined list and sends its index through UiMessageUtils under id
 * 202203, so the index follows the combined ordering rather than the original list order.
 */
package com.drareza.xuejidao.ui.base_course_practise;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

//全部习题（答题卡）
public class BaseAnswerSheetPractiseHeadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Passed unchanged to every nested grid adapter; the click handlers below declare a parameter
     * of the same name, so inside them position means the tapped cell, not this field.
     */
    private int position;
    private int courseType;
    private boolean showRecord;
    /**
     * Full exercise list for the sheet; it is read on every bind, so each row regroups it from
     * scratch and sees its current contents.
     */
    private List<BaseCoursePractiseData> baseCoursePractiseDataList;
    /**
     * Replaced on every bind, so it only refers to the grid adapter of the row bound most
     * recently.
     */
    private BaseAnswerSheetPractiseAdapter mBaseAnswerSheetPractiseAdapter;

    public BaseAnswerSheetPractiseHeadAdapter(int layoutResId, @Nullable List<String> data, List<BaseCoursePractiseData> baseCoursePractiseDataList, int position, int courseType, boolean showRecord) {
        super(layoutResId, data);
        this.baseCoursePractiseDataList = baseCoursePractiseDataList;
        this.position = position;
        this.courseType = courseType;
        this.showRecord = showRecord;
    }

    /**
     * Called once per header row; item is the exercise-type key that selects which per-type list
     * this row's grid shows and which title it gets.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

        //单选List
        List<BaseCoursePractiseData> singleChoiceList = new ArrayList<>();
        //多选List
        List<BaseCoursePractiseData> multiChoiceList = new ArrayList<>();
        //不定项选择List
        List<BaseCoursePractiseData> indefiniteChoiceList = new ArrayList<>();
        //判断List
        List<BaseCoursePractiseData> judgmentList = new ArrayList<>();
        //填空List
        List<BaseCoursePractiseData> completionList = new ArrayList<>();
        //问答List
        List<BaseCoursePractiseData> questionAnswerList = new ArrayList<>();
        //材料题List
        List<BaseCoursePractiseData> materialList = new ArrayList<>();


        //习题类型List
        List<String> exerciseTypeList = new ArrayList<>();
        //点击事件List
        List<BaseCoursePractiseData> baseCoursePractiseDataAdapterList = new ArrayList<>();

        // Sorts each exercise into the bucket for its type while recording that type; a type
        // matching none of the seven cases is recorded but lands in no bucket.
        for (int i = 0; i < baseCoursePractiseDataList.size(); i++) {
            exerciseTypeList.add(baseCoursePractiseDataList.get(i).getExerciseType());
            switch (baseCoursePractiseDataList.get(i).getExerciseType()) {
                case "SINGLE_CHOICE":
                    singleChoiceList.add(baseCoursePractiseDataList.get(i));
                    break;
                case "MULTI_CHOICE":
                    multiChoiceList.add(baseCoursePractiseDataList.get(i));
                    break;
                case "INDEFINITE_CHOICE":
                    indefiniteChoiceList.add(baseCoursePractiseDataList.get(i));
                    break;
                case "JUDGMENT":
                    judgmentList.add(baseCoursePractiseDataList.get(i));
                    break;
                case "COMPLETION":
                    completionList.add(baseCoursePractiseDataList.get(i));
                    break;
                case "QUESTION_ANSWER":
                    questionAnswerList.add(baseCoursePractiseDataList.get(i));
                    break;
                case "MATERIAL":
                    materialList.add(baseCoursePractiseDataList.get(i));
                    break;
            }
        }

        // LinkedHashSet drops repeated types but keeps first-appearance order: types JUDGMENT,
        // SINGLE_CHOICE, JUDGMENT give JUDGMENT, SINGLE_CHOICE.
        Set<String> set = new LinkedHashSet<>(exerciseTypeList);
        List<String> list = new ArrayList<>(set);

        // Concatenates the buckets in that type order, so exercises j1, s2, j3 (types judgment,
        // single, judgment) become j1, j3, s2; index i in this combined list is what a tap
        // reports. A type outside the seven cases adds nothing here.
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i)) {
                case "SINGLE_CHOICE":
                    baseCoursePractiseDataAdapterList.addAll(singleChoiceList);
                    break;
                case "MULTI_CHOICE":
                    baseCoursePractiseDataAdapterList.addAll(multiChoiceList);
                    break;
                case "INDEFINITE_CHOICE":
                    baseCoursePractiseDataAdapterList.addAll(indefiniteChoiceList);
                    break;
                case "JUDGMENT":
                    baseCoursePractiseDataAdapterList.addAll(judgmentList);
                    break;
                case "COMPLETION":
                    baseCoursePractiseDataAdapterList.addAll(completionList);
                    break;
                case "QUESTION_ANSWER":
                    baseCoursePractiseDataAdapterList.addAll(questionAnswerList);
                    break;
                case "MATERIAL":
                    baseCoursePractiseDataAdapterList.addAll(materialList);
                    break;
            }
        }


        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Seven cells per grid row, so a section of 10 exercises takes two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        // The section title is derived from the type key through ExerciseType rather than shown
        // raw.
        helper.setText(R.id.tv_exercise_type, ExerciseType.setExerciseType(item).getExerciseType());


        // Each case gives the grid only this type's exercises, so a cell's position indexes the
        // per-type list, not the combined one; each handler translates between the two. A key
        // matching no case sets no adapter in this bind.
        switch (item) {
            case "SINGLE_CHOICE":
                mBaseAnswerSheetPractiseAdapter = new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, singleChoiceList, position, courseType, showRecord);
                recyclerView.setAdapter(mBaseAnswerSheetPractiseAdapter);
                mBaseAnswerSheetPractiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Scans the whole combined list without stopping, so every entry sharing
                        // the tapped exercise id triggers its own send, and no match sends
                        // nothing. Example: in the ordering above, tapping s2 in the single-choice
                        // grid matches combined index 2.
                        for (int i = 0; i < baseCoursePractiseDataAdapterList.size(); i++) {
                            if (baseCoursePractiseDataAdapterList.get(i).getExerciseId().equals(singleChoiceList.get(position).getExerciseId())) {
                                UiMessageUtils.getInstance().send(202203, i);
                            }
                        }
                    }
                });
                break;
            case "MULTI_CHOICE":

                mBaseAnswerSheetPractiseAdapter = new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, multiChoiceList, position, courseType, showRecord);
                recyclerView.setAdapter(mBaseAnswerSheetPractiseAdapter);
                mBaseAnswerSheetPractiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same translation as the single-choice case, matching by exercise id
                        // against the multi-choice bucket.
                        for (int i = 0; i < baseCoursePractiseDataAdapterList.size(); i++) {
                            if (baseCoursePractiseDataAdapterList.get(i).getExerciseId().equals(multiChoiceList.get(position).getExerciseId())) {
                                UiMessageUtils.getInstance().send(202203, i);
                            }
                        }

                    }
                });
                break;
            case "INDEFINITE_CHOICE":
                mBaseAnswerSheetPractiseAdapter = new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, indefiniteChoiceList, position, courseType, showRecord);
                recyclerView.setAdapter(mBaseAnswerSheetPractiseAdapter);
                mBaseAnswerSheetPractiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same id-based translation, using the indefinite-choice bucket for the
                        // tapped cell.
                        for (int i = 0; i < baseCoursePractiseDataAdapterList.size(); i++) {
                            if (baseCoursePractiseDataAdapterList.get(i).getExerciseId().equals(indefiniteChoiceList.get(position).getExerciseId())) {
                                UiMessageUtils.getInstance().send(202203, i);
                            }
                        }

                    }
                });
                break;
            case "JUDGMENT":
                mBaseAnswerSheetPractiseAdapter = new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, judgmentList, position, courseType, showRecord);
                recyclerView.setAdapter(mBaseAnswerSheetPractiseAdapter);
                mBaseAnswerSheetPractiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same id-based translation, using the judgment bucket for the tapped
                        // cell.
                        for (int i = 0; i < baseCoursePractiseDataAdapterList.size(); i++) {
                            if (baseCoursePractiseDataAdapterList.get(i).getExerciseId().equals(judgmentList.get(position).getExerciseId())) {
                                UiMessageUtils.getInstance().send(202203, i);
                            }
                        }

                    }
                });
                break;
            case "COMPLETION":
                mBaseAnswerSheetPractiseAdapter = new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, completionList, position, courseType, showRecord);
                recyclerView.setAdapter(mBaseAnswerSheetPractiseAdapter);
                mBaseAnswerSheetPractiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same id-based translation, using the completion bucket for the tapped
                        // cell.
                        for (int i = 0; i < baseCoursePractiseDataAdapterList.size(); i++) {
                            if (baseCoursePractiseDataAdapterList.get(i).getExerciseId().equals(completionList.get(position).getExerciseId())) {
                                UiMessageUtils.getInstance().send(202203, i);
                            }
                        }

                    }
                });
                break;
            case "QUESTION_ANSWER":
                mBaseAnswerSheetPractiseAdapter = new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, questionAnswerList, position, courseType, showRecord);
                recyclerView.setAdapter(mBaseAnswerSheetPractiseAdapter);
                mBaseAnswerSheetPractiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same id-based translation, using the question-answer bucket for the
                        // tapped cell.
                        for (int i = 0; i < baseCoursePractiseDataAdapterList.size(); i++) {
                            if (baseCoursePractiseDataAdapterList.get(i).getExerciseId().equals(questionAnswerList.get(position).getExerciseId())) {
                                UiMessageUtils.getInstance().send(202203, i);
                            }
                        }

                    }
                });
                break;
            case "MATERIAL":
                mBaseAnswerSheetPractiseAdapter = new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, materialList, position, courseType, showRecord);
                recyclerView.setAdapter(mBaseAnswerSheetPractiseAdapter);
                mBaseAnswerSheetPractiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                        for (int i = 0; i < baseCoursePractiseDataAdapterList.size(); i++) {
                            // Material entries are matched by their child exercise's id rather
                            // than their own, and only against entries typed MATERIAL; the
                            // parameter is named position1 here, which leaves the outer field
                            // visible.
                            if (baseCoursePractiseDataAdapterList.get(i).getExerciseType().equals("MATERIAL")&&
                                    baseCoursePractiseDataAdapterList.get(i).getChildExercise().getExerciseId().equals(materialList.get(position1).getChildExercise().getExerciseId())) {
                                UiMessageUtils.getInstance().send(202203, i);
                            }
                        }

                    }
                });
                break;
        }
    }
}

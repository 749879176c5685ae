/*
 * Binds each module of a paper record to a header row and a nested grid of that module's
 * exercises. The header shows the module name, its question count and, when non-zero, its total
 * score. convert picks from the shared exercise list the entries whose exerciseId belongs to the
 * module. It hands them to a new child adapter together with the constructor's position, course
 * type and record flag. Tapping a grid cell finds the matching entry's index in the shared list
 * and sends it through UiMessageUtils under id 202203.
 */
package com.drareza.xuejidao.ui.base_course_practise;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.model.course.material.PaperRecordBean;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseAnswerSheetPaperHeadAdapter extends BaseQuickAdapter<PaperRecordBean.ModulesBean, BaseViewHolder> {

    /**
     * The whole paper's exercise list; grid clicks report indices into this list, not into a
     * module's sublist.
     */
    private List<BaseCoursePractiseData> baseCoursePractiseDataList;
    /**
     * Replaced on every bind, so it holds the grid adapter of the last bound row only.
     */
    private BaseAnswerSheetPractiseAdapter mBaseAnswerSheetPractiseAdapter;
    private int position;
    private int courseType;
    private boolean showRecord;

    public BaseAnswerSheetPaperHeadAdapter(int layoutResId, List<PaperRecordBean.ModulesBean> data, List<BaseCoursePractiseData> baseCoursePractiseDataList, int position, int courseType, boolean showRecord) {
        super(layoutResId, data);
        this.baseCoursePractiseDataList = baseCoursePractiseDataList;
        this.position = position;
        this.courseType = courseType;
        this.showRecord = showRecord;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperRecordBean.ModulesBean item) {
        // A MATERIAL exercise counts each child as one question and adds the child scores. Other
        // exercises count once. Fractional scores are kept in the sum, so two 1.5 scores give 3.
        int size = 0;
        double totalScore = 0;

        List<BaseCoursePractiseData> list = new ArrayList<>();
        for (int i = 0; i < item.getExercises().size(); i++) {
            if (item.getExercises().get(i).getExerciseType().equals("MATERIAL")) {
                for (int k = 0; k < item.getExercises().get(i).getChildExercises().size(); k++) {
                    totalScore = totalScore + item.getExercises().get(i).getChildExercises().get(k).getTotalScore();
                    size++;
                }
            } else {
                totalScore = totalScore + item.getExercises().get(i).getTotalScore();
                size++;
            }

            // Collects every shared entry carrying this exercise's id, so an exercise listed
            // several times adds all its entries to the grid, in shared-list order.
            for (int j = 0; j < baseCoursePractiseDataList.size(); j++) {
                if (item.getExercises().get(i).getExerciseId().equals(baseCoursePractiseDataList.get(j).getExerciseId())) {
                    list.add(baseCoursePractiseDataList.get(j));
                }
            }
        }

        // A zero sum hides the score part; for example, three unscored questions show as the name
        // followed by (共3题).
        if (totalScore == 0) {
            helper.setText(R.id.tv_exercise_type, (item.getModuleName() + "(共" + size + "题)"));
        } else {
            helper.setText(R.id.tv_exercise_type, (item.getModuleName() + "(共" + size + "题，共" + BaseUtils.deleteZero(totalScore) + "分)"));
        }

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Seven cells per grid row, so a module with 10 entries fills two rows, 7 then 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
        recyclerView.setLayoutManager(gridLayoutManager);
        mBaseAnswerSheetPractiseAdapter = new BaseAnswerSheetPractiseAdapter(R.layout.item_course_practise_answer_sheet, list, position, courseType, showRecord);
        recyclerView.setAdapter(mBaseAnswerSheetPractiseAdapter);
        mBaseAnswerSheetPractiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sublist entries were gathered by parent exerciseId, so MATERIAL entries are
                // matched back by child exerciseId to find the exact one. Each match sends its own
                // index.
                if (list.get(position).getExerciseType().equals("MATERIAL")) {
                    for (int j = 0; j < baseCoursePractiseDataList.size(); j++) {
                        if (baseCoursePractiseDataList.get(j).getExerciseType().equals("MATERIAL")) {
                            if (baseCoursePractiseDataList.get(j).getChildExercise().getExerciseId().equals(list.get(position).getChildExercise().getExerciseId())) {
                                UiMessageUtils.getInstance().send(202203, j);
                            }
                        }
                    }
                } else {
                    for (int j = 0; j < baseCoursePractiseDataList.size(); j++) {
                        if (baseCoursePractiseDataList.get(j).getExerciseId().equals(list.get(position).getExerciseId())) {
                            UiMessageUtils.getInstance().send(202203, j);
                        }
                    }
                }
            }
        });
    }
}

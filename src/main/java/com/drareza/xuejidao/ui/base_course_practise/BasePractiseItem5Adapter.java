/*
 * Binds the fill-in-the-blank rows of an exercise, each showing an option label and a text box. In
 * answer-view mode the box is read-only, and each row is coloured by comparing its submitted text
 * with the expected answers, either by position or in any order through isDisorderMatch. In edit
 * mode each box gets a TextWatcher that writes the typed text into a map keyed by row position,
 * then pushes a rebuilt submit-answer list onto the bean and flags it as changed. The map and the
 * bean are shared by every row, and each box keeps its current watcher as a view tag so a recycled
 * box drops it before the next bind.
 */
package com.drareza.xuejidao.ui.base_course_practise;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePractiseItem5Adapter extends BaseQuickAdapter<BaseCoursePractiseData.ExerciseOptionBean, BaseViewHolder> {


    /**
     * bean owns the submit-answer list that rows read and write; exerciseAnswer holds the expected
     * answers indexed like the rows; isViewAnswer picks read-only results or editing.
     */
    public BasePractiseItem5Adapter(int layoutResId, List<BaseCoursePractiseData.ExerciseOptionBean> data, BaseCoursePractiseData bean, List<String> exerciseAnswer, boolean isViewAnswer) {
        super(layoutResId, data);
        this.bean = bean;
        this.exerciseAnswer = exerciseAnswer;
        this.isViewAnswer = isViewAnswer;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCoursePractiseData.ExerciseOptionBean item) {
        helper.setText(R.id.tv_option, item.getOption());
        EditText editText = helper.getView(R.id.et_content);
        // Views are recycled, so the watcher from the previous binding must go first; otherwise
        // the setText calls below would fire it and write this row's text under another row's
        // position.
        Object oldWatcher = editText.getTag(R.id.et_content);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        editText.setEnabled(!isViewAnswer);// 是否可点击编辑
        editText.setFocusableInTouchMode(!isViewAnswer);// 是否可FocusableInTouchMode

        if (isViewAnswer) {
            // With no record to show and no edit made this session, the row keeps only its option
            // text and gets no result styling.
            if (!bean.isShowRecord() && !bean.isThisTimeUpdate()) {
                return;
            }
            // An empty submission is padded with one blank per expected answer so get(position)
            // below has an entry; 3 expected answers give ["", "", ""].
            if (bean.getSubmitAnswer().isEmpty()) {
                for (int i = 0; i < bean.getExerciseAnswer().size(); i++) {
                    bean.getSubmitAnswer().add("");
                }
            }

            // If every submitted entry is blank, the row gets the neutral style with no icon;
            // otherwise it starts red with the error icon and is turned green below if it matches.
            // For ["a", "", ""], emptyCount is 2 of 3, so every row starts red.
            int emptyCount = 0;
            for (int i = 0; i < bean.getSubmitAnswer().size(); i++) {
                if (StringUtils.isEmpty(bean.getSubmitAnswer().get(i))) {
                    emptyCount += 1;
                }
            }
            if (bean.getSubmitAnswer().size() == emptyCount) {
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_37dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black))
                        .setVisible(R.id.iv_results, false);
            } else {
                helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_error)
                        .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_pink_40dp)
                        .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                        .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_error)
                        .setVisible(R.id.iv_results, true);
            }

            // Fills the box while no watcher is attached, so showing the answer writes nothing
            // back.
            helper.setText(R.id.et_content, bean.getSubmitAnswer().get(helper.getBindingAdapterPosition()));


            // Any order is accepted: a blank is right if its trimmed text equals any expected
            // answer. An expected answer already matched by an earlier row cannot match again.
            if (bean.isAnswerDisorder()) {

                if (isDisorderMatch(exerciseAnswer, bean.getSubmitAnswer(), helper.getBindingAdapterPosition())) {
                    helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_correct)
                            .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_green_40dp)
                            .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                            .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_correct)
                            .setVisible(R.id.iv_results, true);
                }
            } else {
                // Positional check on trimmed text: an expected " 5" matches a submitted "5 ".
                if (exerciseAnswer.get(helper.getBindingAdapterPosition()).trim().equals(bean.getSubmitAnswer().get(helper.getBindingAdapterPosition()).trim())) {

                    helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_correct)
                            .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_green_40dp)
                            .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
                            .setImageResource(R.id.iv_results, R.drawable.icon_course_practise_correct)
                            .setVisible(R.id.iv_results, true);
                }
            }
        } else {
            // Resets the styling, since a recycled view may still carry green or red from answer
            // mode.
            helper.setBackgroundRes(R.id.ll_background, R.drawable.shape_bg_problem_unselected)
                    .setBackgroundRes(R.id.tv_option, R.drawable.shape_bg_gray_ddd_37dp)
                    .setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.black))
                    .setVisible(R.id.iv_results, false);

            if (!bean.isShowRecord() && !bean.isThisTimeUpdate()) {
                // Nothing to restore: the map records a blank for this row's position.
                map.put(helper.getBindingAdapterPosition(), "");
            } else {

                // Copies every submitted entry into the map by index, then replaces the bean's
                // list with one built from the map's values.
                for (int i = 0; i < bean.getSubmitAnswer().size(); i++) {
                    map.put(i, bean.getSubmitAnswer().get(i));
                }
                List<String> list1 = new ArrayList<>(map.values());
                bean.setSubmitAnswer(list1);

                // Restores this row's text from the map before the new watcher is attached, so it
                // is not echoed back.
                helper.setText(R.id.tv_option, item.getOption())
                        .setText(R.id.et_content, map.get(helper.getBindingAdapterPosition()));
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Each pass adds at most one blank while the sizes differ, so a shorter list
                    // grows to exerciseAnswer's size and a longer one is left alone. With 3
                    // expected and 1 submitted, two blanks are added and the third pass does
                    // nothing.
                    for (int i = 0; i < exerciseAnswer.size(); i++) {
                        if (bean.getSubmitAnswer().size() != exerciseAnswer.size()) {
                            //数据不匹配时添加空数据
                            bean.getSubmitAnswer().add("");
                        }
                    }

                    // The position is read when the text changes, through the captured holder, so
                    // the text lands under the row's current position.
                    map.put(helper.getBindingAdapterPosition(), s.toString());
                    // Overlays every map entry onto a copy of the list, padding with blanks so set
                    // never goes out of range. A list of size 2 with map key 3 gets two blanks
                    // added, reaching size 4, and then index 3 is set.
                    List<String> list1 = new ArrayList<>(bean.getSubmitAnswer());
                    for (Map.Entry<Integer, String> entry : map.entrySet()) {
                        while (list1.size() <= entry.getKey()) {
                            list1.add("");
                        }
                        list1.set(entry.getKey(), entry.getValue());
                    }
                    bean.setSubmitAnswer(list1);

                    // Marks the exercise as edited and not submitted; answer mode reads
                    // isThisTimeUpdate to decide whether to show results.
                    if (!list1.isEmpty()) {
                        bean.setSubmitExercise(false);
                        bean.setThisTimeUpdate(true);
                    }
                }
            };
            editText.addTextChangedListener(watcher);
            // The tag lets the next bind of this box find and remove this watcher.
            editText.setTag(R.id.et_content, watcher);
        }

    }

    /**
     * Whether the blank at position of an any-order answer matches an expected answer that no earlier
     * blank has matched. Shared with BasePractiseItemChild5Adapter.
     */
    static boolean isDisorderMatch(List<String> exerciseAnswer, List<String> submitAnswer, int position) {
        // Works greedily on a copy of the expected list: rows 0 through position each use up the
        // first remaining expected answer equal to them after trimming, and the result is true
        // only if the row at position used one up. With expected ["a", "b"] and submitted ["a",
        // "a"], position 0 gives true, while position 1 gives false because row 0 already used
        // "a".
        List<String> remaining = new ArrayList<>(exerciseAnswer);
        // submitAnswer must hold at least position + 1 entries.
        for (int j = 0; j <= position; j++) {
            String answer = submitAnswer.get(j).trim();
            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).trim().equals(answer)) {
                    remaining.remove(i);
                    if (j == position) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    private BaseCoursePractiseData bean;
    private List<String> exerciseAnswer;
    /**
     * Row position to typed text, shared by all rows and watchers for the adapter's lifetime, so
     * entries outlive rebinds.
     */
    private Map<Integer, String> map = new HashMap<>();
    private boolean isViewAnswer;
}

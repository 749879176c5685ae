/*
 * Shows each exercise option as one list row: the option label, its content rendered from HTML,
 * and the results icon hidden; when the constructor flag is set, the row's input field is
 * disabled.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.ask.StudentAskSourceBean;
import com.drareza.xuejidao.util.HtmlFromUtils;

import java.util.List;

public class UserQuestionsExercise7Adapter extends BaseQuickAdapter<StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean, BaseViewHolder> {
    private boolean isFive;

    public UserQuestionsExercise7Adapter(int layoutResId, List<StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean> data, boolean isFive) {
        super(layoutResId, data);
        this.isFive = isFive;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean item) {
        helper.setText(R.id.tv_option, item.getOption())
                .setVisible(R.id.iv_results, false);
        HtmlFromUtils.setTextFromHtml((TextView) helper.getView(R.id.tv_content), item.getContent());

        // With isFive false the input field keeps whatever enabled and focus state the layout
        // gives it.
        if (isFive) {
            helper.getView(R.id.et_content).setEnabled(false);
            helper.getView(R.id.et_content).setFocusableInTouchMode(false);
        }
    }
}

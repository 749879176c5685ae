/*
 * Binds one answer option of a source exercise: the option letter, the HTML-rendered content, and
 * a result icon that is always hidden. The isFive flag, fixed when the adapter is built, makes the
 * et_content field uneditable in every row.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.ask.StudentAskSourceBean;
import com.drareza.xuejidao.util.HtmlFromUtils;

import java.util.List;

public class UserQuestionsExercise1Adapter extends BaseQuickAdapter<StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean, BaseViewHolder> {

    private boolean isFive;

    public UserQuestionsExercise1Adapter(int layoutResId, @Nullable List<StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean> data, boolean isFive) {
        super(layoutResId, data);
        this.isFive = isFive;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean item) {
        helper.setText(R.id.tv_option, item.getOption()).setVisible(R.id.iv_results, false);
        TextView tvContent = helper.getView(R.id.tv_content);
        HtmlFromUtils.setTextFromHtml(tvContent, item.getContent());
        // isFive never changes after construction, so every row takes the same branch. When it is
        // false, no field is ever disabled, so none has to be re-enabled on recycling.
        if (isFive) {
            helper.getView(R.id.et_content).setEnabled(false);
            helper.getView(R.id.et_content).setFocusableInTouchMode(false);
        }
    }
}

/*
 * Binds one editable row per agreement component so the user can type its value. Each row shows
 * the component name, an input limited to the component's maximum length and line count, and a
 * counter of typed characters against that maximum. Typed text is written into the component
 * through setSignName on every change, and that is the field UserAgreementSignAdapter reads for
 * its text overlays.
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;

import java.util.List;

public class UserAgreementSignImportAdapter extends BaseQuickAdapter<AgreementSignDetailsBean.AgreementFilesBean.ComponentsBean, BaseViewHolder> {

    public UserAgreementSignImportAdapter(int layoutResId, List<AgreementSignDetailsBean.AgreementFilesBean.ComponentsBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, AgreementSignDetailsBean.AgreementFilesBean.ComponentsBean item) {
        helper.setText(R.id.tv_content_name, item.getName());

        EditText etContent = helper.getView(R.id.et_content);
        TextView tvWordCount = helper.getView(R.id.tv_word_count);

        // The counter restarts at zero on every bind and changes only on the next edit.
        tvWordCount.setText("0/" + item.getMax());
        InputFilter titleFilter = new InputFilter.LengthFilter(item.getMax());
        etContent.setFilters(new InputFilter[]{titleFilter});
        etContent.setLines(item.getLine());
        // Rows are recycled, so the watcher from the previous bind is kept as a tag keyed by the
        // EditText's id and removed first; otherwise typing here would also write into the
        // component that row showed before.
        Object oldWatcher = etContent.getTag(R.id.et_content);
        if (oldWatcher instanceof TextWatcher) {
            etContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The counter shows the length of the new text against the maximum, and the text
                // is copied into the item captured for this bind.
                tvWordCount.setText(s.toString().length() + "/" + item.getMax());
                item.setSignName(etContent.getText().toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        etContent.addTextChangedListener(watcher);
        etContent.setTag(R.id.et_content, watcher);
    }
}

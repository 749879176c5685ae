/*
 * Shows a list of plain strings, one name per row, and spaces the rows through the bottom margin
 * of each row's placeholder.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;

import java.util.List;

public class HomeExamCalendarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public HomeExamCalendarAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        LinearLayout placeholder = holder.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams placeholderParams = (LinearLayout.LayoutParams) placeholder.getLayoutParams();

        // Only the last row has no bottom gap. Every other row gets 10, which is passed as raw
        // pixels rather than through dp2px, unlike the other margins.
        if(holder.getBindingAdapterPosition() == getData().size()-1){
            placeholderParams.setMargins(SizeUtils.dp2px(0), 0, SizeUtils.dp2px(0),  SizeUtils.dp2px(0));
        }else{
            placeholderParams.setMargins(SizeUtils.dp2px(0), 0, SizeUtils.dp2px(0),  10);
        }

        holder.setText(R.id.tv_name, item);
    }
}

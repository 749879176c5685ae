/*
 * Renders a third level of goods categories. The selected row, matched by id against the stored
 * selection, differs from the others only in its text: black bold instead of gray normal. No
 * background or indicator is changed here.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;

import java.util.List;

public class GoodsType3Adapter extends BaseQuickAdapter<AgencyTypeListBean.PlatformGoodsTypesBean, BaseViewHolder> {
    private String selectedId;

    public GoodsType3Adapter(int layoutResId, @Nullable List<AgencyTypeListBean.PlatformGoodsTypesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyTypeListBean.PlatformGoodsTypesBean item) {
        helper.setText(R.id.tv_category_name, item.getTypeName());

        TextView tvCategoryName = helper.getView(R.id.tv_category_name);
        // Both branches set color and weight, so a recycled row that was selected goes back to
        // gray normal text.
        if (item.getId().equals(selectedId)) {
            tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.black));
            tvCategoryName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else {
            tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.gray));
            tvCategoryName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // Redraws all rows so that the previous highlight is cleared.
        notifyDataSetChanged();
    }
}

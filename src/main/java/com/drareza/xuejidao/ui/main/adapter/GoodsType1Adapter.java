/*
 * Renders one level of goods categories. The row whose id matches the stored selection gets black
 * bold text, a visible indicator and a segmentation1 background. Every other row gets gray normal
 * text, no indicator and an activity_bg background. The selection is held by id, not by position.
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

public class GoodsType1Adapter extends BaseQuickAdapter<AgencyTypeListBean.PlatformGoodsTypesBean, BaseViewHolder> {
    /**
     * This is null until setSelectedId is called, and equals(null) is false, so no row is
     * highlighted before then.
     */
    private String selectedId;

    public GoodsType1Adapter(int layoutResId, @Nullable List<AgencyTypeListBean.PlatformGoodsTypesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyTypeListBean.PlatformGoodsTypesBean item) {
        helper.setText(R.id.tv_category_name, item.getTypeName());

        TextView tvCategoryName = helper.getView(R.id.tv_category_name);
        if (item.getId().equals(selectedId)) {
            tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.black));
            tvCategoryName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            helper.setVisible(R.id.view_indicator, true).setBackgroundRes(R.id.ll_category, R.color.segmentation1);
        } else {
            tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.gray));
            tvCategoryName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            helper.setVisible(R.id.view_indicator, false).setBackgroundRes(R.id.ll_category, R.color.activity_bg);
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // Rebinds every row, which both clears the old highlight and draws the new one.
        notifyDataSetChanged();
    }
}

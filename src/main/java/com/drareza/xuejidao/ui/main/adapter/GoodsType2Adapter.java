/*
 * Renders a second level of goods categories. The row whose id equals the stored selection gets
 * black bold text on a white background, and every other row gets gray normal text on
 * segmentation1. No indicator view is used at this level.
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

public class GoodsType2Adapter extends BaseQuickAdapter<AgencyTypeListBean.PlatformGoodsTypesBean, BaseViewHolder> {
    private String selectedId;

    public GoodsType2Adapter(int layoutResId, @Nullable List<AgencyTypeListBean.PlatformGoodsTypesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyTypeListBean.PlatformGoodsTypesBean item) {
        helper.setText(R.id.tv_category_name, item.getTypeName());

        TextView tvCategoryName = helper.getView(R.id.tv_category_name);
        // A null selection matches no id, so every row is drawn unselected until setSelectedId is
        // called.
        if (item.getId().equals(selectedId)) {
            tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.black));
            tvCategoryName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            helper.setBackgroundRes(R.id.ll_category, R.color.white);
        } else {
            tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.gray));
            tvCategoryName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            helper.setBackgroundRes(R.id.ll_category, R.color.segmentation1);
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // A full refresh is needed because the old and the new selected rows can sit anywhere in
        // the list.
        notifyDataSetChanged();
    }
}

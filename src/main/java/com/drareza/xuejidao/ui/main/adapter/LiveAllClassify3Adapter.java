/*
 * Binds live categories to a list that marks the row whose id equals selectedId with black bold
 * text and leaves the others gray and normal. Unlike the other category lists, it changes no
 * background or indicator.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;

import java.util.List;

public class LiveAllClassify3Adapter extends BaseQuickAdapter<LiveAllCategoryBean, BaseViewHolder> {
    /**
     * Null until setSelectedId is called, so at first no row is marked; item ids must be non-null,
     * because equals is called on them.
     */
    private String selectedId;

    public LiveAllClassify3Adapter(int layoutResId, List<LiveAllCategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveAllCategoryBean item) {
        helper.setText(R.id.tv_category_name, item.getCategoryName());
        TextView tv_category = helper.getView(R.id.tv_category_name);
        if (item.getId().equals(selectedId)) {
            tv_category.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_category.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else {
            tv_category.setTextColor(mContext.getResources().getColor(R.color.gray));
            tv_category.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    /**
     * Stores the id and rebinds all rows through notifyDataSetChanged, so the previous selection
     * is cleared in the same pass.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}

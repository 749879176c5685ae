/*
 * Binds live categories to a list in which the row whose id equals selectedId shows black bold
 * text on white. Every other row shows gray normal text on segmentation1. Each bind sets both the
 * text style and the background, so recycled rows reset correctly.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;

import java.util.List;

public class LiveAllClassify2Adapter extends BaseQuickAdapter<LiveAllCategoryBean, BaseViewHolder> {
    /**
     * Null until setSelectedId runs, which leaves every row unselected; getId must not return
     * null, because equals is called on it.
     */
    private String selectedId;

    public LiveAllClassify2Adapter(int layoutResId, List<LiveAllCategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveAllCategoryBean item) {
        helper.setText(R.id.tv_category_name, item.getCategoryName());
        TextView tv_category = helper.getView(R.id.tv_category_name);
        if (item.getId().equals(selectedId)) {
            tv_category.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_category.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            helper.setBackgroundRes(R.id.ll_category, R.color.white);
        } else {
            tv_category.setTextColor(mContext.getResources().getColor(R.color.gray));
            tv_category.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            helper.setBackgroundRes(R.id.ll_category, R.color.segmentation1);
        }
    }

    /**
     * Triggers a full rebind, because only the id is stored here and the positions of the old and
     * new rows are not tracked.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}

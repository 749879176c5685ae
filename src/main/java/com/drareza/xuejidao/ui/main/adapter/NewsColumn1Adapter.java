/*
 * Binds news columns to a list with one highlighted row, found by comparing each column id with
 * selectedId. The matching row has black bold text and a visible indicator on segmentation1. All
 * others have gray normal text and a hidden indicator on activity_bg. Every bind sets all four
 * properties, so recycled rows reset.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.NewsColumnBean;

import java.util.List;

public class NewsColumn1Adapter extends BaseQuickAdapter<NewsColumnBean.DataBean, BaseViewHolder> {
    /**
     * Null at first, so nothing is highlighted until setSelectedId is called; getId must be
     * non-null, because equals is called on it.
     */
    private String selectedId;

    public NewsColumn1Adapter(int layoutResId, List<NewsColumnBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsColumnBean.DataBean item) {
        helper.setText(R.id.tv_category_name, item.getColumnName());
        TextView tv_category = helper.getView(R.id.tv_category_name);
        if (item.getId().equals(selectedId)) {
            tv_category.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_category.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            helper.setVisible(R.id.view_indicator, true)
                    .setBackgroundRes(R.id.ll_category, R.color.segmentation1);
        } else {
            tv_category.setTextColor(mContext.getResources().getColor(R.color.gray));
            tv_category.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            helper.setVisible(R.id.view_indicator, false)
                    .setBackgroundRes(R.id.ll_category, R.color.activity_bg);
        }
    }

    /**
     * Full rebind through notifyDataSetChanged; an id that matches no column leaves every row
     * unhighlighted.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}

/*
 * Binds news columns to a list where the column whose id equals selectedId shows black bold text
 * on white, and the rest show gray normal text on segmentation1. Both the text style and the
 * background are set on every bind, so recycled rows drop an earlier highlight.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.NewsColumnBean;

import java.util.List;

public class NewsColumn2Adapter extends BaseQuickAdapter<NewsColumnBean.DataBean, BaseViewHolder> {
    /**
     * Null until setSelectedId runs, which leaves all rows unselected; column ids must be
     * non-null, because equals is called on them.
     */
    private String selectedId;

    public NewsColumn2Adapter(int layoutResId, List<NewsColumnBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsColumnBean.DataBean item) {
        helper.setText(R.id.tv_category_name, item.getColumnName());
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
     * Stores the id and rebinds every row, so the old and the new selection both redraw.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}

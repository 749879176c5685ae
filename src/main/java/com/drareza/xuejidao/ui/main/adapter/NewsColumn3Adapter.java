/*
 * Binds news column entries into a list where the entry whose id matches the stored selected id is
 * drawn black and bold, and all others gray and normal. setSelectedId stores a new id and redraws
 * every row, so the previous highlight is cleared.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.NewsColumnBean;

import java.util.List;

/**
 * 新闻资讯分类Adapter
 */
public class NewsColumn3Adapter extends BaseQuickAdapter<NewsColumnBean.DataBean, BaseViewHolder> {

    /**
     * Id of the highlighted column. While it is null, no row matches in convert, so every row
     * shows the gray, normal style.
     */
    private String selectedId;

    public NewsColumn3Adapter(int layoutResId, List<NewsColumnBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsColumnBean.DataBean item) {
        helper.setText(R.id.tv_category_name, item.getColumnName());

        TextView textView = helper.getView(R.id.tv_category_name);

        // Both branches set color and typeface, because a recycled view keeps its last style.
        // item.getId() must not be null.
        if (item.getId().equals(this.selectedId)) {
            textView.setTextColor(mContext.getResources().getColor(R.color.black));

            textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.gray));

            textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        this.notifyDataSetChanged();
    }

}

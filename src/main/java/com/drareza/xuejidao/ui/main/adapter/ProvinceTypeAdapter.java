/*
 * Binds province entries into a selectable list. Names containing 自治区 are cut to their first two
 * characters. The entry whose code equals the stored selected value gets orange bold text and a
 * light orange background. setSelectedId stores that value and refreshes all rows.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.base.ProvinceBean;

import java.util.List;

/**
 * 省份分类Adapter
 */
public class ProvinceTypeAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {

    /**
     * Despite its name, this holds a province code, because convert compares it with
     * item.getCode() rather than an id.
     */
    private String selectedId;

    public ProvinceTypeAdapter(int layoutResId, List<ProvinceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {
        helper.setText(R.id.tv_province_name, item.getName());

        TextView textView = helper.getView(R.id.tv_province_name);

        // 自治区只显示前两个字
        if (item.getName().contains("自治区")) {
            // The text was just set from item.getName(), so this keeps the first two characters of
            // the name. Any name containing the three-character substring is long enough for
            // substring(0, 2).
            textView.setText(textView.getText().toString().substring(0, 2));
        } else {
            textView.setText(textView.getText().toString());
        }

        // Each branch sets color, typeface and background together, so a recycled view does not
        // keep the selected look.
        if (item.getCode().equals(this.selectedId)) {
            textView.setTextColor(mContext.getResources().getColor(R.color.orange));

            textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

            textView.setBackgroundResource(R.drawable.shape_bg_orange_light4_02dp);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.gray));

            textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

            textView.setBackgroundResource(R.drawable.shape_bg_course_package);
        }
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        this.notifyDataSetChanged();
    }

}

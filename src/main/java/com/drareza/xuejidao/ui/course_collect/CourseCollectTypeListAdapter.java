/*
 * Shows each category string in the tv_type_name view of the given item layout, one row per list
 * entry.
 */
package com.drareza.xuejidao.ui.course_collect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;

import java.util.List;

public class CourseCollectTypeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CourseCollectTypeListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each bound row; the item string is shown unchanged.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_type_name, item);
    }

}

/*
 * Binds each course material to a row showing its file name and a size label, with a 14dp bottom
 * margin on the last row only.
 */
package com.drareza.xuejidao.ui.course_materials;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.material.CourseInfromationsBean;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

/**
 * 文 件 名: CourseMaterialsAdapter.java
 */
public class CourseMaterialsAdapter extends BaseQuickAdapter<CourseInfromationsBean, BaseViewHolder> {

    public CourseMaterialsAdapter(int layoutResId, List<CourseInfromationsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseInfromationsBean item) {
        //线性布局占位（置顶）
        LinearLayout llPlaceholder = helper.getView(R.id.ll_placeholder);
        //更改布局属性
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llPlaceholder.getLayoutParams();
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            params.setMargins(SizeUtils.dp2px(14f), SizeUtils.dp2px(10f), SizeUtils.dp2px(14f), SizeUtils.dp2px(14f));
        } else {
            params.setMargins(SizeUtils.dp2px(14f), SizeUtils.dp2px(10f), SizeUtils.dp2px(14f), 0);
        }

        // getFileSize is a byte count held as a string and must parse as a number or parseLong
        // throws. Up to 99999 bytes the size is shown in KB, above that in M: 2048 gives 2048 /
        // 1024 = 2.0 before deleteZero, and 150000 gives 150000 / 1048576 ≈ 0.14 M.
        helper.setText(R.id.tv_file_name, item.getFileName())
                .setText(R.id.tv_file_size, Long.parseLong(item.getFileSize()) <= 99999 ? "大小：" + BaseUtils.deleteZero(Double.parseDouble(item.getFileSize()) / 1024) + "KB" : "大小：" + BaseUtils.deleteZero(Double.parseDouble(item.getFileSize()) / 1024 / 1024) + "M");
    }
}

/*
 * Binds each course material to a list row. Glide loads the cover into the rounded image view, and
 * the name and description go into their own text views. Author, version and press are joined into
 * one author line whose layout depends on whether a description exists.
 */
package com.drareza.xuejidao.ui.course_details;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.detail.CourseMaterialListBean;

import java.util.List;

public class CourseMaterialAdapter extends BaseQuickAdapter<CourseMaterialListBean.MaterialsBean, BaseViewHolder> {

    public CourseMaterialAdapter(int layoutResId, List<CourseMaterialListBean.MaterialsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMaterialListBean.MaterialsBean item) {

        YLCircleImageView iv = helper.getView(R.id.iv_material_cover);

        Glide.with(mContext)
                .load(item.getMaterialCover())
                .into(iv);

        helper.setText(R.id.tv_material_name, item.getMaterialName())
                .setText(R.id.tv_material_describe, item.getMaterialDescribe());

        // When the description is null or empty, author, version and press go on three separate
        // lines. Otherwise they share one line split by " | ", so author A, version 2 and press P
        // give "A | 2 | P".
        if (StringUtils.isEmpty(item.getMaterialDescribe())) {
            helper.setText(R.id.tv_material_author,
                    item.getMaterialAuthor() + "\n"
                            + item.getMaterialVersion() + "\n"
                            + item.getMaterialPress());
        } else {
            helper.setText(R.id.tv_material_author,
                    item.getMaterialAuthor() + " | "
                            + item.getMaterialVersion() + " | "
                            + item.getMaterialPress());
        }
    }
}

/*
 * Binds teacher records to rows. It sets the outer placeholder's margins from newSpace and
 * classType, loads the teacher photo, and fills the name, qualifications and superiority text. The
 * margins are rebuilt on every bind, so a recycled row never keeps another mode's spacing.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.widget.LinearLayout;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.TeacherPageListBean;

import java.util.List;

public class HomeTeacherAdapter extends BaseQuickAdapter<TeacherPageListBean.RecordsBean, BaseViewHolder> {
    private int newSpace;
    private int classType;

    public HomeTeacherAdapter(int layoutResId, List<TeacherPageListBean.RecordsBean> data, int newSpace, int classType) {
        super(layoutResId, data);
        this.newSpace = newSpace;
        this.classType = classType;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherPageListBean.RecordsBean item) {
        LinearLayout ll_placeholder = helper.getView(R.id.ll_placeholder);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // By default newSpace goes to the right of each item; classType 1 swaps it for a bottom
        // margin, and classType 4 overrides both with newSpace on each side and 10dp on top.
        layoutParams.setMargins(0, 0, SizeUtils.dp2px(newSpace), 0);
        if (classType == 1) {
            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(newSpace));
        }
        if (classType == 4) {
            // Only the last row also gets a 10dp bottom margin; for example, with 3 teachers the
            // last is position 2.
            if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                layoutParams.setMargins(SizeUtils.dp2px(newSpace), SizeUtils.dp2px(10), SizeUtils.dp2px(newSpace), SizeUtils.dp2px(10));
            } else {
                layoutParams.setMargins(SizeUtils.dp2px(newSpace), SizeUtils.dp2px(10), SizeUtils.dp2px(newSpace), 0);
            }
        }
        ll_placeholder.setLayoutParams(layoutParams);

        YLCircleImageView iv_teacher_img = helper.getView(R.id.iv_teacher_img);
        Glide.with(mContext).load(item.getImageUrl()).into(iv_teacher_img);

        helper.setText(R.id.tv_teacher_name, item.getTeacherName())
                .setText(R.id.tv_teacher_qualifications, item.getTeacherQualifications().toString()
                        .replace("[", "").replace("]", ""))
                .setText(R.id.tv_teacher_superiority, item.getTeacherSuperiority());
    }
}

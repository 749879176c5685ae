/*
 * Binds one agreement row: its name, the formatted apply time, and a coloured status label. It
 * also adjusts the row's margins so the last row keeps a bottom gap.
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.student.AgreementSignListBean;

import java.util.List;

/**
 * 我的协议
 */
public class UserAgreementAdapter extends BaseQuickAdapter<AgreementSignListBean, BaseViewHolder> {

    public UserAgreementAdapter(int layoutResId, List<AgreementSignListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementSignListBean item) {
        // Every row gets 14dp side margins and a 10dp top margin, and only the last row gets a
        // 14dp bottom margin. With 5 rows, only position 4 matches size - 1 and gets the bottom
        // gap.
        LinearLayout linearLayout = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            lp.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        } else {
            lp.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }
        // applyTime is milliseconds, formatted with TimeUtils' default pattern. tv_agreement is
        // registered for child clicks, which UserAgreementActivity handles only on the pending
        // list. A signStatus outside 1–4 matches no case below and sets no status text or colour.
        helper.setText(R.id.tv_agreement_name, item.getAgreementName())
                .setText(R.id.tv_agreement_time, "申请时间：" + TimeUtils.millis2String(item.getApplyTime()))
                .addOnClickListener(R.id.tv_agreement);
        //申请状态（1:待签约 2:等待通过 3:签约成功 4:已销毁）
        switch (item.getSignStatus()) {
            case 1:
                helper.setText(R.id.tv_agreement_status, "等待签约")
                        .setTextColor(R.id.tv_agreement_status, mContext.getResources().getColor(R.color.orange));
                break;
            case 2:
                helper.setText(R.id.tv_agreement_status, "等待通过")
                        .setTextColor(R.id.tv_agreement_status, mContext.getResources().getColor(R.color.orange));
                break;
            case 3:
                helper.setText(R.id.tv_agreement_status, "签约成功")
                        .setTextColor(R.id.tv_agreement_status, mContext.getResources().getColor(R.color.green));
                break;
            case 4:
                helper.setText(R.id.tv_agreement_status, "已被销毁")
                        .setTextColor(R.id.tv_agreement_status, mContext.getResources().getColor(R.color.gray));
                break;
        }
    }
}

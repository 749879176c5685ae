/*
 * Binds one servicer record per row. Every row layout holds four channel sections, and the index
 * passed to the constructor decides which one is visible, so a single adapter instance shows the
 * same channel on all its rows. The last row gets an extra bottom margin so the list does not end
 * flush against the edge.
 */
package com.drareza.xuejidao.ui.user_consult;

import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.ServicerListBean;

import java.util.List;

public class UserConsultAdapter extends BaseQuickAdapter<ServicerListBean.RecordsBean, BaseViewHolder> {

    /**
     * Tab index chosen in UserConsultActivity, not a row position. 0 shows the phone section, 1
     * QQ, 2 WeChat and 3 the third section. Any other value leaves the section visibility
     * untouched.
     */
    private int position;

    public UserConsultAdapter(int layoutResId, List<ServicerListBean.RecordsBean> data, int position) {
        super(layoutResId, data);
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServicerListBean.RecordsBean item) {
        LinearLayout llPlaceholder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPlaceholder.getLayoutParams();
        // Every row gets margins of 14/10/14 dp on left, top and right. Only the row at index
        // size-1 adds a 14dp bottom margin; for example, with 3 rows only index 2 gets it. Both
        // branches set all four margins, so a recycled view never keeps a stale bottom margin.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }

        // All four name fields are set whatever section is visible, so any section can be shown
        // without rebinding.
        helper.setText(R.id.tv_consult_name_phone, item.getServicerName())
                .setText(R.id.tv_consult_name_qq, item.getServicerName())
                .setText(R.id.tv_consult_name_wx, item.getServicerName())
                .setText(R.id.tv_consult_name_third, item.getServicerName())
                .setText(R.id.tv_consult_phone, "Tel：" + item.getTelephoneNumber())
                .setText(R.id.tv_consult_qq, "QQ：" + item.getQqNumber())
                .addOnClickListener(R.id.tv_go_phone)
                .addOnClickListener(R.id.tv_go_qq)
                .addOnClickListener(R.id.tv_go_wx)
                .addOnClickListener(R.id.tv_go_third);

        // Each case sets all four sections, so a recycled row never keeps another channel's
        // section visible.
        switch (position) {
            case 0:
                helper.getView(R.id.ll_phone).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_qq).setVisibility(View.GONE);
                helper.getView(R.id.ll_wx).setVisibility(View.GONE);
                helper.getView(R.id.ll_third).setVisibility(View.GONE);
                break;
            case 1:
                helper.getView(R.id.ll_phone).setVisibility(View.GONE);
                helper.getView(R.id.ll_qq).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_wx).setVisibility(View.GONE);
                helper.getView(R.id.ll_third).setVisibility(View.GONE);
                break;
            case 2:
                helper.getView(R.id.ll_phone).setVisibility(View.GONE);
                helper.getView(R.id.ll_qq).setVisibility(View.GONE);
                helper.getView(R.id.ll_wx).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_third).setVisibility(View.GONE);
                break;
            case 3:
                helper.getView(R.id.ll_phone).setVisibility(View.GONE);
                helper.getView(R.id.ll_qq).setVisibility(View.GONE);
                helper.getView(R.id.ll_wx).setVisibility(View.GONE);
                helper.getView(R.id.ll_third).setVisibility(View.VISIBLE);
                break;
        }
    }
}

/*
 * Binds one push record per row: template name, content with line breaks flattened, push date, and
 * an unread dot.
 */
package com.drareza.xuejidao.ui.user_message;

import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.student.PushRecordsBean;
import com.drareza.xuejidao.util.BaseTimeUtils;

import java.util.List;

public class UserMessageAdapter extends BaseQuickAdapter<PushRecordsBean.RecordsBean, BaseViewHolder> {

    public UserMessageAdapter(int layoutResId, List<PushRecordsBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushRecordsBean.RecordsBean bean) {
        // Margins are reset on every bind because rows are recycled. Only the last row gets a 14dp
        // bottom margin: with 3 records, position 2 gets 14dp at the bottom and positions 0 and 1
        // get 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) helper.getView(R.id.ll_placeholder)).getLayoutParams();
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            params.setMargins(SizeUtils.dp2px(14f), SizeUtils.dp2px(10f), SizeUtils.dp2px(14f), SizeUtils.dp2px(14f));
        } else {
            params.setMargins(SizeUtils.dp2px(14f), SizeUtils.dp2px(10f), SizeUtils.dp2px(14f), 0);
        }

        helper.setText(R.id.tv_message_name, bean.getTemplateName())
                .setText(R.id.tv_message_content, bean.getPushContent().replace("\n", "，"))
                .setText(R.id.tv_message_time, BaseTimeUtils.timestampToString(bean.getPushTime(), "yyyy-MM-dd"));

        View view = helper.getView(R.id.view_read);

        // readStatus must be non-null, since equals is called on it. Any value other than UNREAD,
        // such as the READ set by the list click, hides the dot.
        if (bean.getReadStatus().equals("UNREAD")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }
}

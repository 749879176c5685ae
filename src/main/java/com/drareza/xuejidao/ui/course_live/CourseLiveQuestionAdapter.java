/*
 * Binds each pulled live question item to one list row: the first entry of itemList fills the
 * question views, and a second entry, when present, fills the reply views and shows the reply
 * block. Only item lists of size one or two are bound. The margin of the row's top placeholder
 * depends on the row position. The badge reads "我" when the asker's userId matches the "studentId"
 * saved through SPStaticUtils, otherwise "问".
 */
package com.drareza.xuejidao.ui.course_live;

import android.view.View;
import android.widget.LinearLayout;

import com.baijiayun.livecore.models.LPQuestionPullResItem;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;

import java.util.List;

/**
 * 文 件 名: CourseLiveQuestionAdapter.java
 */
public class CourseLiveQuestionAdapter extends BaseQuickAdapter<LPQuestionPullResItem, BaseViewHolder> {

    public CourseLiveQuestionAdapter(int layoutResId, List<LPQuestionPullResItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LPQuestionPullResItem item) {
        //线性布局占位（置顶）
        LinearLayout llPlaceholder = helper.getView(R.id.ll_placeholder);
        //更改布局属性
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llPlaceholder.getLayoutParams();
        // Only the last row gets a 14dp bottom margin and every other row gets 0, so rows are
        // spaced by the 10dp top margin alone and the list ends with extra space below.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            params.setMargins(SizeUtils.dp2px(14f), SizeUtils.dp2px(10f), SizeUtils.dp2px(14f), SizeUtils.dp2px(14f));
        } else {
            params.setMargins(SizeUtils.dp2px(14f), SizeUtils.dp2px(10f), SizeUtils.dp2px(14f), 0);
        }
        //只有提问，隐藏回复
        if (item.itemList.size() == 1) {
            // Rows are recycled, so the reply block is hidden here explicitly and shown again in
            // the two-entry branch below.
            helper.getView(R.id.ll_reply).setVisibility(View.GONE);
            // time is in seconds, so it is widened to long before multiplying by 1000 to avoid int
            // overflow; substring(11) drops the "yyyy-MM-dd " part of TimeUtils' default pattern,
            // leaving a time such as "14:05:09".
            helper.setText(R.id.tv_content_quiz, item.itemList.get(0).content)
                    .setText(R.id.tv_time_quiz, TimeUtils.millis2String(((long) item.itemList.get(0).time) * 1000).substring(11))
                    .setText(R.id.tv_name_quiz, item.itemList.get(0).from.name);
            // equals is called on userId, so the asker's userId must not be null.
            if (item.itemList.get(0).from.userId.equals(SPStaticUtils.getString("studentId"))) {
                helper.setText(R.id.tv_quiz, "我");
            } else {
                helper.setText(R.id.tv_quiz, "问");
            }
        }
        if (item.itemList.size() == 2) {
            helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_content_quiz, item.itemList.get(0).content)
                    .setText(R.id.tv_time_quiz, TimeUtils.millis2String(((long) item.itemList.get(0).time) * 1000).substring(11))
                    .setText(R.id.tv_name_quiz, item.itemList.get(0).from.name)
                    .setText(R.id.tv_content_reply, item.itemList.get(1).content)
                    .setText(R.id.tv_time_reply, TimeUtils.millis2String(((long) item.itemList.get(1).time) * 1000).substring(11))
                    .setText(R.id.tv_name_reply, item.itemList.get(1).from.name);
            if (item.itemList.get(0).from.userId.equals(SPStaticUtils.getString("studentId"))) {
                helper.setText(R.id.tv_quiz, "我");
            } else {
                helper.setText(R.id.tv_quiz, "问");
            }
        }
    }
}

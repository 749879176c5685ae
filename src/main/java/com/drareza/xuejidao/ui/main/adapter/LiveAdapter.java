/*
 * Binds live-session records to rows. It derives a status label, a status button and their colors
 * from the server status string and from the seconds left until start and end. setLiveTab chooses
 * which badge rules setStatus applies, and setStatus may overwrite the button text, so the colors
 * are chosen afterwards from the final text. Taps on the status button go to the base adapter's
 * child click listener.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.util.BaseTimeUtils;

import java.util.List;

public class LiveAdapter extends BaseQuickAdapter<LiveListBean.RecordsBean, BaseViewHolder> {
    /**
     * Together with myType, picks the badge branch in convert; both start at 0 and change only
     * through setLiveTab.
     */
    private int allType = 0;
    private int myType = 0;

    public LiveAdapter(int layoutResId, List<LiveListBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListBean.RecordsBean item) {
        LinearLayout ll_placeholder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // Each row has 12dp on both sides and 14dp on top; only the last row also gets 14dp below.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(14), SizeUtils.dp2px(12), SizeUtils.dp2px(14));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(14), SizeUtils.dp2px(12), 0);
        }

        helper.setText(R.id.tv_live_time, BaseTimeUtils.timestampToString(item.getLiveStart(), "HH:mm"))
                .setText(R.id.tv_live_date, BaseTimeUtils.getDateToString(item.getLiveStart()))
                .setText(R.id.tv_live_name, item.getLiveName())
                .setText(R.id.tv_live_teacher, "老师：" + item.getTeacherName())
                .addOnClickListener(R.id.tv_live_status_btn);

        ImageView iv_live_status = helper.getView(R.id.iv_live_status);
        TextView tv_live_status = helper.getView(R.id.tv_live_status);
        TextView tv_live_status_btn = helper.getView(R.id.tv_live_status_btn);

        // Hidden first so a recycled row does not keep the live animation icon; only the
        // in-progress branch shows it again.
        iv_live_status.setVisibility(View.GONE);

        // Seconds from now until the start and the end, negative once that moment has passed; for
        // example, a start 300000 ms away gives 300.
        long liveStart = (item.getLiveStart() - TimeUtils.getNowMills()) / 1000;
        long liveEnd = (item.getLiveEnd() - TimeUtils.getNowMills()) / 1000;
        switch (item.getLiveStatus()) {
            case "NOT_START":
            case "LOSE_EFFICACY":
                tv_live_status.setText("未开始");
                // The button offers watching from 600 seconds before the start until the end,
                // while the label stays "not started"; liveStart 300 with liveEnd 3900 gives the
                // watch button.
                if (liveStart <= 600 && liveEnd >= 0) {
                    tv_live_status_btn.setText("观看直播");
                } else {
                    tv_live_status_btn.setText("未开始");
                }
                break;
            case "IN_PROGRESS":
                // A session marked in progress but more than 600 seconds before its scheduled
                // start is still shown as not started.
                if (liveStart <= 600) {
                    iv_live_status.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) iv_live_status.getDrawable()).start();
                    tv_live_status.setText("直播中");
                    tv_live_status_btn.setText("观看直播");
                } else {
                    tv_live_status.setText("未开始");
                    tv_live_status_btn.setText("未开始");
                }
                break;
            case "FINISH":
            case "SETTL":
                // Finished sessions offer replay only when isPlayBack is true.
                if (item.isPlayBack()) {
                    tv_live_status.setText("回放");
                    tv_live_status_btn.setText("观看回放");
                } else {
                    tv_live_status.setText("已结束");
                    tv_live_status_btn.setText("已结束");
                }
                break;
            // An unlisted status leaves both texts as they were, which on a recycled row may be an
            // earlier item's text.
            default:
                break;
        }

        // allType 0 shows both badges and runs setStatus with type 1. Otherwise myType 0 does the
        // same with type 2, and any other myType hides both badges and skips setStatus.
        if (allType == 0) {
            helper.getView(R.id.iv_sale_type).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_live_subscribe).setVisibility(View.VISIBLE);
            setStatus(helper, item, 1);
        } else {
            if (myType == 0) {
                helper.getView(R.id.iv_sale_type).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_live_subscribe).setVisibility(View.VISIBLE);
                setStatus(helper, item, 2);
            } else {
                helper.getView(R.id.iv_sale_type).setVisibility(View.GONE);
                helper.getView(R.id.iv_live_subscribe).setVisibility(View.GONE);
            }
        }

        // The label color is read back from its final text, so only the in-progress text turns
        // orange.
        if (tv_live_status.getText().toString().equals("直播中")) {
            tv_live_status.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            tv_live_status.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        // Gray is used only for the not-started and ended texts, so any text that setStatus wrote,
        // such as the buy or subscribe prompts, gets the orange style.
        if (tv_live_status_btn.getText().toString().equals("未开始") || tv_live_status_btn.getText().toString().equals("已结束")) {
            tv_live_status_btn.setTextColor(mContext.getResources().getColor(R.color.gray));
            tv_live_status_btn.setBackgroundResource(R.drawable.shape_bg_gray_72dp);
        } else {
            tv_live_status_btn.setTextColor(mContext.getResources().getColor(R.color.orange));
            tv_live_status_btn.setBackgroundResource(R.drawable.shape_bg_white_orange_72dp);
        }
    }

    //标签状态设置
    private void setStatus(BaseViewHolder helper, LiveListBean.RecordsBean item, int type) {
        // Watchable items hide the subscribe icon and show sale icon 3, keeping the button text
        // chosen in convert.
        if (item.isCanwatch()) {
            //商品角标
            helper.getView(R.id.iv_live_subscribe).setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_sale_type, R.drawable.icon_live_item3);
        } else {
            // Type 1 keeps the sale badge visible; type 2 hides it, though its image is still set
            // below.
            if (type == 1) {
                helper.getView(R.id.iv_sale_type).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_sale_type).setVisibility(View.GONE);
            }
            // An item sold alone, or one whose agency matches the stored studentAgencyId, follows
            // the sale-type rules; any other item shows icon 1 and a buy-to-watch prompt.
            if (item.isAloneWatch() || SPStaticUtils.getString("studentAgencyId").equals(item.getAgencyId())) {//单独卖课优先
                // Paid items always get the buy-now button text, and the subscribe icon follows
                // isSubscribe.
                if (item.getSaleType().equals("CHARGE")) {//收费
                    helper.getView(R.id.iv_live_subscribe).setVisibility(item.isSubscribe() ? View.VISIBLE : View.GONE);
                    helper.setImageResource(R.id.iv_sale_type, R.drawable.icon_live_item1)
                            .setText(R.id.tv_live_status_btn, "立即购买");
                } else {//免费
                    helper.getView(R.id.iv_live_subscribe).setVisibility(item.isSubscribe() ? View.VISIBLE : View.GONE);
                    helper.setImageResource(R.id.iv_sale_type, R.drawable.icon_live_item2);
                    // Unsubscribed free items get a subscribe prompt; subscribed ones keep the
                    // status text set in convert.
                    if (!item.isSubscribe()) {
                        helper.setText(R.id.tv_live_status_btn, "立即订阅");
                    }
                }
            } else {
                helper.setImageResource(R.id.iv_sale_type, R.drawable.icon_live_item1)
                        .setText(R.id.tv_live_status_btn, "购课观看");
            }
        }
    }

    /**
     * Stores the tab flags without notifying the adapter, so rows already bound keep their old
     * badges until the caller refreshes it.
     */
    public void setLiveTab(int allType, int myType) {
        this.allType = allType;
        this.myType = myType;
    }
}

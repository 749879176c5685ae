/*
 * Binds live-session records into cards that show the time, cover, name, teacher, a status label,
 * an action button and badge icons. convert first sets the spacing, time format and background
 * from the constructor settings. It then derives the status label and button text from liveStatus
 * and the time left until the start and end. Next, one of the two setStatus overloads sets the
 * badges and may overwrite the button text, and the last step reads the label and button text back
 * to pick orange or gray, so these steps must stay in this order. Taps on the button are reported
 * through the adapter's child click listener.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.util.BaseTimeUtils;

import java.util.List;

public class HomeLiveAdapter extends BaseQuickAdapter<LiveListBean.RecordsBean, BaseViewHolder> {

    private int newSpace; //间隙
    private int borderStyle; //边框样式
    private int classType; //分类
    private int allType = 0;
    private int myType = 0;
    /**
     * The argument order differs from the course goods adapter: classType comes before newSpace
     * and borderStyle.
     */
    public HomeLiveAdapter(int layoutResId, List<LiveListBean.RecordsBean> data, int classType,int newSpace, int borderStyle) {
        super(layoutResId, data);
        this.classType = classType;
        this.newSpace = newSpace;
        this.borderStyle = borderStyle;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListBean.RecordsBean item) {
        LinearLayout placeholder = (LinearLayout) holder.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams placeholderParams = (LinearLayout.LayoutParams) placeholder.getLayoutParams();
        // Every card but the last gets a bottom gap of newSpace dp, so the list ends with no
        // trailing space.
        if (holder.getBindingAdapterPosition() != getData().size()-1){
            placeholderParams.setMargins(0, 0, 0,  SizeUtils.dp2px(newSpace));
        }else {
            placeholderParams.setMargins(0, 0, 0, 0);
        }

        // classType 1 shows only the hour and minute of liveStart; other class types show the full
        // date and time with a prefix.
        if(classType==1){
            holder.setText(R.id.tv_live_time, BaseTimeUtils.timestampToString(item.getLiveStart(),"HH:mm"));
        }else{
            holder.setText(R.id.tv_live_time, "时间："+BaseTimeUtils.timestampToString(item.getLiveStart(),"yyyy.MM.dd. HH.mm"));
        }

        // borderStyle 1 uses the rounded white drawable, and any other value uses a flat white
        // background.
        if(borderStyle == 1){
            holder.setBackgroundRes(R.id.ll_live_bg, R.drawable.shape_bg_white_10dp);
        }else{
            holder.setBackgroundRes(R.id.ll_live_bg,  R.color.white);
        }
        placeholder.setLayoutParams(placeholderParams);


        YLCircleImageView iv_background_img = holder.getView(R.id.iv_background_img);
        YLCircleImageView iv_context_img = holder.getView(R.id.iv_context_img);
        YLCircleImageView iv_text_img = holder.getView(R.id.iv_text_img);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_goods_empy)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // coverType 1 with at least three images loads the first three into the stacked
        // layers. Otherwise only the custom cover is shown.
        if(item.getCoverType() == 1  && item.getCourseCover().getImages().size() >= 3){
            Glide.with(mContext).load(item.getCourseCover().getImages().get(0)).apply(options).into(iv_background_img);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(1)).apply(options).into(iv_context_img);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(2)).apply(options).into(iv_text_img);
            iv_context_img.setVisibility(View.VISIBLE);
            iv_text_img.setVisibility(View.VISIBLE);
        }else{
            Glide.with(mContext).load(item.getCustomCover()).apply(options).into(iv_background_img);
            iv_context_img.setVisibility(View.GONE);
            iv_text_img.setVisibility(View.GONE);
        }


        // addOnClickListener only registers the button; the tap is handled wherever the adapter's
        // child click listener is set.
        holder.setText(R.id.tv_live_date, BaseTimeUtils.getDateToString(item.getLiveStart()))
                .setText(R.id.tv_live_name, item.getLiveName())
                .setText(R.id.tv_live_teacher, "老师："+item.getTeacherName())
                .addOnClickListener(R.id.tv_live_status_btn)
        ;

        ImageView iv_live_status = holder.getView(R.id.iv_live_status);
        TextView tv_live_status = holder.getView(R.id.tv_live_status);
        TextView tv_live_status_btn = holder.getView(R.id.tv_live_status_btn);
        // The live icon is hidden first and shown again only by the IN_PROGRESS branch, so a
        // recycled row does not keep an old animation visible.
        iv_live_status.setVisibility(View.GONE);

        // Both values are seconds from now and turn negative once that moment has passed; for
        // example, a session starting in 5 minutes gives startTime 300.
        long startTime = (item.getLiveStart() - TimeUtils.getNowMills()) / 1000;
        long endTime = (item.getLiveEnd() - TimeUtils.getNowMills()) / 1000;

        switch ((item.getLiveStatus())){
            case "NOT_START":
            case "LOSE_EFFICACY":
                tv_live_status.setText("未开始");
                // Within 600 seconds of the start and before the end, a session that has not
                // started already offers the watch button. For example, startTime 300 with endTime
                // 3900 shows 观看直播, while startTime 1200 shows 未开始.
                if(startTime <=600 && endTime >= 0){
                    tv_live_status_btn.setText("观看直播");
                }else{
                    tv_live_status_btn.setText("未开始");
                }
                break;
            case "IN_PROGRESS":
                // A session flagged IN_PROGRESS more than 600 seconds before its start still reads
                // as not started.
                if(startTime > 600){
                    tv_live_status.setText("未开始");
                    tv_live_status_btn.setText("未开始");
                }else{
                    iv_live_status.setVisibility(View.VISIBLE);
                    // The cast requires the layout to give iv_live_status an AnimationDrawable;
                    // any other drawable throws ClassCastException here.
                    AnimationDrawable animationDrawable = (AnimationDrawable)iv_live_status.getDrawable();
                    animationDrawable.start();

                    tv_live_status.setText("直播中");
                    tv_live_status_btn.setText("观看直播");
                }

                break;
            case "SETTL":
            case "FINISH":
                // Settled and finished sessions offer playback only when isPlayBack is true.
                if(item.isPlayBack()){
                    tv_live_status.setText("回放");
                    tv_live_status_btn.setText("观看回放");
                }else{
                    tv_live_status.setText("已结束");
                    tv_live_status_btn.setText("已结束");
                }
                break;
        }

        // With allType at 0, both badges are made visible. classType 1 fills the sale-type badge
        // from the purchase rules, and other class types fill it from the status label the switch
        // has just set.
        if(allType == 0){
            holder.getView(R.id.iv_sale_type).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_live_subscribe).setVisibility(View.VISIBLE);

            if(classType==1){
                setStatus(holder,item,1);
            }else{
                setStatus(holder,tv_live_status.getText().toString());
            }
        }else{
            if(myType == 0){
                holder.getView(R.id.iv_sale_type).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_live_subscribe).setVisibility(View.VISIBLE);
                if(classType==1){
                    setStatus(holder,item,2);
                }else{
                    setStatus(holder,tv_live_status.getText().toString());
                }
            }else{
                holder.getView(R.id.iv_sale_type).setVisibility(View.GONE);
                holder.getView(R.id.iv_live_subscribe).setVisibility(View.GONE);
            }
        }

        // Colours are chosen from the final texts, after setStatus may have replaced the button
        // label. For example, 立即购买 is neither 未开始 nor 已结束, so it gets the orange outline.
        if(tv_live_status.getText().toString().equals("直播中")){
            tv_live_status.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else{
            tv_live_status.setTextColor(mContext.getResources().getColor(R.color.gray));
        }

        if(tv_live_status_btn.getText().toString().equals("未开始")|| tv_live_status_btn.getText().toString().equals("已结束")){
            tv_live_status_btn.setTextColor(mContext.getResources().getColor(R.color.gray));
            tv_live_status_btn.setBackgroundResource(R.drawable.shape_bg_gray_72dp);
        }else{
            tv_live_status_btn.setTextColor(mContext.getResources().getColor(R.color.orange));
            tv_live_status_btn.setBackgroundResource(R.drawable.shape_bg_white_orange_72dp);
        }

    }


    /**
     * 销售类型：state
     * studentAgencyId 课程机构
     * @param holder 插入数据所用
     * @param data 插入数据
     * @param type 1 显示销售类型图标，其他隐藏
     */
    private void setStatus(BaseViewHolder holder, LiveListBean.RecordsBean data, int type){
        // A watchable session hides the subscribe tag, shows the third item icon and keeps the
        // button text chosen from the status.
        if(data.isCanwatch()){//值为true代表能观看
            holder.getView(R.id.iv_live_subscribe).setVisibility(View.GONE);
            holder.setImageResource(R.id.iv_sale_type, R.drawable.icon_live_item3);
        }else{
            // A type of 1 shows the sale-type badge, and any other value hides it.
            if(type==1){
                holder.getView(R.id.iv_sale_type).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.iv_sale_type).setVisibility(View.GONE);
            }

            // The session is open to this student if it allows standalone viewing or if its
            // agencyId equals the studentAgencyId stored in shared preferences.
            if(data.isAloneWatch() || SPStaticUtils.getString("studentAgencyId").equals(data.getAgencyId())){
                // CHARGE sessions show the first icon and a buy label. Any other sale type shows
                // the second icon and asks the user to subscribe only if they have not yet
                // subscribed, otherwise keeping the status text. In both cases the subscribe tag
                // follows isSubscribe.
                if(data.getSaleType().equals("CHARGE")){
                    holder.getView(R.id.iv_live_subscribe).setVisibility(data.isSubscribe() ? View.VISIBLE : View.GONE);
                    holder.setImageResource(R.id.iv_sale_type, R.drawable.icon_live_item1);
                    holder.setText(R.id.tv_live_status_btn,"立即购买");
                }else{
                    holder.getView(R.id.iv_live_subscribe).setVisibility(data.isSubscribe() ? View.VISIBLE : View.GONE);
                    holder.setImageResource(R.id.iv_sale_type, R.drawable.icon_live_item2);
                    if(!data.isSubscribe()){
                        holder.setText(R.id.tv_live_status_btn,"立即订阅");
                    }
                }
            }else{
                // Sessions of another agency show the first icon and ask the user to buy the
                // course.
                holder.setImageResource(R.id.iv_sale_type, R.drawable.icon_live_item1);
                holder.setText(R.id.tv_live_status_btn,"购课观看");
            }
        }
    }


    /**
     * 销售类型：status
     * @param holder 插入数据所用
     * @param status 状态
     */
    private void setStatus(BaseViewHolder holder, String status){
        // Maps each of the four labels the status switch can produce to its badge icon; any other
        // text leaves the icon as it was.
        switch (status){
            case "未开始":
                holder.setImageResource(R.id.iv_sale_type, R.drawable.icon_main_home_live_status1);
                break;
            case "直播中":
                holder.setImageResource(R.id.iv_sale_type, R.drawable.icon_main_home_live_status2);
                break;
            case "已结束":
                holder.setImageResource(R.id.iv_sale_type, R.drawable.icon_main_home_live_status3);
                break;
            case "回放":
                holder.setImageResource(R.id.iv_sale_type, R.drawable.icon_main_home_live_status4);
                break;
        }
    }
}

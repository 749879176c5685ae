/*
 * Renders live-class chat messages. Each row shows the sender's avatar, name with a role tag,
 * client-type icon, send time, and either text or an image. The sender's number is compared with
 * the "studentId" stored in SPStaticUtils to pick out the user's own messages, which change the
 * bubble colors and the name tag. View state is set again in convert on every bind because rows
 * are recycled across messages.
 */
package com.drareza.xuejidao.ui.course_live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.util.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CourseLiveChatAdapter extends BaseQuickAdapter<IMessageModel, BaseViewHolder> {

    public CourseLiveChatAdapter(int layoutResId, List<IMessageModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMessageModel item) {
        LinearLayout llPlaceHolder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPlaceHolder.getLayoutParams();
        // Only the last message gets a 14dp bottom margin and earlier ones get none, so the list
        // ends with a single gap.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(14));
        } else {
            layoutParams.setMargins(0, SizeUtils.dp2px(10), 0, 0);
        }

        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivContent = helper.getView(R.id.iv_content);
        // Clears any long-click listener left on this recycled row by an earlier image message.
        // Only the Image case below sets it again.
        ivContent.setOnLongClickListener(null);
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);

        // One set of options, with the user-image drawable as the error fallback, is used for the
        // avatar and for the emoji and image loads below.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_image)//加载失败显示图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(mContext).load(item.getFrom().getAvatar()).apply(options).into(ivAvatar);

        // Keeps the formatted timestamp from index 11 onward, dropping its first eleven
        // characters. A string of ten characters or fewer leaves the time view's text unchanged.
        if (TimeUtils.date2String(item.getTimestamp()).length() > 10) {
            tvTime.setText(TimeUtils.date2String(item.getTimestamp()).substring(11));
        }

        // Own messages get white text on an orange bubble, and the others get black text on the
        // activity-background bubble.
        if (item.getFrom().getNumber().equals(SPStaticUtils.getString("studentId"))) {
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.white))
                    .setBackgroundRes(R.id.tv_content, R.drawable.shape_bg_orange_02dp);
        } else {
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.black))
                    .setBackgroundRes(R.id.tv_content, R.drawable.shape_bg_activity_bg_02dp);
        }

        // Dispatches on the message type's string form. Text shows only the text view. Both emoji
        // kinds and Image show only the image view, loaded from the message URL. Reward hides both
        // views, and any other type keeps the visibility left by the row's previous binding.
        switch (item.getMessageType().toString()) {
            case "Text":
                tvContent.setVisibility(View.VISIBLE);
                ivContent.setVisibility(View.GONE);
                tvContent.setText(item.getContent());
                break;
            case "EmojiWithName":
            case "Emoji":
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getUrl()).apply(options).into(ivContent);
                break;
            case "Image":
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.getUrl()).apply(options).into(ivContent);
                // Long-pressing an image opens it in BaseDialog.showXPopupImage. Returning false
                // leaves the event unconsumed.
                ivContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        BaseDialog.showXPopupImage(item.getUrl());
                        return false;
                    }
                });
                break;
            case "Reward":
                tvContent.setVisibility(View.GONE);
                ivContent.setVisibility(View.GONE);
                break;
        }

        // Roles 1, 2 and 3 append the teacher, teaching-assistant and visitor tags. Any other role
        // appends the self tag when the sender is the current student and otherwise shows the bare
        // name.
        switch (item.getFrom().getType().getType()) {
            case 1:
                helper.setText(R.id.tv_name, item.getFrom().getName() + " [老师]");
                break;
            case 2:
                helper.setText(R.id.tv_name, item.getFrom().getName() + " [助教]");
                break;
            case 3:
                helper.setText(R.id.tv_name, item.getFrom().getName() + " [游客]");
                break;
            default:
                if (item.getFrom().getNumber().equals(SPStaticUtils.getString("studentId"))) {
                    helper.setText(R.id.tv_name, item.getFrom().getName() + " [自己]");
                } else {
                    helper.setText(R.id.tv_name, item.getFrom().getName());
                }
                break;
        }

        // Client end types 1 to 5 map to the PC, phone H5, iOS, Android and Mac icons, and any
        // other value falls back to the PC web icon.
        switch (item.getFrom().getEndType().getType()) {
            case 1:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_live_chat_client_pc);
                break;
            case 2:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_live_chat_client_phone_h5);
                break;
            case 3:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_live_chat_client_ios);
                break;
            case 4:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_live_chat_client_android);
                break;
            case 5:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_live_chat_client_mac);
                break;
            default:
                helper.setImageResource(R.id.iv_type, R.drawable.icon_live_chat_client_pc_web);
                break;
        }
    }

}

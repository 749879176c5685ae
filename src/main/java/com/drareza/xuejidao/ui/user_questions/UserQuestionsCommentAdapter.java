/*
 * Binds one discussion comment on a question: the author, time, text, avatar, a four-column image
 * grid, an expandable list of replies, and a delete button shown only on the current student's own
 * comments. Delete, reply and expand taps are registered as child clicks for the adapter's
 * listener to handle. The reply list is built from studentCommentReply only while the bean's
 * isLookComment flag is set.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.util.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserQuestionsCommentAdapter extends BaseQuickAdapter<StudentAskCommentBean, BaseViewHolder> {

    public UserQuestionsCommentAdapter(int layoutResId, @Nullable List<StudentAskCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentAskCommentBean item) {
        // addOnClickListener sends taps on these three views to the adapter's
        // OnItemChildClickListener, along with this row's position.
        helper
                .setText(R.id.tv_student_name, item.getStudentName())
                .setText(R.id.tv_add_time, TimeUtils.millis2String(item.getAddTime()))
                .setText(R.id.tv_comment_content, item.getCommentContent().trim())
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.iv_comment)
                .addOnClickListener(R.id.ll_look_comment);

        CircleImageView studentImage = helper.getView(R.id.iv_student_image);
        // This avatar request matches the question card's: the default icon on error and full disk
        // caching.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_user_image).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getStudentImage()).apply(options).into(studentImage);

        RecyclerView recyclerViewCommentImage = helper.getView(R.id.recycler_view_comment_image);
        recyclerViewCommentImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        UserQuestionsImageAdapter studentImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_image, item.getCommentImages());
        recyclerViewCommentImage.setAdapter(studentImageAdapter);
        studentImageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A long press opens the popup for the commentImages entry at the pressed index,
                // and returning false leaves the event unconsumed.
                BaseDialog.showXPopupImage(view.findViewById(R.id.iv_student_pic), item.getCommentImages().get(i));
                return false;
            }
        });

        RecyclerView recyclerViewCommentReply = helper.getView(R.id.recycler_view_comment_reply);
        // The toggle appears only when replyTotal is above zero, and its text carries the count.
        // With replyTotal 3 it reads "查看3条回复" collapsed and "收起3条回复" expanded. The nested reply
        // adapter is created only in the expanded state.
        if (item.getReplyTotal() > 0) {
            helper.getView(R.id.ll_look_comment).setVisibility(View.VISIBLE);
            if (item.isLookComment()) {
                recyclerViewCommentReply.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_look_comment, "收起" + item.getReplyTotal() + "条回复").setImageResource(R.id.iv_look_comment, R.drawable.icon_base_arrows_top_bule);
                recyclerViewCommentReply.setLayoutManager(new LinearLayoutManager(mContext));
                UserQuestionsCommentReplyAdapter userQuestionsCommentReplyAdapter = new UserQuestionsCommentReplyAdapter(R.layout.item_user_questions_comment_reply, item.getStudentCommentReply());
                recyclerViewCommentReply.setAdapter(userQuestionsCommentReplyAdapter);
            } else {
                recyclerViewCommentReply.setVisibility(View.GONE);
                helper.setText(R.id.tv_look_comment, "查看" + item.getReplyTotal() + "条回复").setImageResource(R.id.iv_look_comment, R.drawable.icon_base_arrows_bottom_blue);
            }
        } else {
            // With zero replies both the toggle and the list are hidden, which clears any state
            // left over from a recycled row.
            helper.getView(R.id.ll_look_comment).setVisibility(View.GONE);
            recyclerViewCommentReply.setVisibility(View.GONE);
        }

        // The delete area is shown only when the "studentId" stored through SPStaticUtils equals
        // the comment author's id.
        if (SPStaticUtils.getString("studentId").equals(item.getStudentId())) {
            helper.getView(R.id.ll_delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_delete).setVisibility(View.GONE);
        }
    }
}

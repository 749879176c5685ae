/*
 * Binds one reply under a comment: the author, time, avatar, a three-column image grid, and text
 * that gets the replied-to student's name in front when it answers another reply. A delete icon is
 * shown only to the reply's author. Unlike the comment adapter, the reply and delete icons get
 * plain click listeners. They post the reply bean through UiMessageUtils under 202301 and 202302,
 * so handlers subscribed to those ids receive it directly, without this adapter's listener.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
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

public class UserQuestionsCommentReplyAdapter extends BaseQuickAdapter<StudentAskCommentBean.StudentCommentReplyBean, BaseViewHolder> {

    public UserQuestionsCommentReplyAdapter(int layoutResId, @Nullable List<StudentAskCommentBean.StudentCommentReplyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentAskCommentBean.StudentCommentReplyBean item) {
        helper
                .setText(R.id.tv_student_name, item.getStudentName())
                .setText(R.id.tv_add_time, TimeUtils.millis2String(item.getAddTime()));

        CircleImageView studentImage = helper.getView(R.id.iv_student_image);
        // On a load error the default icon is shown, and both the source and the transformed image
        // are cached on disk.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_user_image).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getStudentImage()).apply(options).into(studentImage);

        RecyclerView recyclerViewCommentImage = helper.getView(R.id.recycler_view_comment_image);
        recyclerViewCommentImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        UserQuestionsImageAdapter studentImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_image, item.getCommentImages());
        recyclerViewCommentImage.setAdapter(studentImageAdapter);
        studentImageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BaseDialog.showXPopupImage(view.findViewById(R.id.iv_student_pic), item.getCommentImages().get(i));
                return false;
            }
        });
        // When parentId equals rootId, the reply answers the top comment and its text is shown as
        // is. Otherwise it answers another reply and gets a prefix: a reply to another student's
        // reply renders as "回复@<name>" followed by the text.
        if (item.getParentId().equals(item.getRootId())){
            helper.setText(R.id.tv_comment_content, item.getCommentContent().trim());
        }else {
            helper.setText(R.id.tv_comment_content, "回复@" + item.getParentStudentName() + item.getCommentContent().trim());
        }
        // The delete icon is shown only to the author, found by comparing against the "studentId"
        // stored through SPStaticUtils.
        if (SPStaticUtils.getString("studentId").equals(item.getStudentId())) {
            helper.getView(R.id.ll_delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_delete).setVisibility(View.GONE);
        }
        // Each bind replaces the previous listener, so the captured item always matches the row on
        // screen.
        helper.getView(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiMessageUtils.getInstance().send(202301, item);
            }
        });
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiMessageUtils.getInstance().send(202302, item);
            }
        });

    }
}

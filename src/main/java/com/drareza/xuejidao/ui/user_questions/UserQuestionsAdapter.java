/*
 * Binds one student question card per StudentAskQuestionBean.RecordsBean: a source label built
 * from the ask type, the author, time and text, an avatar, a four-column image grid, the teacher's
 * answer or a waiting message, and an expandable list of follow-up questions. The follow-up
 * button's label and visibility depend on the question's askStatus and on its last probe's
 * askStatus. Expand state is read from the bean on every bind, so a recycled view shows whatever
 * the bean currently holds. Taps on the source, follow-up toggle, ask button and discussion count
 * reach the adapter's child-click listener.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.AskType;
import com.drareza.xuejidao.model.ask.StudentAskQuestionBean;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.HtmlFromUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserQuestionsAdapter extends BaseQuickAdapter<StudentAskQuestionBean.RecordsBean, BaseViewHolder> {

    public UserQuestionsAdapter(int layoutResId, @Nullable List<StudentAskQuestionBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StudentAskQuestionBean.RecordsBean item) {
        // Only the last row gets a bottom margin, and every row gets 10dp on top, so cards sit
        // 10dp apart and the list ends with 10dp. With 5 items, position 4 gets 10/10/10/10 and
        // positions 0 to 3 get 10/10/10/0. Both branches set the margins because a recycled view
        // keeps its old ones.
        LinearLayout linearLayout = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0);
        }
        // Builds the source line from the location fields: a VIDEO item reads
        // "course-package-batch-content", while DAY_EXERCISE reads "course-" plus the label
        // AskType gives for the type.
        switch (item.getAskType()) {
            case "DAY_EXERCISE":
            case "WRONG_COLLECT":
            case "BARRIER":
                helper.setText(R.id.tv_source, item.getLocation().getCourseName() + "-" + AskType.setAskType(item.getAskType()).getAskType());
                break;
            case "VIDEO":
            case "PRACTICE":
            case "PAPER":
                helper.setText(R.id.tv_source, item.getLocation().getCourseName() + "-" + item.getLocation().getPackageName() + "-" + item.getLocation().getBatchName() + "-" + item.getLocation().getContentName());
                break;
            case "COLLECT":
                helper.setText(R.id.tv_source, item.getLocation().getCourseName() + "-收藏的题目");
                break;
        }
        // These four ids are registered as child click targets, so a tap reaches the adapter's
        // OnItemChildClickListener with this row's position instead of firing an item click.
        helper
                .setText(R.id.tv_student_name, item.getStudentName())
                .setText(R.id.tv_add_time, TimeUtils.millis2String(item.getAddTime()))
                .setText(R.id.tv_ask_content, item.getAskContent().trim())
                .setText(R.id.tv_comment_total, "同学讨论(" + item.getCommentTotal() + ")")
                .addOnClickListener(R.id.ll_source)
                .addOnClickListener(R.id.ll_follow_up)
                .addOnClickListener(R.id.ll_ask)
                .addOnClickListener(R.id.ll_comment_total);

        CircleImageView studentImage = helper.getView(R.id.iv_student_image);
        // If the avatar fails to load, the default user icon is shown, and DiskCacheStrategy.ALL
        // caches both the source and the resized image.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_user_image).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getStudentImage()).apply(options).into(studentImage);

        RecyclerView recyclerViewAskImage = helper.getView(R.id.recycler_view_ask_image);
        // A new layout manager and image adapter are created on every bind, so the nested grid
        // always shows this item's askImages.
        recyclerViewAskImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        UserQuestionsImageAdapter studentImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_image, item.getAskImages());
        recyclerViewAskImage.setAdapter(studentImageAdapter);
        studentImageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A long press opens the popup for the image URL at the same index, and returning
                // false leaves the long click unconsumed.
                BaseDialog.showXPopupImage(view.findViewById(R.id.iv_student_pic), item.getAskImages().get(i));
                return false;
            }
        });
        // The follow-up button and its divider are hidden while the question itself is WAIT_ANSWER
        // or IGNORE_ANSWER; the answered branch below may hide them again.
        if (item.getAskStatus().equals("IGNORE_ANSWER") || item.getAskStatus().equals("WAIT_ANSWER")) {
            helper.getView(R.id.ll_ask).setVisibility(View.GONE);
            helper.getView(R.id.view_ask).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_ask).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_ask).setVisibility(View.VISIBLE);
        }
        ExpandableTextView tvAnswerContent = helper.getView(R.id.tv_answer_content);
        if (item.getAskStatus().equals("ANSWER") || item.getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
            helper.setVisible(R.id.tv_no_reply, false);
            HtmlFromUtils.setTextFromHtml(tvAnswerContent, item.getAnswerContent());
            // The button reads "追问" when there is no probe or the last probe is answered.
            // Otherwise a pending probe exists, so it reads "修改追问" and is hidden when that probe
            // is WAIT_ANSWER or IGNORE_ANSWER. Example: status ANSWER with last probe WAIT_ANSWER
            // ends with the button gone, even though the check above made it visible.
            if (item.getLastProbe() == null) {
                helper.setText(R.id.tv_ask, "追问");
            } else {
                if (item.getLastProbe().getAskStatus().equals("ANSWER") || item.getLastProbe().getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
                    helper.setText(R.id.tv_ask, "追问");
                } else {
                    helper.setText(R.id.tv_ask, "修改追问");
                    if (item.getLastProbe().getAskStatus().equals("IGNORE_ANSWER") || item.getLastProbe().getAskStatus().equals("WAIT_ANSWER")) {
                        helper.getView(R.id.ll_ask).setVisibility(View.GONE);
                        helper.getView(R.id.view_ask).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.ll_ask).setVisibility(View.VISIBLE);
                        helper.getView(R.id.view_ask).setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {
            // For an unanswered question the no-reply hint shows for every status except
            // IGNORE_ANSWER. Since WAIT_ANSWER and IGNORE_ANSWER have already hidden the button,
            // "修改问题" is seen only for other unanswered statuses.
            tvAnswerContent.setText("老师马上回复哦，再等等~");
            helper.setText(R.id.tv_ask, "修改问题");
            if (item.getAskStatus().equals("IGNORE_ANSWER")) {
                helper.setVisible(R.id.tv_no_reply, false);
            } else {
                helper.setVisible(R.id.tv_no_reply, true);
            }
        }
        RecyclerView recyclerViewAsk = helper.getView(R.id.recycler_view_ask);
        // isFollowUp shows the "查看追问"/"收起追问" toggle. isLookAsk decides whether the nested probe
        // list is built and shown, and flips the arrow to match.
        if (item.isFollowUp()) {
            helper.getView(R.id.ll_follow_up).setVisibility(View.VISIBLE);
            if (item.isLookAsk()) {
                recyclerViewAsk.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_follow_up, "收起追问").setImageResource(R.id.iv_follow_up, R.drawable.icon_base_arrows_top_bule);
                recyclerViewAsk.setLayoutManager(new LinearLayoutManager(mContext));
                UserQuestionsAskAdapter userQuestionsAskAdapter = new UserQuestionsAskAdapter(R.layout.item_user_questions_ask, item.getStudentProbe());
                recyclerViewAsk.setAdapter(userQuestionsAskAdapter);
            } else {
                recyclerViewAsk.setVisibility(View.GONE);
                helper.setText(R.id.tv_follow_up, "查看追问").setImageResource(R.id.iv_follow_up, R.drawable.icon_base_arrows_bottom_blue);
            }
        } else {
            helper.getView(R.id.ll_follow_up).setVisibility(View.GONE);
            recyclerViewAsk.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds each course question card in a list: it sets the card margins, fills in the student name,
 * time, question text, discussion count and avatar, and nests a four-column image grid plus, when
 * expanded, a list of follow-ups drawn by CourseQuestionsAskAdapter. The action button's label and
 * visibility come from the question's askStatus, then its last follow-up's status, and finally the
 * condition string given to the constructor. Clicks on the source, follow-up toggle, action and
 * discussion views are registered as child clicks for the adapter's listener. The expanded state
 * is read from the item's isLookAsk flag, so toggling it means changing the item and binding the
 * row again.
 */
package com.drareza.xuejidao.ui.course_questions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.drareza.xuejidao.model.ask.StudentSourceAskBean;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsImageAdapter;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.HtmlFromUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 课程问答Adapter
 */
public class CourseQuestionsAdapter extends BaseQuickAdapter<StudentSourceAskBean, BaseViewHolder> {
    /**
     * Compared only against "NOT_EQUAL", which hides the action button whatever the status; equals
     * is called on it, so it must not be null.
     */
    private String condition;

    public CourseQuestionsAdapter(int layoutResId, List<StudentSourceAskBean> datas, String condition) {
        super(layoutResId, datas);
        this.condition = condition;
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentSourceAskBean item) {
        LinearLayout layout = holder.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();

        // Only the last row gets a bottom margin, so the list ends with 10dp of space while the
        // other cards are spaced by the next card's top margin; with 5 items, only position 4 gets
        // the bottom 10dp. Both branches set all four margins so a recycled holder never keeps a
        // stale bottom margin.
        if (holder.getBindingAdapterPosition() == getData().size() - 1) {
            params.setMargins(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f));
        } else {
            params.setMargins(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), 0);
        }
        //课程名称
        holder.getView(R.id.ll_source).setVisibility(View.GONE);

        // The ask content is trimmed, so it must not be null; the discussion label wraps the
        // count, so a commentTotal of 3 shows "同学讨论(3)".
        holder.setText(R.id.tv_student_name, item.getStudentName())
                .setText(R.id.tv_add_time, TimeUtils.millis2String(item.getAddTime()))
                .setText(R.id.tv_ask_content, item.getAskContent().trim())
                .setText(R.id.tv_comment_total, "同学讨论(" + item.getCommentTotal() + ")")
                .addOnClickListener(R.id.ll_source)
                .addOnClickListener(R.id.ll_follow_up)
                .addOnClickListener(R.id.ll_ask)
                .addOnClickListener(R.id.ll_comment_total);
        //学生头像
        CircleImageView circleImageView = holder.getView(R.id.iv_student_image);
        // icon_user_image is shown when the avatar fails to load.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(item.getStudentImage()).apply(options).into(circleImageView);
        //问题图片列表
        RecyclerView recyclerViewAskImage = holder.getView(R.id.recycler_view_ask_image);
        // A new layout manager and image adapter are built on every bind, so a recycled row always
        // shows the current item's images.
        recyclerViewAskImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        UserQuestionsImageAdapter userQuestionsImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_image, item.getAskImages());
        recyclerViewAskImage.setAdapter(userQuestionsImageAdapter);
        userQuestionsImageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView imageView = view.findViewById(R.id.iv_student_pic);
                // position indexes the same list the inner adapter was built from, so the preview
                // matches the pressed thumbnail.
                BaseDialog.showXPopupImage(imageView, item.getAskImages().get(position));
                return false;
            }
        });
        //追问按钮是否显示
        if (item.getAskStatus().equals("IGNORE_ANSWER") || item.getAskStatus().equals("WAIT_ANSWER") || condition.equals("NOT_EQUAL")) {
            // Hidden, together with its separator view_ask, when the question is ignored, still
            // waits for an answer, or condition is "NOT_EQUAL"; an unanswered last follow-up may
            // override this below.
            holder.getView(R.id.ll_ask).setVisibility(View.GONE);
            holder.getView(R.id.view_ask).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_ask).setVisibility(View.VISIBLE);
            holder.getView(R.id.view_ask).setVisibility(View.VISIBLE);
        }
        //回复问题内容
        ExpandableTextView tvAnswerContent = holder.getView(R.id.tv_answer_content);
        // Only these two statuses count as answered: the no-reply hint is hidden and the answer is
        // rendered as HTML.
        if (item.getAskStatus().equals("ANSWER") || item.getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
            //老师未回复提示语
            holder.setVisible(R.id.tv_no_reply, false);
            //回复内容
            HtmlFromUtils.setTextFromHtml(tvAnswerContent, item.getAnswerContent());
            if (item.getLastProbe() == null) {
                holder.setText(R.id.tv_ask, "追问");
            } else {
                // An unanswered last follow-up makes the button "修改追问", and visibility is
                // recomputed from its status instead of the question's: a question in ANSWER whose
                // follow-up is WAIT_ANSWER hides the button, while a follow-up in any status
                // outside the four named ones shows it unless condition is "NOT_EQUAL".
                if (!item.getLastProbe().getAskStatus().equals("ANSWER") && !item.getLastProbe().getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
                    holder.setText(R.id.tv_ask, "修改追问");
                    if (item.getLastProbe().getAskStatus().equals("IGNORE_ANSWER") || item.getLastProbe().getAskStatus().equals("WAIT_ANSWER") || condition.equals("NOT_EQUAL")) {
                        holder.getView(R.id.ll_ask).setVisibility(View.GONE);
                        holder.getView(R.id.view_ask).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ll_ask).setVisibility(View.VISIBLE);
                        holder.getView(R.id.view_ask).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.setText(R.id.tv_ask, "追问");
                }
            }
        } else {
            // An unanswered question shows a waiting text and offers "修改问题"; the no-reply hint
            // appears for every such status except IGNORE_ANSWER.
            tvAnswerContent.setText("老师马上回复哦，再等等~");
            holder.setText(R.id.tv_ask, "修改问题");
            if (item.getAskStatus().equals("IGNORE_ANSWER")) {
                holder.setVisible(R.id.tv_no_reply, false);
            } else {
                holder.setVisible(R.id.tv_no_reply, true);
            }
        }
        //追问列表
        RecyclerView recyclerViewAsk = holder.getView(R.id.recycler_view_ask);
        // isFollowUp decides whether the toggle exists at all; isLookAsk picks the expanded or
        // collapsed text and arrow.
        if (item.isFollowUp()) {
            holder.getView(R.id.ll_follow_up).setVisibility(View.VISIBLE);
            if (item.isLookAsk()) {
                //显示列表
                recyclerViewAsk.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_follow_up, "收起追问").setImageResource(R.id.iv_follow_up, R.drawable.icon_base_arrows_top_bule);
                //赋值
                recyclerViewAsk.setLayoutManager(new LinearLayoutManager(mContext));
                // The follow-up list is rebuilt from getStudentProbe each time the expanded row is
                // bound.
                CourseQuestionsAskAdapter courseQuestionsAskAdapter = new CourseQuestionsAskAdapter(R.layout.item_user_questions_ask, item.getStudentProbe());
                recyclerViewAsk.setAdapter(courseQuestionsAskAdapter);
            } else {
                //关闭列表
                recyclerViewAsk.setVisibility(View.GONE);
                holder.setText(R.id.tv_follow_up, "查看追问").setImageResource(R.id.iv_follow_up, R.drawable.icon_base_arrows_bottom_blue);
            }
        } else {
            // Both the toggle and the list are hidden so a recycled row cannot show another item's
            // follow-ups.
            holder.getView(R.id.ll_follow_up).setVisibility(View.GONE);
            recyclerViewAsk.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds one follow-up inside an expanded course question card: it shows the trimmed follow-up
 * text, shows the teacher's answer rendered as HTML only when the follow-up is answered, and nests
 * a three-column image grid whose long-press opens a preview. CourseQuestionsAdapter creates a new
 * instance each time it binds an expanded card, passing that question's follow-up list.
 */
package com.drareza.xuejidao.ui.course_questions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.ask.StudentSourceAskBean;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsImageAdapter;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.HtmlFromUtils;

import java.util.List;

/**
 * 课程问答追问列表Adapter
 */
public class CourseQuestionsAskAdapter extends BaseQuickAdapter<StudentSourceAskBean.StudentProbeBean, BaseViewHolder> {
    public CourseQuestionsAskAdapter(int layoutResId, List<StudentSourceAskBean.StudentProbeBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentSourceAskBean.StudentProbeBean item) {
        //追问内容
        holder.setText(R.id.tv_ask_content, item.getAskContent().trim());
        //回复问题内容
        LinearLayout llAnswerContent = holder.getView(R.id.ll_answer_content);
        // Only "ANSWER" and "WAIT_ANSWER_PROCESSED" count as answered; for any other status the
        // whole answer block is hidden, and getAskStatus must not be null because equals is called
        // on it.
        if (item.getAskStatus().equals("ANSWER") || item.getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
            llAnswerContent.setVisibility(View.VISIBLE);
            ExpandableTextView tvAnswerContent = holder.getView(R.id.tv_answer_content);
            HtmlFromUtils.setTextFromHtml(tvAnswerContent, item.getAnswerContent());
        } else {
            llAnswerContent.setVisibility(View.GONE);
        }
        //问题图片列表
        RecyclerView recyclerViewAskImage = holder.getView(R.id.recycler_view_ask_image);
        // Three columns here against four on the parent card; the grid and its adapter are rebuilt
        // on each bind.
        recyclerViewAskImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        UserQuestionsImageAdapter userQuestionsImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_image, item.getAskImages());
        recyclerViewAskImage.setAdapter(userQuestionsImageAdapter);
        userQuestionsImageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView imageView = view.findViewById(R.id.iv_student_pic);
                // position indexes the same getAskImages list given to the inner adapter, so the
                // preview matches the pressed thumbnail.
                BaseDialog.showXPopupImage(imageView, item.getAskImages().get(position));
                return false;
            }
        });
    }
}

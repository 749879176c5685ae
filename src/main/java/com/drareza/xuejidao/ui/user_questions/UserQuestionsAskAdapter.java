/*
 * Binds one follow-up question (StudentProbeBean) inside an expanded question card. It shows the
 * trimmed question text, the teacher's HTML answer only when the probe is ANSWER or
 * WAIT_ANSWER_PROCESSED, and a three-column image grid whose long press opens the same image popup
 * as the parent card.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.ask.StudentAskQuestionBean;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.HtmlFromUtils;

import java.util.List;

public class UserQuestionsAskAdapter extends BaseQuickAdapter<StudentAskQuestionBean.RecordsBean.StudentProbeBean, BaseViewHolder> {

    public UserQuestionsAskAdapter(int layoutResId, @Nullable List<StudentAskQuestionBean.RecordsBean.StudentProbeBean> data) {
        super(layoutResId, data);
    }

    @Override

    protected void convert(@NonNull BaseViewHolder helper, StudentAskQuestionBean.RecordsBean.StudentProbeBean item) {
        // askContent must be non-null here, since trim() is called on it.
        helper.setText(R.id.tv_ask_content, item.getAskContent().trim());
        LinearLayout llAnswerContent = helper.getView(R.id.ll_answer_content);
        // Any other status hides the whole answer block, so a recycled row never keeps an earlier
        // probe's answer on screen.
        if (item.getAskStatus().equals("ANSWER") || item.getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
            llAnswerContent.setVisibility(View.VISIBLE);
            ExpandableTextView tvAnswerContent = helper.getView(R.id.tv_answer_content);
            HtmlFromUtils.setTextFromHtml(tvAnswerContent, item.getAnswerContent());
        } else {
            llAnswerContent.setVisibility(View.GONE);
        }

        RecyclerView recyclerViewAskImage = helper.getView(R.id.recycler_view_ask_image);
        // The layout manager and image adapter are rebuilt on each bind. The long-press handler
        // indexes askImages by the pressed position, so both read the same list.
        recyclerViewAskImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        UserQuestionsImageAdapter imageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_image, item.getAskImages());
        recyclerViewAskImage.setAdapter(imageAdapter);
        imageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BaseDialog.showXPopupImage(view.findViewById(R.id.iv_student_pic), item.getAskImages().get(i));
                return false;
            }
        });

    }
}

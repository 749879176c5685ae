/*
 * Binds one exam record to each row of the student exam list, using one of two layouts. The
 * submitted layout shows the submit time, the open period and a marking badge with the score. The
 * open-exam layout shows the open period and a coloured badge for the exam state. The submit flag
 * on each record picks the layout, and Glide loads the cover image.
 */
package com.drareza.xuejidao.ui.user_exam;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.enumeration.OnlineExamState;
import com.drareza.xuejidao.model.student.StudentExamListBean;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.List;

/**
 * @description: 我的考试，考试状态 OnlineExamState
 */
public class UserExamListAdapter extends BaseQuickAdapter<StudentExamListBean.RecordsBean, BaseViewHolder> {

    public UserExamListAdapter(int layoutResId, @Nullable List<StudentExamListBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StudentExamListBean.RecordsBean bean) {

        LinearLayout.LayoutParams mLayoutParams =
                (LinearLayout.LayoutParams) holder.<LinearLayout>getView(R.id.ll_placeholder).getLayoutParams();
        // Only the last row gets a 14 dp bottom margin, so the list ends with a gap. Other rows
        // set it back to 0 because a recycled row may still carry the larger margin.
        if (holder.getBindingAdapterPosition() == getData().size() - 1) {
            mLayoutParams.setMargins(SizeUtils.dp2px(14),
                    SizeUtils.dp2px(10),
                    SizeUtils.dp2px(14),
                    SizeUtils.dp2px(14));
        } else {
            mLayoutParams.setMargins(SizeUtils.dp2px(14),
                    SizeUtils.dp2px(10),
                    SizeUtils.dp2px(14),
                    0);
        }

        holder.setText(R.id.tv_exam_name, bean.getExamName())
                .getView(R.id.tv_exam_name)
                .setSelected(true);

        // The second time line appears only for submitted exams, where the first line holds the
        // submit time instead.
        holder.getView(R.id.ll_exam_open_time_bottom).setVisibility(bean.isSubmit() ? View.VISIBLE : View.GONE);

        if (bean.isSubmit()) {
            // substring(0, 16) cuts the seconds off the default yyyy-MM-dd HH:mm:ss text, keeping
            // the date plus hours and minutes.
            holder.setText(R.id.tv_exam_open_time, "交卷时间：" + TimeUtils.millis2String(bean.getSubmitTime()))
                    .setText(R.id.tv_exam_open_time_bottom, "开放时间：" + TimeUtils.millis2String(bean.getExamStart()).substring(0, 16) + " 至 " + TimeUtils.millis2String(bean.getExamEnd()).substring(0, 16));
            if (bean.isMark()) {
                // Marked exams show the sum of the objective and subjective scores, for example 60
                // + 25 gives 85分, with the unit 分 passed separately to BaseUtils.changTextSize.
                holder.setText(R.id.tv_exam_start, "批阅完成")
                        .setText(R.id.tv_objective_score, BaseUtils.changTextSize((bean.getObjectiveScore() + bean.getSubjectiveScore()) + "分", "分"))
                        .setTextColor(R.id.tv_exam_start, mContext.getResources().getColor(R.color.green))
                        .setBackgroundRes(R.id.tv_exam_start, R.drawable.shape_bg_white_green_02dp)
                        .setVisible(R.id.tv_objective_score, true);
            } else {
                // The score view is hidden while marking is pending, since a recycled row may
                // still show a score.
                holder.setText(R.id.tv_exam_start, "批阅中")
                        .setTextColor(R.id.tv_exam_start, mContext.getResources().getColor(R.color.orange))
                        .setBackgroundRes(R.id.tv_exam_start, R.drawable.shape_bg_white_orange_02dp)
                        .setVisible(R.id.tv_objective_score, false);
            }
        } else {
            // The badge text comes from OnlineExamState mapping the state string, and the score
            // view is hidden on this tab.
            holder.setText(R.id.tv_exam_start, OnlineExamState.setOnlineExamState(bean.getOnlineExamState()).getOnlineExamState())
                    .setText(R.id.tv_exam_open_time, "开放时间：" + TimeUtils.millis2String(bean.getExamStart()).substring(0, 16) + " 至 " + TimeUtils.millis2String(bean.getExamEnd()).substring(0, 16))
                    .setVisible(R.id.tv_objective_score, false);
            // Colours the badge by state: grey before the start, red for ended or stopped, orange
            // while running. Any other string keeps whatever colour was last set on this recycled
            // row.
            switch (bean.getOnlineExamState()) {
                case "NOT_START":
                    holder.setTextColor(R.id.tv_exam_start, mContext.getResources().getColor(R.color.gray_999))
                            .setBackgroundRes(R.id.tv_exam_start, R.drawable.shape_bg_white_gray_999_02dp);
                    break;
                case "END":
                case "STOP":
                    holder.setTextColor(R.id.tv_exam_start, mContext.getResources().getColor(R.color.red))
                            .setBackgroundRes(R.id.tv_exam_start, R.drawable.shape_bg_white_red_02dp);
                    break;
                case "RUN":
                    holder.setTextColor(R.id.tv_exam_start, mContext.getResources().getColor(R.color.orange))
                            .setBackgroundRes(R.id.tv_exam_start, R.drawable.shape_bg_white_orange_02dp);
                    break;
            }
        }

        //考试封面
        RequestOptions options = new RequestOptions()
                .error(R.color.gray_ddd)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        YLCircleImageView mIvPortrait = holder.getView(R.id.iv_exam_cover);
        // A failed load shows the gray_ddd colour, and DiskCacheStrategy.ALL caches both the
        // source and the transformed image on disk.
        Glide.with(mContext)
                .load(bean.getExamCover())
                .apply(options)
                .into(mIvPortrait);
    }
}

/*
 * Binds one row of the scrolling leaderboard for each BarrierLeaderboardData: its position number,
 * name, passed-level count, formatted use time and avatar. The row's tv_oneself marker is shown
 * only when the entry's student id equals the id stored under "studentId" in preferences. The
 * ranking activity uses the same key to move that student's row to the top.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.barrier.BarrierLeaderboardData;
import com.drareza.xuejidao.util.BaseTimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 闯关排行榜
 */
public class CourseAnswerEmigratedRankingAdapter extends BaseQuickAdapter<BarrierLeaderboardData, BaseViewHolder> {

    /**
     * Binds over the list passed in; the ranking activity gives it the entries that follow the
     * podium.
     */
    public CourseAnswerEmigratedRankingAdapter(int layoutResId, List<BarrierLeaderboardData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BarrierLeaderboardData item) {
        // Index and passed-level count are turned into text by appending an empty string; unlike
        // the podium, no 关 suffix is added here.
        helper
                .setText(R.id.tv_index, item.getIndex() + "")
                .setText(R.id.tv_student_name, item.getStudentName())
                .setText(R.id.tv_success_index, item.getSuccessIndex() + "")
                .setText(R.id.tv_use_time, BaseTimeUtils.stringForTimeHours(item.getUseTime()));

        // Both branches set visibility because a recycled row can still show the marker from an
        // earlier entry.
        if (SPStaticUtils.getString("studentId").equals(item.getStudentId())) {
            helper.setVisible(R.id.tv_oneself,true);
        } else {
            helper.setVisible(R.id.tv_oneself,false);
        }
        CircleImageView ciLogo = helper.getView(R.id.iv_student_image);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loads the avatar with the adapter's context; a failed load shows icon_user_image.
        Glide.with(mContext)
                .load(item.getStudentImage())
                .apply(options)
                .into(ciLogo);
    }
}

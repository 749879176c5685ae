/*
 * Binds each purchased course record to one list row: name, type, a pin marker, a progress or
 * expiry line and a cover image. BaseQuickAdapter calls convert for every row it binds, and rows
 * are recycled, so each view whose state depends on the item is set on both sides of every branch.
 * Each record chooses its own cover: three stacked images or one custom image. The last row gets a
 * larger bottom margin so the list ends with space under it.
 */
package com.drareza.xuejidao.ui.main.adapter;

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
import com.drareza.xuejidao.model.course.StudentGoodsBean;
import com.drareza.xuejidao.util.BaseTimeUtils;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<StudentGoodsBean.RecordsBean, BaseViewHolder> {
    public CourseAdapter(int layoutResId, @Nullable List<StudentGoodsBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentGoodsBean.RecordsBean item) {
        //最后一项显示底部空白区域
        LinearLayout llPlaceholder = helper.getView(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPlaceholder.getLayoutParams();

        // With 5 records only position 4 matches 5 - 1 and gets the 14dp bottom margin. Every
        // other row gets 0, so the 10dp top margin alone spaces the rows apart.
        if (helper.getBindingAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), SizeUtils.dp2px(14));
        } else {
            layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(10), SizeUtils.dp2px(14), 0);
        }

        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_type_name, item.getTypeName())
                .setVisible(R.id.iv_top, item.isTop());

        //过期时显示过期时间提示
        if (item.getEndTime() < TimeUtils.getNowMills()) {
            // The end time is compared in milliseconds against the current clock. An expired
            // record shows its end date followed by the expiry text in pink, in place of the
            // progress line.
            helper.setText(R.id.tv_progress_current, BaseTimeUtils.timestampToString(item.getEndTime(), "yyyy-MM-dd") + "已过期").setTextColor(R.id.tv_progress_current, mContext.getResources().getColor(R.color.pink));
        } else {
            // Progress of exactly 100 shows the finished text. Any other value, such as 42, shows
            // as 学习进度：42%. The color is set back to gray so a recycled row that was expired loses
            // its pink.
            helper.setText(R.id.tv_progress_current, item.getProgressCurrent() == 100 ? "已学完" : "学习进度：" + item.getProgressCurrent() + "%").setTextColor(R.id.tv_progress_current, mContext.getResources().getColor(R.color.gray));
        }


        YLCircleImageView ivBackgroundImg = helper.getView(R.id.iv_background_img);
        YLCircleImageView ivContextImg = helper.getView(R.id.iv_context_img);
        YLCircleImageView ivTextImg = helper.getView(R.id.iv_text_img);
        // This is shared by all three loads. A failed load shows the empty-goods drawable, and
        // DiskCacheStrategy.ALL keeps both the source data and the decoded image on disk.
        RequestOptions options = new RequestOptions().error(R.drawable.icon_goods_empy).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Cover type 1 stacks images 0, 1 and 2 of the course cover into three layered views. Any
        // other type, or type 1 with a null cover or fewer than three images, loads one custom
        // cover and hides the two upper layers.
        if (item.getCoverType() == 1 && item.getCourseCover() != null && item.getCourseCover().getImages().size() >= 3) {
            Glide.with(mContext).load(item.getCourseCover().getImages().get(0)).apply(options).into(ivBackgroundImg);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(1)).apply(options).into(ivContextImg);
            Glide.with(mContext).load(item.getCourseCover().getImages().get(2)).apply(options).into(ivTextImg);

            ivContextImg.setVisibility(View.VISIBLE);
            ivTextImg.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(item.getCustomCover()).apply(options).into(ivBackgroundImg);
            ivContextImg.setVisibility(View.GONE);
            ivTextImg.setVisibility(View.GONE);
        }
    }

    /**
     * Payload updates are passed to the base class unchanged, so partial updates get no
     * row-specific handling here.
     */
    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, StudentGoodsBean.RecordsBean item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
    }
}

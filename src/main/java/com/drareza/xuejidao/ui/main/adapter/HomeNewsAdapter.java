/*
 * Binds news records to list rows by filling the title and add time, then styles each row by the
 * classType given at construction. classType 1 shows the time. Type 2 hides the time and cover and
 * rounds the first and last rows as one card. Type 3 hides the time, and type 4 frames each row
 * with side margins. Every type but 2 also loads the cover image. A row's place in the list is
 * found by comparing its binding position with getData().size(), so the data list must match what
 * the adapter shows.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.NewsPageListBean;

import java.util.List;

public class HomeNewsAdapter extends BaseQuickAdapter<NewsPageListBean.RecordsBean, BaseViewHolder> {
    /**
     * Spacing in dp, converted with SizeUtils.dp2px before it is used as a margin.
     */
    private int newSpace;
    /**
     * Layout mode read on every bind; values 1 to 4 have their own branches, and any other value
     * gets only the shared margin and cover handling.
     */
    private int classType;

    public HomeNewsAdapter(int layoutResId, List<NewsPageListBean.RecordsBean> data, int newSpace, int classType) {
        super(layoutResId, data);
        this.newSpace = newSpace;
        this.classType = classType;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsPageListBean.RecordsBean item) {
        // The add time is formatted with TimeUtils.millis2String's default pattern.
        helper.setText(R.id.tv_news_title, item.getNewsTitle())
                .setText(R.id.tv_add_time, TimeUtils.millis2String(item.getAddTime()));

        LinearLayout ll_placeholder = helper.getView(R.id.ll_placeholder);

        switch (classType) {
            case 1:
                helper.getView(R.id.tv_add_time).setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.getView(R.id.tv_add_time).setVisibility(View.GONE);
                helper.getView(R.id.iv_cover_url).setVisibility(View.GONE);
                // In a one-item list position 0 is also the last position, so the check below runs
                // after this one and its background wins.
                if (helper.getBindingAdapterPosition() == 0) {
                    ll_placeholder.setBackgroundResource(R.drawable.shape_bg_white_05dp_on);
                }
                if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                    ll_placeholder.setBackgroundResource(R.drawable.shape_bg_white_05dp_un);
                    helper.getView(R.id.view_segmentation).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.view_segmentation).setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                helper.getView(R.id.tv_add_time).setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The default margin is newSpace below each row; for example, newSpace 8 gives 8dp of
        // bottom spacing.
        if (classType != 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(newSpace));
            // Type 4 replaces that margin with newSpace on both sides and 10dp on top, and only
            // the last row also gets 10dp below.
            if (classType == 4) {
                if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                    layoutParams.setMargins(SizeUtils.dp2px(newSpace), SizeUtils.dp2px(10), SizeUtils.dp2px(newSpace), SizeUtils.dp2px(10));
                } else {
                    layoutParams.setMargins(SizeUtils.dp2px(newSpace), SizeUtils.dp2px(10), SizeUtils.dp2px(newSpace), 0);
                }
            }
            ll_placeholder.setLayoutParams(layoutParams);

            YLCircleImageView icon = helper.getView(R.id.iv_cover_url);
            //请求设置
            RequestOptions options = new RequestOptions()
                    .error(R.color.gray_ddd)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // A failed load shows the gray_ddd color, and DiskCacheStrategy.ALL caches both the
            // source and the resized image.
            Glide.with(mContext).load(item.getCoverUrl()).apply(options).into(icon);
        }
    }
}

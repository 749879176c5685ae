/*
 * Binds each finished-download group to a list row: a selection checkbox shown only in manager
 * mode, a cover, the goods name, type and task count, and a listener on every download task in the
 * group. Checkbox clicks write the checked state back into the row's data item and broadcast a
 * UiMessageUtils message. Task deletions broadcast a different message, so screens listening for
 * those ids can recount or reload. Apart from the manager flag, the adapter keeps no state of its
 * own; all selection state lives in the data items.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.view.View;
import android.widget.CheckBox;

import com.android.library.YLCircleImageView;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.network.HttpException;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.download.DownloadManagerFinishData;

import java.util.List;

public class DownloadManagerFinishAdapter extends BaseQuickAdapter<DownloadManagerFinishData, BaseViewHolder> {

    /**
     * Fixed at construction; when false the checkbox is hidden, so items cannot be selected from
     * this list.
     */
    private boolean isManager;

    public DownloadManagerFinishAdapter(int layoutResId, List<DownloadManagerFinishData> data, boolean isManager) {
        super(layoutResId, data);
        this.isManager = isManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownloadManagerFinishData item) {
        // The checked state is reloaded from the item on every bind, so a recycled row never shows
        // a previous item's selection.
        final CheckBox cbProtocol = helper.getView(R.id.cb_protocol);
        cbProtocol.setChecked(item.isSelect());
        cbProtocol.setVisibility(isManager ? View.VISIBLE : View.GONE);
        cbProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is read after the click has already toggled the box, so the item
                // stores the new state.
                item.setSelect(cbProtocol.isChecked());
                // notify that the selection count changed
                UiMessageUtils.getInstance().send(202404);
            }
        });

        YLCircleImageView ivBackgroundImg = helper.getView(R.id.iv_background_img);
        YLCircleImageView ivContextImg = helper.getView(R.id.iv_context_img);
        YLCircleImageView ivTextImg = helper.getView(R.id.iv_text_img);

        // Shared by all cover loads: a failed load shows the empty-goods drawable, and Glide keeps
        // both source and transformed images in its disk cache.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_goods_empy)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Indexes 0 to 2 are read, so a type-1 cover needs at least three images; a shorter list
        // falls back to the custom cover.
        if (item.getCoverType() == 1 && item.getCourseCover().getImages().size() >= 3) {
            Glide.with(mContext)
                    .load(item.getCourseCover().getImages().get(0))
                    .apply(options)
                    .into(ivBackgroundImg);

            Glide.with(mContext)
                    .load(item.getCourseCover().getImages().get(1))
                    .apply(options)
                    .into(ivContextImg);

            Glide.with(mContext)
                    .load(item.getCourseCover().getImages().get(2))
                    .apply(options)
                    .into(ivTextImg);
            // Both overlay views are made visible again here, and hidden in the other branch. Rows
            // are recycled, so a row that once showed one cover style would otherwise keep the
            // wrong overlays.
            ivContextImg.setVisibility(View.VISIBLE);
            ivTextImg.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext)
                    .load(item.getCustomCover())
                    .apply(options)
                    .into(ivBackgroundImg);
            ivContextImg.setVisibility(View.GONE);
            ivTextImg.setVisibility(View.GONE);
        }

        // The task count is concatenated into a String so that setText receives text and does not
        // treat an int as a string resource id.
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_type_name, item.getTypeName())
                .setText(R.id.tv_video_total, "" + item.getDownloadTask().size());

        // Listeners are attached again each time the row is bound, not once per item, and they are
        // attached whether or not manager mode is on.
        for (int i = 0; i < item.getDownloadTask().size(); i++) {
            DownloadTask task = item.getDownloadTask().get(i);
            task.setDownloadListener(new DownloadListener() {
                @Override
                public void onProgress(DownloadTask downloadTask) {
                    LogUtils.e("onProgress");
                }

                @Override
                public void onError(DownloadTask downloadTask, HttpException e) {
                    LogUtils.e("onError");
                }

                @Override
                public void onPaused(DownloadTask downloadTask) {
                    LogUtils.e("onPaused");
                }

                @Override
                public void onStarted(DownloadTask downloadTask) {
                    LogUtils.e("onStarted");
                }

                @Override
                public void onFinish(DownloadTask downloadTask) {
                    LogUtils.e("onFinish");
                }

                // Only deletion reaches other screens; the other callbacks just log.
                @Override
                public void onDeleted(DownloadTask downloadTask) {
                    LogUtils.e("onDeleted");
                    // notify that the download list changed
                    UiMessageUtils.getInstance().send(202406);
                }
            });
        }
    }
}

/*
 * Binds each DownloadManagerData row of a batch-download list. The task's DownloadModel supplies
 * the cover, name, duration and size, and its extraInfo JSON is parsed into DownloadData to build
 * the source path. In manager mode a checkbox is shown; a click writes the choice back into the
 * item and broadcasts message 202404 through UiMessageUtils. Each bind also sets a listener on the
 * task that logs callbacks and broadcasts 202406 on deletion.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;

import com.android.library.YLCircleImageView;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.network.HttpException;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.course.download.DownloadData;
import com.drareza.xuejidao.model.course.download.DownloadManagerData;

import java.util.List;

public class DownloadDetailsAdapter extends BaseQuickAdapter<DownloadManagerData, BaseViewHolder> {

    /**
     * Set once by the constructor. It only controls whether the checkbox is visible, while the
     * selection state itself lives in each item.
     */
    private boolean isManager = false;

    public DownloadDetailsAdapter(int layoutResId, List<DownloadManagerData> data, boolean isManager) {
        super(layoutResId, data);
        this.isManager = isManager;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DownloadManagerData item) {
        // extraInfo is parsed again on every bind. The DownloadData getters below are called
        // without a null check, so they assume the parse gave a non-null object.
        DownloadTask downloadTask = item.getDownloadTask();
        DownloadModel videoDownloadInfo = item.getDownloadTask().getVideoDownloadInfo();
        //解析本地存储的下载信息
        final DownloadData downloadData = GsonUtils.fromJson(item.getDownloadTask().getVideoDownloadInfo().extraInfo, DownloadData.class);
        // The checked state is reapplied from the item on every bind, because recycled views would
        // otherwise show the previous row's tick.
        CheckBox cbProtocol = (CheckBox) helper.getView(R.id.cb_protocol);
        cbProtocol.setChecked(item.isSelect());
        cbProtocol.setVisibility(isManager ? View.VISIBLE : View.GONE);
        // This is a click listener, not a checked-change listener, so the setChecked call above
        // does not fire it. It is re-created on each bind and updates the item bound now.
        cbProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置选中、未选中状态
                item.setSelect(cbProtocol.isChecked());

                //通知选中状态变化
                UiMessageUtils.getInstance().send(202404);
            }
        });
        YLCircleImageView ivCoverUrl = (YLCircleImageView) helper.getView(R.id.iv_cover_url);
        //加载封面图片
        Glide.with(mContext).load(videoDownloadInfo.coverUrl).into(ivCoverUrl);

        // Duration is shown in whole minutes rounded up. A value whose division by 60 is zero
        // shows 1分钟; otherwise ceil(value / 60.0) is used, so 59 gives 1, 61 gives 2 and 120 gives
        // 2. The total size is formatted for the device locale and prefixed with a slash.
        helper.setText(R.id.tv_video_name, videoDownloadInfo.videoName)
                .setText(R.id.tv_video_duration, downloadTask.getVideoDuration() / 60 == 0
                        ? "1分钟" : (int) Math.ceil(downloadTask.getVideoDuration() * 1.0 / 60) + "分钟")
                .setText(R.id.tv_video_total, "/" + Formatter.formatFileSize(mContext, downloadTask.getTotalLength()));

        // Shows "root/parent" when both names are set, and the parent alone when only it is set.
        // Otherwise tv_source is cleared, so a recycled view does not keep its last text.
        if (!StringUtils.isEmpty(downloadData.getRootName()) && !StringUtils.isEmpty(downloadData.getParentName())) {
            helper.setText(R.id.tv_source, downloadData.getRootName() + "/" + downloadData.getParentName());
        } else if (!StringUtils.isEmpty(downloadData.getParentName()))
            helper.setText(R.id.tv_source, downloadData.getParentName());
        else
            helper.setText(R.id.tv_source, "");

        // Each bind sets a new listener on the task. Only deletion is reported beyond the log.
        downloadTask.setDownloadListener(new DownloadListener() {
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

            @Override
            public void onDeleted(DownloadTask downloadTask) {
                // Deletion is broadcast as 202406 so a listening screen can refresh; the adapter
                // does not remove the row itself.
                LogUtils.e("onDeleted");
                //通知下载任务已删除
                UiMessageUtils.getInstance().send(202406);
            }
        });
    }
}

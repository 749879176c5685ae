/*
 * Binds unfinished download tasks to rows showing cover, name, size, percentage and status.
 * Outside management mode, a tap starts or pauses a task, with no more than three tasks
 * downloading at once. Each bind tags the row view with its task and installs a DownloadListener
 * that updates the row only while that tag still matches. The listener also posts UI messages
 * 202404, 202405 and 202406, which DownloadManagerActivity handles to recount selections and
 * rebuild its lists.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;

import com.android.library.YLCircleImageView;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.application.MyApplication;
import com.drareza.xuejidao.model.course.download.DownloadManagerData;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.RoundProgressBar;

import java.util.List;

public class DownloadManagerAdapter extends BaseQuickAdapter<DownloadManagerData, BaseViewHolder> {
    /**
     * Fixed at construction; the activity creates a new adapter to change it.
     */
    private boolean isManager;

    public DownloadManagerAdapter(int layoutResId, List<DownloadManagerData> data, boolean isManager) {
        super(layoutResId, data);
        this.isManager = isManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadManagerData item) {
        DownloadTask downloadTask = item.getDownloadTask();
        DownloadModel downloadModel = item.getDownloadTask().getVideoDownloadInfo();
        CheckBox cbProtocol = helper.getView(R.id.cb_protocol);
        cbProtocol.setChecked(item.isSelect());
        cbProtocol.setVisibility(isManager ? View.VISIBLE : View.GONE);
        // Writes the checkbox state back to the shared item and asks the activity to recount
        // selections.
        cbProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(cbProtocol.isChecked());
                UiMessageUtils.getInstance().send(202404);
            }
        });
        YLCircleImageView ylCircleImageView = helper.getView(R.id.iv_cover_url);
        Glide.with(mContext).load(downloadModel.coverUrl).into(ylCircleImageView);
        helper.setText(R.id.tv_video_name, downloadModel.videoName)
                .setText(R.id.tv_video_size, Formatter.formatFileSize(mContext, downloadTask.getDownloadedLength()))
                .setText(R.id.tv_video_total, "/" + Formatter.formatFileSize(mContext, downloadTask.getTotalLength()))
                .setText(R.id.tv_progress, (int) (downloadTask.getDownloadedLength() / (float) downloadTask.getTotalLength() * 100) + "%");
        RoundProgressBar progressSpeed = helper.getView(R.id.progress_speed);
        progressSpeed.setProgress((int) (downloadTask.getDownloadedLength() / (float) downloadTask.getTotalLength() * 100));

        // The Downloading case leaves tv_speed unchanged; onProgress fills it with the current
        // speed.
        switch (downloadTask.getTaskStatus()) {
            case New:
                helper.setText(R.id.tv_speed, "下载")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
                break;
            case Error:
                helper.setText(R.id.tv_speed, "出错")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
                break;
            case Pause:
                helper.setText(R.id.tv_speed, "已暂停")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
                break;
            case Downloading:
                helper.setVisible(R.id.tv_progress, true)
                        .setVisible(R.id.iv_pause, false);
                break;
            case Finish:
                helper.setText(R.id.tv_speed, "完成")
                        .setVisible(R.id.tv_progress, true)
                        .setVisible(R.id.iv_pause, false);
                break;
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isManager) {
                    // Only New, Error and Pause start a download and only Downloading pauses. A
                    // Finish row ignores the tap.
                    switch (downloadTask.getTaskStatus()) {
                        case New:
                        case Error:
                        case Pause:
                            int num = 0;
                            // Counts Downloading tasks across the whole manager, not just this
                            // list. With 3 already running, a toast is shown instead of starting.
                            for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
                                if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() == TaskStatus.Downloading) {
                                    num = num + 1;
                                }
                            }
                            if (num < 3) {
                                downloadTask.start();
                            } else {
                                BaseUtils.showToast("最大只能同时缓存3个视频哦！");
                            }
                            break;
                        case Downloading:
                            downloadTask.pause();
                            break;
                    }
                }
            }
        });

        // Recycled views get a new tag on each bind, so listeners left over from earlier binds
        // fail isBound and leave the row alone.
        helper.itemView.setTag(R.id.progress_speed, downloadTask);
        // The listener captures this holder and progress bar, which is why each callback checks
        // isBound before touching views.
        downloadTask.setDownloadListener(new DownloadListener() {
            @Override
            public void onProgress(DownloadTask dt) {
                LogUtils.e("onProgress");
                if (!isBound(helper, downloadTask)) return;
                helper.setText(R.id.tv_video_size, Formatter.formatFileSize(mContext, dt.getDownloadedLength()))
                        .setText(R.id.tv_speed, Formatter.formatFileSize(mContext, dt.getSpeed()) + "/S")
                        .setText(R.id.tv_progress, (int) (dt.getDownloadedLength() / (float) dt.getTotalLength() * 100) + "%")
                        .setVisible(R.id.iv_pause, false);
                progressSpeed.setProgress((int) (dt.getDownloadedLength() / (float) dt.getTotalLength() * 100));
            }

            @Override
            public void onError(DownloadTask dt, HttpException e) {
                LogUtils.e("onError");
                if (!isBound(helper, downloadTask)) return;
                helper.setText(R.id.tv_speed, "出错 ")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
            }

            @Override
            public void onPaused(DownloadTask dt) {
                LogUtils.e("onPaused");
                if (!isBound(helper, downloadTask)) return;
                helper.setText(R.id.tv_speed, "已暂停")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
            }

            @Override
            public void onStarted(DownloadTask dt) {
                LogUtils.e("onStarted");
                if (!isBound(helper, downloadTask)) return;
                helper.setVisible(R.id.tv_progress, true)
                        .setVisible(R.id.iv_pause, false);
            }

            @Override
            public void onFinish(DownloadTask dt) {
                LogUtils.e("onFinish");
                if (isBound(helper, downloadTask)) {
                    helper.setText(R.id.tv_progress, "100")
                            .setText(R.id.tv_speed, "完成")
                            .setVisible(R.id.tv_progress, true)
                            .setVisible(R.id.iv_pause, false);

                    progressSpeed.setProgress(100);
                }
                // Sent even when the row is no longer bound, so the activity still moves the task
                // into its finished list.
                UiMessageUtils.getInstance().send(202405);
            }

            @Override
            public void onDeleted(DownloadTask dt) {
                LogUtils.e("onDeleted");
                // Sent without a binding check; the activity responds by rebuilding its lists.
                UiMessageUtils.getInstance().send(202406);
            }
        });
    }

    /**
     * Compares by reference against the task stored at bind time.
     */
    private boolean isBound(BaseViewHolder helper, DownloadTask task) {
        return helper.itemView.getTag(R.id.progress_speed) == task;
    }
}

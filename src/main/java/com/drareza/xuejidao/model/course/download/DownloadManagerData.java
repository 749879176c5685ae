/*
 * Wraps one download library task with a selection flag for a row of the download list.
 */
package com.drareza.xuejidao.model.course.download;

import com.baijiayun.download.DownloadTask;

/**
 * 下载管理列表项
 */
public class DownloadManagerData {
    /**
     * Starts false; only setSelect changes it.
     */
    private boolean select;
    private DownloadTask downloadTask;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }
}

/*
 * Describes one saved content item with its package and batch, its content type in collectType and
 * learning progress reused from BatchContentData.ProgressBean. Opening an item goes through Gson:
 * serializing this object and parsing the JSON as BatchContentData carries over every field whose
 * name matches, and Gson skips keys that BatchContentData has no field for.
 */
package com.drareza.xuejidao.model.course.collect;

import com.drareza.xuejidao.model.course.download.BatchContentData;

/**
 * 收藏的学习内容；字段名与 BatchContentData 相同，经 Gson 转换后打开
 */
public class StudentCollectBean {
    private String id;
    private String contentId;
    private String contentName;
    private String contentSource;
    /**
     * Stored as a raw string rather than an enum, so any value in the data is kept unchanged,
     * including ones outside the seven listed.
     */
    private String collectType; // VIDEO AUDIO PAPER PRACTICE FILE TRAIN LIVE
    private String packageId;
    private String packageName;
    private String batchId;
    private String batchName;
    private BatchContentData.ProgressBean progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public BatchContentData.ProgressBean getProgress() {
        return progress;
    }

    public void setProgress(BatchContentData.ProgressBean progress) {
        this.progress = progress;
    }
}

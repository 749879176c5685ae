/*
 * Collects what a download task needs beyond the file: order and goods identity, a type name,
 * cover settings, the course, package and batch ids, the root and parent names, and the
 * BatchContentData entry. Every field is set and read through plain accessors; nothing is derived
 * or validated, so each value is whatever the caller stored.
 */
package com.drareza.xuejidao.model.course.download;

import com.drareza.xuejidao.model.course.GoodsBean;

/**
 * 下载任务的附加信息（存于任务的 extraInfo）
 */
public class DownloadData {
    private String orderNo;
    private String goodsId;
    private String goodsName;
    /**
     * Free text, with no link in code to the int coverType.
     */
    private String typeName;
    /**
     * Stays 0 when never set; the three cover fields match those of CourseDetailBean and
     * DownloadManagerFinishData by name and type.
     */
    private int coverType;
    private String customCover;
    private GoodsBean.CourseCoverBean courseCover;
    /**
     * Same three id names as BatchMediaTokenData; nothing in either class links them.
     */
    private String courseId;
    private String packageId;
    private String batchId;
    /**
     * Names only; the matching ids are not held in this class.
     */
    private String rootName;
    private String parentName;
    /**
     * Held by reference; setBatchContentData stores the object it is given without copying.
     */
    private BatchContentData batchContentData;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCustomCover() {
        return customCover;
    }

    public void setCustomCover(String customCover) {
        this.customCover = customCover;
    }

    public GoodsBean.CourseCoverBean getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(GoodsBean.CourseCoverBean courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getRootName() {
        return rootName;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public BatchContentData getBatchContentData() {
        return batchContentData;
    }

    public void setBatchContentData(BatchContentData batchContentData) {
        this.batchContentData = batchContentData;
    }
}

/*
 * Read-only set of ids (order, goods, course, package, batch and content) that locate a live
 * session within a student's purchased study content. There are no setters, so every value comes
 * from deserialization.
 */
package com.drareza.xuejidao.model.source_live;

/** 直播所在的学习位置 */
public class LiveStudyLocationBean {

    private String orderNo;
    private String goodsId;
    private String courseId;
    private String packageId;
    private String batchId;
    private String contentId;

    public String getOrderNo() {
        return orderNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getContentId() {
        return contentId;
    }
}

/*
 * Describes where the student last studied: the goods, order, course, package and batch ids locate
 * the content, aiScore tells whether the course has AI scoring on, and content holds the item
 * itself. ContentBean extends BatchContentData, so it can be passed anywhere a BatchContentData is
 * expected while also carrying the names of the chapters it sits under.
 */
package com.drareza.xuejidao.model.course;

import com.drareza.xuejidao.model.course.download.BatchContentData;

/**
 * 上次学习的内容
 */
public class LastStudyContentBean {
    private String goodsId;
    private String orderNo;
    private String courseId;
    private String courseName;
    private String packageId;
    private String batchId;
    /**
     * A primitive boolean, so it reads false when missing from the data rather than null.
     */
    private boolean aiScore; // 课程是否开启 AI 评分
    private ContentBean content;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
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

    public boolean isAiScore() {
        return aiScore;
    }

    public void setAiScore(boolean aiScore) {
        this.aiScore = aiScore;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * 学习内容（同 BatchContentData）加所属章节名
     */
    public static class ContentBean extends BatchContentData {
        /**
         * These two chapter names are added on top of the BatchContentData fields; code that holds
         * the object as a BatchContentData cannot read them without a cast to ContentBean.
         */
        private String rootName;
        private String parentName;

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
    }
}

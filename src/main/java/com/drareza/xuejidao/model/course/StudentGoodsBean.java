/*
 * Models one page of the student's ordered goods as a list of RecordsBean. Each record repeats the
 * goods and cover fields of GoodsBean and adds order number, top flag, end time and progress,
 * reusing GoodsBean.CourseCoverBean, so the cover rule is the same: coverType 1 uses courseCover,
 * other values use customCover. Because the field names match DownloadData, a record becomes a
 * DownloadData by serializing it with Gson and parsing the result.
 */
package com.drareza.xuejidao.model.course;

import java.util.List;

/**
 * 学员订单商品（分页）
 */
public class StudentGoodsBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * 字段名与 DownloadData 相同，经 Gson 转换后保存
     */
    public static class RecordsBean {
        private String orderNo;
        private String goodsId;
        private String goodsName;
        private String typeName;
        /**
         * Gson maps by field name, so the key must be isTop; tools that go by getter and setter
         * names see a property called top instead.
         */
        private boolean isTop; // 置顶
        private long endTime;
        /**
         * A whole-number percentage, for example 45 for 45 percent; it is an int, so fractions are
         * not kept.
         */
        private int progressCurrent; // 学习进度（%）
        private int coverType;
        private String customCover;
        private GoodsBean.CourseCoverBean courseCover;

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

        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean isTop) {
            this.isTop = isTop;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getProgressCurrent() {
            return progressCurrent;
        }

        public void setProgressCurrent(int progressCurrent) {
            this.progressCurrent = progressCurrent;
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
    }
}

/*
 * Describes one order for the agreement page's goods card: order identity and type, payment
 * status, goods name and type, two integer amounts, and a goodsSnapshot with the cover and
 * validity fields. The snapshot reuses GoodsBean's nested cover class, so a card can pick the
 * custom or course cover by coverType, as other goods beans do.
 */
package com.drareza.xuejidao.model.student;

import com.drareza.xuejidao.model.course.GoodsBean;

/**
 * 订单详情（协议签约页的商品卡片）
 */
public class StudentByOrderNoBean {
    private String id;
    private String orderNo;
    /**
     * A plain string compared against the two literal values noted here; any other value matches
     * neither.
     */
    private String orderType; // BY_AGENCY / BY_STUDENT
    private String payStatus;
    private String goodsName;
    private String typeName;
    /**
     * Amounts are ints, so they stay exact with no fractions: in the noted unit, 1990 reads as
     * 19.90.
     */
    private int salePrice; // 分
    /**
     * Kept apart from salePrice because the two can differ. For example, salePrice 19900 with
     * payMoney 9900 leaves a gap of 10000 in the same unit.
     */
    private int payMoney; // 分
    private GoodsSnapshotBean goodsSnapshot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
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

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public GoodsSnapshotBean getGoodsSnapshot() {
        return goodsSnapshot;
    }

    public void setGoodsSnapshot(GoodsSnapshotBean goodsSnapshot) {
        this.goodsSnapshot = goodsSnapshot;
    }

    /**
     * Cover and validity data carried in the order. Gson leaves it null when the order JSON has no
     * goodsSnapshot key, so check it before reading covers.
     */
    public static class GoodsSnapshotBean {
        private int coverType;
        private String customCover;
        private int validDay;
        /**
         * Typed as GoodsBean's nested class rather than a local one, so both parse the same JSON
         * shape for a course cover.
         */
        private GoodsBean.CourseCoverBean courseCover;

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

        public int getValidDay() {
            return validDay;
        }

        public void setValidDay(int validDay) {
            this.validDay = validDay;
        }

        public GoodsBean.CourseCoverBean getCourseCover() {
            return courseCover;
        }

        public void setCourseCover(GoodsBean.CourseCoverBean courseCover) {
            this.courseCover = courseCover;
        }
    }
}

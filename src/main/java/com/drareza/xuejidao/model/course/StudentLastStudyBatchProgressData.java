/*
 * One goods id and order number pair sent when asking for study progress; a request covering
 * several orders carries one such object per order.
 */
package com.drareza.xuejidao.model.course;

/**
 * 学习进度查询参数（每个订单一项）
 */
public class StudentLastStudyBatchProgressData {
    private String goodsId;
    private String orderNo;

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
}

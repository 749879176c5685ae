/*
 * Pairs an order number string with an int progressCurrent through plain accessors; nothing limits
 * the int's range, and an unset bean reads as null and 0.
 */
package com.drareza.xuejidao.model.course;

public class StudentLastStudyBatchProgressBean {
    private String orderNo;
    private int progressCurrent;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getProgressCurrent() {
        return progressCurrent;
    }

    public void setProgressCurrent(int progressCurrent) {
        this.progressCurrent = progressCurrent;
    }
}

/*
 * Stores a boolean realName, default false, and a String goodsSupervisedWay, default null, behind
 * plain accessors; isRealName follows JavaBeans boolean naming for the property realName.
 */
package com.drareza.xuejidao.model.course;

public class GoodsRealNameBean {

    private boolean realName;
    private String goodsSupervisedWay;

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public String getGoodsSupervisedWay() {
        return goodsSupervisedWay;
    }

    public void setGoodsSupervisedWay(String goodsSupervisedWay) {
        this.goodsSupervisedWay = goodsSupervisedWay;
    }
}

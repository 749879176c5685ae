/*
 * Result of checking a redemption code: the goods id it refers to plus the activity window as two
 * long timestamps. This class has no range check, so a caller tests a moment t with activityStart
 * <= t && t <= activityEnd.
 */
package com.drareza.xuejidao.model.student;

/**
 * 兑换码校验结果：商品与活动时间（毫秒）
 */
public class CheckInviteBean {
    private String goodsId;
    private long activityStart;
    private long activityEnd;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public long getActivityStart() {
        return activityStart;
    }

    public void setActivityStart(long activityStart) {
        this.activityStart = activityStart;
    }

    public long getActivityEnd() {
        return activityEnd;
    }

    public void setActivityEnd(long activityEnd) {
        this.activityEnd = activityEnd;
    }
}

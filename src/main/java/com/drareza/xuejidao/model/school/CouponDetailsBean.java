/*
 * Holds the full description of one coupon activity: identity, type strings, money and count
 * limits, a time window, status flags, and issue, receive and use counters. It also carries
 * agencyShort and receiveStudentStatus, the two fields that CouponPageListBean.RecordsBean lacks
 * while otherwise having the same fields. No method computes anything; counters and the time
 * window are stored as set.
 */
package com.drareza.xuejidao.model.school;

public class CouponDetailsBean {

    private String id;
    private String agencyId;
    private String activityName;
    /**
     * The type fields are free strings, so any value, null included, is stored; no set of allowed
     * values is defined here.
     */
    private String couponType;
    private String conformType;
    /**
     * Amounts are ints, so a fractional amount cannot be held, and this class does not fix the
     * unit they count in.
     */
    private int conformMoney;
    private int deductionNumber;
    /**
     * perLimit is stored as given; nothing here compares it to receiveNumber or issueTotal.
     */
    private int perLimit;
    private String goodsType;
    private boolean receiveGuide;
    private boolean newEnjoy;
    private String receiveExplain;
    /**
     * The window is two longs, with no check that activityEnd comes after activityStart.
     */
    private long activityStart;
    private long activityEnd;
    /**
     * activityStatus is a boolean kept apart from the window, so it is not recalculated when the
     * window changes.
     */
    private boolean activityStatus;
    /**
     * It is named isDelete but is an int, so its accessors are getIsDelete and setIsDelete rather
     * than a boolean is-getter.
     */
    private int isDelete;
    /**
     * The three counters are independent. With issueTotal 100, receiveNumber 30 and usedNumber 12,
     * nothing stops usedNumber from being set above receiveNumber, and nothing derives the 70
     * still left to receive.
     */
    private int issueTotal;
    private int receiveNumber;
    private int usedNumber;
    private String agencyShort;
    private boolean receiveStudentStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getConformType() {
        return conformType;
    }

    public void setConformType(String conformType) {
        this.conformType = conformType;
    }

    public int getConformMoney() {
        return conformMoney;
    }

    public void setConformMoney(int conformMoney) {
        this.conformMoney = conformMoney;
    }

    public int getDeductionNumber() {
        return deductionNumber;
    }

    public void setDeductionNumber(int deductionNumber) {
        this.deductionNumber = deductionNumber;
    }

    public int getPerLimit() {
        return perLimit;
    }

    public void setPerLimit(int perLimit) {
        this.perLimit = perLimit;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public boolean isReceiveGuide() {
        return receiveGuide;
    }

    public void setReceiveGuide(boolean receiveGuide) {
        this.receiveGuide = receiveGuide;
    }

    public boolean isNewEnjoy() {
        return newEnjoy;
    }

    public void setNewEnjoy(boolean newEnjoy) {
        this.newEnjoy = newEnjoy;
    }

    public String getReceiveExplain() {
        return receiveExplain;
    }

    public void setReceiveExplain(String receiveExplain) {
        this.receiveExplain = receiveExplain;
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

    public boolean isActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(boolean activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIssueTotal() {
        return issueTotal;
    }

    public void setIssueTotal(int issueTotal) {
        this.issueTotal = issueTotal;
    }

    public int getReceiveNumber() {
        return receiveNumber;
    }

    public void setReceiveNumber(int receiveNumber) {
        this.receiveNumber = receiveNumber;
    }

    public int getUsedNumber() {
        return usedNumber;
    }

    public void setUsedNumber(int usedNumber) {
        this.usedNumber = usedNumber;
    }

    public String getAgencyShort() {
        return agencyShort;
    }

    public void setAgencyShort(String agencyShort) {
        this.agencyShort = agencyShort;
    }

    public boolean isReceiveStudentStatus() {
        return receiveStudentStatus;
    }

    public void setReceiveStudentStatus(boolean receiveStudentStatus) {
        this.receiveStudentStatus = receiveStudentStatus;
    }
}

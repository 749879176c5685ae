/*
 * Holds one page of the current user's coupons. Int paging values sit beside a list of RecordsBean
 * entries, and each entry describes one coupon activity with its amounts, limits, time window and
 * counters. Every field is a plain stored value with a matching getter and setter. Nothing is
 * computed, and no consistency between fields is enforced. Unset values read null, 0 or false by
 * type.
 */
package com.drareza.xuejidao.model.student;

import java.util.List;

/**
 * <p>
 * 文件描述：我的优惠券列表
 * </p>
 */
public class MyCouponsPageBean {

    /**
     * Paging values are ints here, so an unset total reads 0, the same as a genuinely empty
     * result.
     */
    private int page;
    private int size;
    private int total;
    /**
     * The list is held by reference and is null until set. A caller looping over it must check for
     * null first.
     */
    private List<RecordsBean> records;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One coupon activity entry. Its amounts, limits, window and counters are all stored
     * independently, and no method here derives or validates one from another.
     */
    public static class RecordsBean {

        private String id;
        private String agencyId;
        private String activityName;
        private String couponType;
        private String conformType;
        /**
         * conformMoney and deductionNumber are ints with no scale or currency applied. They come
         * back exactly as stored.
         */
        private int conformMoney;
        private int deductionNumber;
        /**
         * Reads 0 when unset, with no bound enforced here.
         */
        private int perLimit;
        private String goodsType;
        private boolean receiveGuide;
        private boolean newEnjoy;
        private String receiveExplain;
        /**
         * activityStart and activityEnd are longs that read 0 when unset. Nothing checks that the
         * start is not after the end.
         */
        private long activityStart;
        private long activityEnd;
        private String receiveId;
        private boolean activityStatus;
        /**
         * An int here, unlike the String isDelete in LiveListBean's entries.
         */
        private int isDelete;
        /**
         * issueTotal, receiveNumber and usedNumber are separate stored counts, and none is derived
         * from the others. For example, a caller computing what remains from 100 issued and 40
         * received gets 60, but nothing here keeps the three counts in step.
         */
        private int issueTotal;
        private int receiveNumber;
        private int usedNumber;
        /**
         * The field is named isUsed, while its accessors isUsed() and setUsed(boolean) describe a
         * JavaBeans property called used. Mapping by field and mapping by accessor therefore see
         * different names.
         */
        private boolean isUsed;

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

        public String getReceiveId() {
            return receiveId;
        }

        public void setReceiveId(String receiveId) {
            this.receiveId = receiveId;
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

        public boolean isUsed() {
            return isUsed;
        }

        /**
         * The parameter is named used, so the bare field name isUsed is unambiguous without this.
         */
        public void setUsed(boolean used) {
            isUsed = used;
        }
    }
}

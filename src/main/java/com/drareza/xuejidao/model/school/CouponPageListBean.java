/*
 * Holds one page of coupon activity records together with its page figures. The figures total,
 * size and page are Strings, not numbers, so paging arithmetic needs parsing first, and the
 * records list is held by reference. Each RecordsBean has the fields of CouponDetailsBean except
 * agencyShort and receiveStudentStatus. It is still a separate class, so converting between the
 * two means copying field by field.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

public class CouponPageListBean {
    /**
     * These are kept as text. A page count from total "45" and size "10" needs Integer.parseInt on
     * both, giving 45 / 10 = 4 in int division plus 1 for the remainder of 5, so 5 pages. A null
     * or non-numeric string makes the parse throw.
     */
    private String total;
    private String size;
    private String page;

    /**
     * This is null until set. The setter keeps the list passed in and the getter returns that same
     * list, so a caller that adds to it or clears it changes this bean.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * This is a separate copy of the coupon field set, so a change to CouponDetailsBean's fields
     * is not reflected here.
     */
    public static class RecordsBean {

        private String id;
        private String agencyId;
        private String activityName;
        private String couponType;
        private String conformType;
        /**
         * Amounts and limits are ints stored unchanged, so no fraction or range is enforced.
         */
        private int conformMoney;
        private int deductionNumber;
        private int perLimit;
        private String goodsType;
        /**
         * Boolean flags start false in an unset record.
         */
        private boolean receiveGuide;
        private boolean newEnjoy;
        private String receiveExplain;
        /**
         * The activity window is two longs with no ordering check between start and end.
         */
        private long activityStart;
        private long activityEnd;
        private boolean activityStatus;
        /**
         * This is an int, exposed through getIsDelete and setIsDelete; no meaning of its values is
         * set here.
         */
        private int isDelete;
        /**
         * issueTotal, receiveNumber and usedNumber are not linked: a record can hold receiveNumber
         * 40 with issueTotal 30, and nothing here rejects it.
         */
        private int issueTotal;
        private int receiveNumber;
        private int usedNumber;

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
    }
}

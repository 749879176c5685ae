/*
 * Gathers the data needed to enter a live replay: the access token, the room and live ids, the
 * live name, the order, goods, course, package, batch and content ids, and the record-prevention
 * flag. Every field has a plain getter and setter with no checks. The object is filled one field
 * at a time before use, and any field left unset reads null, or false for preventRecord.
 */
package com.drareza.xuejidao.model.source_live;

/** 进入直播回放所需的数据（util.LiveUtils.loginLiveBack） */
public class LiveBackData {

    private String token;
    private String roomId;
    private String liveId;
    private String liveName;
    private String orderNo;
    private String goodsId;
    private String courseId;
    private String packageId;
    private String batchId;
    private String contentId;
    /** 防录屏 */
    private boolean preventRecord;

    public String getToken() {
        return token;
    }

    /**
     * Setters accept null and overwrite silently, so when fields are filled from several sources
     * the last call wins.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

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

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isPreventRecord() {
        return preventRecord;
    }

    /**
     * The flag stays false until this is called with true.
     */
    public void setPreventRecord(boolean preventRecord) {
        this.preventRecord = preventRecord;
    }
}

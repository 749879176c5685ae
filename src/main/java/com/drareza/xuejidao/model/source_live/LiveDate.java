/*
 * Collects everything needed to enter a live room: a sign and group id (the same two fields
 * SignAppBean carries), the live and room ids, the student code and the screen-recording flag.
 * Every field has a setter, so a caller assembles the object from several responses before passing
 * it on. preventRecord is a primitive boolean, so it reads false until it is set.
 */
package com.drareza.xuejidao.model.source_live;

/** 进入直播间所需的数据（util.LiveUtils.loginLive） */
public class LiveDate {

    private String sign;
    private String groupId;
    private String liveId;
    private String roomId;
    private String studentCode;
    /** 防录屏 */
    private boolean preventRecord;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public boolean isPreventRecord() {
        return preventRecord;
    }

    public void setPreventRecord(boolean preventRecord) {
        this.preventRecord = preventRecord;
    }
}

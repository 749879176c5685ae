/*
 * Carries where a question was asked. It has setters only, and fields that are never set stay
 * null.
 */
package com.drareza.xuejidao.model.ask;

/** 提问的位置（提交提问时发给服务端） */
public class LocationData {

    private String courseId;
    private String packageId;
    private String batchId;
    private String contentId;
    /** 视频提问时的播放位置（秒） */
    private String askTime;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setAskTime(String askTime) {
        // Stored as text, so callers convert the playback position to seconds themselves.
        this.askTime = askTime;
    }
}

/*
 * Holds one result of a batch video-token request: the content id and name, the numeric video id
 * and the token for it.
 */
package com.drareza.xuejidao.model.course.download;

/**
 * 视频下载 token
 */
public class BatchMediaTokenBean {
    private String contentId;
    private String contentName;
    /**
     * A long, unlike the string ids, and 0 when never set.
     */
    private long vid;
    private String token;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Builds a request for download tokens of several videos at once: one course, package and batch,
 * plus a list of content entries, each locating a video by root, parent and own id. It is filled
 * through setters; nothing is validated or defaulted.
 */
package com.drareza.xuejidao.model.course.download;

import java.util.List;

/**
 * 批量获取视频下载 token 的请求
 */
public class BatchMediaTokenData {
    private String courseId;
    private String packageId;
    private String batchId;
    /**
     * Null until set; one entry per video whose token is wanted.
     */
    private List<BatchContentBean> batchContent;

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

    public List<BatchContentBean> getBatchContent() {
        return batchContent;
    }

    public void setBatchContent(List<BatchContentBean> batchContent) {
        this.batchContent = batchContent;
    }

    /**
     * Locates one item in a tree by three ids: its root, its direct parent and itself.
     */
    public static class BatchContentBean {
        private String rootId;
        private String parentId;
        private String contentId;

        public String getRootId() {
            return rootId;
        }

        public void setRootId(String rootId) {
            this.rootId = rootId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }
    }
}

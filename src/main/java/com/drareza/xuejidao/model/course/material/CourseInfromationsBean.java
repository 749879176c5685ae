/*
 * Describes one course file by id, name, size, extension and URL, and implements Serializable so
 * it can be written with Java serialization.
 */
package com.drareza.xuejidao.model.course.material;

import java.io.Serializable;

/**
 * 课程资料（文件）
 */
public class CourseInfromationsBean implements Serializable {
    private String id;
    private String fileName;
    /**
     * Held as text, so any numeric use needs parsing, which throws on null or non-numeric text.
     */
    private String fileSize; // 字节数
    private String fileType; // 扩展名：pdf、doc…
    /**
     * Null until set; nothing here checks its form.
     */
    private String fileUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}

/*
 * Carries a student's real name, identity string, face image string and face score, each with
 * plain get and set access and no checks.
 */
package com.drareza.xuejidao.model.student;

/**
 * <p>
 * 文件描述：人脸识别相关的数据
 * </p>
 */
public class FaceInfoData {

    private String realName;
    private String studentIdentity;
    private String faceImage;
    /**
     * The score is a string, so numeric comparison needs parsing. For example, "87.5" becomes 87.5
     * through Double.parseDouble, while a null makes that call throw NullPointerException.
     */
    private String faceScore;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStudentIdentity() {
        return studentIdentity;
    }

    public void setStudentIdentity(String studentIdentity) {
        this.studentIdentity = studentIdentity;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public String getFaceScore() {
        return faceScore;
    }

    public void setFaceScore(String faceScore) {
        this.faceScore = faceScore;
    }
}

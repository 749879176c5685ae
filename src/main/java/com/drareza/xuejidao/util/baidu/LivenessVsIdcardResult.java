/*
 * Plain holder for a face liveness and ID photo comparison result, with one getter and setter per
 * field. PoliceCheckResultParser fills it from the JSON result object, so score, faceliveness and
 * the two int fields are 0, and decImage is empty, when the matching keys are absent.
 */
package com.drareza.xuejidao.util.baidu;

/**
 * 活体检测 + 公安身份证比对的结果
 */
public class LivenessVsIdcardResult {

    /** 与公安照片的比对分数 */
    private double score;
    /** 活体分数 */
    private double faceliveness;
    /** 风险等级（1、2 为有风险） */
    private int riskLevel;
    /** 身份核验状态 */
    private int verifyStatus;
    /** 本次采集的人脸图片（Base64） */
    private String decImage;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getFaceliveness() {
        return faceliveness;
    }

    public void setFaceliveness(double faceliveness) {
        this.faceliveness = faceliveness;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getDecImage() {
        return decImage;
    }

    public void setDecImage(String decImage) {
        this.decImage = decImage;
    }
}

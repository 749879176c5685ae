/*
 * Holds the face-verification thresholds and their defaults. The fields have no setters, so values
 * come only from these initializers or from Gson, which fills fields by name from the JSON that
 * ConsoleConfigManager reads. Because the class has a no-arg constructor, Gson runs the
 * initializers first, and keys missing from the JSON keep their defaults.
 */
package com.drareza.xuejidao.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 百度人脸实名认证的质量与活体配置（字段默认值为普通质量要求）
 */
public class ConsoleConfig {

    /** 实名认证方案 id */
    private String planId = "";
    /** 在线图片质量控制：NONE / LOW / NORMAL / HIGH */
    private String onlineImageQuality = "NORMAL";
    /** 在线活体控制：NONE / LOW / NORMAL / HIGH */
    private String onlineLivenessQuality = "NORMAL";
    /** 模糊度 */
    private float blur = 0.5f;
    /** 最低、最高光照 */
    private float illumination = 40;
    /**
     * Upper brightness bound; together with illumination, the default accepted range is 40..220.
     */
    private float maxIllumination = 220;
    /** 各部位遮挡 */
    private float leftEyeOcclu = 0.6f;
    private float rightEyeOcclu = 0.6f;
    private float noseOcclu = 0.7f;
    private float mouthOcclu = 0.7f;
    private float leftCheekOcclu = 0.8f;
    private float rightCheekOcclu = 0.8f;
    private float chinOcclu = 0.6f;
    /** 头部角度 */
    private int pitch = 20;
    private int yaw = 18;
    private int roll = 20;
    /** 活体类型：0 炫彩，1 动作，2 静默 */
    private int faceLiveType = 0;
    /** 动作活体的动作 */
    private List<String> actions = new ArrayList<>(Arrays.asList("Eye", "Mouth", "HeadRight", "HeadLeft", "HeadUp", "HeadDown"));
    /** 随机动作个数 */
    private int faceActionNum = 3;
    /** 活体分数阈值 */
    private float liveScore = 0.8f;
    /** 比对通过分数 */
    private float riskScore = 80;

    /**
     * Empty unless the JSON sets planId.
     */
    public String getPlanId() {
        return planId;
    }

    public String getOnlineImageQuality() {
        return onlineImageQuality;
    }

    public String getOnlineLivenessQuality() {
        return onlineLivenessQuality;
    }

    public float getBlur() {
        return blur;
    }

    public float getIllumination() {
        return illumination;
    }

    public float getMaxIllumination() {
        return maxIllumination;
    }

    public float getLeftEyeOcclu() {
        return leftEyeOcclu;
    }

    public float getRightEyeOcclu() {
        return rightEyeOcclu;
    }

    public float getNoseOcclu() {
        return noseOcclu;
    }

    public float getMouthOcclu() {
        return mouthOcclu;
    }

    public float getLeftCheekOcclu() {
        return leftCheekOcclu;
    }

    public float getRightCheekOcclu() {
        return rightCheekOcclu;
    }

    public float getChinOcclu() {
        return chinOcclu;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }

    public int getFaceLiveType() {
        return faceLiveType;
    }

    public List<String> getActions() {
        // Returns the stored list itself, so changes a caller makes show in the shared config.
        return actions;
    }

    public int getFaceActionNum() {
        // By default, 3 actions are drawn from the 6 listed in actions.
        return faceActionNum;
    }

    public float getLiveScore() {
        return liveScore;
    }

    public float getRiskScore() {
        return riskScore;
    }
}

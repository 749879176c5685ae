// Stand-in for the Baidu face SDK (not served by any registry here): a plain stand-in that lets the app's code run; it opens no camera, checks no licence and reports only the outcome a run has set.
package com.baidu.idl.facelive.api.entity;

import java.util.EnumMap;
import java.util.Map;

/** Image quality and liveness settings; kept, not applied (there is no camera). */
public class FaceLiveConfig {
    private final Map<FaceLivenessType, LivenessValueModel> livenessModels = new EnumMap<>(FaceLivenessType.class);
    private FaceLivenessType faceLivenessType;
    private boolean showResultView;
    private float blurness, brightness, brightnessMax;
    private float occlusionLeftEye, occlusionRightEye, occlusionNose, occlusionMouth;
    private float occlusionLeftContour, occlusionRightContour, occlusionChin;
    private float headPitch, headYaw, headRoll;

    public LivenessValueModel getLivenessValueModel(FaceLivenessType type) {
        LivenessValueModel model = livenessModels.get(type);
        if (model == null) {
            model = new LivenessValueModel();
            livenessModels.put(type, model);
        }
        return model;
    }

    public void setFaceLivenessType(FaceLivenessType type, LivenessValueModel model) {
        faceLivenessType = type;
        if (type != null) {
            livenessModels.put(type, model);
        }
    }

    public FaceLivenessType getFaceLivenessType() {
        return faceLivenessType;
    }

    public void setShowResultView(boolean show) {
        showResultView = show;
    }

    public void setBlurnessValue(float value) {
        blurness = value;
    }

    public void setBrightnessValue(float value) {
        brightness = value;
    }

    public void setBrightnessMaxValue(float value) {
        brightnessMax = value;
    }

    public void setOcclusionLeftEyeValue(float value) {
        occlusionLeftEye = value;
    }

    public void setOcclusionRightEyeValue(float value) {
        occlusionRightEye = value;
    }

    public void setOcclusionNoseValue(float value) {
        occlusionNose = value;
    }

    public void setOcclusionMouthValue(float value) {
        occlusionMouth = value;
    }

    public void setOcclusionLeftContourValue(float value) {
        occlusionLeftContour = value;
    }

    public void setOcclusionRightContourValue(float value) {
        occlusionRightContour = value;
    }

    public void setOcclusionChinValue(float value) {
        occlusionChin = value;
    }

    public void setHeadPitchValue(float value) {
        headPitch = value;
    }

    public void setHeadYawValue(float value) {
        headYaw = value;
    }

    public void setHeadRollValue(float value) {
        headRoll = value;
    }
}

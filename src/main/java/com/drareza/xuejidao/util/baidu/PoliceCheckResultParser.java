/*
 * Turns a face verification response string into a LivenessVsIdcardResult, or throws a
 * FaceException when the response reports an error or cannot be parsed.
 */
package com.drareza.xuejidao.util.baidu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析人脸实名认证返回的 resultJson：error_code 非 0 时抛出 FaceException，
 * 否则从 result 中读取 score、face_liveness、risk_level、verify_status、dec_image。
 */
public class PoliceCheckResultParser implements Parser<LivenessVsIdcardResult> {

    @Override
    public LivenessVsIdcardResult parse(String json) throws FaceException {
        try {
            JSONObject root = new JSONObject(json);
            // A missing error_code reads as 0, so a response without it is treated as success.
            int errorCode = root.optInt("error_code");
            if (errorCode != 0) {
                throw new FaceException(errorCode, root.optString("error_msg"));
            }
            JSONObject result = root.optJSONObject("result");
            // A successful response with no result object yields null, which callers must handle.
            if (result == null) {
                return null;
            }
            LivenessVsIdcardResult data = new LivenessVsIdcardResult();
            data.setScore(result.optDouble("score", 0));
            data.setFaceliveness(result.optDouble("face_liveness", 0));
            data.setRiskLevel(result.optInt("risk_level"));
            data.setVerifyStatus(result.optInt("verify_status"));
            data.setDecImage(result.optString("dec_image"));
            return data;
        } catch (JSONException e) {
            // Malformed JSON is reported as FaceException code -1, so callers deal with a single
            // exception type.
            throw new FaceException(-1, "结果解析失败：" + e.getMessage());
        }
    }
}

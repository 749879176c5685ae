/*
 * Carries the error_code and error_msg of a face verification result, with the exception message
 * joining them as "code:message"; PoliceCheckResultParser uses code -1 when the JSON cannot be
 * parsed.
 */
package com.drareza.xuejidao.util.baidu;

/**
 * 人脸实名认证结果中的错误（error_code / error_msg）
 */
public class FaceException extends Exception {

    private final int errorCode;
    private final String errorMessage;

    public FaceException(int errorCode, String errorMessage) {
        super(errorCode + ":" + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

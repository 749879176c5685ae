/*
 * Constants for HeadRequestInterceptor's two switches: int HTTP statuses for the outer one, and
 * String server codes matched against the body's code field under status 500. Each is static final
 * with a literal value, which makes it a compile-time constant. Java requires this for switch case
 * labels, so dropping final or computing a value would stop the interceptor compiling.
 */
package com.drareza.xuejidao.net;

public class StatusCode {

    public static final int HTTP_200 = 200;
    public static final int HTTP_201 = 201;
    public static final int HTTP_204 = 204;
    public static final int HTTP_205 = 205;
    public static final int HTTP_503 = 503;


    // 登录
    public static final String NOT_LOGGED_IN = "NOT_LOGGED_IN";
    // 被挤号下线，统一退出登录
    public static final String SQUEEZED_OFFLINE = "SQUEEZED_OFFLINE";
    // TOKEN
    public static final String TOKEN_INCORRECT = "TOKEN_INCORRECT";
    /**
     * The token, login and squeezed-offline codes are plain strings compared by exact text, so
     * they must match the server's spelling character for character.
     */
    public static final String TOKEN_EXPIRED = "TOKEN_EXPIRED";


    // 未实名认证，全局处理
    public static final String NOT_REAL_NAME_AUTHENTICATION = "NOT_REAL_NAME_AUTHENTICATION";

    // 方式：点击
    public static final String API_STUDY_SUPERVISE_WAY_CLICK = "API_STUDY_SUPERVISE_WAY_CLICK";
    // 方式：答题
    public static final String API_STUDY_SUPERVISE_WAY_QUESTION = "API_STUDY_SUPERVISE_WAY_QUESTION";
    // 方式：人脸
    public static final String API_STUDY_SUPERVISE_WAY_FACE = "API_STUDY_SUPERVISE_WAY_FACE";
    // 方式：活体
    public static final String API_STUDY_SUPERVISE_WAY_LIVENESS = "API_STUDY_SUPERVISE_WAY_LIVENESS";

    // 本轮听课记录不存在，全局处理
    public static final String ROUND_RECORD_LOSS = "ROUND_RECORD_LOSS";
    // 试卷策略改变
    public static final String PAPER_CHANGE = "PAPER_CHANGE";
    // 练习次数策略改变
    public static final String PRACTISE_CHANGE = "PRACTISE_CHANGE";

    //  考试是否开启实名认证
    public static final String API_EXAM_REAL_NAME = "API_EXAM_REAL_NAME";

    // 400 参数错误
    public static final int HTTP_400 = 400;
    // 401 授权失败
    public static final int HTTP_401 = 401;
    public static final int HTTP_403 = 403;
    // 404 接口不存在
    public static final int HTTP_404 = 404;
    /**
     * In the interceptor, 405, 415 and 429 share the handling of 400 and 403: the body's msg is
     * shown and logged.
     */
    public static final int HTTP_405 = 405;
    public static final int HTTP_415 = 415;
    public static final int HTTP_429 = 429;
    /**
     * 500 is the only status whose body code is examined further to choose a specific reaction.
     */
    public static final int HTTP_500 = 500;
}

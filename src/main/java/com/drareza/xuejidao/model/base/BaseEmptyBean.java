/*
 * Same code and msg pair as BaseBean but with no data field, so a response is read for its status
 * alone and any payload is ignored.
 */
package com.drareza.xuejidao.model.base;

/**
 * 不关心数据的接口返回（HeadRequestInterceptor 也用它读取每个返回的 code 和 msg）。
 */
public class BaseEmptyBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

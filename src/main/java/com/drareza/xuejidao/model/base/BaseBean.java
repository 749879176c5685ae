/*
 * Generic response wrapper whose type parameter T is the payload, for example
 * BaseBean<StudentGoodsBean> for a page of ordered goods; code and msg match BaseEmptyBean.
 */
package com.drareza.xuejidao.model.base;

/**
 * 接口统一返回：code 业务码（出错时为错误标识），msg 提示信息，data 数据。
 */
public class BaseBean<T> {

    private String code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Holds a pushed WebSocket message's numeric code and text, readable only through getters.
 */
package com.drareza.xuejidao.service;

/**
 * WebSocket 推送消息
 */
public class MyWsManagerBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Holds the same account id and access token pair as RegisterBean, returned once a password has
 * been reset.
 */
package com.drareza.xuejidao.model.student;

/**
 * 找回密码后返回的登录信息
 */
public class RetrievePasswordBean {
    private String id;
    private String accessToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}

/*
 * Pairs a long add time with an inviter URL string. addTime reads 0 and inviterUrl reads null
 * until set, and neither is validated.
 */
package com.drareza.xuejidao.model.student;

/**
 * 描述： 邀请注册的bean
 */
public class InvitationToRegisterBean {

    private long addTime;
    private String inviterUrl;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getInviterUrl() {
        return inviterUrl;
    }

    public void setInviterUrl(String inviterUrl) {
        this.inviterUrl = inviterUrl;
    }
}

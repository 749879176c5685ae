/*
 * Holds agency-level configuration as flags and two watermark strings. Eight of the ten fields are
 * booleans, which start false, so an instance never filled in reads as every option off with both
 * watermark values null.
 */
package com.drareza.xuejidao.model.school;

public class ConfigBean {

    /**
     * This is a boolean here, unlike the String agencyId in AgencyAppInfoBean and the coupon
     * beans, so it holds a yes or no rather than an id. Its accessor is isAgencyId.
     */
    private boolean agencyId;
    private boolean allowRegister;
    private boolean allowTryout;
    private boolean needBindPhone;
    /**
     * Its accessor is isHasAgreementPolicy, because the boolean is- prefix is added on top of the
     * field's own has prefix.
     */
    private boolean hasAgreementPolicy;
    private String watermarkUrl;
    /**
     * The position is free text, not an enum, so any string is accepted, and matching its values
     * is left to the reader.
     */
    private String watermarkPosition;
    private boolean smsLogin;
    private boolean loginDown;
    private boolean mediaDown;

    public boolean isAgencyId() {
        return agencyId;
    }

    public void setAgencyId(boolean agencyId) {
        this.agencyId = agencyId;
    }

    public boolean isAllowRegister() {
        return allowRegister;
    }

    public void setAllowRegister(boolean allowRegister) {
        this.allowRegister = allowRegister;
    }

    public boolean isAllowTryout() {
        return allowTryout;
    }

    public void setAllowTryout(boolean allowTryout) {
        this.allowTryout = allowTryout;
    }

    public boolean isNeedBindPhone() {
        return needBindPhone;
    }

    public void setNeedBindPhone(boolean needBindPhone) {
        this.needBindPhone = needBindPhone;
    }

    public boolean isHasAgreementPolicy() {
        return hasAgreementPolicy;
    }

    public void setHasAgreementPolicy(boolean hasAgreementPolicy) {
        this.hasAgreementPolicy = hasAgreementPolicy;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }

    public String getWatermarkPosition() {
        return watermarkPosition;
    }

    public void setWatermarkPosition(String watermarkPosition) {
        this.watermarkPosition = watermarkPosition;
    }

    public boolean isSmsLogin() {
        return smsLogin;
    }

    public void setSmsLogin(boolean smsLogin) {
        this.smsLogin = smsLogin;
    }

    public boolean isLoginDown() {
        return loginDown;
    }

    public void setLoginDown(boolean loginDown) {
        this.loginDown = loginDown;
    }

    public boolean isMediaDown() {
        return mediaDown;
    }

    public void setMediaDown(boolean mediaDown) {
        this.mediaDown = mediaDown;
    }
}

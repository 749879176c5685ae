/*
 * Summary row for one agreement in a list, with its id, name, apply time and sign status. It uses
 * the same numeric status codes and the same long applyTime as AgreementSignDetailsBean, so both
 * can share one status mapping and one time formatter.
 */
package com.drareza.xuejidao.model.student;

/**
 * 协议签约列表项
 */
public class AgreementSignListBean {
    private String id;
    private String agreementName;
    private long applyTime;
    private int signStatus; // 1:待签约 2:等待通过 3:签约成功 4:已销毁

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}

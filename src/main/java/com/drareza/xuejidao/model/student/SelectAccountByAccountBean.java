/*
 * Lookup result that carries only the agencyId an account belongs to.
 */
package com.drareza.xuejidao.model.student;

/**
 * 按账号查到的学校
 */
public class SelectAccountByAccountBean {
    private String agencyId;

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }
}

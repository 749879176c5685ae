/*
 * One student account found under a phone number. A single lookup can yield several of these,
 * which are told apart by agencyId, each with its own studentImage and studentAccount for display.
 */
package com.drareza.xuejidao.model.student;

/**
 * 手机号下的学生账号（一个手机号可在多个学校注册）
 */
public class SelectStudentByMobileBean {
    private String agencyId;
    private String studentImage;
    private String studentAccount;

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

    public String getStudentAccount() {
        return studentAccount;
    }

    public void setStudentAccount(String studentAccount) {
        this.studentAccount = studentAccount;
    }
}

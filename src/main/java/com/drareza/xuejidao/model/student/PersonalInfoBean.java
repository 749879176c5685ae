/*
 * Holds a real name and identity string as a pair with plain accessors. Both are null until set.
 */
package com.drareza.xuejidao.model.student;

/**
 * 描述： 实名信息（姓名与身份证号）
 */
public class PersonalInfoBean {

    private String realName;
    private String studentIdentity;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStudentIdentity() {
        return studentIdentity;
    }

    public void setStudentIdentity(String studentIdentity) {
        this.studentIdentity = studentIdentity;
    }
}

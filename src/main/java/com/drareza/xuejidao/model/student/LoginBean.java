/*
 * Holds the values of a login response: identity and profile fields, an access token and two
 * status flags. Each setter stores its value unchanged and each getter hands it back, with no
 * validation or derived state.
 */
package com.drareza.xuejidao.model.student;

/**
 * <p>
 * 文件描述：登录的响应
 * </p>
 */
public class LoginBean {

    private String id;
    private String studentImage;
    private String studentAccount;
    /**
     * studentSex and studentCheck are bare int codes. An unset value reads 0, which cannot be told
     * apart from an explicit 0.
     */
    private int studentSex;
    private int studentCheck;
    /**
     * Stored and returned as the same string, with no expiry or format checked here. It is null
     * until set.
     */
    private String accessToken;
    /**
     * studentReal and studentRealed are separate booleans that nothing here links. Both read false
     * until set, so a caller cannot distinguish a missing flag from a false one.
     */
    private boolean studentReal;
    private boolean studentRealed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(int studentSex) {
        this.studentSex = studentSex;
    }

    public int getStudentCheck() {
        return studentCheck;
    }

    public void setStudentCheck(int studentCheck) {
        this.studentCheck = studentCheck;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isStudentReal() {
        return studentReal;
    }

    public void setStudentReal(boolean studentReal) {
        this.studentReal = studentReal;
    }

    public boolean isStudentRealed() {
        return studentRealed;
    }

    public void setStudentRealed(boolean studentRealed) {
        this.studentRealed = studentRealed;
    }
}

/*
 * Holds a student's full record, serializable together with its nested contact holder. The record
 * covers account and nickname strings, WeChat fields, real-name values, int status codes, flags,
 * an add time and group and label id lists. Each value is stored and returned unchanged, with no
 * derivation or checks. Serializing an instance writes every field, so each object it references
 * must itself be serializable.
 */
package com.drareza.xuejidao.model.student;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：学生详情bean
 */
public class StudentDetailsBean implements Serializable {

    private String id;
    private String agencyId;
    private String studentAccount;
    private String agencyNick;
    private String studentNick;
    private String mobileNumber;
    private String wechatAvatar;
    private String wechatNick;
    private String wechatOpenid;
    private String studentImage;
    private String realName;
    private String studentIdentity;
    /**
     * studentSex, studentCheck, studentStatus and studentSource are bare int codes that read 0
     * when unset.
     */
    private int studentSex;
    /**
     * Two independent booleans that read false until set. Nothing here links one to the other.
     */
    private boolean studentReal;
    private boolean studentRealed;
    /**
     * Because this field is not transient, Java serialization of the outer object requires its
     * type to implement Serializable, which StudentContactBean does. The field is null until set.
     */
    private StudentContactBean studentContact;//联系方式
    private String studentMark;
    private String studentManager;
    private boolean courseOpened;
    private int studentCheck;
    private int studentStatus;
    private int studentSource;
    /**
     * The field is named isDelete, while its accessors isDelete() and setDelete(boolean) describe
     * a JavaBeans property called delete. Field-based and accessor-based mapping therefore see
     * different names.
     */
    private boolean isDelete;
    /**
     * Reads 0 when never set, with no unit fixed here.
     */
    private long addTime;
    /**
     * Both id lists are stored by reference and are null until set. Serializing this object works
     * only if the list instances assigned are themselves serializable, as ArrayList is.
     */
    private List<String> groupIds;
    private List<String> labelIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getStudentAccount() {
        return studentAccount;
    }

    public void setStudentAccount(String studentAccount) {
        this.studentAccount = studentAccount;
    }

    public String getAgencyNick() {
        return agencyNick;
    }

    public void setAgencyNick(String agencyNick) {
        this.agencyNick = agencyNick;
    }

    public String getStudentNick() {
        return studentNick;
    }

    public void setStudentNick(String studentNick) {
        this.studentNick = studentNick;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getWechatAvatar() {
        return wechatAvatar;
    }

    public void setWechatAvatar(String wechatAvatar) {
        this.wechatAvatar = wechatAvatar;
    }

    public String getWechatNick() {
        return wechatNick;
    }

    public void setWechatNick(String wechatNick) {
        this.wechatNick = wechatNick;
    }

    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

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

    public int getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(int studentSex) {
        this.studentSex = studentSex;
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

    public StudentContactBean getStudentContact() {
        return studentContact;
    }

    public void setStudentContact(StudentContactBean studentContact) {
        this.studentContact = studentContact;
    }

    public String getStudentMark() {
        return studentMark;
    }

    public void setStudentMark(String studentMark) {
        this.studentMark = studentMark;
    }

    public String getStudentManager() {
        return studentManager;
    }

    public void setStudentManager(String studentManager) {
        this.studentManager = studentManager;
    }

    public boolean isCourseOpened() {
        return courseOpened;
    }

    public void setCourseOpened(boolean courseOpened) {
        this.courseOpened = courseOpened;
    }

    public int getStudentCheck() {
        return studentCheck;
    }

    public void setStudentCheck(int studentCheck) {
        this.studentCheck = studentCheck;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public int getStudentSource() {
        return studentSource;
    }

    public void setStudentSource(int studentSource) {
        this.studentSource = studentSource;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * The parameter is named delete, so assigning the bare field name isDelete needs no this
     * qualifier.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public List<String> getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(List<String> labelIds) {
        this.labelIds = labelIds;
    }

    /**
     * Contact, QQ and email strings with no format checks. Each is null until set.
     */
    public static class StudentContactBean implements Serializable {

        private String contact;
        private String qq;
        private String email;

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}

/*
 * Holds one teacher's details: agency, name, photo address, institutions, education, a list of
 * qualifications and a superiority text. All fields are private with getters only, and the
 * qualifications list may be null.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 老师详情 */
public class TeacherInfoBean {

    private String id;
    private String agencyId;
    private String teacherName;
    private String imageUrl;
    private String teacherInstitutions;
    private String teacherEducation;
    private List<String> teacherQualifications;
    private String teacherSuperiority;

    public String getId() {
        return id;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTeacherInstitutions() {
        return teacherInstitutions;
    }

    public String getTeacherEducation() {
        return teacherEducation;
    }

    public List<String> getTeacherQualifications() {
        return teacherQualifications;
    }

    public String getTeacherSuperiority() {
        return teacherSuperiority;
    }
}

/*
 * One course under a goods item, with an id, a code and a display name as separate strings;
 * courseCode is a distinct field from courseId, so the two are not interchangeable.
 */
package com.drareza.xuejidao.model.course;

/**
 * 商品下的课程
 */
public class GoodsCourseListBean {
    private String courseId;
    private String courseCode;
    private String courseName;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}

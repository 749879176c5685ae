/*
 * Holds one course offered as a live-stream filter option: an id, a display name and a course
 * code, each with a setter so the entry can be built by hand or filled by deserialization.
 */
package com.drareza.xuejidao.model.source_live;

/** 直播筛选用的课程 */
public class LiveCourseListBean {

    private String id;
    private String courseName;
    private String courseCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }
}

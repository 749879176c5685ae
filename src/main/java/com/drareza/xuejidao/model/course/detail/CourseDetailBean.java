/*
 * Holds one course's details: id, code and name, an HTML description, cover settings and teacher
 * ids. It implements Serializable, so Java serialization of an instance also writes courseCover
 * and the teacherIds list, and fails with NotSerializableException if either non-null value's
 * class is not serializable.
 */
package com.drareza.xuejidao.model.course.detail;

import com.drareza.xuejidao.model.course.GoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailBean implements Serializable {
    private String courseId;
    private String courseCode;
    private String courseName;
    private String courseDescribe; // HTML
    /**
     * A primitive int that stays 0 when never set; this class never reads it to choose between
     * customCover and courseCover.
     */
    private int coverType;
    private String customCover;
    /**
     * Typed by a class nested in GoodsBean, the same type DownloadData and
     * DownloadManagerFinishData use.
     */
    private GoodsBean.CourseCoverBean courseCover;
    /**
     * Ids only, no teacher details; null until set.
     */
    private List<String> teacherIds;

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

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public void setCourseDescribe(String courseDescribe) {
        this.courseDescribe = courseDescribe;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCustomCover() {
        return customCover;
    }

    public void setCustomCover(String customCover) {
        this.customCover = customCover;
    }

    public GoodsBean.CourseCoverBean getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(GoodsBean.CourseCoverBean courseCover) {
        this.courseCover = courseCover;
    }

    public List<String> getTeacherIds() {
        return teacherIds;
    }

    public void setTeacherIds(List<String> teacherIds) {
        this.teacherIds = teacherIds;
    }
}

/*
 * Wraps a list of course id and name pairs under the key course; both the list and each CourseBean
 * have setters, so the data can be assembled in code as well as read from a response.
 */
package com.drareza.xuejidao.model.course;

import java.util.List;

/**
 * 订单商品下的课程列表
 */
public class CourseListBean {
    private List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    public static class CourseBean {
        private String courseId;
        private String courseName;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }
}

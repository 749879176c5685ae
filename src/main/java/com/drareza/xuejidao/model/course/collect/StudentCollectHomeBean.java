/*
 * Carries the favourites home screen data for one goods entry: its id and name, the course in
 * focus and the full list of its courses. Fields are only set and read through accessors; nothing
 * is computed or checked.
 */
package com.drareza.xuejidao.model.course.collect;

import java.util.List;

/**
 * 收藏首页：当前商品及其课程
 */
public class StudentCollectHomeBean {
    private String goodsId;
    private String goodsName;
    /**
     * Uses the same CoursesBean type as the list but is a separate reference; nothing here checks
     * that it is one of courses.
     */
    private CoursesBean currentCourse;
    private List<CoursesBean> courses;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public CoursesBean getCurrentCourse() {
        return currentCourse;
    }

    public void setCurrentCourse(CoursesBean currentCourse) {
        this.currentCourse = currentCourse;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    /**
     * A course as an id and a name only, with no other state.
     */
    public static class CoursesBean {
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

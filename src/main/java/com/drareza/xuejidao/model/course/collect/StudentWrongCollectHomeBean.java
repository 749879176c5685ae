/*
 * Carries the wrong-question book home screen data: goods id and name, the list of its courses,
 * and a CurrentCourseBean holding a total and per-group statistics for the course in focus. Unlike
 * StudentCollectHomeBean, the current course here is its own type rather than an entry of the
 * course list, and its statistics reuse StudentErrorListData through an empty subclass.
 */
package com.drareza.xuejidao.model.course.collect;

import java.util.List;

/**
 * 错题本首页：当前商品、课程及当前课程的错题统计
 */
public class StudentWrongCollectHomeBean {
    private String goodsId;
    private String goodsName;
    /**
     * Tied to an entry in courses only by courseId; nothing here keeps the two in step.
     */
    private CurrentCourseBean currentCourse;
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

    public CurrentCourseBean getCurrentCourse() {
        return currentCourse;
    }

    public void setCurrentCourse(CurrentCourseBean currentCourse) {
        this.currentCourse = currentCourse;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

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

    public static class CurrentCourseBean {
        private String courseId;
        /**
         * Stored as given, not summed from wrongCollectStatistics, so the two can disagree if the
         * data does.
         */
        private int total;
        private List<WrongCollectStatisticsBean> wrongCollectStatistics;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<WrongCollectStatisticsBean> getWrongCollectStatistics() {
            return wrongCollectStatistics;
        }

        public void setWrongCollectStatistics(List<WrongCollectStatisticsBean> wrongCollectStatistics) {
            this.wrongCollectStatistics = wrongCollectStatistics;
        }

        /**
         * Adds nothing; it gives the statistics list its own element type while every field comes
         * from StudentErrorListData.
         */
        public static class WrongCollectStatisticsBean extends StudentErrorListData {
        }
    }
}

/*
 * Holds one page of teacher rows. Every field except courseName is read-only. courseName has a
 * setter and stays null until the caller assigns it, for example after looking up course data.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 老师分页列表 */
public class TeacherPageListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private String id;
        private String teacherName;
        private String imageUrl;
        private List<String> teacherQualifications;
        private String teacherSuperiority;
        /** 老师所授课程，客户端按课程资料拼出 */
        private String courseName;

        public String getId() {
            return id;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getTeacherQualifications() {
            return teacherQualifications;
        }

        public String getTeacherSuperiority() {
            return teacherSuperiority;
        }

        public String getCourseName() {
            return courseName;
        }

        /**
         * Stores the given text as is; a second call replaces the earlier value rather than
         * appending to it.
         */
        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }
}

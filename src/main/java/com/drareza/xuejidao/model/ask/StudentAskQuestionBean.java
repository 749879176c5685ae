/*
 * Models one page of the student's own questions as a list of RecordsBean. Each record inherits
 * every field and setter of StudentSourceAskBean and adds a LocationBean that records where the
 * question was asked, from course down to video. Nothing here sets records or location, so they
 * stay null when absent from the data.
 */
package com.drareza.xuejidao.model.ask;

import java.util.List;

/** 我的提问（分页） */
public class StudentAskQuestionBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /** 一条提问：答疑字段同 StudentSourceAskBean，另有提问所在的位置 */
    public static class RecordsBean extends StudentSourceAskBean {

        /**
         * Null when the data carries no location object, so check it before reading any id or name
         * from it.
         */
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }

        /** 提问所在的位置 */
        public static class LocationBean {

            private String courseId;
            private String courseName;
            private String packageId;
            private String packageName;
            private String batchId;
            private String batchName;
            private String contentId;
            private String contentName;
            private String videoId;
            /** 视频提问时的播放位置（秒） */
            private long askTime;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getPackageId() {
                return packageId;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getBatchId() {
                return batchId;
            }

            public String getBatchName() {
                return batchName;
            }

            public String getContentId() {
                return contentId;
            }

            public String getContentName() {
                return contentName;
            }

            public String getVideoId() {
                return videoId;
            }

            /**
             * Defaults to 0 when not given, which reads the same as a question asked at the very
             * start of a video; for example 95 means one minute 35 seconds in.
             */
            public long getAskTime() {
                return askTime;
            }
        }
    }
}

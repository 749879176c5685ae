/*
 * Holds one page of online exams as a records list. Each row has id, name, cover, start, end and
 * submit times, a state string, a marking flag and two scores. It also has one local submit flag
 * that the client sets to record which list the row came from.
 */
package com.drareza.xuejidao.model.student;

import java.util.List;

/**
 * 在线考试列表（分页）
 */
public class StudentExamListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {
        private String id;
        private String examName;
        private String examCover;
        /**
         * examStart, examEnd and submitTime are longs, so they are best compared as numbers, for
         * example examStart <= now && now <= examEnd, before being formatted.
         */
        private long examStart;
        private long examEnd;
        private long submitTime;
        private String onlineExamState;
        /**
         * Gson maps JSON keys by field name, so the key must be isMark. The accessors follow the
         * Java boolean convention, isMark() and setMark().
         */
        private boolean isMark;
        /**
         * Doubles, so fractional marks such as 7.5 survive parsing; the objective and subjective
         * parts stay separate.
         */
        private double objectiveScore;
        private double subjectiveScore;
        /**
         * Not expected in the JSON, so it reads false after parsing until the client sets it with
         * setSubmit.
         */
        private boolean submit; // 本地：当前是否为已交卷列表

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getExamCover() {
            return examCover;
        }

        public void setExamCover(String examCover) {
            this.examCover = examCover;
        }

        public long getExamStart() {
            return examStart;
        }

        public void setExamStart(long examStart) {
            this.examStart = examStart;
        }

        public long getExamEnd() {
            return examEnd;
        }

        public void setExamEnd(long examEnd) {
            this.examEnd = examEnd;
        }

        public long getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(long submitTime) {
            this.submitTime = submitTime;
        }

        public String getOnlineExamState() {
            return onlineExamState;
        }

        public void setOnlineExamState(String onlineExamState) {
            this.onlineExamState = onlineExamState;
        }

        public boolean isMark() {
            return isMark;
        }

        public void setMark(boolean isMark) {
            this.isMark = isMark;
        }

        public double getObjectiveScore() {
            return objectiveScore;
        }

        public void setObjectiveScore(double objectiveScore) {
            this.objectiveScore = objectiveScore;
        }

        public double getSubjectiveScore() {
            return subjectiveScore;
        }

        public void setSubjectiveScore(double subjectiveScore) {
            this.subjectiveScore = subjectiveScore;
        }

        public boolean isSubmit() {
            return submit;
        }

        public void setSubmit(boolean submit) {
            this.submit = submit;
        }
    }
}

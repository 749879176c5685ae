/*
 * Holds one exam as a student sees it, with only getters and setters and no logic. The fields from
 * examName to aheadLimit describe the exam itself. The fields from startTime onward describe this
 * student's attempt and a per-type exercise breakdown.
 */
package com.drareza.xuejidao.model.student;

import java.util.List;

public class StudentExamBean {

    private String examName;
    private String examCover;
    private String examDetails;
    private long examEnd;
    private long examStart;
    private int examTime;
    private boolean entryExamRealName;
    /**
     * The field is named isAhead, but the accessors are isAhead() and setAhead(). Bean-style tools
     * therefore see a property named ahead, while a mapper that reads fields directly sees
     * isAhead. Renaming the field changes one of these views but not the other.
     */
    private boolean isAhead;
    /**
     * Nothing in this class checks aheadLimit against isAhead; the two values are stored
     * independently.
     */
    private int aheadLimit;

    private long startTime;
    private long submitTime;
    /**
     * This uses the same naming split as isAhead: the accessors isMark() and setMark() expose a
     * property named mark over a field named isMark.
     */
    private boolean isMark;
    /**
     * The state is kept as a free-form String with no validation here, so any value the setter
     * receives is stored as is.
     */
    private String onlineExamState;
    /**
     * This is null until set. The getter returns the stored list itself, so changes made through
     * it show up in this bean.
     */
    private List<ExerciseStatisticsBean> exerciseStatistics;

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

    public String getExamDetails() {
        return examDetails;
    }

    public void setExamDetails(String examDetails) {
        this.examDetails = examDetails;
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

    public int getExamTime() {
        return examTime;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

    public boolean isEntryExamRealName() {
        return entryExamRealName;
    }

    public void setEntryExamRealName(boolean entryExamRealName) {
        this.entryExamRealName = entryExamRealName;
    }

    public boolean isAhead() {
        return isAhead;
    }

    /**
     * The parameter is named ahead, not isAhead, so the field can be assigned without "this." and
     * nothing is shadowed.
     */
    public void setAhead(boolean ahead) {
        isAhead = ahead;
    }

    public int getAheadLimit() {
        return aheadLimit;
    }

    public void setAheadLimit(int aheadLimit) {
        this.aheadLimit = aheadLimit;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }

    public String getOnlineExamState() {
        return onlineExamState;
    }

    public void setOnlineExamState(String onlineExamState) {
        this.onlineExamState = onlineExamState;
    }

    public List<ExerciseStatisticsBean> getExerciseStatistics() {
        return exerciseStatistics;
    }

    public void setExerciseStatistics(List<ExerciseStatisticsBean> exerciseStatistics) {
        this.exerciseStatistics = exerciseStatistics;
    }

    /**
     * This shares its simple name with StudentExamResultBean.StatisticsBean.ExerciseStatisticsBean
     * but holds a total and a score rather than right and wrong counts. The two are not
     * interchangeable, so an import must name the right one.
     */
    public static class ExerciseStatisticsBean {

        private String exerciseType;
        private int total;
        /**
         * Score is a double while total is an int, so fractional scores per exercise type are
         * kept.
         */
        private double score;

        public String getExerciseType() {
            return exerciseType;
        }

        public void setExerciseType(String exerciseType) {
            this.exerciseType = exerciseType;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}

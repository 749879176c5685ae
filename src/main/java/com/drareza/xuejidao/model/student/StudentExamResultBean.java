/*
 * Holds the outcome of one submitted exam in three nested levels. The outer bean carries header
 * values, and StatisticsBean adds the overall test score and right/wrong totals. The inner
 * ExerciseStatisticsBean splits those right/wrong counts by exercise type. There is only storage
 * here; no value is computed or checked against another.
 */
package com.drareza.xuejidao.model.student;

import java.util.List;

public class StudentExamResultBean {

    private String examName;
    private long submitTime;
    /**
     * Nothing here makes rightTotal plus wrongTotal equal exerciseTotal. Any such relation depends
     * on whatever fills the bean.
     */
    private int exerciseTotal;
    private int useTime;
    /**
     * As in StudentExamBean, the accessors isMark() and setMark() expose a property named mark,
     * not isMark.
     */
    private boolean isMark;
    /**
     * This is null until set, so a chain like getStatistics().getTestScore() throws
     * NullPointerException on a bean whose statistics were never filled.
     */
    private StatisticsBean statistics;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public int getExerciseTotal() {
        return exerciseTotal;
    }

    public void setExerciseTotal(int exerciseTotal) {
        this.exerciseTotal = exerciseTotal;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    /**
     * Static nesting lets it be created without an outer StudentExamResultBean instance.
     */
    public static class StatisticsBean {

        /**
         * testScore is an int, unlike the double score per type in StudentExamBean, so a
         * fractional overall score cannot be held here.
         */
        private int testScore;
        private int wrongTotal;
        private int rightTotal;
        private List<ExerciseStatisticsBean> exerciseStatistics;

        public int getTestScore() {
            return testScore;
        }

        public void setTestScore(int testScore) {
            this.testScore = testScore;
        }

        public int getWrongTotal() {
            return wrongTotal;
        }

        public void setWrongTotal(int wrongTotal) {
            this.wrongTotal = wrongTotal;
        }

        public int getRightTotal() {
            return rightTotal;
        }

        public void setRightTotal(int rightTotal) {
            this.rightTotal = rightTotal;
        }

        public List<ExerciseStatisticsBean> getExerciseStatistics() {
            return exerciseStatistics;
        }

        public void setExerciseStatistics(List<ExerciseStatisticsBean> exerciseStatistics) {
            this.exerciseStatistics = exerciseStatistics;
        }

        /**
         * This has the same simple name as StudentExamBean.ExerciseStatisticsBean but different
         * fields: right and wrong counts instead of total and score.
         */
        public static class ExerciseStatisticsBean {

            private String exerciseType;
            private int wrongTotal;
            private int rightTotal;

            public String getExerciseType() {
                return exerciseType;
            }

            public void setExerciseType(String exerciseType) {
                this.exerciseType = exerciseType;
            }

            public int getWrongTotal() {
                return wrongTotal;
            }

            public void setWrongTotal(int wrongTotal) {
                this.wrongTotal = wrongTotal;
            }

            public int getRightTotal() {
                return rightTotal;
            }

            public void setRightTotal(int rightTotal) {
                this.rightTotal = rightTotal;
            }
        }
    }
}

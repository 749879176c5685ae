/*
 * Gathers one paper submission with the same shape as the practice-exercise submission, plus two
 * double scores. Its nested DifficultyBean and ExerciseGroupBean are separate types from the
 * like-named ones in SubmitPractiseExerciseBean, so an instance of one cannot be assigned to the
 * other without copying fields. All three classes implement Serializable, and values are stored
 * exactly as set.
 */
package com.drareza.xuejidao.model.course.material;

import java.io.Serializable;
import java.util.List;

public class SubmitPractisePaperBean implements Serializable {

    private long startTime;
    private long endTime;
    /**
     * The counts are independent of each other: setting rightNumber to 12 leaves exerciseTotal at
     * whatever was set, even if that is smaller.
     */
    private int exerciseTotal;
    private int rightNumber;
    /**
     * These are doubles, so a score such as 87.5 of 100 keeps its fraction. testScore is not
     * checked against totalScore.
     */
    private double testScore;
    private double totalScore;
    private DifficultyBean difficulty;
    private List<ExerciseGroupBean> exerciseGroup;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getExerciseTotal() {
        return exerciseTotal;
    }

    public void setExerciseTotal(int exerciseTotal) {
        this.exerciseTotal = exerciseTotal;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public double getTestScore() {
        return testScore;
    }

    public void setTestScore(double testScore) {
        this.testScore = testScore;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public DifficultyBean getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(DifficultyBean difficulty) {
        this.difficulty = difficulty;
    }

    public List<ExerciseGroupBean> getExerciseGroup() {
        return exerciseGroup;
    }

    public void setExerciseGroup(List<ExerciseGroupBean> exerciseGroup) {
        this.exerciseGroup = exerciseGroup;
    }

    /**
     * This has the same fields as the practice version's DifficultyBean but is a distinct class;
     * neither int is range-checked.
     */
    public static class DifficultyBean implements Serializable{

        private int rightRatio;
        private int testNumber;

        public int getRightRatio() {
            return rightRatio;
        }

        public void setRightRatio(int rightRatio) {
            this.rightRatio = rightRatio;
        }

        public int getTestNumber() {
            return testNumber;
        }

        public void setTestNumber(int testNumber) {
            this.testNumber = testNumber;
        }
    }

    /**
     * Holds per-type counts. The list can carry several entries with the same exerciseType, and
     * their totals are not summed into exerciseTotal.
     */
    public static class ExerciseGroupBean implements Serializable{

        private String exerciseType;
        private int total;
        private int rightNumber;

        public String getExerciseType() {
            return exerciseType;
        }

        public void setExerciseType(String exerciseType) {
            this.exerciseType = exerciseType;
        }

        public int getRightNumber() {
            return rightNumber;
        }

        public void setRightNumber(int rightNumber) {
            this.rightNumber = rightNumber;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}

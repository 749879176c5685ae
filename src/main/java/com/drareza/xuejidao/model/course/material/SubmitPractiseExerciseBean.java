/*
 * Gathers one practice submission: a start and end time, overall counts of exercises and right
 * answers, a difficulty pair and a list of per-type groups. The outer class and both nested
 * classes implement Serializable, so an instance with its nested objects can go through Java
 * serialization as long as the list set into it is serializable too. Nothing is computed here;
 * every figure is set by the caller.
 */
package com.drareza.xuejidao.model.course.material;

import java.io.Serializable;
import java.util.List;

public class SubmitPractiseExerciseBean implements Serializable {

    /**
     * Nothing checks that endTime is not before startTime.
     */
    private long startTime;
    private long endTime;
    /**
     * This count is not tied to the groups: groups with totals 3 and 5 leave exerciseTotal
     * unchanged unless the caller sets it to 8.
     */
    private int exerciseTotal;
    private int rightNumber;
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
     * rightRatio and testNumber are plain ints, and neither has an enforced range.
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
     * Each entry carries one exerciseType string. Entries with the same type are not merged, and
     * rightNumber is not checked against total.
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

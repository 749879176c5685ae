/*
 * Holds a summary of a submitted set of exercises: an overall total and right count, plus per-type
 * groups, each with its own total and right count. The outer class and ExerciseGroupBean both
 * implement Serializable, so default Java serialization works when the list set on it is
 * serializable too.
 */
package com.drareza.xuejidao.model.course.collect;

import java.io.Serializable;
import java.util.List;

public class SubmitExerciseCollectBean implements Serializable {

    /**
     * Nothing ties these totals to the groups. Groups of 3 and 2 suggest 5, but whatever value is
     * set is stored.
     */
    private int exerciseTotal;
    private int rightNumber;
    private List<ExerciseGroupBean> exerciseGroup;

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

    public List<ExerciseGroupBean> getExerciseGroup() {
        return exerciseGroup;
    }

    public void setExerciseGroup(List<ExerciseGroupBean> exerciseGroup) {
        this.exerciseGroup = exerciseGroup;
    }

    public static class ExerciseGroupBean implements Serializable {

        private String exerciseType;
        private int total;
        private int rightNumber;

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

        public int getRightNumber() {
            return rightNumber;
        }

        public void setRightNumber(int rightNumber) {
            this.rightNumber = rightNumber;
        }
    }
}

/*
 * Holds a summary of submitted exercises: overall total and right count, plus a list of per-type
 * groups with their own counts. Both classes implement Serializable, so the object survives
 * default Java serialization when the group list is serializable.
 */
package com.drareza.xuejidao.model.course.collect;

import java.io.Serializable;
import java.util.List;

public class SubmitWrongCollectBean implements Serializable {

    /**
     * Independent of the groups. For groups with rightNumber 2 and 1 this class does not compute
     * 3, so the caller must set a consistent value.
     */
    private int exerciseTotal;
    private int rightNumber;
    private List<ExerciseGroupBean> exerciseGroup;

    public List<ExerciseGroupBean> getExerciseGroup() {
        return exerciseGroup;
    }

    public void setExerciseGroup(List<ExerciseGroupBean> exerciseGroup) {
        this.exerciseGroup = exerciseGroup;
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

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape, and changing
     * the fields changes it.
     */
    public static class ExerciseGroupBean implements Serializable {

        private String exerciseType;
        private int rightNumber;
        private int total;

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

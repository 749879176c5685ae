/*
 * Serializable summary of a study-day submission: an overall exercise total and right count, plus
 * per-type ExerciseGroupBean entries, each with its type, right count, total and type total.
 * Setters store values as given. The outer totals are not computed from the groups, so callers
 * must keep them in step.
 */
package com.drareza.xuejidao.model.course.barrier;

import java.io.Serializable;
import java.util.List;

public class SubmitStudyDayBean implements Serializable {
    private int exerciseTotal;//总题数
    private int rightNumber;//总共正确数
    /**
     * Default serialization also writes this list, so the list object and each element must be
     * serializable, or writing the outer bean throws NotSerializableException. ExerciseGroupBean
     * implements Serializable, which meets this for its elements.
     */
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

    public static class ExerciseGroupBean implements Serializable {
        private String exerciseType;
        private int rightNumber;
        /**
         * total and exerciseTypeTotal are separate ints with no link between them in code; each
         * holds only what its setter was given.
         */
        private int total;
        private int exerciseTypeTotal;//某种类型题目总数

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

        public int getExerciseTypeTotal() {
            return exerciseTypeTotal;
        }

        public void setExerciseTypeTotal(int exerciseTypeTotal) {
            this.exerciseTypeTotal = exerciseTypeTotal;
        }
    }
}

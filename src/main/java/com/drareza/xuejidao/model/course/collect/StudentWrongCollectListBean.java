/*
 * Holds one course's wrong-question total together with its breakdown by source or exercise type.
 */
package com.drareza.xuejidao.model.course.collect;

import java.util.List;

/**
 * 课程错题统计
 */
public class StudentWrongCollectListBean {
    /**
     * Kept separately from the rows, not summed from them.
     */
    private int total;
    private List<ExerciseStatisticsBean> exerciseStatistics;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ExerciseStatisticsBean> getExerciseStatistics() {
        return exerciseStatistics;
    }

    public void setExerciseStatistics(List<ExerciseStatisticsBean> exerciseStatistics) {
        this.exerciseStatistics = exerciseStatistics;
    }

    /**
     * Empty subclass of StudentErrorListData that names the list's element type.
     */
    public static class ExerciseStatisticsBean extends StudentErrorListData {
    }
}

/*
 * Wraps a list of favourite counts for a course, one entry per collect type.
 */
package com.drareza.xuejidao.model.course.collect;

import java.util.List;

/**
 * 课程收藏统计
 */
public class StudentCourseCollectBean {
    /**
     * Null until set, so a caller reading it before any response gets null rather than an empty
     * list.
     */
    private List<CollectStatisticsBean> collectStatistics;

    public List<CollectStatisticsBean> getCollectStatistics() {
        return collectStatistics;
    }

    public void setCollectStatistics(List<CollectStatisticsBean> collectStatistics) {
        this.collectStatistics = collectStatistics;
    }

    /**
     * One count row; total is a primitive int, so a count that is never set reads as 0, not null.
     */
    public static class CollectStatisticsBean {
        private String collectType;
        private int total;

        public String getCollectType() {
            return collectType;
        }

        public void setCollectType(String collectType) {
            this.collectType = collectType;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}

/*
 * Holds the same three fields as StudentErrorListData but does not extend it, so a change to one
 * class does not carry to the other.
 */
package com.drareza.xuejidao.model.course.collect;

/**
 * 收藏题目按来源或题型的分组
 */
public class StudentExerciseCollectBean {
    private String source;
    private String exerciseType;
    /**
     * Stays 0 when never set.
     */
    private int total;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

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
}

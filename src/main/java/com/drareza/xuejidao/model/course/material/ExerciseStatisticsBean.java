/*
 * Holds two int counts, rightNumber and total, with plain accessors; nothing derives one from the
 * other or keeps rightNumber at or below total.
 */
package com.drareza.xuejidao.model.course.material;

public class ExerciseStatisticsBean {

    private int rightNumber;
    private int total;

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

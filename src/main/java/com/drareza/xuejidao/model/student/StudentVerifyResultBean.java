/*
 * Carries three verification results as plain data: a String score and two ints, liveness_score
 * and spoofing, whose accessor names keep the underscore.
 */
package com.drareza.xuejidao.model.student;

public class StudentVerifyResultBean {

    /**
     * Score is a String, unlike the two int fields, so it must be parsed before any numeric
     * comparison.
     */
    private String score;

    private int liveness_score;

    private int spoofing;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getLiveness_score() {
        return liveness_score;
    }

    public void setLiveness_score(int liveness_score) {
        this.liveness_score = liveness_score;
    }

    public int getSpoofing() {
        return spoofing;
    }

    public void setSpoofing(int spoofing) {
        this.spoofing = spoofing;
    }
}

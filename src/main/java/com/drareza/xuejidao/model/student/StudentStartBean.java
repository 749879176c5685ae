/*
 * Extends the paper content of PaperRecordBean with the settings needed to start and time an exam:
 * total score as text, exam length, start time and two fields for early submission.
 */
package com.drareza.xuejidao.model.student;

import com.drareza.xuejidao.model.course.material.PaperRecordBean;

/**
 * 开始考试：试卷内容（同 PaperRecordBean）加考试计时设置
 */
public class StudentStartBean extends PaperRecordBean {
    /**
     * Kept as a string, so parse it before doing any arithmetic on it.
     */
    private String totalScore;
    /**
     * A length in seconds, not a clock time: 5400 is 90 minutes.
     */
    private int examTime; // 秒
    private long startTime;
    /**
     * The JSON key must be isAhead, since Gson maps by field name; the accessors are isAhead() and
     * setAhead().
     */
    private boolean isAhead;
    private int aheadLimit; // 秒

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public int getExamTime() {
        return examTime;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isAhead() {
        return isAhead;
    }

    public void setAhead(boolean isAhead) {
        this.isAhead = isAhead;
    }

    public int getAheadLimit() {
        return aheadLimit;
    }

    public void setAheadLimit(int aheadLimit) {
        this.aheadLimit = aheadLimit;
    }
}

/*
 * Carries one record of play and progress figures, each an int pair of current and max, plus an
 * int total duration and a long update time. Every setter stores its value as given, so no rule
 * such as current not exceeding max is enforced here. An unset instance reads 0 for the numbers
 * and null for the two ids.
 */
package com.drareza.xuejidao.model.course.material;

public class LiveRecordBean {

    private String id;
    private String roundId;
    private int playCurrent;
    private int progressCurrent;
    private int playMax;
    private int progressMax;
    /**
     * This is an int here, but the record nested in VideoRecordBean keeps totalDuration as a
     * String, so the two cannot be copied field for field without conversion.
     */
    private int totalDuration;
    private long updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public int getPlayCurrent() {
        return playCurrent;
    }

    public void setPlayCurrent(int playCurrent) {
        this.playCurrent = playCurrent;
    }

    public int getProgressCurrent() {
        return progressCurrent;
    }

    public void setProgressCurrent(int progressCurrent) {
        this.progressCurrent = progressCurrent;
    }

    public int getPlayMax() {
        return playMax;
    }

    public void setPlayMax(int playMax) {
        this.playMax = playMax;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

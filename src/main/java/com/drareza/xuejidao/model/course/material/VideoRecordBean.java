/*
 * Wraps a play flag and one nested record of video play and progress figures. The record repeats
 * the fields of LiveRecordBean and adds a long vid and a String token, but it keeps totalDuration
 * as a String. Neither class here implements Serializable, and no field is derived from another.
 */
package com.drareza.xuejidao.model.course.material;

public class VideoRecordBean {

    private boolean play;
    /**
     * This is null until set, so a caller reading getRecord() must handle a bean whose record was
     * never filled, whatever the play flag says.
     */
    private RecordBean record;

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public static class RecordBean {

        private String id;
        private String roundId;
        /**
         * This is a long, while id and roundId are Strings; none of the three identifiers is
         * compared or validated here.
         */
        private long vid;
        private String token;
        /**
         * Each current and max pair is stored as given, so a current value above its max is not
         * rejected.
         */
        private int playCurrent;
        private int progressCurrent;
        private int playMax;
        private int progressMax;
        /**
         * This is text rather than a number, so arithmetic against playMax or progressMax needs a
         * parse first, and Integer.parseInt throws on null or non-numeric text.
         */
        private String totalDuration;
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

        public long getVid() {
            return vid;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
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

        public String getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(String totalDuration) {
            this.totalDuration = totalDuration;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}

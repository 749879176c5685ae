/*
 * Holds four on/off switches and two int counts as plain properties with no logic. A freshly built
 * instance has every switch false and both counts 0, so a reader of an unset bean sees all
 * switches off.
 */
package com.drareza.xuejidao.model.course.material;

public class SettingBean {

    private boolean autoAnswer;
    private boolean autoNext;
    private boolean previewExercise;
    private boolean showRecord;
    /**
     * Neither count is range-checked; a negative or zero value is stored as given, and what 0
     * means is left to the caller.
     */
    private int dayNumber;
    private int wrongNumber;

    public boolean isAutoAnswer() {
        return autoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    public boolean isAutoNext() {
        return autoNext;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public boolean isPreviewExercise() {
        return previewExercise;
    }

    public void setPreviewExercise(boolean previewExercise) {
        this.previewExercise = previewExercise;
    }

    public boolean isShowRecord() {
        return showRecord;
    }

    public void setShowRecord(boolean showRecord) {
        this.showRecord = showRecord;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public int getWrongNumber() {
        return wrongNumber;
    }

    public void setWrongNumber(int wrongNumber) {
        this.wrongNumber = wrongNumber;
    }
}

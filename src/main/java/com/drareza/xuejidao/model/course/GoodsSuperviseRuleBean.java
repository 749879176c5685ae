/*
 * Holds an id string, an int playCompleted and two booleans, playDrag and playFast, behind plain
 * accessors with no validation; an unset instance reads as null, 0, false and false, and every
 * setter accepts any value.
 */
package com.drareza.xuejidao.model.course;

public class GoodsSuperviseRuleBean {
    private String id;
    private int playCompleted;
    private boolean playDrag;
    private boolean playFast;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPlayCompleted() {
        return playCompleted;
    }

    public void setPlayCompleted(int playCompleted) {
        this.playCompleted = playCompleted;
    }

    public boolean isPlayDrag() {
        return playDrag;
    }

    public void setPlayDrag(boolean playDrag) {
        this.playDrag = playDrag;
    }

    public boolean isPlayFast() {
        return playFast;
    }

    public void setPlayFast(boolean playFast) {
        this.playFast = playFast;
    }
}

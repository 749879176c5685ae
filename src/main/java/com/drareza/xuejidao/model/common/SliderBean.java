/*
 * Holds four values, two image strings, an id string and an int y, behind plain getters and
 * setters with no validation; unset strings stay null and y stays 0 until a setter runs.
 */
package com.drareza.xuejidao.model.common;

public class SliderBean {
    private String bgImg;
    private String sliceImg;
    private String sliderId;
    private int y;

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getSliceImg() {
        return sliceImg;
    }

    public void setSliceImg(String sliceImg) {
        this.sliceImg = sliceImg;
    }

    public String getSliderId() {
        return sliderId;
    }

    public void setSliderId(String sliderId) {
        this.sliderId = sliderId;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}

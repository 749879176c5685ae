// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.bjyutils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Builds a GradientDrawable step by step. */
public class DrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();
    private boolean gradient;
    private int[] colors;

    public DrawableBuilder gradientType(int type) {
        drawable.setGradientType(type);
        return this;
    }

    public DrawableBuilder gradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public DrawableBuilder gradientColors(int start, int end, Integer center) {
        colors = center == null ? new int[]{start, end} : new int[]{start, center, end};
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public Drawable build() {
        if (gradient && colors != null) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(colors);
        } else if (colors != null) {
            drawable.setColor(colors[0]);
        }
        return drawable;
    }
}

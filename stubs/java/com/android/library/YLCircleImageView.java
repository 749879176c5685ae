// Stand-in for YLCircleImageView (not served by any registry here): an ImageView whose drawing is clipped to
// a rectangle with rounded corners (each corner radius in px, 0 = square).
package com.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YLCircleImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float topLeft, topRight, bottomRight, bottomLeft;

    public YLCircleImageView(Context context) {
        this(context, null);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        topLeft = topRight = bottomRight = bottomLeft = radius;
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        topLeft = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        topRight = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

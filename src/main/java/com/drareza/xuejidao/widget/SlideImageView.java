/*
 * Shows a captcha background scaled to the view's width, with the slider bitmap drawn over it at a
 * fixed row and at a horizontal position given as a fraction of that width. setImageBitmap stores
 * both bitmaps and the row, resets the position and requests a new layout, because the measured
 * height comes from the background's aspect ratio. setMove only redraws. getMoveX turns the same
 * fraction back into background pixels, so its result does not depend on the view's width on
 * screen.
 */
package com.drareza.xuejidao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑块验证码：按控件宽度缩放显示背景图，滑块图在高度 y（原图坐标）处随拖动横向移动。
 */
public class SlideImageView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrc = new Rect();
    private final RectF mDst = new RectF();
    private Bitmap mBitmapBg;
    private Bitmap mBitmapHole;
    private int mY;
    /** 滑块左边相对背景宽度的比例 */
    private double mMove;

    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bitmapBg   背景图
     * @param bitmapHole 滑块图
     * @param y          滑块在背景图中的纵坐标（像素）
     */
    public void setImageBitmap(Bitmap bitmapBg, Bitmap bitmapHole, int y) {
        mBitmapBg = bitmapBg;
        mBitmapHole = bitmapHole;
        mY = y;
        mMove = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 滑块移动到背景宽度的 move 比例处（0-1）
     */
    public void setMove(double move) {
        mMove = move;
        invalidate();
    }

    /**
     * 滑块左边在背景原图中的横坐标（像素）
     */
    public int getMoveX() {
        // Example: with a 200 px wide background and a move of 0.5 this is 100, whatever the
        // view's width; with no background it is 0.
        return mBitmapBg == null ? 0 : (int) Math.round(mMove * mBitmapBg.getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Falls back to the default measure when there is no background, when its width is zero
        // (which would divide by zero below), or when the parent gives no width to scale from.
        if (mBitmapBg == null || mBitmapBg.getWidth() == 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // A 200×100 background in a 600 px wide view measures 600×300.
        setMeasuredDimension(width, width * mBitmapBg.getHeight() / mBitmapBg.getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmapBg == null || mBitmapBg.getWidth() == 0) {
            return;
        }
        // Example: a 600 px view over a 200 px background gives a scale of 3, so y 30 puts the
        // slider's top at 90 and a move of 0.5 puts its left edge at 300.
        float scale = (float) getWidth() / mBitmapBg.getWidth();
        mSrc.set(0, 0, mBitmapBg.getWidth(), mBitmapBg.getHeight());
        mDst.set(0, 0, getWidth(), mBitmapBg.getHeight() * scale);
        canvas.drawBitmap(mBitmapBg, mSrc, mDst, mPaint);
        if (mBitmapHole != null) {
            float left = (float) (mMove * getWidth());
            float top = mY * scale;
            mSrc.set(0, 0, mBitmapHole.getWidth(), mBitmapHole.getHeight());
            mDst.set(left, top, left + mBitmapHole.getWidth() * scale, top + mBitmapHole.getHeight() * scale);
            canvas.drawBitmap(mBitmapHole, mSrc, mDst, mPaint);
        }
    }
}

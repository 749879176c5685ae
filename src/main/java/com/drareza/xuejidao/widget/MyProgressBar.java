/*
 * Draws one horizontal bar whose length is the animated share of the available width; no track is
 * drawn behind it, so nothing shows at zero. Styled attributes set a colour or a two-colour
 * gradient, an optional fixed width and height, rounded ends and max. setProgress animates
 * mProgress, each frame invalidates the view, and onDraw sizes the bar from mProgress.
 */
package com.drareza.xuejidao.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.drareza.xuejidao.R;

/**
 * 横向进度条（0 到 max，max 默认 100），可渐变、圆角，setProgress 带动画。
 */
public class MyProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mColor;
    private int mGradientColor1;
    private int mGradientColor2;
    private float mBarHeight;
    private float mBarWidth;
    private boolean mIsGradient;
    private boolean mRounded;
    private float mProgress;
    private int mMax;
    /**
     * Current progress animation, kept so that a new setProgress call or detaching can cancel it.
     */
    private ValueAnimator mAnimator;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyProgressbar);
        mColor = a.getColor(R.styleable.MyProgressbar_progressbar_color, 0xFFFF8A00);
        mGradientColor1 = a.getColor(R.styleable.MyProgressbar_progressbar_gradient_color1, mColor);
        mGradientColor2 = a.getColor(R.styleable.MyProgressbar_progressbar_gradient_color2, mColor);
        mBarHeight = a.getDimension(R.styleable.MyProgressbar_progressbar_height, 0);
        mBarWidth = a.getDimension(R.styleable.MyProgressbar_progressbar_width, 0);
        mIsGradient = a.getBoolean(R.styleable.MyProgressbar_progressbar_isGradient, false);
        mRounded = a.getBoolean(R.styleable.MyProgressbar_progressbar_rounded, true);
        mMax = a.getInt(R.styleable.MyProgressbar_max, 100);
        a.recycle();
    }

    /**
     * 设置进度
     *
     * @param progress 进度 0-max
     * @param duration 动画时长（毫秒）
     */
    public void setProgress(int progress, long duration) {
        // Clamps to 0..mMax, so with max 100 a value of 150 draws as 100. The animation always
        // restarts from 0, and cancelling the previous one stops it from overwriting mProgress.
        float target = Math.max(0, Math.min(mMax, progress));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Returns the animated value, which lags behind the target until the animation ends.
     */
    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is the configured bar width capped at the view width, or the whole view width,
        // minus horizontal padding: a 300 px view with 10 px padding on each side gives 280, and
        // progress 50 of 100 fills 140.
        float total = (mBarWidth > 0 ? Math.min(mBarWidth, getWidth()) : getWidth()) - getPaddingLeft() - getPaddingRight();
        // A configured height is only capped at the view height; vertical padding is subtracted
        // only when no height is set.
        float height = mBarHeight > 0 ? Math.min(mBarHeight, getHeight()) : getHeight() - getPaddingTop() - getPaddingBottom();
        float width = total * mProgress / mMax;
        if (width <= 0 || height <= 0) {
            return;
        }
        float top = (getHeight() - height) / 2f;
        mRect.set(getPaddingLeft(), top, getPaddingLeft() + width, top + height);
        if (mIsGradient) {
            // The gradient spans only the filled part, so both end colours show at any progress.
            mPaint.setShader(new LinearGradient(mRect.left, 0, mRect.right, 0, mGradientColor1, mGradientColor2, Shader.TileMode.CLAMP));
        } else {
            mPaint.setShader(null);
            mPaint.setColor(mColor);
        }
        // Using half the height as the corner radius gives fully round ends.
        float radius = mRounded ? height / 2f : 0;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops animation frames from invalidating a view that is no longer attached.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Draws a circular progress indicator: a full background ring, then an arc for progress/max that
 * starts at twelve o'clock and runs clockwise, and in ring style a centred percentage. Colours,
 * ring width, text size, style and max come from styled attributes with density-based defaults.
 * setProgress and setTextColor only store the value and call postInvalidate, so they can be called
 * from any thread. onDraw derives all geometry from the current size.
 */
package com.drareza.xuejidao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drareza.xuejidao.R;

/**
 * 圆环进度条：底环 roundColor，进度 roundProgressColor（从顶部顺时针），中间显示百分比。
 * style 为 0 画圆环，1 画扇形。wrap_content 时默认 100dp 见方。
 */
public class RoundProgressBar extends View {

    /**
     * Values of the style attribute: STROKE draws an open arc with round caps, FILL draws a pie
     * slice.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mRoundColor;
    private int mRoundProgressColor;
    private float mRoundWidth;
    private int mTextColor;
    private float mTextSize;
    private boolean mTextIsDisplayable;
    private int mStyle;
    private int mMax;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        mRoundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFEEEEEE);
        mRoundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFFF8A00);
        mRoundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5 * density);
        mTextColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xFFFF8A00);
        mTextSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15 * density);
        mTextIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        mStyle = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
        mMax = a.getInt(R.styleable.RoundProgressBar_max, 100);
        a.recycle();
    }

    /**
     * Clamped to 0..mMax; getProgress is synchronized on the same lock.
     */
    public synchronized void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(mMax, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 100 dp for wrap_content, capped by any AT_MOST limit, and uses the
        // given size for exact specs.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Insets the radius by half the stroke so the ring stays inside the view: a 200 px square
        // with a 10 px stroke gives radius 95.
        float radius = Math.min(centerX, centerY) - mRoundWidth / 2f;
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mRoundColor);
        canvas.drawCircle(centerX, centerY, radius, mPaint);

        mOval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        mPaint.setColor(mRoundProgressColor);
        // Progress 25 of 100 gives a 90° sweep; with max 0 no arc is drawn instead of dividing by
        // zero.
        float sweep = mMax > 0 ? 360f * mProgress / mMax : 0;
        if (mStyle == FILL) {
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // With useCenter set to true, the arc is closed through the centre, which makes a pie
            // slice.
            canvas.drawArc(mOval, -90, sweep, true, mPaint);
        } else {
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(mOval, -90, sweep, false, mPaint);
        }

        // The percentage is drawn only in ring style.
        if (mTextIsDisplayable && mStyle == STROKE) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0);
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The percentage is truncated: progress 2 of 3 shows 66%.
            int percent = mMax > 0 ? (int) (100f * mProgress / mMax) : 0;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the text vertically on
            // the circle's centre.
            canvas.drawText(percent + "%", centerX, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }
}

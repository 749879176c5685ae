/*
 * Reserves the status bar's height, read once in the constructor. With use_type 0, the default,
 * that height is the view's whole height; with use_type 1 it is added to the top padding for the
 * children. Any other value gets neither.
 */
package com.drareza.xuejidao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.drareza.xuejidao.R;

/**
 * 状态栏占位（页面状态栏透明时使用）。use_type 为 0 时控件高度等于状态栏高度，
 * 为 1 时只把状态栏高度加到顶部内边距（可包含子控件）。
 */
public class StatusBarHeightView extends LinearLayout {

    private final int mUseType;
    private final int mStatusBarHeight;

    public StatusBarHeightView(Context context) {
        this(context, null);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
        mUseType = a.getInt(R.styleable.StatusBarHeightView_use_type, 0);
        a.recycle();
        mStatusBarHeight = BarUtils.getStatusBarHeight();
        if (mUseType == 1) {
            // Added once here to the top padding already set from attributes; a later setPadding
            // call would replace it.
            setPadding(getPaddingLeft(), getPaddingTop() + mStatusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mUseType == 0) {
            // Ignores the parent's height spec and measures exactly the status bar's height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mStatusBarHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

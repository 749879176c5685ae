// Stand-in for bryant SelectorLibrary (not served by any registry here): a wheel-like vertical list. It
// shows 2 * offset + 1 rows; the middle row is the selection (coloured textcolor_selection, framed by two
// gradual_color lines, thin when fining). Scrolling a row into the middle or tapping a row selects it and
// calls OnMoveViewListener.onSelected(offset + index, item); a tap also calls OnClickViewListener.onClickView.
package com.bryant.selectorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pads the item rows with offset blank rows above and below and fixes its own height at 2 * offset
 * + 1 rows, so a scroll of selection * rowHeight puts that item in the middle row. Scrolling
 * selects the nearest row, Math.round(scrollY / rowHeight), with no snapping, and select reports
 * only a changed index. Every setter rebuilds all rows and sets scrollPending, which mutes scroll
 * selection until the next layout scrolls to the stored selection. For example, offset 1 and 5
 * items give 7 rows in a 3-row view, and scrollY 2 * rowHeight selects item 2, reported as 3.
 */
public class SelectorView extends ScrollView {
    private final LinearLayout column;
    private final Paint linePaint = new Paint();
    private final int rowHeight;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selection;
    private int textSize = 16;
    private int colorSelection = Color.BLACK;
    private int colorUnchecked = Color.GRAY;
    private boolean fining;
    private boolean scrollPending;
    private OnMoveViewListener onMoveViewListener;
    private OnClickViewListener onClickViewListener;

    public interface OnMoveViewListener {
        void onSelected(int index, String item);
    }

    public interface OnClickViewListener {
        void onClickView(int index, String item);
    }

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        setVerticalScrollBarEnabled(false);
        linePaint.setColor(Color.LTGRAY);
        setWillNotDraw(false);
    }

    public void setItems(List<String> items) {
        this.items = items;
        if (selection >= items.size()) {
            selection = 0;
        }
        rebuild();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        rebuild();
    }

    /** Selects the item at this list index (0-based). */
    public void setSeletion(int position) {
        selection = position;
        rebuild();
    }

    public void setTextSize(int sp) {
        textSize = sp;
        rebuild();
    }

    public void setTextcolor_selection(int color) {
        colorSelection = color;
        rebuild();
    }

    public void setTextcolor_unchecked(int color) {
        colorUnchecked = color;
        rebuild();
    }

    public void setGradual_color(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setFining(boolean fining) {
        this.fining = fining;
        invalidate();
    }

    public void setOnMoveViewListener(OnMoveViewListener listener) {
        onMoveViewListener = listener;
    }

    public void setOnClickViewListener(OnClickViewListener listener) {
        onClickViewListener = listener;
    }

    private void rebuild() {
        column.removeAllViews();
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (i >= 0 && i < items.size()) {
                final int index = i;
                row.setText(items.get(i));
                row.setOnClickListener(v -> {
                    scrollTo(0, index * rowHeight);
                    select(index);
                    if (onClickViewListener != null) {
                        onClickViewListener.onClickView(offset + index, items.get(index));
                    }
                });
            }
            column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        restyle();
        scrollPending = true;
        requestLayout();
    }

    private void restyle() {
        for (int i = 0; i < items.size(); i++) {
            ((TextView) column.getChildAt(i + offset)).setTextColor(i == selection ? colorSelection : colorUnchecked);
        }
    }

    private void select(int index) {
        if (index != selection && index >= 0 && index < items.size()) {
            selection = index;
            restyle();
            if (onMoveViewListener != null) {
                onMoveViewListener.onSelected(offset + index, items.get(index));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * (2 * offset + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            scrollTo(0, selection * rowHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrollPending) {
            select(Math.round(t / (float) rowHeight));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setStrokeWidth(fining ? 1 : 2 * getResources().getDisplayMetrics().density);
        int top = getScrollY() + offset * rowHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
    }
}

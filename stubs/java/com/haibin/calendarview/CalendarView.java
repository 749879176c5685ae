// Stand-in for the haibin CalendarView library (not served by any registry here): a month grid (week-day header plus one row of day
// cells per week) starting on today's month with today selected. Days whose Calendar.toString() is a key of
// the scheme map are marked; tapping a day selects it (onCalendarSelect(day, true)); scrollToPre/Next move a
// month and scrollToCurrent returns to today, each selecting a day there (onCalendarSelect(day, false)).
// In week mode (CalendarLayout.shrink) only the selected day's week row is shown.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private static final int ACCENT = 0xFFFF8A00;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int year;
    private int month;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private boolean monthView = true;
    private OnCalendarSelectListener selectListener;
    private OnViewChangeListener viewChangeListener;

    public interface OnCalendarSelectListener {
        /**
         * Nothing in this stub ever calls onCalendarOutOfRange, because it keeps no minimum or
         * maximum date; the real CalendarView calls it when a date outside its configured range is
         * chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        year = getCurYear();
        month = getCurMonth();
        selected = date(year, month, getCurDay());
        render();
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        render();
    }

    /**
     * smoothScroll is ignored in this stub, which redraws the new month at once; in the real
     * CalendarView, true animates the page change.
     */
    public void scrollToPre(boolean smoothScroll) {
        moveMonth(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        moveMonth(1);
    }

    /**
     * As in scrollToPre, smoothScroll is ignored here, while the real view can animate the jump
     * back to today's month.
     */
    public void scrollToCurrent(boolean smoothScroll) {
        year = getCurYear();
        month = getCurMonth();
        select(date(year, month, getCurDay()), false);
    }

    /** Shows the month after adding delta months; selects today there, else the 1st. */
    private void moveMonth(int delta) {
        int m = year * 12 + month - 1 + delta;
        year = m / 12;
        month = m % 12 + 1;
        boolean current = year == getCurYear() && month == getCurMonth();
        select(date(year, month, current ? getCurDay() : 1), false);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    boolean isMonthView() {
        return monthView;
    }

    void setMonthView(boolean show) {
        if (monthView != show) {
            monthView = show;
            render();
            if (viewChangeListener != null) {
                viewChangeListener.onViewChange(show);
            }
        }
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private void render() {
        removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        for (char w : "日一二三四五六".toCharArray()) {
            header.addView(cell(String.valueOf(w), Color.GRAY));
        }
        addView(header);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int selectedRow = (offset + selected.getDay() - 1) / 7;
        for (int row = 0; row * 7 < offset + days; row++) {
            if (!monthView && row != selectedRow) {
                continue;
            }
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                int day = row * 7 + col - offset + 1;
                if (day < 1 || day > days) {
                    line.addView(cell("", Color.BLACK));
                    continue;
                }
                Calendar c = date(year, month, day);
                FrameLayout box = cell(String.valueOf(day), Color.BLACK);
                TextView tv = (TextView) box.getChildAt(0);
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                if (c.equals(selected)) {
                    bg.setColor(ACCENT);
                    tv.setTextColor(Color.WHITE);
                } else if (schemes.containsKey(c.toString())) {
                    bg.setColor(0x33FF8A00);
                }
                if (year == getCurYear() && month == getCurMonth() && day == getCurDay()) {
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                }
                tv.setBackground(bg);
                tv.setOnClickListener(v -> select(c, true));
                line.addView(box);
            }
            addView(line);
        }
    }

    private FrameLayout cell(String text, int color) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        FrameLayout box = new FrameLayout(getContext());
        box.setLayoutParams(new LayoutParams(0, size + size / 4, 1f));
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        box.addView(tv, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return box;
    }
}

// Stand-in for the haibin CalendarView library (not served by any registry here): vertical container of a CalendarView (and the content
// below it); shrink() turns the calendar into a one-week row, expand() back into the whole month.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private static CalendarView find(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView calendarView = find(this);
        return calendarView == null || calendarView.isMonthView();
    }

    public boolean expand() {
        return change(true);
    }

    public boolean shrink() {
        return change(false);
    }

    private boolean change(boolean month) {
        CalendarView calendarView = find(this);
        if (calendarView == null || calendarView.isMonthView() == month) {
            return false;
        }
        calendarView.setMonthView(month);
        return true;
    }
}

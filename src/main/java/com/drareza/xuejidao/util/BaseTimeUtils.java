/*
 * Time formatting and parsing helpers plus one verification-code countdown. The countdown state
 * lives in the single static mCountDownTimer, shared by countDown and countDownCancel.
 */
package com.drareza.xuejidao.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：时间戳单位为毫秒，时长单位为秒。
 */
public class BaseTimeUtils {

    /**
     * One timer for the whole app; starting a countdown cancels whichever one was running.
     */
    private static CountDownTimer mCountDownTimer;

    /**
     * 时间戳转文字
     */
    public static String timestampToString(long millis, String pattern) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 日期文字转时间戳
     */
    public static long dateToTime(String date, String pattern) throws ParseException {
        // Throws ParseException when the text does not match the pattern.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
    }

    /**
     * 日期显示：今天、明天、昨天，其它为 MM月dd日
     */
    public static String getDateToString(long millis) {
        // Formatting now as yyyy-MM-dd and parsing it back gives today's local midnight.
        long today = TimeUtils.string2Millis(timestampToString(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        // Floor matters for earlier times: yesterday at 23:00 gives -1/24, which floors to -1
        // (昨天), whereas truncation would give 0 (今天). Tomorrow at 06:00 gives 1.25, which floors
        // to 1.
        long days = (long) Math.floor((millis - today) / 86400000.0);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == -1) {
            return "昨天";
        }
        return timestampToString(millis, "MM月dd日");
    }

    /**
     * 某年某月的天数（month 从 1 开始）
     */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current time fields, so only the given year and month count; setting
        // day 1 avoids rolling into the next month when today's day is past the month's end.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // For February of a leap year this returns 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 秒数转 HH:mm:ss
     */
    public static String stringForTimeHours(long seconds) {
        // For example, 3725 seconds gives 01:02:05.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 秒数转 X小时X分X秒
     */
    public static String stringForTimeHoursString(long seconds) {
        // Hours are not padded: 3725 seconds gives 1小时02分05秒.
        return String.format(Locale.CHINA, "%d小时%02d分%02d秒", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 秒数转 mm:ss
     */
    public static String stringForTimeMinutes(long seconds) {
        // Minutes are not capped at 60: 3725 seconds gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒数转 X分X秒
     */
    public static String stringForTimeMinutesString(long seconds) {
        // For example, 125 seconds gives 2分05秒.
        return String.format(Locale.CHINA, "%d分%02d秒", seconds / 60, seconds % 60);
    }

    /**
     * 验证码 60 秒倒计时，期间按钮不可点，结束后恢复为 text
     */
    public static void countDown(final TextView textView, final String text) {
        // Cancelling first stops an older timer from writing into its text view or re-enabling it.
        countDownCancel();
        textView.setEnabled(false);
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up; ticks arrive slightly under whole seconds, so 59990 ms
                // shows 60s, not 59s.
                textView.setText("重新获取(" + (millisUntilFinished + 999) / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // The view is re-enabled only here; countDownCancel does not restore it.
                textView.setEnabled(true);
                textView.setText(text);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 取消倒计时（页面销毁时调用）
     */
    public static void countDownCancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}

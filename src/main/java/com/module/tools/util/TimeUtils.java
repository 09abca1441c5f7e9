/*
 * Parses a time string as epoch milliseconds when it is all digits, otherwise with the date-time
 * pattern, and formats it as relative text for feeds or chat lists. Each call builds its own
 * SimpleDateFormat with the default locale, so no formatter is shared between threads.
 */
package com.module.tools.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。时间文本为 "yyyy-MM-dd HH:mm:ss" 或毫秒数，无法解析时原样返回
 */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurDataTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 动态、评论用：刚刚 / N分钟前 / N小时前 / N天前（30天内）/ yyyy-MM-dd
     */
    public static String formatRelative(Context context, String time) {
        Date date = parse(time);
        if (date == null) return time;
        // A time in the future gives a negative diff, which falls into "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        long minutes = diff / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return (minutes / 60) + "小时前";
        // Integer division floors each unit: 150 minutes is 2 hours, and 2879 minutes is 1 day.
        if (minutes < 30 * 24 * 60) return (minutes / (24 * 60)) + "天前";
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 消息列表用：今天 HH:mm / 昨天 / 今年 MM-dd / yyyy-MM-dd
     */
    public static String formatRelativeChat(Context context, String time) {
        Date date = parse(time);
        if (date == null) return time;
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) return format(date, "yyyy-MM-dd");
        // This compares day-of-year numbers within the same calendar year, so any time on the
        // previous date counts as yesterday, however few hours have passed.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return format(date, "HH:mm");
        if (days == 1) return "昨天";
        return format(date, "MM-dd");
    }

    /**
     * 秒数转 "HH:mm:ss"，例如 3725 为 "01:02:05"
     */
    public static String second2Date4(long seconds) {
        // Hours do not wrap at 24: 90000 seconds gives "25:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) return null;
        // isDigitsOnly rejects a minus sign, so negative millisecond text goes to the date
        // pattern, fails to parse and is returned as given.
        if (TextUtils.isDigitsOnly(time)) return new Date(Long.parseLong(time));
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}

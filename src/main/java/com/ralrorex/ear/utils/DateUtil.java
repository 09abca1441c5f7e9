/*
 * Formats dates and durations with SimpleDateFormat and plain arithmetic, always in the device's
 * default locale.
 */
package com.ralrorex.ear.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期/时长格式化
 */
public class DateUtil {

    /**
     * 按 format 格式化日期，例如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 把一段时长（毫秒）按 format 取值，去掉前导 0：例如 5200ms 按 "ss" 得 "5"，不足 1 秒得 "0"
     */
    public static String getStringByFormatHour3(long millis, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // GMT makes the millisecond count read as elapsed time; with a local time zone, the zone
        // offset would be added to the hour fields.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String text = dateFormat.format(new Date(millis));
        int i = 0;
        // The loop stops before the last character, so "00" gives "0" rather than an empty string.
        while (i < text.length() - 1 && text.charAt(i) == '0') {
            i++;
        }
        return text.substring(i);
    }

    /**
     * 倒计时文字：剩余毫秒转成 "分:秒"，例如 90000 得 "01:30"；满一小时带上小时 "1:01:30"
     */
    public static String getTimeDescription2(long millis) {
        // Integer division truncates, so 90999 ms is still 90 seconds and gives "01:30"; hours are
        // not padded, so 3690000 ms gives "1:01:30".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }
}

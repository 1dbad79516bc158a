package com.bramenix.shellmall.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts. Methods named for a date format an epoch time in milliseconds, in Asia/Shanghai time
 * like LAYStandard; formatDataMMSSff, formatDataMMSS and formatMMSS format a remaining duration in
 * milliseconds, and getDay/getHour/getMinute/getSecond split a duration in seconds.
 */
public class DateTimeUtil {

    private static String format(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(time));
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Minutes within the hour, seconds and tenths of a duration: 90061200 ms gives "01:01.2".
     */
    public static String formatDataMMSSff(long millis) {
        long minutes = millis / 60000 % 60;
        long seconds = millis / 1000 % 60;
        long tenths = millis % 1000 / 100;
        return twoDigits(minutes) + ":" + twoDigits(seconds) + "." + tenths;
    }

    /**
     * Whole minutes and seconds of a duration: 905000 ms gives "15:05".
     */
    public static String formatDataMMSS(long millis) {
        return twoDigits(millis / 60000) + ":" + twoDigits(millis / 1000 % 60);
    }

    /**
     * Whole minutes and seconds of a duration: 905000 ms gives "15分05秒".
     */
    public static String formatMMSS(long millis) {
        return twoDigits(millis / 60000) + "分" + twoDigits(millis / 1000 % 60) + "秒";
    }

    public static String formatMMDD(long time) {
        return format("MM-dd", time);
    }

    public static String formatDataMMDD(long time) {
        return format("MM月dd日", time);
    }

    public static String formatDataMMDDHH(long time) {
        return format("MM月dd日HH点", time);
    }

    /**
     * Starts with the two-digit hour, which callers read back with substring(0, 2).
     */
    public static String formatDataDFHH(long time) {
        return format("HH点", time);
    }

    /**
     * Starts with the two-digit hour, which callers read back with substring(0, 2).
     */
    public static String formatDataDFHHMM(long time) {
        return format("HH:mm", time);
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * Whole calendar days from the day of start to the day of end.
     */
    public static String daysBetween(long start, long end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        long startDay = format.parse(format.format(new Date(start))).getTime();
        long endDay = format.parse(format.format(new Date(end))).getTime();
        return String.valueOf((endDay - startDay) / (24 * 60 * 60 * 1000));
    }

    public static String getDay(long seconds) {
        return String.valueOf(seconds / (24 * 60 * 60));
    }

    public static String getHour(long seconds) {
        return String.valueOf(seconds % (24 * 60 * 60) / (60 * 60));
    }

    public static String getMinute(long seconds) {
        return String.valueOf(seconds % (60 * 60) / 60);
    }

    public static String getSecond(long seconds) {
        return String.valueOf(seconds % 60);
    }
}

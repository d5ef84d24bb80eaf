package com.quamevo.aiwinball.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats times in ms for the date strips, headers and rows.
 */
public class DateUtils {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
    }

    /**
     * Month and day, as a date strip cell shows them: "03-05".
     */
    public static String getDate(long time) {
        return format(time, "MM-dd");
    }

    /**
     * The day of the week: "周一".
     */
    public static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The full date: "2024-03-05".
     */
    public static String getDateYear(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * Parses a date in the given pattern to ms; 0 when it doesn't match.
     */
    public static long getStringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Month, day and time of a match: "03-05 19:30".
     */
    public static String getDateM(long time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * The date of a past or coming match with its year: "24-03-05".
     */
    public static String geYMatchDate(long time) {
        return format(time, "yy-MM-dd");
    }
}

package com.ak.jhg.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Weeks run Monday to Sunday; months are 1 to 12.
 */
public class DateUtil {

    /**
     * The time millis (milliseconds) formatted with pattern.
     */
    public static String stampToDateTimeText(long millis, String pattern) {
        return parseDateToStr(new Date(millis), pattern);
    }

    public static String parseDateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when str is neither.
     */
    public static Date strToDate(String str) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * date moved by the given amounts (each may be negative).
     */
    public static Date addDate(Date date, int years, int months, int days, int hours, int minutes,
                               int seconds, int millis) {
        Calendar c = calendar(date);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.add(Calendar.MINUTE, minutes);
        c.add(Calendar.SECOND, seconds);
        c.add(Calendar.MILLISECOND, millis);
        return c.getTime();
    }

    /** 00:00:00.000 of date's day. */
    public static Date getDayBeginTime(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** 23:59:59.999 of date's day. */
    public static Date getDayEndTime(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    /** Start of date's day in Unix seconds. */
    public static Long getDayBeginLongTime(Date date) {
        return getDayBeginTime(date).getTime() / 1000;
    }

    /** End (23:59:59) of date's day in Unix seconds. */
    public static Long getDayEndLongTime(Date date) {
        return getDayEndTime(date).getTime() / 1000;
    }

    /** The Monday of date's week. */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar c = calendar(date);
        int daysFromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return c.getTime();
    }

    /** The Sunday of date's week. */
    public static Date getLastDayOfWeek(Date date) {
        return addDate(getFirstDayOfWeek(date), 0, 0, 6, 0, 0, 0, 0);
    }

    public static Integer getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** 1 for January to 12 for December. */
    public static Integer getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    /** The first day of month (1-12) of year. */
    public static Date getFirstDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getTime();
    }

    /** The last day of month (1-12) of year. */
    public static Date getLastDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * The time between one and two as {days, hours, minutes, seconds}, each part below its next
     * unit (hours 0-23, ...); the order of the two does not matter.
     */
    public static long[] getDistanceTime(Date one, Date two) {
        long diff = Math.abs(one.getTime() - two.getTime()) / 1000;
        return new long[]{diff / 86400, diff % 86400 / 3600, diff % 3600 / 60, diff % 60};
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }
}

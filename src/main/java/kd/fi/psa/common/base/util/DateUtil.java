/*
 * Day, month, quarter and year arithmetic on java.util.Date for the sync-task date windows and
 * period filters. getCurrentDate is today at 00:00, so the windows built from it run on day
 * boundaries. Offsets go backwards for the getLast* methods and forwards for getNextDay; an
 * offset of 0 returns the same instant.
 */
package kd.fi.psa.common.base.util;

import java.util.Calendar;
import java.util.Date;

import kd.fi.psa.common.util.DateUtils;

public class DateUtil {

    private DateUtil() {
    }

    /**
     * Today at midnight, local time.
     */
    public static Date getCurrentDate() {
        return DateUtils.truncateDate(new Date());
    }

    /**
     * The date n days after the given date.
     */
    public static Date getNextDay(Date date, int n) {
        return add(date, Calendar.DAY_OF_MONTH, n);
    }

    /**
     * The date n days before the given date.
     */
    public static Date getLastDay(Date date, int n) {
        return add(date, Calendar.DAY_OF_MONTH, -n);
    }

    /**
     * The date n months before the given date; the day is clamped to the end of a shorter month.
     */
    public static Date getLastMonth(Date date, int n) {
        return add(date, Calendar.MONTH, -n);
    }

    /**
     * The date 3n months before the given date.
     */
    public static Date getLastQuarter(Date date, int n) {
        return add(date, Calendar.MONTH, -3 * n);
    }

    /**
     * The date n years before the given date.
     */
    public static Date getLastYear(Date date, int n) {
        return add(date, Calendar.YEAR, -n);
    }

    public static int getYear(Date date) {
        return toCalendar(date).get(Calendar.YEAR);
    }

    /**
     * 1 for January to March up to 4 for October to December.
     */
    public static int getQuarter(Date date) {
        return (getMonth(date) - 1) / 3 + 1;
    }

    /**
     * 1 for January up to 12 for December.
     */
    public static int getMonth(Date date) {
        return toCalendar(date).get(Calendar.MONTH) + 1;
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = toCalendar(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}

/*
 * Packs a year and month into one long period id and does calendar arithmetic on it: stepping
 * months, going back a year and listing consecutive periods. Each helper decodes to year and
 * month, adjusts them and encodes again, so every result has the same packed form.
 */
package kd.fi.psa.common.util;

import java.util.ArrayList;
import java.util.List;

public class PeriodIdUtils {

    // period id = year * 100000 + month * 10
    public static long encode(int year, int month) {
        // For example, March 2024 gives 202400030, and the last digit is always 0.
        return (long) year * 100000L + (long) month * 10L;
    }

    public static int getYear(long periodId) {
        return (int) (periodId / 100000L);
    }

    public static int getMonth(long periodId) {
        return (int) (periodId % 100000L / 10L);
    }

    public static long getSamePeriodLastYear(long periodId) {
        // One year is exactly 100000 in this encoding, so subtracting it keeps the month
        // unchanged.
        return periodId - 100000L;
    }

    public static long getLastMonth(long periodId) {
        int year = getYear(periodId);
        int month = getMonth(periodId);
        if (month == 1) {
            return encode(year - 1, 12);
        }
        return encode(year, month - 1);
    }

    public static long offsetMonth(long periodId, int monthOffset) {
        int year = getYear(periodId);
        int month = getMonth(periodId);

        // Counting in total months handles the year wrap. For example, January 2024 with offset -1
        // gives 24288, which splits into year 2024 and month 0 and is corrected to December 2023.
        int totalMonths = year * 12 + month + monthOffset;
        int newYear = totalMonths / 12;
        int newMonth = totalMonths % 12;
        if (newMonth == 0) {
            newYear--;
            newMonth = 12;
        }
        return encode(newYear, newMonth);
    }

    public static List<Long> getPeriodRange(long startPeriodId, long endPeriodId) {
        List<Long> periodIds = new ArrayList<>(8);
        int startYear = getYear(startPeriodId);
        int startMonth = getMonth(startPeriodId);
        int endYear = getYear(endPeriodId);
        int endMonth = getMonth(endPeriodId);

        int year = startYear;
        int month = startMonth;
        // Both ends are inclusive, and the list is empty when the start comes after the end.
        while (year < endYear || (year == endYear && month <= endMonth)) {
            periodIds.add(encode(year, month));
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
        return periodIds;
    }

    public static List<Long> getPeriodsForYoy(long currentPeriodId) {
        // Covers the twelve months ending at the current one, so March 2024 yields April 2023
        // through March 2024.
        long startPeriodId = offsetMonth(getSamePeriodLastYear(currentPeriodId), 1);
        return getPeriodRange(startPeriodId, currentPeriodId);
    }

    public static List<Long> getPeriodsFromYearStart(long currentPeriodId) {
        int year = getYear(currentPeriodId);
        return getPeriodRange(encode(year, 1), currentPeriodId);
    }
}

/*
 * Checks PeriodIdUtils, whose period ids encode year and month as year*100000 + month*10, for
 * example 2024 and 3 give 202400000 + 30 = 202400030. Month steps are expected to wrap across
 * years.
 */
package kd.fi.psa.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Period-id arithmetic. */
class PeriodIdUtilsTest {

    @Test
    void yoyPeriodsAreTheTwelveMonthsEndingAtTheCurrentOne() {
        long march2024 = PeriodIdUtils.encode(2024, 3);
        assertEquals(202400030L, march2024);
        // The year-over-year list holds 12 ids, oldest first, from April 2023 through March 2024.
        List<Long> yoy = PeriodIdUtils.getPeriodsForYoy(march2024);
        assertEquals(12, yoy.size());
        assertEquals(202300040L, (long) yoy.get(0));
        assertEquals(march2024, (long) yoy.get(11));
        // The same period last year is March 2023, 202300030.
        assertEquals(202300030L, PeriodIdUtils.getSamePeriodLastYear(march2024));
        // The year-to-date list runs from January to the given month, with both ends included.
        assertEquals(Arrays.asList(202400010L, 202400020L, 202400030L), PeriodIdUtils.getPeriodsFromYearStart(march2024));
    }

    @Test
    void monthStepsWrapAcrossYears() {
        long jan = PeriodIdUtils.encode(2024, 1);
        // One month back from January 2024 wraps to December 2023 (202300120), and getLastMonth
        // agrees.
        assertEquals(202300120L, PeriodIdUtils.offsetMonth(jan, -1));
        assertEquals(202300120L, PeriodIdUtils.getLastMonth(jan));
        // One month forward from December 2024 wraps to January 2025.
        assertEquals(202500010L, PeriodIdUtils.offsetMonth(PeriodIdUtils.encode(2024, 12), 1));
        // May 2024 minus 17 months: 2024*12 + 4 = 24292, minus 17 is 24275, which is year 2022
        // with month index 11, that is December 2022.
        assertEquals(202200120L, PeriodIdUtils.offsetMonth(PeriodIdUtils.encode(2024, 5), -17));
        assertEquals(2022, PeriodIdUtils.getYear(202200120L));
        assertEquals(12, PeriodIdUtils.getMonth(202200120L));
        // getPeriodRange includes both ends and crosses the year boundary. A start after the end
        // gives an empty list.
        assertEquals(Arrays.asList(202300120L, 202400010L), PeriodIdUtils.getPeriodRange(202300120L, jan));
        assertEquals(Collections.emptyList(), PeriodIdUtils.getPeriodRange(jan, 202300120L));
    }
}

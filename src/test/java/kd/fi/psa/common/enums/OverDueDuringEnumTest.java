/*
 * Checks the day-count edges of OverDueDuringEnum.getEnumByDay, where each band includes its upper
 * end.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OverDueDuringEnumTest {

    @Test
    void bandEdges() {
        assertSame(OverDueDuringEnum.MONTH_HALF, OverDueDuringEnum.getEnumByDay(45));
        // Day 30 is the last day of MONTH. Day 31 starts MONTH_HALF, which runs through day 180.
        assertSame(OverDueDuringEnum.MONTH, OverDueDuringEnum.getEnumByDay(30));
        assertSame(OverDueDuringEnum.MONTH_HALF, OverDueDuringEnum.getEnumByDay(31));
        assertSame(OverDueDuringEnum.MONTH_HALF, OverDueDuringEnum.getEnumByDay(180));
        // Day 365 is still HALF_YEAR, and day 366 is the first day of YEAR.
        assertSame(OverDueDuringEnum.HALF_YEAR, OverDueDuringEnum.getEnumByDay(365));
        assertSame(OverDueDuringEnum.YEAR, OverDueDuringEnum.getEnumByDay(366));
    }
}

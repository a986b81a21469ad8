/*
 * Checks that the day-count rules of OverdueCategory never overlap, and that each band starts at
 * its lower edge.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OverdueCategoryTest {

    /**
     * Asks every category's rule about the day count and fails if two rules accept it. It returns
     * null when no rule does.
     */
    private static OverdueCategory categorize(long days) {
        OverdueCategory found = null;
        for (OverdueCategory category : OverdueCategory.values()) {
            if (category.getRule().apply(days)) {
                assertNull(found, "bands overlap at " + days);
                found = category;
            }
        }
        return found;
    }

    @Test
    void bandEdges() {
        // Day 45 lies inside the 30–89 band.
        assertSame(OverdueCategory.THREE_MONTHS, categorize(45));
        // Paired with expected: negative counts are OVERDUE, 0–29 ONE_MONTH, 30–89 THREE_MONTHS,
        // 90–364 ONE_YEAR, 365–729 TWO_YEARS and 730 onward THREE_YEARS_PLUS. Lower ends are
        // inclusive here, unlike the upper-inclusive bands of OverDueDuringEnum.
        long[] days = {-1, 0, 29, 30, 89, 90, 364, 365, 729, 730};
        OverdueCategory[] expected = {OverdueCategory.OVERDUE, OverdueCategory.ONE_MONTH, OverdueCategory.ONE_MONTH,
            OverdueCategory.THREE_MONTHS, OverdueCategory.THREE_MONTHS, OverdueCategory.ONE_YEAR, OverdueCategory.ONE_YEAR,
            OverdueCategory.TWO_YEARS, OverdueCategory.TWO_YEARS, OverdueCategory.THREE_YEARS_PLUS};
        for (int i = 0; i < days.length; i++) {
            assertSame(expected[i], categorize(days[i]), "day " + days[i]);
        }
    }
}

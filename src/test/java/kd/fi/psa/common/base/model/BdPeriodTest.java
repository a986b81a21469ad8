/*
 * Checks BdPeriod.parsePeriodAggAttr: an empty attribute gives PERIOD_AGG_NONE, periodyear gives
 * PERIOD_AGG_YEAR, and periodmonth is not recognised and yields null.
 */
package kd.fi.psa.common.base.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class BdPeriodTest {

    @Test
    void periodAggregationFromAttributeNumber() {
        assertEquals(BdPeriod.PERIOD_AGG_NONE, BdPeriod.parsePeriodAggAttr(""));
        assertEquals(BdPeriod.PERIOD_AGG_YEAR, BdPeriod.parsePeriodAggAttr("periodyear"));
        assertNull(BdPeriod.parsePeriodAggAttr("periodmonth"));
    }
}

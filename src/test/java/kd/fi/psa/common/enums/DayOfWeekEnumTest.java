/*
 * Checks that DayOfWeekEnum.getName turns the stored number 5 into its Chinese weekday label.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DayOfWeekEnumTest {

    @Test
    void storedCodesResolveToConstantsAndLabels() {
        assertEquals("星期五", DayOfWeekEnum.getName(5));
    }
}

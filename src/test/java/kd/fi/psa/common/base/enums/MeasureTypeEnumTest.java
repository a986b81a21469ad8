/*
 * MeasureTypeEnum.getEnum lets a NumberFormatException escape for an empty code instead of
 * returning a constant.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MeasureTypeEnumTest {

    @Test
    void missesThrow() {
        assertThrows(NumberFormatException.class, () -> MeasureTypeEnum.getEnum(""));
    }
}

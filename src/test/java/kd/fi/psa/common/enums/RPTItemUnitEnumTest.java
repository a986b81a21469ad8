/*
 * Checks that lookup by the multiplier 10000 and lookup by the label "万元" both reach
 * TEN_THOUSAND_YUAN.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RPTItemUnitEnumTest {

    @Test
    void storedCodesResolveToConstantsAndLabels() {
        assertEquals("万元", RPTItemUnitEnum.getEnum(10000).getName());
        assertSame(RPTItemUnitEnum.TEN_THOUSAND_YUAN, RPTItemUnitEnum.getEnumByName("万元"));
    }
}

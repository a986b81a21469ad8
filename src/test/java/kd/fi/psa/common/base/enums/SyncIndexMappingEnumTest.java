/*
 * SyncIndexMappingEnum returns the same label whether it is asked by the stored code "roe" or by
 * the indicator key "metric0301".
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SyncIndexMappingEnumTest {

    @Test
    void storedCodesResolveToConstantsAndLabels() {
        assertEquals("净资产收益率", SyncIndexMappingEnum.getNameByCode("roe"));
        assertEquals("净资产收益率", SyncIndexMappingEnum.getNameByIndicator("metric0301"));
    }
}

/*
 * Checks the reverse lookup IndexValueTypeEnum.getCodeByName, from a Chinese label to its stored
 * code "06".
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IndexValueTypeEnumTest {

    @Test
    void storedCodesResolveToConstantsAndLabels() {
        assertEquals("06", IndexValueTypeEnum.getCodeByName("环比值"));
    }
}

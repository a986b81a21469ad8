/*
 * Checks that the stored code "5" resolves to String with code string "5", and that parsing byte 0
 * yields Date.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DataValueTypeEnumTest {

    @Test
    void storedCodesResolveToConstantsAndLabels() {
        DataValueTypeEnum type = DataValueTypeEnum.getEnum("5");
        assertSame(DataValueTypeEnum.String, type);
        assertEquals("5", type.getCodeString());
        assertSame(DataValueTypeEnum.Date, type.parse((byte) 0));
    }
}

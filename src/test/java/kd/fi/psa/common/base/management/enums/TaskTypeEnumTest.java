/*
 * Checks that the stored code "1" resolves through TaskTypeEnum.getEnumByCode to a constant
 * carrying the expected label text.
 */
package kd.fi.psa.common.base.management.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TaskTypeEnumTest {

    @Test
    void storedCodesResolveToConstantsAndLabels() {
        assertEquals("数据获取", TaskTypeEnum.getEnumByCode("1").getText());
    }
}

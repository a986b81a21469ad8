/*
 * Checks that ImportOperateTypeEnum.codeOf rejects an unknown code with IllegalArgumentException
 * whose message ends with that code.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ImportOperateTypeEnumTest {

    @Test
    void missesThrow() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ImportOperateTypeEnum.codeOf("NEW"));
        assertTrue(e.getMessage().endsWith("NEW"));
    }
}

/*
 * Checks that ItemTypeEnum.getEnumByCode throws KDBizException for a null code instead of
 * returning null.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

class ItemTypeEnumTest {

    @Test
    void missesThrow() {
        assertThrows(KDBizException.class, () -> ItemTypeEnum.getEnumByCode(null));
    }
}

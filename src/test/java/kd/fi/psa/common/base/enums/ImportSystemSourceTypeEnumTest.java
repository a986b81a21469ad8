/*
 * Tests ImportSystemSourceTypeEnum. Asking a constant for a mapping table it lacks throws
 * KDBizException, and code "3" resolves to the constant whose dimension mapping table is
 * psa_epmdimmapping.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

class ImportSystemSourceTypeEnumTest {

    @Test
    void missesThrow() {
        assertThrows(KDBizException.class, () -> ImportSystemSourceTypeEnum.GL.getMeasureMappingTable());
        assertThrows(KDBizException.class, () -> ImportSystemSourceTypeEnum.NEW.getDimmappingTable());
    }

    @Test
    void routingBetweenSourceKinds() {
        assertEquals("psa_epmdimmapping", ImportSystemSourceTypeEnum.getEnumByCode("3").getDimmappingTable());
    }
}

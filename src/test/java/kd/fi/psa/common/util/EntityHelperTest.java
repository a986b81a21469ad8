/*
 * Checks that EntityHelper.queryAssertExist throws KDBizException when no psa_dimension record has
 * id 0.
 */
package kd.fi.psa.common.util;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

class EntityHelperTest {

    @Test
    void queryAssertExistRefusesAMissingRecord() {
        assertThrows(KDBizException.class, () -> EntityHelper.queryAssertExist(0L, "psa_dimension", "d"));
    }
}

/*
 * Checks that looking up an analysis period enum with the unknown code "8" throws KDBizException.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

class AnalysisPeriodEnumTest {

    @Test
    void missesThrow() {
        assertThrows(KDBizException.class, () -> AnalysisPeriodEnum.getAnalysisPeriodEnum("8"));
    }
}

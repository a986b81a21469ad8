/*
 * Checks that OperatorEnum.getOperatorEnum turns a stored operator code into its constant and
 * label, and throws on an unknown code.
 */
package kd.fi.psa.common.diagnosis.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

class OperatorEnumTest {

    @Test
    void storedCodesResolveToConstantsAndLabels() {
        // The code "-" resolves to the constant whose label is "减".
        assertEquals("减", OperatorEnum.getOperatorEnum("-").getName().toString());
    }

    @Test
    void missesThrow() {
        // An unknown code throws instead of returning null.
        assertThrows(KDBizException.class, () -> OperatorEnum.getOperatorEnum("%"));
    }
}

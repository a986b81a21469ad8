/*
 * Checks that all five loan bill types of GuaDebtBillTypeEnum are among its eight finance bill
 * types.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GuaDebtBillTypeEnumTest {

    @Test
    void financeBillTypesIncludeTheLoanTypes() {
        assertEquals(5, GuaDebtBillTypeEnum.getLoanValues().size());
        assertEquals(8, GuaDebtBillTypeEnum.getFinanceValues().size());
        assertTrue(GuaDebtBillTypeEnum.getFinanceValues().containsAll(GuaDebtBillTypeEnum.getLoanValues()));
    }
}

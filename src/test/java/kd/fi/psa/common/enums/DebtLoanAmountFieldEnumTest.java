/*
 * Checks that DebtLoanAmountFieldEnum lookups by loan type and by key agree on the same constant,
 * and that a miss or a null type gives null rather than throwing.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class DebtLoanAmountFieldEnumTest {

    @Test
    void amountFieldByLoanTypeAndKey() {
        // LOAN_BOND with false selects the field whose key is "amount63" and whose loan type is
        // "B".
        DebtLoanAmountFieldEnum field = DebtLoanAmountFieldEnum.getByType(DebtLoanTypeEnum.LOAN_BOND, false);
        assertEquals("amount63", field.getKey());
        assertEquals("B", field.getLoanType());
        assertSame(field, DebtLoanAmountFieldEnum.getAmountFieldByKey("amount63"));
        // "amount7" matches no key, so the lookup gives null.
        assertNull(DebtLoanAmountFieldEnum.getAmountFieldByKey("amount7"));
        assertNull(DebtLoanAmountFieldEnum.getByType(null, true));
        List<String> keys = Arrays.asList(DebtLoanAmountFieldEnum.getAllKeysArray());
        // The key array starts with "amount6" and holds exactly the keys in the set that
        // getAllKeys returns.
        assertEquals("amount6", keys.get(0));
        assertEquals(new HashSet<>(keys), DebtLoanAmountFieldEnum.getAllKeys());
    }
}

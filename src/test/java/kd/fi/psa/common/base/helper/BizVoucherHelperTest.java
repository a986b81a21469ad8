/*
 * BizVoucherHelper prefixes: addPrefix puts "dim_" before a number and returns null for empty
 * input, and addNamePrefix puts a localized label and an underscore before a name.
 */
package kd.fi.psa.common.base.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class BizVoucherHelperTest {

    @Test
    void prefixesNumbersAndNames() {
        assertEquals("dim_org", BizVoucherHelper.addPrefix("org"));
        assertNull(BizVoucherHelper.addPrefix(""));
        assertEquals("业务维度_组织", BizVoucherHelper.addNamePrefix("组织"));
    }
}

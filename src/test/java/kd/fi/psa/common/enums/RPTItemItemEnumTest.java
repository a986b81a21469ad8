/*
 * Checks the report-item code lists that RPTItemItemEnum gives per statement group, its ordered
 * list of total codes, and its lookup by code.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RPTItemItemEnumTest {

    @Test
    void groupAndTotalCodeLists() {
        // An empty group name gives all 85 codes, which equals the 66 balance, 11 income and 8
        // cash-flow codes together.
        assertEquals(85, RPTItemItemEnum.getGroupValues("").size());
        assertEquals(66, RPTItemItemEnum.getGroupValues("balance").size());
        assertEquals(11, RPTItemItemEnum.getGroupValues("income").size());
        assertEquals(Arrays.asList("CF01", "CF06", "CF07", "CF08", "CF11", "CF26", "CF29", "CF30"),
                RPTItemItemEnum.getGroupValues("cashflow"));
        // Group names are case-sensitive: "Balance" gives an empty list, not null.
        assertTrue(RPTItemItemEnum.getGroupValues("Balance").isEmpty());
        // The total codes come back in this fixed order, not sorted.
        assertEquals(Arrays.asList("BS41", "BS20", "BS40", "BS91", "BS76", "BS63", "BS75", "BS90"),
                RPTItemItemEnum.getTotalValues());
        // Code lookup is case-sensitive: "bs01" finds nothing and gives null.
        assertNull(RPTItemItemEnum.getEnum("bs01"));
    }
}

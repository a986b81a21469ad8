/*
 * Checks that the grid DTO's setData turns epoch milliseconds into Date objects only in the column
 * whose type code is "4", passes nulls through, and keeps values as they are when no columns are
 * set.
 */
package kd.fi.psa.common.base.dto;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

/** The dynamic grid payload. */
class FAFDynamicEntryDTOTest {

    @Test
    void gridPayloadTurnsMillisIntoDatesInDateColumnsOnly() {
        FAFDynamicEntryDTO dto = new FAFDynamicEntryDTO();
        dto.setColumns(new String[][]{{"4", "day"}, {"1", "count"}});
        Object[][] data = {{1700000000000L, 5L}, {null, 6L}};
        dto.setData(data);
        assertEquals(new Date(1700000000000L), dto.getData()[0][0]);
        assertEquals(5L, dto.getData()[0][1]);
        assertNull(dto.getData()[1][0]);

        // With no columns set, the Long comes back unchanged.
        FAFDynamicEntryDTO noColumns = new FAFDynamicEntryDTO();
        noColumns.setData(new Object[][]{{1L}});
        assertEquals(1L, noColumns.getData()[0][0]);
    }
}

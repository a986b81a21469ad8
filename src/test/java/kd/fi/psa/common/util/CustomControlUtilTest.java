/*
 * Checks CustomControlUtil.transIBADataService, which copies the source's column list to the
 * target and rebuilds the rows. The rebuilt rows start with a row of column titles, and each value
 * is then converted according to the type code in its column.
 */
package kd.fi.psa.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.fi.psa.common.data.TdaDesignData;

/** Data-service table conversion. */
class CustomControlUtilTest {

    @Test
    void dataServiceTableIsConvertedByColumnType() {
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2024, Calendar.MARCH, 15, 15, 30, 5);
        TdaDesignData src = new TdaDesignData();
        // Each column is {key, title, type code}. Per the expected rows, code 2 gives BigDecimal,
        // code 5 gives "yyyy-MM-dd" text and code 1 gives text.
        List<Object[]> columns = Arrays.asList(new Object[]{"a", "Amount", 2}, new Object[]{"d", "Day", 5},
                new Object[]{"n", "Name", 1});
        src.setDataindex(columns);
        // The first date is epoch milliseconds for 2024-03-15 15:30:05, and only the day is kept.
        // The second row feeds null and preformatted values.
        src.setRows(Arrays.asList(new Object[]{"12.50", afternoon.getTimeInMillis(), 7},
                new Object[]{null, "2024-01-01", null}));
        TdaDesignData dst = new TdaDesignData();
        CustomControlUtil.transIBADataService(src, dst);

        // The column list is handed over as the same object, not copied.
        assertSame(columns, dst.getDataindex());
        List<Object[]> rows = dst.getRows();
        // There are three rows: the title row plus the two data rows.
        assertEquals(3, rows.size());
        assertArrayEquals(new Object[]{"Amount", "Day", "Name"}, rows.get(0));
        assertArrayEquals(new Object[]{new BigDecimal("12.50"), "2024-03-15", "7"}, rows.get(1));
        // A null amount becomes BigDecimal.ZERO, date text passes through unchanged, and a null
        // text value becomes "".
        assertArrayEquals(new Object[]{BigDecimal.ZERO, "2024-01-01", ""}, rows.get(2));
    }

    @Test
    void noSourceRowsLeavesTheTargetUntouched() {
        TdaDesignData src = new TdaDesignData();
        src.setDataindex(Collections.singletonList(new Object[]{"a", "A", 2}));
        src.setRows(new ArrayList<>());
        TdaDesignData dst = new TdaDesignData();
        CustomControlUtil.transIBADataService(src, dst);
        assertNull(dst.getRows());
        assertNull(dst.getDataindex());
    }
}

package kd.fi.psa.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.fi.psa.common.base.dto.FAFDynamicEntryDTO;
import kd.fi.psa.common.data.TdaDesignData;

/** J28: period-id arithmetic; J48: data-service table conversion and the dynamic grid payload. */
class PeriodAndGridIssue2Test {

    @Test
    void yoyPeriodsAreTheTwelveMonthsEndingAtTheCurrentOne() {
        long march2024 = PeriodIdUtils.encode(2024, 3);
        assertEquals(202400030L, march2024);
        List<Long> yoy = PeriodIdUtils.getPeriodsForYoy(march2024);
        assertEquals(12, yoy.size());
        assertEquals(202300040L, (long) yoy.get(0));
        assertEquals(march2024, (long) yoy.get(11));
        assertEquals(202300030L, PeriodIdUtils.getSamePeriodLastYear(march2024));
        assertEquals(Arrays.asList(202400010L, 202400020L, 202400030L), PeriodIdUtils.getPeriodsFromYearStart(march2024));
    }

    @Test
    void monthStepsWrapAcrossYears() {
        long jan = PeriodIdUtils.encode(2024, 1);
        assertEquals(202300120L, PeriodIdUtils.offsetMonth(jan, -1));
        assertEquals(202300120L, PeriodIdUtils.getLastMonth(jan));
        assertEquals(202500010L, PeriodIdUtils.offsetMonth(PeriodIdUtils.encode(2024, 12), 1));
        assertEquals(202200120L, PeriodIdUtils.offsetMonth(PeriodIdUtils.encode(2024, 5), -17));
        assertEquals(2022, PeriodIdUtils.getYear(202200120L));
        assertEquals(12, PeriodIdUtils.getMonth(202200120L));
        assertEquals(Arrays.asList(202300120L, 202400010L), PeriodIdUtils.getPeriodRange(202300120L, jan));
        assertEquals(Collections.emptyList(), PeriodIdUtils.getPeriodRange(jan, 202300120L));
    }

    @Test
    void dataServiceTableIsConvertedByColumnType() {
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2024, Calendar.MARCH, 15, 15, 30, 5);
        TdaDesignData src = new TdaDesignData();
        List<Object[]> columns = Arrays.asList(new Object[]{"a", "Amount", 2}, new Object[]{"d", "Day", 5},
                new Object[]{"n", "Name", 1});
        src.setDataindex(columns);
        src.setRows(Arrays.asList(new Object[]{"12.50", afternoon.getTimeInMillis(), 7},
                new Object[]{null, "2024-01-01", null}));
        TdaDesignData dst = new TdaDesignData();
        CustomControlUtil.transIBADataService(src, dst);

        assertSame(columns, dst.getDataindex());
        List<Object[]> rows = dst.getRows();
        assertEquals(3, rows.size());
        assertArrayEquals(new Object[]{"Amount", "Day", "Name"}, rows.get(0));
        assertArrayEquals(new Object[]{new BigDecimal("12.50"), "2024-03-15", "7"}, rows.get(1));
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

    @Test
    void gridPayloadTurnsMillisIntoDatesInDateColumnsOnly() {
        FAFDynamicEntryDTO dto = new FAFDynamicEntryDTO();
        dto.setColumns(new String[][]{{"4", "day"}, {"1", "count"}});
        Object[][] data = {{1700000000000L, 5L}, {null, 6L}};
        dto.setData(data);
        assertEquals(new Date(1700000000000L), dto.getData()[0][0]);
        assertEquals(5L, dto.getData()[0][1]);
        assertNull(dto.getData()[1][0]);

        FAFDynamicEntryDTO noColumns = new FAFDynamicEntryDTO();
        noColumns.setData(new Object[][]{{1L}});
        assertEquals(1L, noColumns.getData()[0][0]);
    }
}

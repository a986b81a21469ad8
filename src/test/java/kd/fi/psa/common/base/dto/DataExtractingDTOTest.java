/*
 * Tests DataExtractingDTO.parseSyncDataParam, which turns a saved psa_syncdataparam record into
 * the org and period selection of a data sync task. The period comes from analysis periods of the
 * current month, from an accounting period found by a month offset, or from a date window. The
 * helpers save orgs, dimensions, models and periods, and dates are compared as start-of-day values
 * in the system zone. The static getDateRange and getAnalysisPeriodQFilter are also tested on
 * their own.
 */
package kd.fi.psa.common.base.dto;

import static kd.fi.psa.common.TestData.ids;
import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** A sync-task parameter record turned into org and period filters. */
class DataExtractingDTOTest {

    /**
     * Midnight of the given day in the system default zone, so that expected window bounds compare
     * equal to start-of-day Dates.
     */
    private static Date day(LocalDate d) {
        return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** A sync parameter with two orgs; more fields follow as name/value pairs. */
    private static DynamicObject param(String operation, String timeType, Object... fieldValues) {
        DynamicObject p = BusinessDataServiceHelper.newDynamicObject("psa_syncdataparam");
        for (String org : new String[]{"DX Org A", "DX Org B"}) {
            // Each org is saved as a new bos_org and added as a row of the multi-basedata field
            // org.
            p.getDynamicObjectCollection("org").addNew().set("fbasedataid", save("bos_org", "number", org, "name", org));
        }
        p.set("operation", operation);
        p.set("timetype", timeType);
        // Reads the varargs two at a time, as a field name followed by its value.
        for (int i = 0; i < fieldValues.length; i += 2) {
            p.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{p});
        // The record is reloaded after saving, so the DTO reads the stored form, including the org
        // rows.
        return BusinessDataServiceHelper.loadSingle(p.getPkValue(), "psa_syncdataparam");
    }

    /** An analysis or index model with an org dimension ("0") and a period dimension ("1") over bd_period. */
    private static DynamicObject model(String entity, String entry, String necessity, DynamicObject periodType) {
        // The org dimension is over bos_org; the period dimension is over bd_period grouped by
        // bd_period_type, with its group set to the given type.
        DynamicObject[] dims = {save("psa_dimension", "number", "DXORG", "dimensiontype", "1", "dimensionsource", "bos_org"),
            save("psa_dimension", "number", "DXPER", "dimensiontype", "1", "dimensionsource", "bd_period",
                    "typefield", "periodtype", "grouptype", "bd_period_type", "group", periodType)};
        DynamicObject m = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < 2; i++) {
            DynamicObject row = m.getDynamicObjectCollection(entry).addNew();
            row.set("dimension", dims[i]);
            row.set(necessity, String.valueOf(i));
        }
        SaveServiceHelper.save(new DynamicObject[]{m});
        return m;
    }

    /**
     * Analysis periods of the current month: the regular period is selected, the adjusting one is
     * not, and the month-count filter is built from period numbers.
     */
    @Test
    void analysisPeriodsOfTheCurrentMonth() {
        LocalDate now = LocalDate.now();
        DynamicObject model = model("psa_analysismodel", "dimension_entry", "necessity_dim", save("bd_period_type"));
        Object[] ids = new Object[2];
        for (int adjust = 0; adjust < 2; adjust++) {
            // Two analysis periods for the current year, quarter and month, differing only in
            // isadjust (0, then 1). For May the quarter is (5 - 1) / 3 + 1 = 2.
            ids[adjust] = save("psa_analysisperiod", "name", "DXAP" + adjust, "year", now.getYear(),
                    "quarter", (now.getMonthValue() - 1) / 3 + 1, "month", now.getMonthValue(), "isadjust", adjust).getPkValue();
        }
        DynamicObject p = param("1", "2", "periodbasedata", "psa_analysisperiod", "analysisperiodtype", "1", "model", model);
        DataExtractingDTO dto = DataExtractingDTO.parseSyncDataParam(p);
        // Only the non-adjusting period of the current month is selected.
        assertTrue(dto.getPeriodIdSet().contains(ids[0]) && !dto.getPeriodIdSet().contains(ids[1]));
        assertTrue(dto.getPeriodText().contains("DXAP0"));
        // Org names are joined with ";" in the order of the org rows.
        assertEquals("DX Org A;DX Org B", dto.getOrgText());
        assertEquals("DXORG", dto.getOrgDimNumber());
        assertEquals("DXPER", dto.getPeriodDimNumber());
        assertEquals(p.getPkValue(), dto.getTaskId());
        assertEquals("2", dto.getTaskExecType());
        // timetype "2" marks a registered task; timetype "1", used further down, does not.
        assertTrue(dto.isRegisterTask());
        // The org filter on id matches exactly the two orgs of the parameter.
        assertEquals(2, QueryServiceHelper.query("bos_org", "id", dto.getOrgQFilter("id").toArray()).size());
        assertEquals(dto.getPeriodIdSet(), new HashSet<>(Arrays.asList(dto.getPeriodIds())));

        // the last N months: "FYyyyy.Mmm" numbers of this month and the N before it
        QFilter numbers = DataExtractingDTO.getAnalysisPeriodQFilter(param("2", "2", "analysisperiodtype", "7", "monthcount", 1));
        LocalDate prev = now.minusMonths(1);
        assertEquals(Arrays.asList(String.format("FY%d.M%02d", now.getYear(), now.getMonthValue()),
                String.format("FY%d.M%02d", prev.getYear(), prev.getMonthValue())), numbers.getValue());
        // Without an analysis period type there is no filter.
        assertNull(DataExtractingDTO.getAnalysisPeriodQFilter(param("2", "2")));
    }

    @Test
    void accountingPeriodByOffsetForAnalysisAndIndexModels() {
        // Two accounting periods of one type, two months ago and one month ago; lastId ends up as
        // the id of the later one.
        DynamicObject type = save("bd_period_type");
        LocalDate last = LocalDate.now().minusMonths(1);
        Object lastId = null;
        for (LocalDate d : new LocalDate[]{last.minusMonths(1), last}) {
            lastId = save("bd_period", "name", "period " + d, "periodtype", type, "periodyear", d.getYear(),
                    "periodquarter", (d.getMonthValue() - 1) / 3 + 1, "periodnumber", d.getMonthValue()).getPkValue();
        }
        DynamicObject model = model("psa_analysismodel", "dimension_entry", "necessity_dim", type);
        DynamicObject index = model("psa_indexmodel", "dimensionentry", "necessitydim", type);

        // periodoffset "1" picks the accounting period one month before the current month, within
        // the model's period type.
        DataExtractingDTO byModel = DataExtractingDTO.parseSyncDataParam(param("1", "2", "periodbasedata", "bd_period",
                "periodoffset", "1", "model", model));
        assertEquals(Collections.singleton(lastId), byModel.getPeriodIdSet());
        assertEquals("period " + last, byModel.getPeriodText());
        DataExtractingDTO byIndex = DataExtractingDTO.parseSyncDataParam(param("2", "2", "periodbasedata", "bd_period",
                "periodoffset", "1", "indexmodel", index));
        // With operation "2" the index model is read from indexmodel rather than model.
        assertEquals(index.getPkValue(), byIndex.getIndexModelPkId());
        QFilter periods = byIndex.getPeriodQFilter("id");
        assertEquals(Collections.singletonList(lastId), ids(QueryServiceHelper.query("bd_period", "id", periods.toArray())));
        // no period at that offset: nothing selected
        DataExtractingDTO none = DataExtractingDTO.parseSyncDataParam(param("2", "2", "periodbasedata", "bd_period",
                "periodoffset", "5", "indexmodel", index));
        assertTrue(none.getPeriodIdSet().isEmpty());
        // The period text is null, not empty, when nothing is selected.
        assertNull(none.getPeriodText());
        // a model period type with no accounting periods: nothing selected either
        DynamicObject emptyType = model("psa_indexmodel", "dimensionentry", "necessitydim", save("bd_period_type"));
        assertTrue(DataExtractingDTO.parseSyncDataParam(param("2", "2", "periodbasedata", "bd_period",
                "periodoffset", "1", "indexmodel", emptyType)).getPeriodIdSet().isEmpty());
    }

    @Test
    void dateWindowOfEachRangeKind() {
        LocalDate today = LocalDate.now();
        LocalDate d = LocalDate.of(2024, 2, 28);
        // Each row gives daterange, datecount, and the expected start and end; the end bound is
        // exclusive. For example, "1" with 3 gives the three days before today; "3" gives
        // range_startdate d up to the day after range_enddate, that is d + 3; "5" starts the day
        // after specifydate and is open-ended; "0" has no bounds.
        Object[][] cases = {
            {"1", 0, day(today), day(today.plusDays(1))},
            {"1", 3, day(today.minusDays(3)), day(today)},
            {"2", 0, null, day(today.plusDays(1))},
            {"2", 3, null, day(today.minusDays(2))},
            {"3", 0, day(d), day(d.plusDays(3))},
            {"4", 0, day(d), day(d.plusDays(1))},
            {"5", 0, day(d.plusDays(1)), null},
            {"6", 0, null, day(d)},
            {"0", 0, null, null},
        };
        for (Object[] c : cases) {
            DynamicObject p = BusinessDataServiceHelper.newDynamicObject("psa_syncdataparam");
            p.set("daterange", c[0]);
            p.set("datecount", c[1]);
            p.set("range_startdate", day(d));
            p.set("range_enddate", day(d.plusDays(2)));
            p.set("specifydate", day(d));
            assertArrayEquals(new Object[]{c[2], c[3]}, DataExtractingDTO.getDateRange(p), "daterange " + c[0] + "/" + c[1]);
        }

        // A date window with range d..d+1, which becomes [d, d+2).
        DataExtractingDTO dto = DataExtractingDTO.parseSyncDataParam(param("2", "1", "daterange", "3",
                "range_startdate", day(d), "range_enddate", day(d.plusDays(1))));
        // A date-based parameter selects no period ids.
        assertEquals(0, dto.getPeriodIds().length);
        assertTrue(!dto.isRegisterTask());
        // Four bd_period rows sharing the number DXDD, beginning on d, d+1, d+2 and d-1, so the
        // number filter isolates them.
        List<Object> kept = Arrays.asList(day(d), day(d.plusDays(1)), day(d.plusDays(2)), day(d.minusDays(1))).stream()
                .map(x -> save("bd_period", "number", "DXDD", "name", "by date", "begindate", x).getPkValue())
                .collect(Collectors.toList());
        QFilter window = dto.getPeriodQFilter("begindate").and(new QFilter("number", "=", "DXDD"));
        // Only d and d+1 are kept: d+2 equals the exclusive end and d-1 lies before the start. The
        // query sorts by begindate, so the order matches.
        assertEquals(kept.subList(0, 2), ids(QueryServiceHelper.query("bd_period", "id", window.toArray(), "begindate")));

        DataExtractingDTO other = DataExtractingDTO.parseSyncDataParam(param("2", "0"));
        // timetype "0" selects no period at all, so there is no filter.
        assertNull(other.getPeriodQFilter("period"));
        String batch = other.getBatchNo();
        assertNotNull(batch);
        // The batch number is fixed for each DTO instance and differs between instances.
        assertEquals(batch, other.getBatchNo());
        assertNotEquals(batch, dto.getBatchNo());
    }
}

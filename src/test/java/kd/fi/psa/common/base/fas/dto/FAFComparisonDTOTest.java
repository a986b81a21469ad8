/*
 * Tests FAFComparisonDTO. It turns comparison codes into link maps keyed "yoy" and "qoq", and each
 * map goes from a counterpart period id to the selected period id. A test saves period records
 * through TestData.save, wraps the period entity in a psa_dimension, then calls loadLinkMap with
 * the selected ids. The DTO comes from quickCreate with a comma-separated code string or from
 * create with a request map whose comparisonType holds that string. Unknown codes, non-string
 * codes, unsupported period sources and periods from another period type all end in
 * KDBizException.
 */
package kd.fi.psa.common.base.fas.dto;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

/** Year-on-year and period-on-period link maps over bd_period and psa_analysisperiod. */
class FAFComparisonDTOTest {

    /**
     * Builds a psa_dimension whose dimensionsource names the period entity; its name "period of
     * <source>" shows up in error messages, as the refusal test checks.
     */
    private static DynamicObject periodDimension(String source) {
        return save("psa_dimension", "number", "FCDCMP_" + source, "name", "period of " + source, "dimensiontype", "4",
                "dimensionsource", source);
    }

    /**
     * Takes ids in pairs, counterpart first, so links(a, b, c, d) yields {a→b, c→d}, the shape
     * loadLinkMap returns for each kind.
     */
    private static Map<Long, Long> links(long... counterpartThenSelected) {
        Map<Long, Long> m = new HashMap<>();
        for (int i = 0; i < counterpartThenSelected.length; i += 2) {
            m.put(counterpartThenSelected[i], counterpartThenSelected[i + 1]);
        }
        return m;
    }

    @Test
    void accountingPeriodLinksAcrossAYearBoundary() {
        DynamicObject type = save("bd_period_type", "number", "FCDCT1");
        // Two years of monthly periods under one period type: ids[y][m] holds month m of 2023+y,
        // and index 0 stays unused.
        long[][] ids = new long[2][13];
        for (int y = 0; y < 2; y++) {
            for (int m = 1; m <= 12; m++) {
                ids[y][m] = (Long) save("bd_period", "number", "FCDC" + (2023 + y) + m, "periodtype", type,
                        "periodyear", 2023 + y, "periodnumber", m).getPkValue();
            }
        }
        // An adjustment period that also claims 2024 month 2 must not replace the ordinary
        // February as the period before March.
        save("bd_period", "number", "FCDCADJ", "periodtype", type, "periodyear", 2024, "periodnumber", 2, "isadjustperiod", true);
        // The empty code between the commas is dropped, leaving 01 and 03.
        FAFComparisonDTO dto = FAFComparisonDTO.quickCreate("01,,03");
        assertEquals(Arrays.asList("01", "03"), dto.getComparionTypeList());
        // Selecting 2024-03 and 2024-01: year-on-year pairs each with the same month of 2023, and
        // period-on-period pairs March with February and January with 2023-12 across the year
        // boundary.
        Map<String, Map<Long, Long>> map = dto.loadLinkMap(periodDimension("bd_period"), new Object[]{ids[1][3], ids[1][1]});
        assertEquals(links(ids[0][3], ids[1][3], ids[0][1], ids[1][1]), map.get("yoy"));
        assertEquals(links(ids[1][2], ids[1][3], ids[0][12], ids[1][1]), map.get("qoq"));
        assertEquals(2, map.size());

        // A period of another period type among the selected ids makes the whole call fail.
        DynamicObject other = save("bd_period_type", "number", "FCDCT2");
        Object foreign = save("bd_period", "number", "FCDCF", "periodtype", other, "periodyear", 2024, "periodnumber", 3).getPkValue();
        assertThrows(KDBizException.class, () -> dto.loadLinkMap(periodDimension("bd_period"), new Object[]{ids[1][3], foreign}));
    }

    @Test
    void analysisPeriodLinksByLevel() {
        // Rows at level 4 carry a month: all of 1990 and January to March of 1991, with semiannual
        // and quarter derived from the month, e.g. month 8 gives semiannual 2 and quarter
        // (8-1)/3+1 = 3.
        long[][] ids = new long[2][13];
        for (int y = 0; y < 2; y++) {
            for (int m = 1; m <= (y == 0 ? 12 : 3); m++) {
                ids[y][m] = (Long) save("psa_analysisperiod", "number", "FCDA" + (1990 + y) + m, "level", 4, "year", 1990 + y,
                        "semiannual", m <= 6 ? 1 : 2, "quarter", (m - 1) / 3 + 1, "month", m).getPkValue();
            }
        }
        // Rows at level 3 carry only a quarter: Q4 of 1990 and Q1 of 1991.
        long q4 = (Long) save("psa_analysisperiod", "number", "FCDAQ4", "level", 3, "year", 1990, "semiannual", 2,
                "quarter", 4).getPkValue();
        long q1 = (Long) save("psa_analysisperiod", "number", "FCDAQ1", "level", 3, "year", 1991, "semiannual", 1,
                "quarter", 1).getPkValue();
        Map<String, Object> request = new HashMap<>();
        request.put("comparisonType", "00,05,06");
        Map<String, Map<Long, Long>> map = FAFComparisonDTO.create(request)
                .loadLinkMap(periodDimension("psa_analysisperiod"), new Object[]{ids[1][1], q1});
        assertEquals(links(ids[0][1], ids[1][1]), map.get("yoy"));
        assertEquals(links(ids[0][12], ids[1][1], q4, q1), map.get("qoq"));
    }

    @Test
    void unsupportedSourceOrComparisonIsRefused() {
        // A dimension sourced from bos_org cannot be linked, and the message names the dimension.
        KDBizException e = assertThrows(KDBizException.class, () -> FAFComparisonDTO.quickCreate("02")
                .loadLinkMap(periodDimension("bos_org"), new Object[]{1L}));
        assertTrue(e.getMessage().contains("period of bos_org"), e.getMessage());
        // An unknown code such as 99 fails already in quickCreate.
        assertThrows(KDBizException.class, () -> FAFComparisonDTO.quickCreate("01,99"));
        Map<String, Object> bad = new HashMap<>();
        // A comparisonType that is not a string is refused by create.
        bad.put("comparisonType", 1);
        assertThrows(KDBizException.class, () -> FAFComparisonDTO.create(bad));
        // An empty code string falls back to the single code 00.
        assertEquals(Arrays.asList("00"), FAFComparisonDTO.quickCreate("").getComparionTypeList());
    }
}

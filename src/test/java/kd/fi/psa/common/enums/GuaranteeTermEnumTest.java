/*
 * Checks that GuaranteeTermEnum.matchExp maps term strings built from years (y), months (m) and
 * days (d) to term bands, and maps anything it cannot place to UNKNOWN. isMatch is expected to
 * agree with that mapping.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GuaranteeTermEnumTest {

    @Test
    void termStrings() {
        // "1y6m" lies in the one-to-three-year band, whose label loads as "1年-3年".
        assertSame(GuaranteeTermEnum.ONEYEAR_TO_THREEEYEAR, GuaranteeTermEnum.matchExp("1y6m"));
        assertEquals("1年-3年", GuaranteeTermEnum.matchExp("1y6m").getText().loadKDString());
        Map<String, GuaranteeTermEnum> cases = new HashMap<>();
        // Terms of at most one year, including "0d", fall in the first band.
        for (String s : new String[]{"1y", "6m15d", "11m", "45d", "0d"}) {
            cases.put(s, GuaranteeTermEnum.IN_ONEYEAR);
        }
        // "3y" and "5y" stay in the bands they close, and "4y12m30d" still counts as under five
        // years, so the upper ends are inclusive.
        cases.put("3y", GuaranteeTermEnum.ONEYEAR_TO_THREEEYEAR);
        cases.put("5y", GuaranteeTermEnum.THREEEYEAR_TO_FIVEYEAR);
        cases.put("4y12m30d", GuaranteeTermEnum.THREEEYEAR_TO_FIVEYEAR);
        // Any excess beyond five years, even one month, moves the term to the top band.
        cases.put("5y1m", GuaranteeTermEnum.MORE_THEN_FIVEYEAR);
        cases.put("10y11m5d", GuaranteeTermEnum.MORE_THEN_FIVEYEAR);
        // Each of these gives UNKNOWN rather than a band: a bare "12m", a month part of 13,
        // "100d", "1y0m", the empty string and null.
        for (String s : new String[]{"12m", "2y13m", "100d", "1y0m", "", null}) {
            cases.put(s, GuaranteeTermEnum.UNKNOWN);
        }
        // Each term is named in the failure message so that a failing case can be identified.
        cases.forEach((term, band) -> assertSame(band, GuaranteeTermEnum.matchExp(term), "term " + term));
        assertTrue(GuaranteeTermEnum.isMatch("2y"));
        // "12m" maps to UNKNOWN above, and isMatch rejects it as well.
        assertFalse(GuaranteeTermEnum.isMatch("12m"));
    }
}

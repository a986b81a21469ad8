/*
 * Checks that GuaranteeWayEntityEnum.valueMapText maps the stored value "pledge" to its Chinese
 * label.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GuaranteeWayEntityEnumTest {

    @Test
    void valueMapTextNamesEachWay() {
        assertEquals("质押", GuaranteeWayEntityEnum.valueMapText().get("pledge"));
    }
}

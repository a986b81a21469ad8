/*
 * OlapFromServiceEnum.getEnum accepts either a numeric code, as "5" gives BCM, or a lowercase
 * name, as "epm" gives EPM.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OlapFromServiceEnumTest {

    @Test
    void routingBetweenSourceKinds() {
        assertSame(OlapFromServiceEnum.BCM, OlapFromServiceEnum.getEnum("5"));
        assertSame(OlapFromServiceEnum.EPM, OlapFromServiceEnum.getEnum("epm"));
    }
}

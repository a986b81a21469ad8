/*
 * Checks getSyncDataOrgSize against the syncdata_orgsize parameter. Unset gives 5000, values from
 * 1 to 100000 are used as given, and 0, 100001 or non-numeric text fall back to 5000. The
 * parameter is cleared after each test so the default holds elsewhere.
 */
package kd.fi.psa.common.base.mservice;

import static kd.fi.psa.common.TestData.custom;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AppParamServiceHelperTest {

    @AfterEach
    void clear() {
        custom("syncdata_orgsize", null);
    }

    @Test
    void syncOrgSizeWithDefaultAndBounds() {
        assertEquals(5000, AppParamServiceHelper.getSyncDataOrgSize());
        custom("syncdata_orgsize", "300");
        assertEquals(300, AppParamServiceHelper.getSyncDataOrgSize());
        custom("syncdata_orgsize", "1");
        assertEquals(1, AppParamServiceHelper.getSyncDataOrgSize());
        custom("syncdata_orgsize", "100000");
        assertEquals(100000, AppParamServiceHelper.getSyncDataOrgSize());
        for (String bad : new String[]{"0", "100001", "x"}) {
            custom("syncdata_orgsize", bad);
            assertEquals(5000, AppParamServiceHelper.getSyncDataOrgSize(), bad);
        }
    }
}

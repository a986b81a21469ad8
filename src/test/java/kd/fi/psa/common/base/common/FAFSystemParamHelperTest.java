/*
 * Checks that the algorithm switch is read only from the psa app parameter of the root org, and
 * that a value saved for another org does not turn it on.
 */
package kd.fi.psa.common.base.common;

import static kd.fi.psa.common.TestData.psa;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

class FAFSystemParamHelperTest {

    @Test
    void algoSwitchIsTheRootOrgAppParameter() {
        AppParam rootParam = new AppParam(psa(), OrgUnitServiceHelper.getRootOrgId(), 0L);
        // Clears the root parameter first so the test starts from a known off state.
        SystemParamServiceHelper.saveAppParameter(rootParam, "use_culcalgox", null);
        assertFalse(FAFSystemParamHelper.useAlgoX());
        SystemParamServiceHelper.saveAppParameter(new AppParam(psa(), 94999L), "use_culcalgox", Boolean.TRUE);
        // Turning the switch on for the non-root org 94999 has no effect, because only the root
        // org's parameter is read.
        assertFalse(FAFSystemParamHelper.useAlgoX());
        SystemParamServiceHelper.saveAppParameter(rootParam, "use_culcalgox", Boolean.TRUE);
        assertTrue(FAFSystemParamHelper.useAlgoX());
        assertEquals(Boolean.TRUE, FAFSystemParamHelper.getParam("use_culcalgox"));
        // Resets the root parameter so later tests see the switch off.
        SystemParamServiceHelper.saveAppParameter(rootParam, "use_culcalgox", null);
    }
}

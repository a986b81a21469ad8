package kd.fi.psa.common.base.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.fi.psa.common.base.common.FAFSystemParamHelper;
import kd.fi.psa.common.base.mservice.AppParamServiceHelper;

class AppParamIssue9Test {

    private static String psa() {
        return AppMetadataCache.getAppInfo("psa").getId();
    }

    private static void custom(String key, String value) {
        SystemParamServiceHelper.saveAppCustomParameter(psa(), key, value);
    }

    @AfterEach
    void clear() {
        custom("vector_batch_limit", null);
        custom("syncdata_orgsize", null);
        custom("i9_text", null);
    }

    @Test
    void customParametersWithDefaultsAndBounds() {
        assertEquals(1000, FAFCustomParamHelper.getVectorBatchLimit());
        custom("vector_batch_limit", "5000");
        assertEquals(5000, FAFCustomParamHelper.getVectorBatchLimit());
        custom("vector_batch_limit", "100");
        assertEquals(100, FAFCustomParamHelper.getVectorBatchLimit());
        custom("vector_batch_limit", "10000");
        assertEquals(10000, FAFCustomParamHelper.getVectorBatchLimit());
        for (String bad : new String[]{"99", "10001", "abc", ""}) {
            custom("vector_batch_limit", bad);
            assertEquals(1000, FAFCustomParamHelper.getVectorBatchLimit(), bad);
        }
        assertEquals("", FAFCustomParamHelper.getCustomParam("i9_text"));
        assertEquals("dflt", FAFCustomParamHelper.getCustomParam("i9_text", "dflt"));
        custom("i9_text", "v");
        assertEquals("v", FAFCustomParamHelper.getCustomParam("i9_text", "dflt"));
        // another app's parameter is not the psa one
        SystemParamServiceHelper.saveAppCustomParameter("i9-other-app", "i9_text", "other");
        custom("i9_text", null);
        assertEquals("", FAFCustomParamHelper.getCustomParam("i9_text"));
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

    @Test
    void algoSwitchIsTheRootOrgAppParameter() {
        AppParam rootParam = new AppParam(psa(), OrgUnitServiceHelper.getRootOrgId(), 0L);
        SystemParamServiceHelper.saveAppParameter(rootParam, "use_culcalgox", null);
        assertFalse(FAFSystemParamHelper.useAlgoX());
        SystemParamServiceHelper.saveAppParameter(new AppParam(psa(), 94999L), "use_culcalgox", Boolean.TRUE);
        assertFalse(FAFSystemParamHelper.useAlgoX());
        SystemParamServiceHelper.saveAppParameter(rootParam, "use_culcalgox", Boolean.TRUE);
        assertTrue(FAFSystemParamHelper.useAlgoX());
        assertEquals(Boolean.TRUE, FAFSystemParamHelper.getParam("use_culcalgox"));
        SystemParamServiceHelper.saveAppParameter(rootParam, "use_culcalgox", null);
    }
}

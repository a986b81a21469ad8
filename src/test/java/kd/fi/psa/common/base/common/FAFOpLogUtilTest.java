/*
 * Checks that a log written through FAFOpLogUtil takes the user from the request context and the
 * app id from the psa app metadata, alongside the form, name and description that the caller
 * passes in.
 */
package kd.fi.psa.common.base.common;

import static kd.fi.psa.common.TestData.lastLog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.entity.AppMetadataCache;
import kd.bos.log.api.AppLogInfo;

class FAFOpLogUtilTest {

    @Test
    void logRecordCarriesRequestAndApp() {
        RequestContext.get().setCurrUserId(9501L);
        RequestContext.get().setOrgId(9502L);
        FAFOpLogUtil.log("psa_analysismodel", "保存", "保存分析模型M1");
        AppLogInfo log = lastLog();
        assertEquals(Long.valueOf(9501L), log.getUserID());
        assertEquals("psa_analysismodel", log.getBizObjID());
        assertEquals("保存", log.getOpName());
        assertEquals("保存分析模型M1", log.getOpDescription());
        // The app id is looked up from the psa app metadata; the caller does not pass it.
        assertEquals(AppMetadataCache.getAppInfo("psa").getId(), log.getBizAppID());
        assertNotNull(log.getOpTime());
    }
}

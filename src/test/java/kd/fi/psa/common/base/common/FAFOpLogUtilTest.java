package kd.fi.psa.common.base.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.entity.AppMetadataCache;
import kd.bos.log.api.AppLogInfo;
import kd.bos.log.api.ILogService;
import kd.bos.service.ServiceFactory;

class FAFOpLogUtilTest {

    private static List<AppLogInfo> logs() {
        return ((ServiceFactory.LogService) ServiceFactory.getService(ILogService.class)).getLogs();
    }

    private static AppLogInfo last() {
        List<AppLogInfo> logs = logs();
        return logs.get(logs.size() - 1);
    }

    @Test
    void logRecordCarriesRequestAndApp() {
        RequestContext.get().setCurrUserId(9501L);
        RequestContext.get().setOrgId(9502L);
        FAFOpLogUtil.log("psa_analysismodel", "保存", "保存分析模型M1");
        AppLogInfo log = last();
        assertEquals(Long.valueOf(9501L), log.getUserID());
        assertEquals("psa_analysismodel", log.getBizObjID());
        assertEquals("保存", log.getOpName());
        assertEquals("保存分析模型M1", log.getOpDescription());
        assertEquals(AppMetadataCache.getAppInfo("psa").getId(), log.getBizAppID());
        assertNotNull(log.getOpTime());
    }
}

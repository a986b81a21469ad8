package kd.fi.psa.common.base.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.entity.AppMetadataCache;
import kd.bos.log.api.AppLogInfo;
import kd.bos.log.api.ILogService;
import kd.bos.log.api.OpLogAppInfo;
import kd.bos.service.ServiceFactory;

class OpLogIssue9Test {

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

    @Test
    void proxyBuildsOperationLogs() {
        RequestContext.get().setCurrUserId(9511L);
        OpLogProxy.create("psa_dimension").setKeyWord("D-01")
                .setOpName("save", new MultiLangEnumBridge("保存", "I9_0", "fi-psa-common"))
                .setOpDesc(new MultiLangEnumBridge("维度%s已保存到%s", "I9_1", "fi-psa-common"), "D-01", "体系A")
                .saveLog();
        OpLogAppInfo log = (OpLogAppInfo) last();
        assertEquals("psa_dimension", log.getBizObjID());
        assertEquals("save", log.getOpKey());
        assertEquals("保存", log.getOpName());
        assertEquals("维度D-01已保存到体系A", log.getOpDescription());
        assertEquals("D-01", log.getKeyWord());
        assertEquals(Long.valueOf(9511L), log.getUserID());

        OpLogProxy proxy = OpLogProxy.create("psa_measure").setOpName("delete", "删除");
        proxy.setOpDescription("删除指标M1");
        proxy.saveLog();
        assertEquals("删除", last().getOpName());
        assertEquals("删除指标M1", last().getOpDescription());
        assertEquals("delete", ((OpLogAppInfo) last()).getOpKey());
    }

    @Test
    void failedSaveIsSwallowed() {
        int before = logs().size();
        RequestContext context = RequestContext.get();
        RequestContext.set(null);
        try {
            OpLogProxy.create("psa_measure").setOpName("save", "保存").saveLog();
        } finally {
            RequestContext.set(context);
        }
        assertTrue(logs().size() == before);
    }
}

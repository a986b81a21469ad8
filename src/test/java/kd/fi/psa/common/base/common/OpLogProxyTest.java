/*
 * Tests OpLogProxy, a fluent builder that collects the form, operation key and name, keyword and
 * description, and then writes one operation log through saveLog. The log is read back with
 * TestData.lastLog. One test checks that a failed save raises nothing and adds no record.
 */
package kd.fi.psa.common.base.common;

import static kd.fi.psa.common.TestData.lastLog;
import static kd.fi.psa.common.TestData.logs;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.log.api.OpLogAppInfo;

class OpLogProxyTest {

    @Test
    void proxyBuildsOperationLogs() {
        RequestContext.get().setCurrUserId(9511L);
        OpLogProxy.create("psa_dimension").setKeyWord("D-01")
                .setOpName("save", new MultiLangEnumBridge("保存", "OpLogProxyTest_0", "fi-psa-common"))
                .setOpDesc(new MultiLangEnumBridge("维度%s已保存到%s", "OpLogProxyTest_1", "fi-psa-common"), "D-01", "体系A")
                .saveLog();
        OpLogAppInfo log = (OpLogAppInfo) lastLog();
        assertEquals("psa_dimension", log.getBizObjID());
        assertEquals("save", log.getOpKey());
        assertEquals("保存", log.getOpName());
        assertEquals("维度D-01已保存到体系A", log.getOpDescription());
        assertEquals("D-01", log.getKeyWord());
        assertEquals(Long.valueOf(9511L), log.getUserID());

        // The operation name can also be given as a plain string.
        OpLogProxy proxy = OpLogProxy.create("psa_measure").setOpName("delete", "删除");
        // The description can be set apart from the chain on the same proxy.
        proxy.setOpDescription("删除指标M1");
        proxy.saveLog();
        assertEquals("删除", lastLog().getOpName());
        assertEquals("删除指标M1", lastLog().getOpDescription());
        assertEquals("delete", ((OpLogAppInfo) lastLog()).getOpKey());
    }

    @Test
    void failedSaveIsSwallowed() {
        int before = logs().size();
        RequestContext context = RequestContext.get();
        // Clearing the request context makes the save fail, and the context is restored in finally
        // so later tests still have a user.
        RequestContext.set(null);
        try {
            OpLogProxy.create("psa_measure").setOpName("save", "保存").saveLog();
        } finally {
            RequestContext.set(context);
        }
        // No exception reaches the test and no log record is added.
        assertTrue(logs().size() == before);
    }
}

/*
 * Checks the toolbar item built from an OperationLang constant: its key, its caption, and the
 * operation key it triggers, which may differ from the key.
 */
package kd.fi.psa.common.base.designer.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.metadata.form.control.BarItemAp;

class OperationLangTest {

    @Test
    void toolbarItemCarriesKeyCaptionAndOperationKey() {
        BarItemAp item = OperationLang.exportbylist.createBarItemAp();
        assertEquals("exportbylist", item.getKey());
        // The item key exportbylist triggers a different operation key.
        assertEquals("exportlistbyselectfields", item.getOperationKey());
        assertEquals("导出数据（按列表）", item.getName().toString());
        // The operation type is kept on the constant only.
        assertEquals("exportlist", OperationLang.exportbylist.getOperationType());
        assertEquals("save", OperationLang.save.getOperationType());
        // A constant without an operation gives an empty operation key rather than null.
        assertEquals("", OperationLang.viewdata.createBarItemAp().getOperationKey());
        // btn_close triggers the close operation.
        assertEquals("close", OperationLang.btn_close.createBarItemAp().getOperationKey());
    }
}

/*
 * Holds localized captions for list metadata and its controls. Each constant wraps a
 * MultiLangEnumBridge with a default text, resource ID and system type, which getName resolves
 * through ResManager into a LocaleString.
 */
package kd.fi.psa.common.base.designer.enums;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;

public enum ControlApLang {
    //列表元数据中 标题区
    listMetaTitle(new MultiLangEnumBridge("数据补录","ControlApLang_0","fi-psa-common")),
    //控件标识
    titleap(new MultiLangEnumBridge("标题区","ControlApLang_1","fi-psa-common")),
    toolbarAp(new MultiLangEnumBridge("工具栏","ControlApLang_2","fi-psa-common")),
    panelap1(new MultiLangEnumBridge("维度&度量","ControlApLang_3","fi-psa-common")),
    panelap2(new MultiLangEnumBridge("系统字段","ControlApLang_4","fi-psa-common")),
    ;

    private final MultiLangEnumBridge bridge;
    ControlApLang(MultiLangEnumBridge name){
        this.bridge = name;
    }

    /**
     * The resource lookup runs on every call rather than being stored in the constant.
     */
    public LocaleString getName(){
        return ResManager.getLocaleString(this.bridge.getDescription(),this.bridge.getResourceID(),this.bridge.getSystemType());
    }
}

/*
 * Lists toolbar operations for generated list forms, each constant pairing an operation key with
 * an operation type and a localized caption. createBarItemAp turns a constant into a toolbar item
 * keyed by the constant name, showing that caption and bound to the operation key.
 */
package kd.fi.psa.common.base.designer.enums;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.metadata.form.control.BarItemAp;

public enum OperationLang {

    importdata("importdata",new MultiLangEnumBridge("导入数据","OperationLang_0","fi-psa-common")),
    importdetails("importdetails",new MultiLangEnumBridge("查看导入结果","OperationLang_1","fi-psa-common")),
    exportdata("exportlist",new MultiLangEnumBridge("导出数据（按导入模板）","OperationLang_2","fi-psa-common")),
    /**
     * Here the key and type differ: exportlistbyselectfields runs as type exportlist, and
     * linkquerydetails below uses type donothing.
     */
    exportbylist("exportlistbyselectfields","exportlist",new MultiLangEnumBridge("导出数据（按列表）","OperationLang_10","fi-psa-common")),
    exportdata_expt("exportlist_expt",new MultiLangEnumBridge("导出数据（按导出模板）","OperationLang_3","fi-psa-common")),
    exportlog("exportdetails",new MultiLangEnumBridge("查看导出结果","OperationLang_4","fi-psa-common")),
    linkquerydetails("linkquerydetails","donothing",new MultiLangEnumBridge("联查明细","OperationLang_11","fi-psa-common")),
    /**
     * viewdata has an empty key and type, so its bar item is bound to an empty operation key.
     */
    viewdata("",new MultiLangEnumBridge("查看数据","OperationLang_5","fi-psa-common")),
    save("save",new MultiLangEnumBridge("保存","OperationLang_6","fi-psa-common")),
    delete("delete",new MultiLangEnumBridge("删除","OperationLang_7","fi-psa-common")),
    view("view",new MultiLangEnumBridge("查看","OperationLang_12","fi-psa-common")),
    refresh("refresh",new MultiLangEnumBridge("刷新","OperationLang_8","fi-psa-common")),
    btn_close("close",new MultiLangEnumBridge("退出","OperationLang_9","fi-psa-common"));

    private final String operationKey;
    private final String operationType;
    private final MultiLangEnumBridge bridge;

    /**
     * With a single string, key and type are the same, for example save and save.
     */
    OperationLang(String operationKey, MultiLangEnumBridge name){
        this.operationKey = operationKey;
        this.operationType = operationKey;
        this.bridge = name;
    }

    OperationLang(String operationKey,String operationType, MultiLangEnumBridge name){
        this.operationKey = operationKey;
        this.operationType = operationType;
        this.bridge = name;
    }

    public String getOperationKey() {
        return operationKey;
    }

    public String getOperationType() {
        return operationType;
    }

    public LocaleString getName(){
        return ResManager.getLocaleString(this.bridge.getDescription(), this.bridge.getResourceID(), this.bridge.getSystemType());
    }

    /**
     * Only the operation key is set on the bar item; operationType is available separately through
     * getOperationType.
     */
    public BarItemAp createBarItemAp(){
        BarItemAp barItemAp = new BarItemAp();
        barItemAp.setKey(this.name());
        barItemAp.setName(this.getName());
        barItemAp.setOperationKey(this.getOperationKey());
        return barItemAp;
    }
}

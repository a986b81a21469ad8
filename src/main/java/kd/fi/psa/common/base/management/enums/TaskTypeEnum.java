/*
 * Pairs each kind of task (data fetch, rule or rule group, supplementary entry, adjustment, check)
 * with a code from "1" to "5" and a multi-language label. Callers store the code and get the
 * display text through getText.
 */
package kd.fi.psa.common.base.management.enums;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.exception.KDBizException;

public enum TaskTypeEnum {
    
    /**
     * The trailing semicolon after the last constant lets a new type be added without editing the
     * line before it; each resource key must stay unique within the group.
     */
    SYNC("1", new MultiLangEnumBridge("数据获取", "TaskTypeEnum_0", "fi-psa-common")),
    RULE("2", new MultiLangEnumBridge("业务规则/规则组", "TaskTypeEnum_1", "fi-psa-common")),
    SUPPLEMENTARY("3", new MultiLangEnumBridge("数据补录", "TaskTypeEnum_2", "fi-psa-common")),
    ADJUST("4", new MultiLangEnumBridge("数据调整", "TaskTypeEnum_3", "fi-psa-common")),
    CHECK("5", new MultiLangEnumBridge("数据校验", "TaskTypeEnum_4", "fi-psa-common")),
    ;
    
    private final String code;
    
    private final MultiLangEnumBridge text;
    
    TaskTypeEnum(String code, MultiLangEnumBridge text) {
        this.code = code;
        this.text = text;
    }
    
    public String getCode() {
        return code;
    }
    
    /**
     * The localized text is resolved again on each call through the bridge, and not fixed when the
     * enum is built.
     */
    public String getText() {
        return text.loadKDString();
    }
    
    public static TaskTypeEnum getEnumByCode(String code) {
        for (TaskTypeEnum enums : values()) {
        	
            // An input of null or "6" matches nothing and reaches the KDBizException, so callers
            // must pass a stored code.
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit TaskTypeEnum by " + code);
    }
}

/*
 * Pairs each task result with a status-style code ("200", "201", "400", "401", "500") and a
 * multi-language label. getEnumByCode resolves a code to its constant, and getText gives the
 * localized label for it.
 */
package kd.fi.psa.common.base.management.enums;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.exception.KDBizException;

public enum TaskResultCodeEnum {
    
    /**
     * Each bridge carries a default text, a resource key and a resource group. The keys are not in
     * code order (401 uses _4 and 500 uses _3), so keep each key as it is, or the label lookup for
     * that code breaks.
     */
    SUCCESS("200", new MultiLangEnumBridge("成功", "TaskResultCodeEnum_0", "fi-psa-common")),
    TO_CONFIRM("201", new MultiLangEnumBridge("待确认", "TaskResultCodeEnum_1", "fi-psa-common")),
    CLIENT_ERROR("400", new MultiLangEnumBridge("请求参数错误", "TaskResultCodeEnum_2", "fi-psa-common")),
    CLIENT_ERROR_401("401", new MultiLangEnumBridge("请求参数错误弹窗样式", "TaskResultCodeEnum_4", "fi-psa-common")),
    SERVER_ERROR("500", new MultiLangEnumBridge("服务端错误", "TaskResultCodeEnum_3", "fi-psa-common"));
    
    private final String code;
    
    private final MultiLangEnumBridge text;
    
    TaskResultCodeEnum(String code, MultiLangEnumBridge text) {
        this.code = code;
        this.text = text;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getText() {
        // The label is loaded on every call rather than cached in the enum, so it follows the
        // language that is current at call time.
        return text.loadKDString();
    }
    
    public static TaskResultCodeEnum getEnumByCode(String code) {
        for (TaskResultCodeEnum enums : values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit TaskResultCodeEnum by " + code);
    }
}

/*
 * Arithmetic operators keyed by their symbol, each with a localized name. Unlike the sibling
 * enums, this one uses the platform's kd.bos MultiLangEnumBridge. getName builds a LocaleString
 * from that bridge's description, resource id and system type.
 */
package kd.fi.psa.common.diagnosis.enums;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.exception.KDBizException;

public enum OperatorEnum {

    ADD("+", new MultiLangEnumBridge("加", "OperatorEnum_0", "fi-psa-common")),
    SUBTRACT("-", new MultiLangEnumBridge("减", "OperatorEnum_1", "fi-psa-common")),
    MULTIPLY("*", new MultiLangEnumBridge("乘", "OperatorEnum_2", "fi-psa-common")),
    DIVIDE("/", new MultiLangEnumBridge("除", "OperatorEnum_3", "fi-psa-common"));

    private final String code;
    private final MultiLangEnumBridge bridge;

    OperatorEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }

    public LocaleString getName() {
        return ResManager.getLocaleString(bridge.getDescription(), bridge.getResourceID(), bridge.getSystemType());
    }

    /**
     * The symbol must match exactly, so "/" gives DIVIDE. An unknown symbol such as "x", or null,
     * throws a KDBizException instead of falling back to a default.
     */
    public static OperatorEnum getOperatorEnum(String code) {
        for (OperatorEnum enums : OperatorEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit OperatorEnum by " + code);
    }

}

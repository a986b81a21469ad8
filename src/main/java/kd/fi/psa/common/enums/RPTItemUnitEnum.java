/*
 * Lists the amount units a report can be shown in, pairing each factor in yuan with a localized
 * label, and finds a unit by either its factor or its label.
 */
package kd.fi.psa.common.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

public enum RPTItemUnitEnum {
    YUAN(1, new MultiLangEnumBridge("元","RPTItemUnitEnum_0", "fi-psa-common")),
    THOUSAND_YUAN(1000, new MultiLangEnumBridge("千元","RPTItemUnitEnum_1", "fi-psa-common")),
    TEN_THOUSAND_YUAN(10000, new MultiLangEnumBridge("万元","RPTItemUnitEnum_2", "fi-psa-common")),
    HUNDRED_THOUSAND_YUAN(100000, new MultiLangEnumBridge("十万元","RPTItemUnitEnum_3", "fi-psa-common")),
    MILLION_YUAN(1000000, new MultiLangEnumBridge("百万元","RPTItemUnitEnum_4", "fi-psa-common")),
    BILLION_YUAN(100000000, new MultiLangEnumBridge("亿元","RPTItemUnitEnum_5", "fi-psa-common")),
    TEN_BILLION_YUAN(1000000000, new MultiLangEnumBridge("十亿元","RPTItemUnitEnum_6", "fi-psa-common"));

    /**
     * Yuan per unit, from 1 for YUAN up to 1000000000 for TEN_BILLION_YUAN, which still fits in an
     * int.
     */
    private int value;
    private MultiLangEnumBridge bridge;

    RPTItemUnitEnum(int value, MultiLangEnumBridge bridge) {
        this.value = value;
        this.bridge = bridge;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return bridge.loadKDString();
    }

    /**
     * Exact match on the factor: getEnum(10000) returns TEN_THOUSAND_YUAN, and a factor with no
     * constant, such as 100, returns null.
     */
    public static RPTItemUnitEnum getEnum(int value) {
        for (RPTItemUnitEnum enums : RPTItemUnitEnum.values()) {
            if (enums.getValue() == value) {
                return enums;
            }
        }
        return null;
    }

    /**
     * There is no explicit null check here; since each label's equals(null) is false, a null name
     * also ends in null, as long as getName returns text.
     */
    public static RPTItemUnitEnum getEnumByName(String name) {
        for (RPTItemUnitEnum enums : RPTItemUnitEnum.values()) {
            if (enums.getName().equals(name)) {
                return enums;
            }
        }
        return null;
    }
}

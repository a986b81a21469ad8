/*
 * Lists organization size categories, each with a multi-language label and a one-letter code, and
 * resolves a code back to its category.
 */
package kd.fi.psa.common.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * 组织类型
 */

public enum OrgCoinfigTypeEnum {

    A(new  MultiLangEnumBridge("全行业", "", "fi-psa-common"),"A"),
    B(new  MultiLangEnumBridge("大型企业", "", "fi-psa-common"),"B"),
    C(new  MultiLangEnumBridge("中型企业", "", "fi-psa-common"),"C"),
    D(new  MultiLangEnumBridge("小型企业", "", "fi-psa-common"),"D");

    private   MultiLangEnumBridge bridge;

    //组织类型编码
    private String value;

    OrgCoinfigTypeEnum(MultiLangEnumBridge bridge, String value) {
        this.bridge = bridge;
        this.value = value;
    }

    /**
     * Returns the bridge itself rather than loaded text, so callers must load the label from it.
     */
    public MultiLangEnumBridge getBridge() {
        return bridge;
    }

    public String getValue() {
        return value;
    }

    public static OrgCoinfigTypeEnum getByValue(String value) {
        // Unknown or null codes fall back to A rather than failing, so "E" gives A just as "A"
        // does.
        for (OrgCoinfigTypeEnum typeEnum : OrgCoinfigTypeEnum.values()) {
            if (typeEnum.getValue().equals(value)) {
                return typeEnum;
            }
        }
        return A;
    }
}

/*
 * Unit categories keyed by code, each with a localized name.
 */
package kd.fi.psa.common.diagnosis.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

public enum UnitCategoryEnum {

    AMOUNT("1", new MultiLangEnumBridge("金额", "UnitCategoryEnum_0", "fi-psa-common")),
    QTY("2", new MultiLangEnumBridge("数量", "UnitCategoryEnum_1", "fi-psa-common")),
    NUMERICAL("0", new MultiLangEnumBridge("数值", "UnitCategoryEnum_2", "fi-psa-common"));

    private String code;
    MultiLangEnumBridge name;

    UnitCategoryEnum(String code, MultiLangEnumBridge name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name.loadKDString();
    }

    /**
     * Finds the name by code and falls back to the NUMERICAL name when nothing matches. As a
     * result, "0" and an unknown code such as "9" return the same name, and null also falls back.
     */
    public static String getName(String number) {
        for (UnitCategoryEnum category : UnitCategoryEnum.values()) {
            if (category.getCode().equals(number)) {
                return category.getName();
            }
        }
        return UnitCategoryEnum.NUMERICAL.getName();
    }

}

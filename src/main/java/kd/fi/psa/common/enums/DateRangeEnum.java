/*
 * Lists the preset date ranges a user can pick, each with a localized label and a lowercase string
 * code, and resolves a code back to its constant.
 */
package kd.fi.psa.common.enums;

import java.util.Objects;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

public enum DateRangeEnum {
    /**
     * 日历
     */
    TODAY(new MultiLangEnumBridge("当日", "DateRangeEnum_0", "fi-psa-common"), "today"),
    CURRENTMONTH(new MultiLangEnumBridge("当月", "DateRangeEnum_1", "fi-psa-common"), "currentmonth"),
    SIXMONTH(new MultiLangEnumBridge("近六月", "DateRangeEnum_2", "fi-psa-common"), "sixmonth"),
    TWELVEMONTH(new MultiLangEnumBridge("近十二月", "DateRangeEnum_3", "fi-psa-common"), "twelvemonth");

    private MultiLangEnumBridge name;
    private String value;

    DateRangeEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Loads the localized string on every call rather than keeping it.
     */
    public String getName() {
        return name.loadKDString();
    }


    public String getValue() {
        return value;
    }

    /**
     * Objects.equals lets a null code pass through without error and return null. Any unmatched
     * code, such as "sixMonth", also returns null.
     */
    public static DateRangeEnum getEnum(String value) {
        for (DateRangeEnum dateRangeEnum : DateRangeEnum.values()) {
             if (Objects.equals(dateRangeEnum.getValue(), value)) return dateRangeEnum;
        }
        return null;
    }
}

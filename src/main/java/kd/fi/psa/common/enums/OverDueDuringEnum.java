/*
 * Buckets an overdue day count into four ranges, each with a multi-language label and a one-digit
 * code from "1" to "4".
 */
package kd.fi.psa.common.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * 逾期分类
 *
 */
public enum OverDueDuringEnum {
    /**
     * 逾期30天内
     */
    MONTH(new MultiLangEnumBridge("逾期30天内", "OverDueDuringEnum_0", "fi-psa-common"),"1"),
    MONTH_HALF(new MultiLangEnumBridge("逾期31~180天", "OverDueDuringEnum_1", "fi-psa-common"),"2"),
    HALF_YEAR(new MultiLangEnumBridge("逾期181~365天", "OverDueDuringEnum_2", "fi-psa-common"),"3"),
    YEAR(new MultiLangEnumBridge("逾期365天以上", "OverDueDuringEnum_3", "fi-psa-common"),"4");

    private final MultiLangEnumBridge name;
    private final String value;

    OverDueDuringEnum(MultiLangEnumBridge name,String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name.loadKDString();
    }

    /**
     * 根据天数转换为类型 等于号放入低的一个类型
     *
     * @param day 天数
     * @return 类型
     */
    public static OverDueDuringEnum getEnumByDay(int day) {
        // Each upper bound is inclusive, so an exact limit stays in the lower bucket: 30 gives
        // MONTH, 31 and 180 give MONTH_HALF, 365 gives HALF_YEAR and 366 gives YEAR. Zero and
        // negative counts also land in MONTH.
        if (day <= 30) {
            return MONTH;
        }
        if (day <= 180) {
            return MONTH_HALF;
        }
        if (day <= 365) {
            return HALF_YEAR;
        }
        return YEAR;
    }
}

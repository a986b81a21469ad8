/*
 * Lists indicator value types: the raw value plus year-on-year and period-on-period rates, amounts
 * and values. Each is keyed by a two-digit code and has a multi-language name. Two static lookups
 * convert between code and name, returning an empty string on a miss instead of failing.
 */
package kd.fi.psa.common.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * 指标值数据类型
 */
public enum IndexValueTypeEnum {

    /**
     * 00-原值
     */
    ORIGINAL_VALUE("00", new MultiLangEnumBridge("原值", "IbaIndexValueTypeEnum_0", "macc-iba-business")),

    /**
     * 01-同比增长率
     */
    SAME_YEAR_INCREASE_RATE("01", new MultiLangEnumBridge("同比增长率", "IbaIndexValueTypeEnum_1", "macc-iba-business")),

    /**
     * 02-同比增长额
     */
    SAME_YEAR_INCREASE_AMOUNT("02", new MultiLangEnumBridge("同比增长额", "IbaIndexValueTypeEnum_2", "macc-iba-business")),

    /**
     * 03-环比增长率
     */
    SAME_MONTH_INCREASE_RATE("03", new MultiLangEnumBridge("环比增长率", "IbaIndexValueTypeEnum_3", "macc-iba-business")),

    /**
     * 04-环比增长额
     */
    SAME_MONTH_INCREASE_AMOUNT("04", new MultiLangEnumBridge("环比增长额", "IbaIndexValueTypeEnum_4", "macc-iba-business")),

    /**
     * 05-同比值
     */
    SAME_YEAR_INCREASE_VALUE("05", new MultiLangEnumBridge("同比值", "IbaIndexValueTypeEnum_5", "macc-iba-business")),

    /**
     * 06-环比值
     */
    SAME_MONTH_INCREASE_VALUE("06", new MultiLangEnumBridge("环比值", "IbaIndexValueTypeEnum_6", "macc-iba-business")),

    ;

    IndexValueTypeEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getName() {
        return bridge.loadKDString();
    }

    public String getCode() {
        return code;
    }

    private final MultiLangEnumBridge bridge;
    private final String code;

    /**
     * Example: "01" yields the loaded name for the year-on-year growth rate, while "07" or null
     * yields "".
     */
    public static String getNameByCode(String code) {
        for (IndexValueTypeEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value.getName();
            }
        }
        return "";
    }

    /**
     * Compares the input with each constant's name as loadKDString returns it at call time, so the
     * input must match that text exactly. A miss, null included, yields "".
     */
    public static String getCodeByName(String name) {
        for (IndexValueTypeEnum value : values()) {
            if (value.getName().equals(name)) {
                return value.getCode();
            }
        }
        return "";
    }
}

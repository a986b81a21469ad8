/*
 * Enumerates the units an index value can carry: money, quantity or a plain number. The numerical
 * unit uses code "0" but is declared last, so ordinal() does not follow the codes.
 */
package kd.fi.psa.common.base.fas.enums;

import kd.fi.psa.common.base.enums.FAFCodeEnum;

public enum FAFIndexUnitEnum  implements FAFCodeEnum {
    /**
     * 金额
     */
    UNIT_MONEY("1"),
    /**
     * 数量
     */
    UNIT_QUANTITY("2"),
    /**
     * 数值
     */
    UNIT_NUMERICAL("0");
    private final String code;



    FAFIndexUnitEnum(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Returns null for an unknown or null code, so the caller handles the missing case.
     */
    public static FAFIndexUnitEnum getEnum(String code) {
        for (FAFIndexUnitEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }
}

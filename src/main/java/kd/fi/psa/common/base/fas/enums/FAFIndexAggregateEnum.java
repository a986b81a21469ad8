/*
 * Lists the aggregation modes an index can use, each keyed by a one-digit string code, with a
 * lookup from the stored code back to the constant.
 */
package kd.fi.psa.common.base.fas.enums;

import kd.fi.psa.common.base.enums.FAFCodeEnum;

public enum  FAFIndexAggregateEnum  implements FAFCodeEnum {

    SUM("0"),
    COUNT("1"),
    AVERAGE("2"),
    MAX("3"),
    MIN("4"),
    LIST("5");
    private final String code;

    FAFIndexAggregateEnum(String code) {
        this.code = code;
    }



    /**
     * Unlike the lookups that throw, this returns null for an unknown or null code, so callers
     * must check the result before using it.
     */
    public static FAFIndexAggregateEnum getEnum(String code) {
        for (FAFIndexAggregateEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return code;
    }
}

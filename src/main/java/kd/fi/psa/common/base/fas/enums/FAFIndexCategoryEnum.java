/*
 * Tells elementary indexes (code "0") apart from composite formula indexes (code "1") and resolves
 * a stored code back to its constant.
 */
package kd.fi.psa.common.base.fas.enums;

import kd.fi.psa.common.base.enums.FAFCodeEnum;

public enum FAFIndexCategoryEnum  implements FAFCodeEnum {

    /**
     * 基础指标
     */
    ELEMENTARY("0"),
    /**
     * 复合公式
     */
    COMPOSITE("1");

    private final String code;
    FAFIndexCategoryEnum(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }


    /**
     * Returns null rather than throwing when no constant has the code, including for a null code.
     */
    public static FAFIndexCategoryEnum getEnum(String code) {
        for (FAFIndexCategoryEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }
}

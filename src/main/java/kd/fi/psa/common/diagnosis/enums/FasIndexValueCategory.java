/*
 * Value category codes, "0" for NUMERIC and "1" for RATIO, looked up by code.
 */
package kd.fi.psa.common.diagnosis.enums;

public enum FasIndexValueCategory {
    /**
     * 0 数值
     */
    NUMERIC("0"),
    /**
     * 1 比率
     */
    RATIO("1");


    private final String code;

    FasIndexValueCategory(String code) {
        this.code = code;
    }

    /**
     * Any other code, or null, falls back to NUMERIC, so "2" is treated as NUMERIC.
     */
    public static FasIndexValueCategory getByCode(String code) {
        for (FasIndexValueCategory value : values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        //abort to NUMERIC
        return NUMERIC;
    }

    public String getCode() {
        return code;
    }
}

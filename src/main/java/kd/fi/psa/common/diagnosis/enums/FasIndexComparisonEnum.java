/*
 * Comparison codes, each paired with a field name fragment. Lombok @Getter supplies getCode and
 * getFieldName.
 */
package kd.fi.psa.common.diagnosis.enums;

import lombok.Getter;

@Getter
public enum FasIndexComparisonEnum {

    C_00("00", "_c00_"),
    C_05("05", "_c05_"),
    C_01("01", "_c01_"),
    C_02("02", "_c02_"),
    C_06("06", "_c06_"),
    C_03("03", "_c03_"),
    C_04("04", "_c04_");

    private final String code;
    private final String fieldName;

    FasIndexComparisonEnum(String code, String fieldName) {
        this.code = code;
        this.fieldName = fieldName;
    }

    /**
     * An unmatched or null code falls back to C_00, so the caller always gets a constant. For
     * example, "07" gives C_00.
     */
    public static FasIndexComparisonEnum getByCode(String code) {
        for (FasIndexComparisonEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        //abort to C_00
        return C_00;
    }
}

/*
 * Attribution types YEAR, MONTH and BUDGET keyed by codes "1" to "3", with an exact-match lookup
 * from the stored code.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

public enum AttributionTypeEnum {

    YEAR("1"),
    MONTH("2"),
    BUDGET("3");

    private final String code;

    AttributionTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unmatched code throws KDBizException naming the code. For example, "4" gives
     * "AttributionTypeEnum code 4 not exist".
     */
    public static AttributionTypeEnum getEnumByCode(String code) {
        for (AttributionTypeEnum enums : AttributionTypeEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("AttributionTypeEnum code " + code + " not exist");
    }
}

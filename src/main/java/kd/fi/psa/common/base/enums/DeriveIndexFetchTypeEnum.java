/*
 * States how a derived index value is obtained, "0" for SYSTEM_CALC and "1" for FASINDEX, resolved
 * from the stored code.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

public enum DeriveIndexFetchTypeEnum {

    SYSTEM_CALC("0"),
    FASINDEX("1");

    private final String code;

    DeriveIndexFetchTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Exact match. Null or any other code throws KDBizException, so there is no default fetch
     * type.
     */
    public static DeriveIndexFetchTypeEnum getEnumByCode(String code) {
        for (DeriveIndexFetchTypeEnum item : DeriveIndexFetchTypeEnum.values()) {
            if (item.getCode().equals(code)) {
                return item;
            }
        }
        throw new KDBizException("not exit DeriveIndexFetchTypeEnum by " + code);
    }
}

/*
 * Data range codes, "1" for ALL and "2" for SOURCE, with a lookup from the stored code.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

public enum DataRangeEnum {

    ALL("1"), SOURCE("2");

    private final String code;

    DataRangeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Unknown or null codes throw KDBizException, because there is no default constant to fall
     * back on.
     */
    public static DataRangeEnum getEnumByCode(String code) {
        for (DataRangeEnum enums : DataRangeEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit DataRangeEnum by " + code);
    }
}

/*
 * Maps the string codes "0" and "1" to a date-time or a date-only type for dimension tables, and
 * resolves a code back to its constant, throwing a localized business exception when nothing
 * matches.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;

/**
 * @Description : 维度表日期类型
 */
public enum FAFDimensionDateTypeEnum  implements FAFCodeEnum {

    DATETIME("0"),
    DATE("1");

    public final static String dateType = "datetype";
    private final String code;

    FAFDimensionDateTypeEnum(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }


    public static FAFDimensionDateTypeEnum getEnum(String code) {
        for (FAFDimensionDateTypeEnum value : values()) {
            // The stored code is the receiver of equals, so a null argument matches nothing and
            // ends in the exception.
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        throw new KDBizException(ResManager.loadKDString("未定义的时间类型。", "FAFDimensionDateTypeEnum_0", "fi-psa-common"));

    }
}

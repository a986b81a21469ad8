/*
 * Dimension type codes stored in the dimensiontype field. Provides lookup by code and a scene
 * comparison that treats DATABASE and PERIOD as interchangeable.
 */
package kd.fi.psa.common.diagnosis.enums;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;

public enum DimensionTypeEnum implements CodeEnum {
    DATABASE("1"),
    ASSISTANTDATA("2"),
    OTHER("3"),
    PERIOD("4"),
    DATE("5"),
    DENUMS("6"),
    UNDEFINED("0");
    public static final String fieldname = "dimensiontype";
    private final String code;

    DimensionTypeEnum(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * An unknown or null code throws a KDBizException with a localized message instead of
     * returning null.
     */
    public static DimensionTypeEnum getEnum(String code) {
        for (DimensionTypeEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        throw new KDBizException(ResManager.loadKDString("维度类型未定义。", "FAFDimensionTypeEnum_0", "fi-psa-common"));
    }

    /**
     * When this is DATABASE or PERIOD, the codes "1" and "4" and both of those constants all
     * match. For example, PERIOD.eqScene("1") is true, while ASSISTANTDATA.eqScene("4") is false.
     * Other types match only their own code or constant.
     */
    public boolean eqScene(Object code) {
        if (DATABASE.eq(this) || PERIOD.eq(this)) {
            return DATABASE.eq(code) || PERIOD.eq(code);
        }
        return CodeEnum.super.eq(code);
    }

    public boolean eqScene(DynamicObject dimension) {
        String dimensionType = dimension.getString(fieldname);
        return eqScene(dimensionType);
    }

    /**
     * ASSISTANTDATA counts here, although eqScene keeps it apart from DATABASE and PERIOD.
     */
    public boolean isDataBaseType() {
        return DATABASE == this || ASSISTANTDATA == this || PERIOD == this;
    }
}

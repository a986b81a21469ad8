/*
 * Classifies an analysis dimension by source type (database, assistant data, other, period, date)
 * through its code. The code is read from the dimensiontype field of a dimension record. Alongside
 * exact lookup it offers a scene comparison that treats database and period as one group.
 */
package kd.fi.psa.common.base.fas.enums;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.psa.common.base.enums.FAFCodeEnum;

/**
 * 分析维度类型：数据库，辅助资料，其他，日期，期间
 */
@Deprecated
public enum FAFPADimensionTypeEnum implements FAFCodeEnum {

    /**
     * 数据库
     */
    DATABASE("1"),
    /**
     * 辅助资料
     */
    ASSISTANTDATA("2"),
    /**
     * 其他
     */
    OTHER("3"),

    /**
     * 期间
     */
    PERIOD("4"),
    /**
     * 日期
     */
    DATE("5");

    public static final String fieldname = "dimensiontype";

    private final String code;

    FAFPADimensionTypeEnum(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Returns null rather than throwing when no code matches.
     */
    public static FAFPADimensionTypeEnum getEnum(String code) {
        for (FAFPADimensionTypeEnum value : FAFPADimensionTypeEnum.values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }

    /**
     * For DATABASE or PERIOD, the result is true whenever either DATABASE or PERIOD accepts the
     * value under eq, so the two types count as the same scene. All other constants use the plain
     * eq from FAFCodeEnum.
     */
    public boolean eqScene(Object code){
        if (DATABASE.eq(this) || PERIOD.eq(this)){
            return DATABASE.eq(code) || PERIOD.eq(code);
        }
        return FAFCodeEnum.super.eq(code);
    }

    /**
     * Reads the dimensiontype string from the record and applies the scene rule to it; a null
     * record throws NullPointerException.
     */
    public boolean eqScene(DynamicObject dimension){
        String dimensionType = dimension.getString(FAFPADimensionTypeEnum.fieldname);
        return this.eqScene(dimensionType);
    }

}

/*
 * Classifies dimensions by a string code held in the "dimensiontype" field and resolves codes back
 * to constants, throwing a localized business exception for unknown ones. eqScene treats DATABASE
 * and PERIOD as one scene, so each matches the other; every other type falls back to the
 * interface's own eq.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;

/**
 * 维度类型 枚举
 * @category 枚举
 */
public enum FAFDimensionTypeEnum implements FAFCodeEnum{

    DATABASE("1"),
    ASSISTANTDATA("2"),
    OTHER("3"),
    PERIOD("4"),
    DATE("5"),
    DENUMS("6"),
    UNDEFINED("0");

    public final static String fieldname = "dimensiontype";

    private final String code;

    FAFDimensionTypeEnum(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getFieldName() {
        return fieldname;
    }

    public static FAFDimensionTypeEnum getEnum(String code) {
        for (FAFDimensionTypeEnum value : values()) {
            if(value.getCode().equals(code)){
                return value;
            }
        }
        throw new KDBizException(ResManager.loadKDString("未定义维度类型。", "FAFDimensionTypeEnum_0", "fi-psa-common"));
    }


    /**
     * For DATABASE or PERIOD the result is true when the argument matches either of the two
     * through eq; all other types use only the interface eq.
     */
    public boolean eqScene(Object code){
        if((DATABASE.eq(this)
                || (PERIOD.eq(this)))){
            return DATABASE.eq(code) || PERIOD.eq(code);
        }
        return FAFCodeEnum.super.eq(code);
    }

    /**
     * Reads the type code from the dimension's dimensiontype field; a null dimension throws before
     * any comparison.
     */
    public boolean eqScene(DynamicObject dimension){
        String dimensionType = dimension.getString(fieldname);
        return  eqScene(dimensionType);
    }

    /**
     * ASSISTANTDATA counts as database-typed here, although eqScene does not group it with
     * DATABASE.
     */
    public boolean isDataBaseType(){
       return DATABASE == this || ASSISTANTDATA == this || PERIOD == this ;
    }
}

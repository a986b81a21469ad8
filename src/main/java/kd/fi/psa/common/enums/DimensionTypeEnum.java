/*
 * Lists the kinds of dimension by a one-character code and converts codes back to constants,
 * failing on unknown ones. eqScene compares a code, or the dimensiontype field of a DynamicObject,
 * against a constant. In list scenes it treats DATABASE and PERIOD as one kind.
 */
package kd.fi.psa.common.enums;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;

/**
 *  维度类型
 */
public enum DimensionTypeEnum implements CodeEnum {
        /** 基础资料 */
         DATABASE("1"),
        /** 辅助资料 */
         ASSISTANTDATA ("2"),
        /** 其他 */
         OTHER("3"),
        /**期间 */
         PERIOD ("4"),
        /** 日期 */
         DATE ("5"),
         /**字典 */
         DENUMS("6"),
         /**未定义*/
         UNDEFINED("0");

    /**
     * Property name that eqScene reads from a dimension DynamicObject.
     */
    public static final String  fieldname = "dimensiontype";

    private final String code;

    DimensionTypeEnum( String code) {
        this.code = code;
    }


    @Override
    public String getCode() {
        return code;
    }

    public static DimensionTypeEnum getEnum( String code) {
        // A null or unknown code matches nothing and ends in a KDBizException with a localized
        // message, never in a null return.
        for (DimensionTypeEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        throw new KDBizException(ResManager.loadKDString("维度类型未定义。","DimensionTypeEnum_0","fi-psa-common"));
    }

    /**
     * 列表场景 不区分基础资料和期间
     * @param code
     * @return
     */
    public boolean eqScene(Object code) {
        // For DATABASE or PERIOD either code counts as equal, so PERIOD.eqScene("1") is true.
        // Every other constant falls back to CodeEnum's eq.
        if (DATABASE.eq(this) || PERIOD.eq(this)){
            return DATABASE.eq(code) || PERIOD.eq(code);
        }
        return CodeEnum.super.eq(code);
    }

    public boolean eqScene(DynamicObject dimension) {
        String  dimensionType = dimension.getString(fieldname);
        return eqScene(dimensionType);
    }


    /**
     * 是否基础资料类型
     * @return
     */
    public boolean isDataBaseType() {
        // Broader than the eqScene grouping: ASSISTANTDATA counts as a base-data type here as
        // well.
        return   ( DATABASE == this  ||
                ASSISTANTDATA ==this ||
                 PERIOD == this) ;
    }

}

/*
 * Dimension types, each with a code and a type. The type groups codes, so PERIOD shares type 1
 * with DATABASE. Two lookup families read a code differently: getEnum folds 4 into DATABASE, while
 * getCode returns PERIOD for 4. Both families accept either an Integer or a numeric string.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.dataentity.entity.DynamicObject;

import org.apache.commons.lang3.StringUtils;

@Deprecated
public enum DimensionTypeEnum {
    // 基础资料
    DATABASE(1, 1),
    // 核算维度
    ASSISTANTDATA(2, 2),
    // 功能性
    OTHER(3, 3),
    // 枚举
    DENUMS(6, 6),
    /**
     * Code 4 with type 1, so PERIOD reports the same getType as DATABASE.
     */
    PERIOD(4, 1),
    // 日期型
    DATE(5, 4),
    // 无
    NOTHING(0, 0);

    private final int code;

    private final int type;

    DimensionTypeEnum(int code, int type) {
        this.code = code;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getCodeString() {
        return String.valueOf(code);
    }


    /**
     * Codes 1 and 4 both give DATABASE, so this lookup never returns PERIOD. Null yields null, and
     * every unmatched number gives NOTHING.
     */
    public static DimensionTypeEnum getEnum(Integer code) {
        if(code == null){
            return null;
        }
        switch (code) {
            case 1:
            case 4:
                return DATABASE;
            case 2:
                return ASSISTANTDATA;
            case 3:
                return OTHER;
            case 5:
                return DATE;
            case 6:
                return DENUMS;
            default:
                return NOTHING ;
        }
    }

    /**
     * Codes 1 to 5 map one to one, with 4 giving PERIOD. Null yields null, and any other number
     * gives NOTHING.
     */
    private static DimensionTypeEnum getCode(Integer code) {
        if(code == null){
            return null;
        }
        switch (code) {
            case 1:
                return DATABASE;
            case 2:
                return ASSISTANTDATA;
            case 3:
                return OTHER;
            case 4:
                return PERIOD;
            case 5:
                return DATE;
            default:
                return NOTHING ;
        }
    }

    public static DimensionTypeEnum getEnum(String code) {
        // isNumeric is false for null, empty and signed text, so those inputs return NOTHING
        // rather than null. A digit string too large for an int still makes Integer.valueOf throw.
        if(!StringUtils.isNumeric(code)) {
            return NOTHING;
        }
        return DimensionTypeEnum.getEnum(Integer.valueOf(code));
    }

    /**
     * Same input rules as getEnum(String), but the number goes through the private getCode
     * mapping, so "4" gives PERIOD.
     */
    public static DimensionTypeEnum getCode(String code) {
        // 是否为数字。
        if(!StringUtils.isNumeric(code)) {
            return NOTHING;
        }

        return DimensionTypeEnum.getCode(Integer.valueOf(code));
    }

    public String readData(Object data){
        // A DynamicObject is reduced to its primary key value, and anything else is used as is.
        // String.valueOf turns null into the text "null".
        Object value = data instanceof DynamicObject ? ((DynamicObject) data).getPkValue() : data;
        return String.valueOf(value);
    }



}

/*
 * Int-coded measure kinds, ordinary or calculated, resolved from an Integer or a numeric string.
 */
package kd.fi.psa.common.base.enums;

/**
 * @Description 度量类型
 */
public enum MeasureTypeEnum {
    /** 普通*/
    ORDINARY(1),
    /** 计算*/
    CALCULATION(2);
    //---------------------------------------------
    /** 值 */
    int code;

    /**
     * 构建函数
     * @param code
     */
    MeasureTypeEnum(int code) {
        this.code = code;
    }

    /**
     * 获取code
     * @return
     */
    public int getCode() {
        return code;
    }

    /**
     * 根据code获取对象
     * @param code
     * @return
     */
    public static MeasureTypeEnum getEnum(Integer code){
        if(code == null){
            return null;
        }
        // Null, and codes other than 1 and 2, return null rather than throwing.
        switch (code){
            case 1 : return ORDINARY;
            case 2 : return CALCULATION;
            default:return null;
        }
    }
    public static MeasureTypeEnum getEnum(String code){
        if(code == null){
            return null;
        }
        // Integer.valueOf throws NumberFormatException for non-numeric text such as "" or "a"; "2"
        // gives CALCULATION.
        return getEnum(Integer.valueOf(code));
    }
}

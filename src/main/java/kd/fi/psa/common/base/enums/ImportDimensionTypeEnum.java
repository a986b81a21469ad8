/*
 * String-coded kinds of imported dimensions: base data, assistant data, text and boolean. Lookup
 * by code throws a business exception for an unknown code, and getCodeList returns every code in
 * declaration order, giving {"1","2","3","4"}.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

/**
 * @Description 导入维度类型枚举
 */
public enum ImportDimensionTypeEnum {
    /** 1:基础资料*/
    BASE_DATA("1"),
    /** 2:辅助资料*/
    ASSISTANT_DATA("2"),
    /** 3:文本*/
    TEXT("3"),
    /** 4:布尔*/
    BOOL("4");
    //---------------------------------------------
    /** 值 */
    private final String code;

    /**
     * 构建函数
     * @param code
     */
    ImportDimensionTypeEnum(String code) {
        this.code = code;
    }

    /**
     * 获取code
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * 根据ImportDimensionTypeEnum code获取ImportDimensionTypeEnum
     * @param code
     * @return
     */
    public static ImportDimensionTypeEnum getEnumByCode(String code){
        for (ImportDimensionTypeEnum enums : ImportDimensionTypeEnum.values()) {
            // The comparison runs on each constant's code, so a null argument matches nothing and
            // ends in the exception rather than in a NullPointerException.
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit " + "ImportDimensionTypeEnum"  + " by " + code);
    }

    /**
     * 获取所有的code的数组
     * @return
     */
    public static String[] getCodeList(){
        ImportDimensionTypeEnum[] enums = ImportDimensionTypeEnum.values();
        String[] codes = new String[enums.length];
        for (int i = 0; i < enums.length; i++) {
            codes[i] = enums[i].getCode();
        }
        return codes;
    }
}

/*
 * Unified dimension kinds (common, assistant data, and accounting item or base data) with the
 * string codes "1" to "3", and a lookup that throws a business exception for unknown codes.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

/**
 * @Description 统一维度类型
 */
public enum SchemaDimensionTypeEnum {
    /** 1:普通*/
    COMMON("1"),
    /** 2:辅助资料*/
    AI_ASSTACTTYPE("2"),
    /** 3:核算项/基础资料*/
    BD_ASSTACTTYPE("3");
    //-----------------------------------------
    /** 值 */
    private final String code;

    /**
     * 构建函数
     * @param code
     */
    SchemaDimensionTypeEnum(String code){
        this.code = code;
    }

    /**
     * 获取值
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * 根据code获取SchemaDimensionTypeEnum
     * @param code
     * @return
     */
    public static SchemaDimensionTypeEnum getEnumByCode(String code){
        // Null never matches, since equals is called on the constant's code, so a null input also
        // ends in the exception.
        for (SchemaDimensionTypeEnum enums : SchemaDimensionTypeEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit " + "SchemaDimensionTypeEnum"  + " by " + code);
    }
}

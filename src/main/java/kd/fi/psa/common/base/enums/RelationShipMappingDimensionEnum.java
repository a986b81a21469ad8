/*
 * Names the source and the target side of a relationship mapping by the strings "sourcedim" and
 * "targetdim", and resolves those strings back, throwing a business exception for anything else.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

public enum RelationShipMappingDimensionEnum {
    /** 源*/
    SOURCE("sourcedim"),
    /** 目标*/
    TARGET("targetdim");
    //---------------------------------------------
    /** 值 */
    private final String code;

    /**
     * 构建函数
     * @param code
     */
    RelationShipMappingDimensionEnum(String code) {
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
     * 根据code获取RelationShipMappingDimensionEnum
     * @param code
     * @return
     */
    public static RelationShipMappingDimensionEnum getEnumByCode(String code){
        // Each constant's code is the receiver of equals, so null input reaches the exception
        // instead of failing with a NullPointerException.
        for (RelationShipMappingDimensionEnum enums : RelationShipMappingDimensionEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit " + "RelationShipMappingDimensionEnum"  + " by " + code);
    }
}

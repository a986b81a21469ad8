/*
 * Result of a mapping import (success, partial success or failure), stored as the string codes "1"
 * to "3". A lookup resolves a code back and throws a business exception for any other code,
 * including null.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

/**
 * @Description 导入结果枚举
 */
public enum MappingUploadStatusEnum {
    /** 1:成功*/
    SUCCESS("1"),
    /** 2:部分成功*/
    PARTIAL_SUCCESS("2"),
    /** 3:失败*/
    FAIL("3");
    //---------------------------------------------
    /** 值 */
    private final String code;

    /**
     * 构建函数
     * @param code
     */
    MappingUploadStatusEnum(String code) {
        this.code = code;
    }

    /**
     * 获取编码
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * 根据code 获取MappingUploadStatusEnum
     * @param code
     * @return
     */
    public static MappingUploadStatusEnum getEnumByCode(String code){
        for (MappingUploadStatusEnum enums : MappingUploadStatusEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        // The message names the enum and echoes the unmatched code, so an input of "4" produces
        // "...by 4".
        throw new KDBizException("not exit " + "MappingUploadStatusEnum"  + " by " + code);
    }
}

/*
 * Tracks a model upgrade's state (not upgraded, upgrading, succeeded, failed or cancelled) as the
 * string codes "0" to "4", with a lookup from code back to constant.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

/**
 * @Description 模型升级状态
 */
public enum ModelUpgradeStatusEnum {
    /** 0:未升级*/
    TO_UPGRADE("0"),
    /** 1:升级中*/
    UPGRADING("1"),
    /** 2:成功*/
    SUCCESS("2"),
    /** 3:失败*/
    FAIL("3"),
    /** 4:取消升级*/
    CANCEL_UPGRADE("4");
    //---------------------------------------------
    /** 值 */
    private final String code;

    /**
     * 构建函数
     * @param code
     */
    ModelUpgradeStatusEnum(String code) {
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
     * 根据code获取ModelUpgradeStatusEnum
     * @param code
     * @return
     */
    public static ModelUpgradeStatusEnum getEnumByCode(String code){
        // A linear scan over the five constants; an unknown or null code ends in a business
        // exception that names the code and never in a null return.
        for (ModelUpgradeStatusEnum enums : ModelUpgradeStatusEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit " + "ModelUpgradeStatusEnum"  + " by " + code);
    }
}

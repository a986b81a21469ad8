/*
 * Lists the operations that can lock a model; each description is translatable text used as the
 * lock description and shown in busy messages.
 */
package kd.fi.psa.common.base.bservice.lock;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.fi.psa.common.base.enums.FAFCodeEnum;

/**
 * 分析模型加锁业务枚举
 *
 */
public enum ModelLockType implements FAFCodeEnum {

    LOCK_SYNCDATA(new MultiLangEnumBridge("数据获取", "ModelLockType_0", "fi-psa-common")),
    LOCK_SUPPLEMENTARY(new MultiLangEnumBridge("数据补录", "ModelLockType_1", "fi-psa-common")),
    LOCK_SUPPLEMENTARY_DELETE(new MultiLangEnumBridge("删除补录数据", "ModelLockType_2", "fi-psa-common")),
    LOCK_SAVE_MODEL(new MultiLangEnumBridge("修改后迁移数据", "ModelLockType_3", "fi-psa-common")),
    LOCK_UPDATE_MODEL_HASHDIM(new MultiLangEnumBridge("更新分析模型HASH字段", "ModelLockType_4", "fi-psa-common")),
    LOCK_RULE(new MultiLangEnumBridge("执行规则", "ModelLockType_5", "fi-psa-common"));

    private final MultiLangEnumBridge desc;

    ModelLockType(MultiLangEnumBridge desc) {
        this.desc = desc;
    }

    /**
     * Matches on the constant name; an unknown or null code returns null.
     */
    public static ModelLockType getEnum(String code) {
        ModelLockType[] values = values();
        for (ModelLockType value : values) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return this.name();
    }


    /**
     * Loads the text in the current language on every call.
     */
    public String getDesc() {
        return desc.loadKDString();
    }
}

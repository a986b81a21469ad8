/*
 * Pairs each multi-function field kind's string code with a DefaultField-bounded class, so that a
 * code resolves to its class through getEnumByCode followed by getClazz. Lookup throws a business
 * exception that names any unknown code, null included, because equals is called on each stored
 * code.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.designer.field.DefaultCombo;
import kd.fi.psa.common.base.designer.field.DefaultDate;
import kd.fi.psa.common.base.designer.field.DefaultField;
import kd.fi.psa.common.base.designer.field.DefaultMulCombo;
import kd.fi.psa.common.base.designer.field.DefaultText;

/**
 * @Description 多功能字段类型
 */
public enum MultiFuncFieldSelectEnum {
    TEXT("text", DefaultText.class),
    DATE("date", DefaultDate.class),
    COMBO("combo", DefaultCombo.class),
    MULCOMBO("mulcombo", DefaultMulCombo.class);
    //---------------------------------------------
    /** 值 */
    private final String code;
    /**
     * Unlike code, this field is not final, but nothing in the enum reassigns it after
     * construction.
     */
    private Class<? extends DefaultField> clazz;

    /**
     * 构建函数
     * @param code
     * @param clazz
     */
    MultiFuncFieldSelectEnum(String code, Class clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    /**
     * 获取code
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns the class object only; creating an instance is left to the caller.
     */
    public Class<? extends DefaultField> getClazz() {
        return clazz;
    }

    /**
     * 根据code 获取MultiFuncFieldSelectEnum
     * @param code
     * @return
     */
    public static MultiFuncFieldSelectEnum getEnumByCode(String code){
        for (MultiFuncFieldSelectEnum enums : MultiFuncFieldSelectEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit " + "MultiFuncFieldSelectEnum"  + " by " + code);
    }
}

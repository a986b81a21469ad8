/*
 * Maps permission subject types to entity codes and converts subject ids to the key type each
 * entity uses.
 */
package kd.fi.psa.common.base.bservice.perm;

import kd.fi.psa.common.base.enums.FAFCodeEnum;

/**
 * 主体类型
 *
 */
public enum PermObjectTypeEnum implements FAFCodeEnum {

    BOS_USER("bos_user"),//用户
    BOS_USRGRP("bos_usergroup"),//用户组
    PERM_ROLE("perm_role");//通用角色

    public static final String fieldName = "permobjecttype";

    private final String code;

    private PermObjectTypeEnum(String code) {
        this.code = code;
    }

    /**
     * Returns null for an unknown or null code.
     */
    public static PermObjectTypeEnum getEnum(String code) {
        for (PermObjectTypeEnum value : PermObjectTypeEnum.values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    /**
     * Role ids stay strings; other ids go through their string form into Long, e.g. 42 becomes
     * 42L, and a non-numeric id throws NumberFormatException.
     */
    public Object toPkvalue(Object objectId){
        if (PERM_ROLE.eq(this)){
            return String.valueOf(objectId);
        }
        return Long.valueOf(String.valueOf(objectId));
    }
}

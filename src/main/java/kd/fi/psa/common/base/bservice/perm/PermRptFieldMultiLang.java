/*
 * Provides translated column titles for a permission report. Plain field codes map to one
 * constant's name; codes ending in "_number" or "_name" are split into a base field plus a suffix,
 * and both titles are joined. getNumberCode and getNameCode build the suffixed codes that the
 * lookup takes apart again.
 */
package kd.fi.psa.common.base.bservice.perm;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;

/**
 * 权限配置报表固定字段多语言枚举
 *
 */
public enum PermRptFieldMultiLang {

    schema("schema", new MultiLangEnumBridge("成员方案", "PermRptFieldMultiLang_0", "fi-psa-common")),
    user("user", new MultiLangEnumBridge("用户", "PermRptFieldMultiLang_1", "fi-psa-common")),
    usgrp("usgrp", new MultiLangEnumBridge("用户组", "PermRptFieldMultiLang_2", "fi-psa-common")),
    role("role", new MultiLangEnumBridge("通用角色", "PermRptFieldMultiLang_3", "fi-psa-common")),
    dimension("dimension", new MultiLangEnumBridge("维度", "PermRptFieldMultiLang_4", "fi-psa-common")),
    datapermtype("datapermtype", new MultiLangEnumBridge("数据权限类型", "PermRptFieldMultiLang_5", "fi-psa-common")),
    permissiontype("permissiontype", new MultiLangEnumBridge("授权方式", "PermRptFieldMultiLang_6", "fi-psa-common")),
    datascopev("datascopev", new MultiLangEnumBridge("成员", "PermRptFieldMultiLang_7", "fi-psa-common")),
    number("number", new MultiLangEnumBridge("编号", "PermRptFieldMultiLang_8", "fi-psa-common")),
    name("name", new MultiLangEnumBridge("名称", "PermRptFieldMultiLang_9", "fi-psa-common"));

    private final String code;
    private final MultiLangEnumBridge bridge;

    private PermRptFieldMultiLang(String code, MultiLangEnumBridge name) {
        this.code = code;
        this.bridge = name;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Every shown constant has a bridge; the constant name is only a fallback.
     */
    public LocaleString getName() {
        if (bridge != null) {
            return ResManager.getLocaleString(bridge.getDescription(), bridge.getResourceID(), bridge.getSystemType());
        }
        return new LocaleString(name());
    }

    /**
     * Example: "user_number" yields base "user" and suffix number, so the result is user's name, a
     * dot, then number's name. An unknown base such as "foo_name" returns "foo" with the suffix
     * dropped, and a null fieldName throws.
     */
    public static LocaleString getName(String fieldName) {
        String code;
        PermRptFieldMultiLang endfix = null;
        if (fieldName.endsWith("_number")) {
            // lastIndexOf strips only the final suffix, keeping earlier underscores in the base.
            code = fieldName.substring(0, fieldName.lastIndexOf("_number"));
            endfix = number;
        } else if (fieldName.endsWith("_name")) {
            code = fieldName.substring(0, fieldName.lastIndexOf("_name"));
            endfix = name;
        } else {
            code = fieldName;
        }
        for (PermRptFieldMultiLang value : PermRptFieldMultiLang.values()) {
            if (value.getCode().equals(code)) {
                if (endfix != null) {
                    // Joins the two LocaleString values through their string forms, so the result
                    // holds one combined string.
                    return new LocaleString(value.getName() + "." + endfix.getName());
                }
                return value.getName();
            }
        }
        return new LocaleString(code);
    }
    /**
     * Gives the form that getName(String) splits back into this constant and the number suffix.
     */
    public String getNumberCode(){
        return this.getCode() + "_number";
    }

    public String getNameCode(){
        return this.getCode() + "_name";
    }
}

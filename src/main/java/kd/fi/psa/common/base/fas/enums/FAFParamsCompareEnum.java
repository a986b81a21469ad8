/*
 * Enumerates the supported comparison operators for parameters. Each operator has a record id, a
 * lookup code and an optional localized pattern that wraps a value list as "（%s）". getEnum
 * resolves a stored code and rejects unsupported ones. getText returns the pattern with %s still
 * in place, so the caller fills in the values.
 */
package kd.fi.psa.common.base.fas.enums;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.FAFCodeEnum;

public enum FAFParamsCompareEnum implements FAFCodeEnum {

    /**
     * Its id is "0" but its code is "9". Lookup goes by code, so getEnum("0") returns
     * COMPARE_IN_0, not this constant.
     */
    COMPARE_IN_9("0", "9",null),
    COMPARE_IN_0("55KA7T3F+EWT", "0", new MultiLangEnumBridge("在（%s）中", "FAFParamsCompareEnum_1", "fi-psa-common")),
    COMPARE_NOT_IN_2("55KA9QWUM8JK", "2", new MultiLangEnumBridge("不在（%s）中", "FAFParamsCompareEnum_2", "fi-psa-common")),
    COMPARE_DATE_BETWEEN_AND_1("55KA8W1LW0XE", "1", new MultiLangEnumBridge("在（%s）中", "FAFParamsCompareEnum_3", "fi-psa-common")),
    COMPARE_MATCHING_A("55KA=8X29KUE", "A", new MultiLangEnumBridge("在（%s）中", "FAFParamsCompareEnum_4", "fi-psa-common")),
    ;
    private final String id;
    private final String code;
    /**
     * Null only for COMPARE_IN_9, which getText turns into an empty string.
     */
    private final MultiLangEnumBridge text;

    FAFParamsCompareEnum(String id, String code, MultiLangEnumBridge text) {
        this.id = id;
        this.code = code;
        this.text = text;
    }

    /**
     * Compares against codes, never ids. An unknown or null code throws KDBizException.
     */
    public static FAFParamsCompareEnum getEnum(String code){
        for (FAFParamsCompareEnum value : FAFParamsCompareEnum.values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        throw new KDBizException(ResManager.loadKDString("不支持的参数比较方式","FAFParamsCompareEnum_0", "fi-psa-common"));
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    /**
     * Without a pattern it returns an empty string instead of null. Otherwise it returns the
     * localized pattern, which still holds %s.
     */
    @Override
    public String getText() {
        if (text == null){
            return "";
        }
        return text.loadKDString();
    }

}

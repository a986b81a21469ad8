/*
 * Defines system variables that expand to sets of organization ids for the current user, loaded
 * through FAFCommonServiceHelper. MATCH_SYSTEM_01 loads the user's own organization and its
 * subordinates, and MATCH_SYSTEM_02 loads the organizations the user has permission on.
 * getComboItems offers both as selectable options. The static getValues takes one code or a
 * collection of codes, expands each one and merges the ids into a single set.
 */
package kd.fi.psa.common.base.fas.enums;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ValueMapItem;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.common.FAFCommonServiceHelper;
import kd.fi.psa.common.base.enums.FAFCodeEnum;

public enum FAFSystemVariableEnum implements FAFCodeEnum {


    MATCH_SYSTEM_01("01"),

    MATCH_SYSTEM_02("02");
    private final String code;

    FAFSystemVariableEnum(String code) {
        this.code = code;
    }

    /**
     * Throws KDBizException for an unknown code, and also for null, because equals is called on
     * the constant's code.
     */
    public static FAFSystemVariableEnum getEnum(String code) {
        for (FAFSystemVariableEnum value : FAFSystemVariableEnum.values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        throw new KDBizException(ResManager.loadKDString("不存在的系统变量","FAFSystemVariableEnum_0", "fi-psa-common"));
    }

    /**
     * Builds one item per constant in declaration order, using the code as the value and the
     * localized caption as the display text. The list is sized exactly to the number of constants.
     */
    public static List<ValueMapItem> getComboItems(){
        FAFSystemVariableEnum[] values = FAFSystemVariableEnum.values();
        List<ValueMapItem> items = new ArrayList<>(values.length);
        for (FAFSystemVariableEnum value : values) {
            items.add(new ValueMapItem(null, value.getCode(), new LocaleString(value.getCaption())));
        }
        return items;
    }

    /**
     * A String is treated as one code, and an unknown code throws KDBizException. An array or List
     * is expanded element by element: each element is converted with String.valueOf and resolved
     * by a recursive call. Any other type returns null, and a null variable throws
     * NullPointerException at getClass.
     */
    public static Set<?> getValues(Object variable) {
        if (variable instanceof String){
            return getEnum((String) variable).getValues();
        }
        Object[] tempCodes ;
        if (variable.getClass().isArray()){
            tempCodes = (Object[]) variable;
        }else if (variable instanceof List){
            tempCodes = ((List<Object>)variable).toArray();
        }else {
            return null;
        }
        // Created only when some code yields ids, so an empty array or list returns null rather
        // than an empty set. Ids shared by several variables appear once in the union.
        Set<Object> objs = null;
        for (Object code : tempCodes) {
            Set<?> values = getValues(String.valueOf(code));
            if (values != null) {
                if (objs == null) {
                    objs = new HashSet<>(10);
                }
                objs.addAll(values);
            }
        }
        return objs;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Any constant other than MATCH_SYSTEM_01 gets the business-unit caption.
     */
    public String getCaption(){
        if (this==MATCH_SYSTEM_01) {
            return ResManager.loadKDString("用户所属部门及下级","FAFSystemVariableEnum_1", "fi-psa-common");
        }
        return ResManager.loadKDString("用户业务单元范围","FAFSystemVariableEnum_2", "fi-psa-common");
    }
    /**
     * Calls the helper on every invocation. MATCH_SYSTEM_02, and any other constant, goes to the
     * permitted-organizations loader.
     */
    @Deprecated
    public Set<Long> getValues(){
        if (this==MATCH_SYSTEM_01) {
            return FAFCommonServiceHelper.loadSelfOrgAndSubordinate();
        }
        return FAFCommonServiceHelper.loadUserHasPermOrgs();
    }

}

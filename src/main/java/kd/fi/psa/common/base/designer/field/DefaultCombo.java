/*
 * Default value for a drop-down field: holds the currently selected value and the ordered
 * key/value options, and registers its type as COMBO through the parent constructor.
 */
package kd.fi.psa.common.base.designer.field;

import java.util.LinkedHashMap;

import kd.fi.psa.common.base.enums.MultiFuncFieldSelectEnum;

/**
 * @CLASS NAME：DefaultCombo
 * @DESCRIPTION: 缺省多功能按钮下拉组件
 */
public class DefaultCombo extends DefaultField {

    private static final long serialVersionUID = 7483963840085460086L;

    /**当前缺省值*/
    private String value;
    /**键值信息*/
    private LinkedHashMap<String,String> comboEnumMap;

    /**
     * Keeps the caller's map object itself rather than a copy, so later changes the caller makes
     * to it show up here.
     */
    public DefaultCombo(String value, LinkedHashMap<String, String> comboEnumMap) {
        super(MultiFuncFieldSelectEnum.COMBO);
        this.value = value;
        this.comboEnumMap = comboEnumMap;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public LinkedHashMap<String, String> getComboEnumMap() {
        return comboEnumMap;
    }

    /**
     * Replaces the whole option map; because it is a LinkedHashMap, the options keep the order in
     * which they were inserted.
     */
    public void setItemMapList(LinkedHashMap<String, String> comboEnumMap) {
        this.comboEnumMap = comboEnumMap;
    }
}

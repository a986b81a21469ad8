/*
 * Default value for a date field: holds the date text (yyyy-MM-dd) and registers its type as DATE
 * through the parent constructor.
 */
package kd.fi.psa.common.base.designer.field;

import kd.fi.psa.common.base.enums.MultiFuncFieldSelectEnum;

/**
 * @CLASS NAME：DefaultDate
 * @DESCRIPTION: 缺省多功能按钮日期组件
 */
public class DefaultDate extends DefaultField {

    private static final long serialVersionUID = 1L;

    /**当前缺省值*/
    private String value;

    public DefaultDate(String value) {
        super(MultiFuncFieldSelectEnum.DATE);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

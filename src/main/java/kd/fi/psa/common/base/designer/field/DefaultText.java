/*
 * Default value for a text field: holds the text and registers its type as TEXT through the
 * parent constructor.
 */
package kd.fi.psa.common.base.designer.field;

import kd.fi.psa.common.base.enums.MultiFuncFieldSelectEnum;

/**
 * @CLASS NAME：DefaultText
 * @DESCRIPTION: 缺省多功能按钮文本组件
 */
public class DefaultText extends DefaultField {

    private static final long serialVersionUID = 1L;

    /**当前缺省值*/
    private String value;

    public DefaultText(String value) {
        super(MultiFuncFieldSelectEnum.TEXT);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Serializable base for a multi-function button field's default value that carries only the
 * field's type; subclasses pass their own type and add the value they hold.
 */
package kd.fi.psa.common.base.designer.field;

import java.io.Serializable;

import kd.fi.psa.common.base.enums.MultiFuncFieldSelectEnum;

/**
 * @CLASS NAME：DefaultField
 * @DESCRIPTION:  多功能按钮字段缺省值
 */
public class DefaultField implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * 字段缺省类型
     */
    private MultiFuncFieldSelectEnum type;

    public DefaultField(MultiFuncFieldSelectEnum type) {
        this.type = type;
    }

    public MultiFuncFieldSelectEnum getType() {
        return type;
    }

    /**
     * Lets a subclass replace the type it inherited after the parent constructor has run.
     */
    public void setType(MultiFuncFieldSelectEnum type) {
        this.type = type;
    }
}

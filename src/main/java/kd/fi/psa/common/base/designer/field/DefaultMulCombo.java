/*
 * Multi-select variant of the drop-down default, reusing its value and option map under a
 * different type.
 */
package kd.fi.psa.common.base.designer.field;

import java.util.LinkedHashMap;

import kd.fi.psa.common.base.enums.MultiFuncFieldSelectEnum;

/**
 * @CLASS NAME：DefaultMulCombo
 * @DESCRIPTION:  缺省多功能按钮下拉组件（多选）
 */
public class DefaultMulCombo extends DefaultCombo {

    public DefaultMulCombo(String value, LinkedHashMap<String, String> comboEnumMap) {
        super(value, comboEnumMap);
        // The parent constructor has already set COMBO, so this overwrite must come after super()
        // to leave the type as MULCOMBO.
        this.setType(MultiFuncFieldSelectEnum.MULCOMBO);
    }

}

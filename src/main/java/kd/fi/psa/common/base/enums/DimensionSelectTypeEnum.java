/*
 * Ways a dimension's value can be chosen, each with a code and localized text. Form code builds
 * combo items from the constants and asks getShowControlKey which controls to show for the chosen
 * way. MAPPING_DIM's combo item is marked not visible, but it still resolves by code.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.exception.KDBizException;
import kd.bos.form.field.ComboItem;
import kd.bos.multilang.MultiLangEnumBridge;

public enum DimensionSelectTypeEnum {
    /**
     * Codes are "1", "2", "3", "5" and "A". No constant uses "4", so that code fails in
     * getEnumByCode.
     */
    SOURCE_DIMENSION("1",new MultiLangEnumBridge("数据源维度","DimensionSelectTypeEnum_0","fi-psa-common")),
    MAPPING("2",new MultiLangEnumBridge("映射关系","DimensionSelectTypeEnum_1","fi-psa-common")),
    CONSTANT("3",new MultiLangEnumBridge("常量","DimensionSelectTypeEnum_2","fi-psa-common")),
    COL2ROW("5",new MultiLangEnumBridge("列转行","DimensionSelectTypeEnum_3","fi-psa-common")),
    MAPPING_DIM("A",new MultiLangEnumBridge("映射关系源维度","DimensionSelectTypeEnum_4","fi-psa-common"));

    private final String code;

    private final MultiLangEnumBridge bridge;

    DimensionSelectTypeEnum(String code, MultiLangEnumBridge bridge){
        this.code = code;
        this.bridge = bridge;
    }

    /**
     * Exact match. A null or unknown code throws KDBizException.
     */
    public static DimensionSelectTypeEnum getEnumByCode(String code) {
        for (DimensionSelectTypeEnum enums : DimensionSelectTypeEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit DimensionSelectTypeEnum by " + code);
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return this.bridge.loadKDString();
    }

    /**
     * The caption wraps getText in a LocaleString, and the value is the code. Only MAPPING_DIM's
     * item is marked not visible.
     */
    public ComboItem toComboItem() {
        ComboItem item = new ComboItem();
        item.setValue(this.getCode());
        item.setCaption(new LocaleString(this.getText()));
        if(this == MAPPING_DIM){
            item.setItemVisible(false);
        }
        return item;
    }

    public String[] getShowControlKey(){
        // SOURCE_DIMENSION and MAPPING_DIM share the dimensionfieldname control. COL2ROW has no
        // control and gets an empty array, never null.
        switch (this) {
            case SOURCE_DIMENSION:
            case MAPPING_DIM:
                return new String[]{"dimensionfieldname"};
            case MAPPING:
                return new String[]{"mappingrelationship"};
            case CONSTANT:
                return new String[]{"dimdefaultvaluename"};
            default:
                return new String[0];
        }
    }
}

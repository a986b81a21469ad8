/*
 * Lists how a measure gets its value: by condition, as a constant, from a source measure, from a
 * source dimension, or by column-to-row. Each choice has a string code and a localizable label. A
 * constant can be turned into a ComboItem, and it reports which control key displays the value for
 * that choice.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.exception.KDBizException;
import kd.bos.form.field.ComboItem;
import kd.bos.multilang.MultiLangEnumBridge;

/**
 * @Description 取数方式
 */
public enum SelectTypeEnum {

    /**
     * 条件取值
     */
    CONDITION("1",new MultiLangEnumBridge("条件取值", "SelectTypeEnum_0", "fi-psa-common")),
    /**
     * 常量
     */
    CONSTANT("2",new MultiLangEnumBridge("常量", "SelectTypeEnum_1","fi-psa-common")),
    /**
     * 数据源度量
     */
    MEASUREFIELD("3",new MultiLangEnumBridge("数据源度量", "SelectTypeEnum_2","fi-psa-common")),
    /**
     * 数据源维度
     */
    DIMMEASUREFIELD("4",new MultiLangEnumBridge("数据源维度", "SelectTypeEnum_3","fi-psa-common")),
    /**
     * 列转行
     */
    COL2ROW("5",new MultiLangEnumBridge("列转行", "SelectTypeEnum_4","fi-psa-common")),
  /**
   * This lone semicolon closes the constant list after COL2ROW's trailing comma.
   */
  ;





    private final String code;

    /**
     * This is the kd.bos.multilang bridge, not the class of the same name in this package.
     */
    private final MultiLangEnumBridge bridge;

    SelectTypeEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public static SelectTypeEnum getEnum(String code){
        for (SelectTypeEnum selectTypeEnum : values()) {
            if(selectTypeEnum.getCode().equals(code)){
                return selectTypeEnum;
            }
        }
        // Unknown and null codes both throw, with the code written into the message by
        // String.format.
        throw  new KDBizException(String.format("measure selecttype not exist %s.",code));
    }

    public String getCode() {
        return code;
    }

    public String getText(){
        return bridge.loadKDString();
    }

    /**
     * The item's value is the code ("3" for MEASUREFIELD), and its caption wraps the label
     * resolved at call time in a LocaleString.
     */
    public ComboItem toComboItem(){
        ComboItem item = new ComboItem();
        item.setValue(getCode());
        item.setCaption(new LocaleString(getText()));
        return item;
    }
    /**
     * Each choice maps to one control key; CONSTANT, for example, maps to measuredefaultvalue. The
     * empty array after the switch is returned only for a constant that has no case.
     */
    public String[] getShowControlKey(){
        switch (this) {
            case CONSTANT:
                return new String[]{"measuredefaultvalue"};
            case CONDITION:
                    return new String[]{"conditiondesc"};
            case MEASUREFIELD:
                    return new String[]{"measurefield"};
            case DIMMEASUREFIELD:
                return new String[]{"dimmeasurefieldname"};
            case COL2ROW:
                return new String[]{"col2rowtxt"};
        }
        return new String[0];
    }
}

/*
 * Lists three variation periods, each with a stored value and a multilingual label, and looks a
 * period up by that value.
 */
package kd.fi.psa.common.base.enums;

public enum VariationTypeEnum {

    THIS_YEAR("1", new MultiLangEnumBridge("当年","VariationTypeEnum_0","fi-psa-common"),"VariationTypeEnum_0"),
    THIS_QUARTER("2",new MultiLangEnumBridge("当季","VariationTypeEnum_1","fi-psa-common"),"VariationTypeEnum_1"),
    THIS_MONTH("3",new MultiLangEnumBridge("当期","VariationTypeEnum_2","fi-psa-common"),"VariationTypeEnum_2");//当期
    private String value;
    private MultiLangEnumBridge name;
    private String resKey;

    VariationTypeEnum(String value,MultiLangEnumBridge name,String resKey) {
        this.value = value;
        this.name = name;
        this.resKey = resKey;
    }
    /**
     * Compares exactly in declaration order; an unknown value such as "4", or null, returns null
     * instead of throwing, because equals is called on the constant's value.
     */
    public static VariationTypeEnum getVariationTypeValue(String value){
        for (VariationTypeEnum en: values()) {
            if (en.getValue().equals(value)) {
                return en;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    /**
     * Resolves the label text on each call.
     */
    public String getName() {
        return name.loadKDString();
    }
}

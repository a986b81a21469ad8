/*
 * Period ranges for variation analysis. Each constant holds a value, a scene code, a localized
 * range name and a localized scene name. getVariationTypeValue maps a value back to its constant.
 */
package kd.fi.psa.common.diagnosis.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

public enum VariationTypeEnum {

    THIS_YEAR("1", "annual_analysis", new MultiLangEnumBridge("本年累计", "VariationTypeEnum_0", "fi-psa-common")
         , new MultiLangEnumBridge("年度分析", "VariationTypeEnum_3", "fi-psa-common"), "VariationTypeEnum_0"),
    THIS_QUARTER("2", "quarterly_analysis", new MultiLangEnumBridge("本季", "VariationTypeEnum_1", "fi-psa-common")
            ,new MultiLangEnumBridge("季度分析", "VariationTypeEnum_4", "fi-psa-common"), "VariationTypeEnum_1"),
    THIS_MONTH("3", "monthly_analysis", new MultiLangEnumBridge("本月", "VariationTypeEnum_2", "fi-psa-common"),
            new MultiLangEnumBridge("月度分析", "VariationTypeEnum_5", "fi-psa-common"), "VariationTypeEnum_2");

    private String value;
    private String fafSceneCode;
    private MultiLangEnumBridge fafSceneName;
    private MultiLangEnumBridge name;
    private String resKey;

    /**
     * The parameters run name then fafSceneName, which matches the constant declarations. The
     * first bridge in each constant is the range name and the second is the scene name.
     */
    VariationTypeEnum(String value, String fafSceneCode, MultiLangEnumBridge name, MultiLangEnumBridge fafSceneName, String resKey) {
        this.value = value;
        this.name = name;
        this.fafSceneCode = fafSceneCode;
        this.fafSceneName = fafSceneName;
        this.resKey = resKey;
    }

    /**
     * Unlike the other lookups here, an unknown or null value returns null, so callers must check
     * the result. For example, "2" gives THIS_QUARTER, while "4" gives null.
     */
    public static VariationTypeEnum getVariationTypeValue(String value) {
        for (VariationTypeEnum en : VariationTypeEnum.values()) {
            if (en.getValue().equals(value)) {
                return en;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name.loadKDString();
    }
    public String getFafSceneCode(){
        return fafSceneCode;
    }
    public String getFafSceneName(){
        return fafSceneName.loadKDString();
    }

}

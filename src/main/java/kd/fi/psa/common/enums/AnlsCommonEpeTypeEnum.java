/*
 * Lists five financial indicators, each with a display name, a standard name, a unit suffix and a
 * type code, and lets callers resolve an indicator from either name. The two static lookups walk
 * values() and compare the input with the description of the chosen name bridge. This lets one
 * constant be reached through two different strings.
 */
package kd.fi.psa.common.enums;

import kd.bos.bundle.util.MultiLangEnumBridge;

/**
 * 分析指标类型枚举
 */
public enum AnlsCommonEpeTypeEnum {
    /**
     * Arguments run name, standard name, unit, type, which is the constructor's parameter order,
     * not the order the fields are declared. Type "1" is set on every constant whose unit is (%),
     * and "2" on the only one whose unit is (万元/人).
     */
    DEBT(new MultiLangEnumBridge("资产负债率", "", "fi-psa-common"),
            new MultiLangEnumBridge("资产负债率", "", "fi-psa-common"),
            new MultiLangEnumBridge("(%)", "", "fi-psa-common"), "1"),
    ROE(new MultiLangEnumBridge("净资产收益率", "", "fi-psa-common"),
            new MultiLangEnumBridge("净资产收益率", "", "fi-psa-common"),
            new MultiLangEnumBridge("(%)", "", "fi-psa-common"), "1"),
    OPERATING_CASH_YIELD_RATE(new MultiLangEnumBridge("营业收现率", "", "fi-psa-common"),
            new MultiLangEnumBridge("营业现金比率", "", "fi-psa-common"),
            new MultiLangEnumBridge("(%)", "", "fi-psa-common"), "1"),
    RD_INVESTMENT_INTENSITY(new MultiLangEnumBridge("研发投入强度", "", "fi-psa-common"),
            new MultiLangEnumBridge("研发经费投入强度", "", "fi-psa-common"),
            new MultiLangEnumBridge("(%)", "", "fi-psa-common"), "1"),
    LABOR_PRODUCTIVITY(new MultiLangEnumBridge("全员劳动生产率", "", "fi-psa-common"),
            new MultiLangEnumBridge("全员劳动生产率(万元/人)", "", "fi-psa-common"),
            new MultiLangEnumBridge("(万元/人)", "", "fi-psa-common"), "2");

    // 名称
    private MultiLangEnumBridge bridge;
    // 计算单位
    private MultiLangEnumBridge unitBridge;
    // 标准名称
    private MultiLangEnumBridge stdBridge;
    // 类型
    private String type;

    AnlsCommonEpeTypeEnum(MultiLangEnumBridge bridge, MultiLangEnumBridge stdBridge, MultiLangEnumBridge unitBridge, String type) {
        this.bridge = bridge;
        this.unitBridge = unitBridge;
        this.stdBridge = stdBridge;
        this.type = type;
    }

    /**
     * Returns null both for null input and when no display-name description equals the input
     * exactly. The match is case- and whitespace-sensitive, and the first matching constant in
     * declaration order wins.
     */
    public static AnlsCommonEpeTypeEnum getEnumByIndexName(String indexName) {
        if (indexName == null) {
            return null;
        }
        for (AnlsCommonEpeTypeEnum enumItem : AnlsCommonEpeTypeEnum.values()) {
            String enumDesc = enumItem.getBridge().getDescription();
            if (indexName.equals(enumDesc)) {
                return enumItem;
            }
        }
        return null;
    }

    /**
     * Works like the display-name lookup but against the standard-name bridge. Three constants
     * build that bridge from a different string than their display name, so the two lookups can
     * disagree on the same input.
     */
    public static AnlsCommonEpeTypeEnum getEnumByStdIndexName(String indexName) {
        if (indexName == null) {
            return null;
        }
        for (AnlsCommonEpeTypeEnum enumItem : AnlsCommonEpeTypeEnum.values()) {
            String enumDesc = enumItem.getStdBridge().getDescription();
            if (indexName.equals(enumDesc)) {
                return enumItem;
            }
        }
        return null;
    }

    public MultiLangEnumBridge getBridge() {
        return bridge;
    }

    public MultiLangEnumBridge getUnitBridge() {
        return unitBridge;
    }

    public String getType() {
        return type;
    }

    public MultiLangEnumBridge getStdBridge() {
        return stdBridge;
    }
}

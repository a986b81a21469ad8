/*
 * Describes the four guarantee ways, each with a multi-language name, an entity identifier, a
 * numeric code and the name of the entry entity that holds its details. valueMapText turns them
 * into a map from identifier to name.
 */
package kd.fi.psa.common.enums;

import java.util.HashMap;
import java.util.Map;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * 表明担保方式子实体分录
 */
public enum GuaranteeWayEntityEnum {

    /**
     * The numeric codes run from "2" to "5" in declaration order.
     */
    ENSURE(new MultiLangEnumBridge("保证", "GuaranteeWayEntityEnum_0", "fi-psa-business"), "ensure", "2", "ensureentity"),
    ENSUAMT(new MultiLangEnumBridge("保证金", "GuaranteeWayEntityEnum_1", "fi-psa-business"), "ensuamt", "3", "ensureamtentity"),
    MORTGAGE(new MultiLangEnumBridge("抵押", "GuaranteeWayEntityEnum_2", "fi-psa-business"), "mortgage", "4", "morentity"),
    PLEDGE(new MultiLangEnumBridge("质押", "GuaranteeWayEntityEnum_3", "fi-psa-business"), "pledge", "5", "pletgageentity");

    //名称
    private MultiLangEnumBridge text;
    //实体标识
    private String value;
    //数字标识
    private String numberValue;
    //分录名称
    private String entryEntity;

    GuaranteeWayEntityEnum(MultiLangEnumBridge text, String value, String numberValue, String entryEntity) {
        this.text = text;
        this.value = value;
        this.numberValue = numberValue;
        this.entryEntity = entryEntity;
    }

    public static Map<String, String> valueMapText() {
        GuaranteeWayEntityEnum[] entityEnums = GuaranteeWayEntityEnum.values();
        // The map is rebuilt on every call, with names loaded at that moment. As a HashMap it
        // keeps no order, so iteration need not follow declaration order.
        Map<String, String> itemMap = new HashMap<String, String>(8);
        for (GuaranteeWayEntityEnum aEnum : entityEnums) {
            itemMap.put(aEnum.getValue(), aEnum.getText());
        }
        return itemMap;
    }

    public String getText() {
        return text.loadKDString();
    }

    public String getValue() {
        return value;
    }

    public String getNumberValue() {
        return numberValue;
    }

    public String getEntryEntity() {
        return entryEntity;
    }
}

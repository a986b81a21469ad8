/*
 * Lists the preset index types an agent works with, each keyed by a two-digit code and carrying a
 * multilingual name. getAgentIndexEnum turns a stored code back into a constant. The static
 * helpers group the codes: every code but 01 is a default derived type, and the two predicates
 * split those derived codes into two groups.
 */
package kd.fi.psa.common.base.enums;

import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.dataentity.utils.StringUtils;

/**
 * 智能体预置指标类型
 */
public enum AgentIndexEnum {

    ACTUAL("01", new MultiLangEnumBridge("实际数", "AgentIndexEnum_0", "fi-psa-common")),
    BUDGET("02", new MultiLangEnumBridge("预算目标值", "AgentIndexEnum_1", "fi-psa-common")),
    SUPERVISE("03", new MultiLangEnumBridge("监管目标", "AgentIndexEnum_2", "fi-psa-common")),
    YEARONYEAR("04", new MultiLangEnumBridge("同比增幅", "AgentIndexEnum_3", "fi-psa-common")),
    CHAINRATIO("05", new MultiLangEnumBridge("环比增幅", "AgentIndexEnum_4", "fi-psa-common")),
    IMPLEMENTATIONRATE("06", new MultiLangEnumBridge("预算执行率", "AgentIndexEnum_5", "fi-psa-common"));

    /**
     * Two-digit code such as "01". getAgentIndexEnum and the static helpers compare it exactly.
     */
    private String value;

    private MultiLangEnumBridge bridge;

    AgentIndexEnum(String value, MultiLangEnumBridge bridge) {
        this.value = value;
        this.bridge = bridge;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return this.bridge.loadKDString();
    }

    /**
     * Returns null for null or empty input and also for a code that matches no constant, so
     * callers must check for null. Matching is exact, so "1" does not find ACTUAL.
     */
    public static AgentIndexEnum getAgentIndexEnum(String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        for (AgentIndexEnum itemEnum : AgentIndexEnum.values()) {
            if (itemEnum.getValue().equals(value)) {
                return itemEnum;
            }
        }
        return null;
    }

    public static Set<String> getDefaultDeriveIndexTypes() {
        // Insertion order is kept, so iteration yields 02, 03, 04, 05, 06. A new set is built on
        // each call, so callers may change it.
        Set<String> set = new LinkedHashSet<>(8);
        set.add(BUDGET.value);
        set.add(SUPERVISE.value);
        set.add(YEARONYEAR.value);
        set.add(CHAINRATIO.value);
        set.add(IMPLEMENTATIONRATE.value);
        return set;
    }

    public static boolean isActualValueType(String indexType) {
        // True only for 02 and 03. Code 01 returns false here and also in isPercentValueType.
        return BUDGET.value.equals(indexType) || SUPERVISE.value.equals(indexType);
    }

    public static boolean isPercentValueType(String indexType) {
        return YEARONYEAR.value.equals(indexType) || CHAINRATIO.value.equals(indexType) || IMPLEMENTATIONRATE.value.equals(indexType);
    }
}

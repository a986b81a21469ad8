/*
 * Maps the codes yoy, ytd and qoq of report-item comparison baselines to constants with localized
 * display names, and finds a constant by either its code or its displayed name.
 */
package kd.fi.psa.common.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * Description: 报表项目对比基准：同比、年初、环比
 */
public enum RPTItemBenchmarksEnum {
    YOY("yoy", new MultiLangEnumBridge("同比","RPTItemBenchmarksEnum_0", "fi-psa-common")),
    YTD("ytd", new MultiLangEnumBridge("年初","RPTItemBenchmarksEnum_1", "fi-psa-common")),
    QOQ("qoq", new MultiLangEnumBridge("环比","RPTItemBenchmarksEnum_2", "fi-psa-common"));

    private String value;
    private MultiLangEnumBridge bridge;

    RPTItemBenchmarksEnum(String value, MultiLangEnumBridge bridge) {
        this.value = value;
        this.bridge = bridge;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return bridge.loadKDString();
    }

    /**
     * Exact, case-sensitive linear scan over values(); a null or unknown code returns null instead
     * of throwing, so callers must check the result.
     */
    public static RPTItemBenchmarksEnum getEnum(String value) {
        if (value == null) {
            return null;
        }
        for (RPTItemBenchmarksEnum enums : RPTItemBenchmarksEnum.values()) {
            if (enums.getValue().equals(value)) {
                return enums;
            }
        }
        return null;
    }

    /**
     * Compares against the text getName returns at call time, so a name that differs from that
     * current text finds nothing and returns null.
     */
    public static RPTItemBenchmarksEnum getEnumByName(String name) {
        if (name == null) {
            return null;
        }
        for (RPTItemBenchmarksEnum enums : RPTItemBenchmarksEnum.values()) {
            if (enums.getName().equals(name)) {
                return enums;
            }
        }
        return null;
    }
}

/*
 * Groups a signed day count into six labelled categories, each holding its own predicate, with
 * negative counts meaning overdue. The ranges are half-open and sit side by side, so any count
 * satisfies exactly one rule.
 */
package kd.fi.psa.common.enums;

import java.util.function.Function;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * 逾期分类
 *
 */
public enum OverdueCategory {
    /**
     * 逾期
     */
    OVERDUE(new MultiLangEnumBridge("逾期", "OverdueCategory_0", "fi-psa-common"), (Long d) -> d < 0),
    /**
     * 一个月
     */
    ONE_MONTH(new MultiLangEnumBridge("1个月", "OverdueCategory_1", "fi-psa-common"), (Long d) -> d >= 0 && d < 30),
    /**
     * 三个月
     */
    THREE_MONTHS(new MultiLangEnumBridge("3个月", "OverdueCategory_2", "fi-psa-common"), (Long d) -> d >= 30 && d < 90),
    /**
     * 1年
     */
    ONE_YEAR(new MultiLangEnumBridge("1年", "OverdueCategory_3", "fi-psa-common"), (Long d) -> d >= 90 && d < 365),
    /**
     * 两年
     */
    TWO_YEARS(new MultiLangEnumBridge("2年", "OverdueCategory_4", "fi-psa-common"), (Long d) -> d >= 365 && d < 730),
    /**
     * 两年以上
     */
    THREE_YEARS_PLUS(new MultiLangEnumBridge("2年以上", "OverdueCategory_5", "fi-psa-common"), (Long d) -> d >= 730);

    private final MultiLangEnumBridge name;
    /**
     * Each lower bound is inclusive and each upper bound exclusive: 29 is ONE_MONTH, 30 is
     * THREE_MONTHS, 364 is ONE_YEAR, 365 is TWO_YEARS and 730 is THREE_YEARS_PLUS.
     */
    private final Function<Long, Boolean> rule;

    OverdueCategory(MultiLangEnumBridge name, Function<Long, Boolean> rule) {
        this.name = name;
        this.rule = rule;
    }

    public String getName() {
        return name.loadKDString();
    }

    /**
     * To pick a category, apply each rule to the day count. The lambdas unbox their argument, so
     * passing a null Long throws NullPointerException.
     */
    public Function<Long, Boolean> getRule() {
        return rule;
    }
}

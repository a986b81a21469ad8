/*
 * Field keys of a value-tree mapping: the indicator, its visualization scheme and whether it is
 * enabled.
 */
package kd.fi.psa.common.constant;

public class ValueTreeMappingConstants
{

    // 指标
    public static final String INDEX = "index";

    // 可视化方案
    public static final String VALUETREESCHEMA = "valuetreeschema";

    // 是否启用
    public static final String ENABLE = "enable";
}

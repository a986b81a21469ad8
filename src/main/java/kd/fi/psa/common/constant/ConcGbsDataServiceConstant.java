/*
 * Data service indicator ids for the pre-event contract indicators, kept as strings and grouped
 * under the heading comments, plus two unmodifiable sets that sort them. traceConAnalyFilterSet
 * lists the ids whose returned indicator rows get the extra trace field, and notTraceIndexModelSet
 * lists the ids shown in a tab as data only, without drill-down or trace. The two sets share no
 * id, and PRE_CON_RISKRATIO, PRE_CON_INRATIO and PRE_CON_OUTRATIO belong to neither.
 */
package kd.fi.psa.common.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ids are Strings, so a Long id must go through toString before a contains check on either
 * set; Set<String>.contains with a Long returns false. Both sets wrap a HashSet that nothing else
 * references in Collections.unmodifiableSet, so add, remove or clear throws
 * UnsupportedOperationException, and membership changes only by editing the Arrays.asList
 * arguments here.
 */
public class ConcGbsDataServiceConstant
{
    /*************************************************************************
     *
     *                                 事前指标
     *
     *************************************************************************/

    /**
     单一供应商总额占比过高
     */
    // 供应商回款指标
    public static final String PRE_CON_PROVINCE = "2355235556373728256";
    // 单一供应商总额占比
    public static final String PRE_CON_RISKRATIO = "2345123252889963520";

    /**
     合同预防性审查覆盖率不足
     */
    // 合同预防性审查合同签约及偏差分析执行率
    public static final String PRE_CON_DEVIATION = "2285678623660845056";
    // 合同预防性审查合规内控执行率
    public static final String PRE_CON_INTERNAL = "2345143485138717696";
    // 合同预防性审查合规合规与内控执行率
    public static final String PRE_CON_MODEL = "2361182677295693824";

    /**
     应收逾期与款项两清率
     */
    // 中台合同预防性审查偏差分析执行率
    public static final String PRE_CON_INDEVIATION = "2351040068506279936";
    // 中台合同预防性审查内控执行率
    public static final String PRE_CON_ININTERNAL = "2352314349592694784";
    // 中台合同预防性审查合规执行率
    public static final String PRE_CON_INMODEL = "2361180709697355776";
    // 中台合同预防性审查合同线下签约合同数
    public static final String PRE_CON_INOFFDELAY = "2361183986681905152";
    // 中台应收逾期与款项两清率补签、倒签合同数量
    public static final String PRE_CON_INBACKDATING = "2361184753308401664";
    // 中台应收逾期与款项两清率签约合同数
    public static final String PRE_CON_INRATIO = "2352313464292560896";

    /**
     * 中台单一供应商支出占比情况
     */
    // 中台单一供应商支出额占比
    public static final String PRE_CON_INRISKRATIO = "2357574868922372096";
    // 中台单一供应商风险程度
    public static final String PRE_CON_INRISK = "2352509707211828224";
    /**
     * 采购合同预防性审查覆盖率不足
     */
    // 采购合同预防性审查偏差分析执行率
    public static final String PRE_CON_OUTDEVIATION = "2351040407850637312";
    // 采购合同预防性审查内控执行率
    public static final String PRE_CON_OUTINTERNAL = "2352317593576460288";
    // 采购合同预防性审查合规执行率
    public static final String PRE_CON_OUTMODEL = "2361181587867172864";

    /**
     * 合同及时签约率
     */
    // 合同预防性审查合同线下签约合同数
    public static final String PRE_CON_OUTOFFDELAY = "2361185331778419712";
    // 补签、倒签合同数
    public static final String PRE_CON_OUTBACKDATING = "2361185732267342848";
    // 合同签约数
    public static final String PRE_CON_OUTRATIO = "2352317036203790336";
    /**
     * 采购单一供应商支出占比情况
     */
    public static final String PRE_CON_OUTRISKRATIO = "2357453494371462144";//采购单一供应商支出额占比
    /**
     * PRE_CON_OUTRISK and PRE_CON_OUTRISKRATIO, together with their PRE_CON_IN counterparts, make
     * up notTraceIndexModelSet. PRE_CON_PROVINCE sits in the trace set while PRE_CON_RISKRATIO,
     * under the same heading, sits in neither, so putting a new id under a heading does not decide
     * its set.
     */
    public static final String PRE_CON_OUTRISK = "2352509846504664064";//供应商风险程度

    /**
     * 需要追溯的指标模型时，数据服务返回指标列表中需要加的特殊字段 - 溯源使用
     */
    public static final Set<String> traceConAnalyFilterSet = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    // 供应商回款指标
                    PRE_CON_PROVINCE,
                    // 合同预防性审查合同签约及偏差分析执行率
                    PRE_CON_DEVIATION,
                    // 中台合同预防性审查偏差分析执行率
                    PRE_CON_INDEVIATION,
                    // 采购合同预防性审查偏差分析执行率
                    PRE_CON_OUTDEVIATION,
                    // 合同预防性审查合规内控执行率
                    PRE_CON_INTERNAL,
                    // 中台合同预防性审查内控执行率
                    PRE_CON_ININTERNAL,
                    // 采购合同预防性审查内控执行率
                    PRE_CON_OUTINTERNAL,
                    // 合同预防性审查合规合规与内控执行率
                    PRE_CON_MODEL,
                    // 中台合同预防性审查合规执行率
                    PRE_CON_INMODEL,
                    // 采购合同预防性审查合规执行率
                    PRE_CON_OUTMODEL,
                    // 中台合同预防性审查合同线下签约合同数
                    PRE_CON_INOFFDELAY,
                    //采购补签、倒签合同数
                    PRE_CON_OUTBACKDATING,
                    //中台应收逾期与款项两清率补签、倒签合同数量
                    PRE_CON_INBACKDATING,
                    //合同预防性审查合同线下签约合同数
                    PRE_CON_OUTOFFDELAY)
            )
    );

    /**
     * 指标模型设置排除字段 - 这几个在tab只展示数据，不带下钻或溯源的数据集
     */
    public static final Set<String> notTraceIndexModelSet = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    // 中台单一供应商风险程度
                    PRE_CON_INRISK,
                    // 采购单一供应商风险程度
                    PRE_CON_OUTRISK,
                    // 中台单一供应商支出额占比
                    PRE_CON_INRISKRATIO,
                    // 采购单一供应商支出额占比
                    PRE_CON_OUTRISKRATIO
            ))
    );
}

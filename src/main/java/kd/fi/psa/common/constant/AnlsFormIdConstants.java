/*
 * Form identifiers for the analysis pages: board navigation and navigation analysis, the
 * profit-loss, debt, operating, receivable/payable, fictitious-revenue and over-estimate pages,
 * financial monitoring, audit view, personal and public query schemes, board menu grouping, and
 * the forms mapping service or value-tree indicators to accounting indicators. Pages with a blue
 * template carry ids ending in _blue or _bl.
 */
package kd.fi.psa.common.constant;

/**
 * Each constant's value is its own name in lower case; for example, PSA_FIN_REG_SCREEN holds
 * psa_fin_reg_screen, and the new entries follow the same pattern.
 */
public class AnlsFormIdConstants
{
    // 看板导航FormId 蓝色模板
    public static final String PSA_BOARDNAVIGATION_BL = "psa_boardnavigation_bl";

    // 导航分析页面 蓝色模板
    public static final String PSA_ANLS_NAVIGATION_BLUE = "psa_anls_navigation_blue";

    // 看板导航FormId
    public static final String PSA_BOARDNAVIGATION = "psa_boardnavigation";

    // 运营数据分析FormId
    public static final String PSA_ANLS_PROFITLOSS_BLUE = "psa_anls_profitloss_blue";

    // 债务监控
    public static final String PSA_ANLS_DEBT_BLUE = "psa_anls_debt_blue";

    // 资金监控需求 - 汇总展示bar面
    public static final String PSA_FINANCIAL_MONITOR = "psa_financial_monitor";

    // 个人查询方案设置
    public static final String PSA_USERQUERYSET = "psa_userqueryset";

    // 智能审计 蓝色模板
    public static final String PSA_DECLSVIEW_BL = "psa_declsview_bl";

    // 公共查询方案
    public static final String PSA_DELSVIEWUSERQUERYSET = "psa_delsviewuserqueryset";

    // 服务指标与核算指标映射关系
    public static final String PSA_SERVICEMAPPING = "psa_servicemapping";

    // 看板分组设置
    public static final String PSA_BOARDMENUSET = "psa_boardmenuset";

    // 经营数据分析 蓝色模板
    public static final String PSA_ANLS_OPERANLS_BLUE = "psa_anls_operanls_blue";

    // 价值指标与核算指标映射关系
    public static final String PSA_VALUETREEMAPPING = "psa_valuetreemapping";

    // 经营数据分析 - 科目查询方案
    public static final String PSA_FIN_REG_SCREEN = "psa_fin_reg_screen";

    //经营数据分析 - 往来账详情
    public static final String PSA_ANLS_ACCRECPAY_BLUE = "psa_anls_accrecpay_blue";

    //经营数据分析 - 虚多虚收详情
    public static final String PSA_ANLS_FICTITIOUS_BLUE = "psa_anls_fictitious_blue";
    // 经营数据分析 - 超暂估和暂估未转
    public static final String PSA_OVER_LIAB_SCREEN = "psa_over_liab_screen";
}

/*
 * Registers every analysis report kind with a display label and a string code, and turns a code
 * into a report title. getTitle first resolves the code through getByValue, which never returns
 * null, then switches on the constant. Titles are fixed literals in the switch, separate from the
 * bridge labels. Labels group the kinds by prefix: profit and loss, finance, current accounts,
 * debt, guarantees and false trade. Two further receivable/payable kinds have word codes instead
 * of numbers.
 */
package kd.fi.psa.common.enums;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * 报表类型枚举
 */
public enum AnlsCommonTypeEnum {
    /**
     * Codes are compared as strings, so "01" does not match "1". No constant uses "9" or any code
     * from 22 to 89.
     */
    OPERATING_REVENUE(new MultiLangEnumBridge("损益-营业收入", "", "fi-psa-common"), "1"),

    TOTAL_PROFIT(new MultiLangEnumBridge("损益-利润总额", "", "fi-psa-common"), "2"),

    TOTAL_PROFIT_2(new MultiLangEnumBridge("财务-利润总额", "", "fi-psa-common"), "3"),
    DEBT(new MultiLangEnumBridge("财务-资产负债率", "", "fi-psa-common"), "4"),
    ROE(new MultiLangEnumBridge("财务-净资产收益率", "", "fi-psa-common"), "5"),
    OPERATING_CASH_YIELD_RATE(new MultiLangEnumBridge("财务-营业收现率", "", "fi-psa-common"), "6"),
    RD_INVESTMENT_INTENSITY(new MultiLangEnumBridge("财务-研发投入强度", "", "fi-psa-common"), "7"),
    LABOR_PRODUCTIVITY(new MultiLangEnumBridge("财务-全员劳动生产率", "", "fi-psa-common"), "8"),

    RECEIVABLE_AGING_DISTRIBUTION(new MultiLangEnumBridge("往来-应收账龄分布", "", "fi-psa-common"), "10"),
    PAYABLE_AGING_DISTRIBUTION(new MultiLangEnumBridge("往来-应付账龄分布", "", "fi-psa-common"), "11"),

    DEBT_LOAN(new MultiLangEnumBridge("债务-融资结构分析", "", "fi-psa-common"), "12"),
    DEBT_LOAN_SCALE(new MultiLangEnumBridge("债务-带息融资规模", "", "fi-psa-common"), "13"),
    DEBT_SUB_COMPANY_RANKING(new MultiLangEnumBridge("债务-子公司贡献度排名", "", "fi-psa-common"), "14"),

    OVERDUE_SUPPLIERS_RECEIVABLE(new MultiLangEnumBridge("往来-逾期应收明细", "", "fi-psa-common"), "15"),
    OVERDUE_SUPPLIERS_PAYABLE(new MultiLangEnumBridge("往来-逾期应付明细", "", "fi-psa-common"), "16"),

    DEBT_FINANCING_OVERDUE(new MultiLangEnumBridge("债务-带息融资到期期限分布", "", "fi-psa-common"), "17"),

    RECEIVABLE_AMT_BASE(new MultiLangEnumBridge("往来-应收账款基本信息", "", "fi-psa-common"), "18"),
    PAYABLE_AMT_BASE(new MultiLangEnumBridge("往来-应付账款基本信息", "", "fi-psa-common"), "19"),

    RECEIVABLE_OVERDUE_RATERANK(new MultiLangEnumBridge("往来-应收账款逾期率排名", "", "fi-psa-common"), "20"),
    PAYABLE_OVERDUE_RATERANK(new MultiLangEnumBridge("往来-应付账款逾期率排名", "", "fi-psa-common"), "21"),

    GUARANTEE_BY_RESIDUAL_TERM(new MultiLangEnumBridge("担保管理-担保剩余期限分布", "", "fi-psa-common"), "90"),
    GUARANTEE_CONTRACT_GUARANTEED(new MultiLangEnumBridge("担保管理-被担保人类型分布", "", "fi-psa-common"), "91"),
    GUARANTEE_CONTRACT_AMOUNT(new MultiLangEnumBridge("担保管理-担保责任总额分布", "", "fi-psa-common"), "92"),

    FICTITIOUS_RISKTYPE(new MultiLangEnumBridge("虚假贸易-风险类型总览", "", "fi-psa-common"), "93"),
    FICTITIOUS_RISKRANK(new MultiLangEnumBridge("虚假贸易-下级单位风险排名", "", "fi-psa-common"), "94"),
    FICTITIOUS_SUMINFO(new MultiLangEnumBridge("虚假贸易-汇总信息","", "fi-psa-common"), "95"),
    FICTITIOUS_DELIST(new MultiLangEnumBridge("虚假贸易-虚假交易明细列表", "", "fi-psa-common"), "96"),
    FICTITIOUS_YWDJRANK(new MultiLangEnumBridge("虚假贸易-业务单据风险排名", "", "fi-psa-common"), "97"),
    FICTITIOUS_JYDSRANK(new MultiLangEnumBridge("虚假贸易-交易对手风险排名", "", "fi-psa-common"), "98"),

    /**
     * These two codes are not numeric and have no case in getTitle. They are therefore the only
     * constants that keep the generic default title.
     */
    BISITRANSTYPE_AR(new MultiLangEnumBridge("应收", "", "fi-psa-common"), "AccRec"),
    BISITRANSTYPE_AP(new MultiLangEnumBridge("应付", "", "fi-psa-common"), "AccPay");


    // 名称
    private MultiLangEnumBridge bridge;
    // 编号
    private String value;

    AnlsCommonTypeEnum(MultiLangEnumBridge bridge, String value) {
        this.bridge = bridge;
        this.value = value;
    }

    public MultiLangEnumBridge getBridge() {
        return bridge;
    }

    public String getValue() {
        return value;
    }

    /**
     * Falls back to OPERATING_REVENUE for any unmatched code, including null, because each
     * constant's own value is the receiver of equals. Callers cannot tell an unknown code from
     * "1".
     */
    public static AnlsCommonTypeEnum getByValue(String value) {
        for (AnlsCommonTypeEnum anlsCommonTypeEnum : AnlsCommonTypeEnum.values()) {
            if (anlsCommonTypeEnum.getValue().equals(value)) {
                return anlsCommonTypeEnum;
            }
        }
        return OPERATING_REVENUE;
    }

    /**
     * Unknown codes never reach the default branch. For example, getTitle("99") resolves to
     * OPERATING_REVENUE and returns the operating-revenue title, not the generic one.
     */
    public static String getTitle(String value) {
        AnlsCommonTypeEnum anlsCommonTypeEnum = AnlsCommonTypeEnum.getByValue(value);
        // Kept only when the constant has no case below, which means BISITRANSTYPE_AR and
        // BISITRANSTYPE_AP.
        String title = "穿透式监管通用报表";
        // A switch on a null enum throws NullPointerException. getByValue never returns null, so
        // that cannot occur here.
        switch (anlsCommonTypeEnum) {
            // The six false-trade kinds, codes 93 to 98, each get their own title.
            case FICTITIOUS_RISKTYPE:
                title = "虚假贸易风险类型分析";
                break;
            case FICTITIOUS_RISKRANK:
                title = "虚假贸易风险组织分布分析";
                break;
            case FICTITIOUS_SUMINFO:
                title = "虚假贸易风险闭环分析";
                break;
            case FICTITIOUS_DELIST:
                title = "虚假贸易风险明细表";
                break;
            case FICTITIOUS_YWDJRANK:
                title = "虚假贸易风险业务单据分布分析";
                break;
            case FICTITIOUS_JYDSRANK:
                title = "虚假贸易风险交易对手分布分析";
                break;
            case DEBT_FINANCING_OVERDUE:
                title = "带息融资期限分布";
                break;
            // All three debt-financing kinds share one detail-table title.
            case DEBT_LOAN:
            case DEBT_LOAN_SCALE:
            case DEBT_SUB_COMPANY_RANKING:
                title = "带息融资明细表";
                break;
            case OPERATING_REVENUE:
                title = "子公司营业收入分析";
                break;
            // TOTAL_PROFIT and TOTAL_PROFIT_2 differ in label prefix but produce the same title.
            case TOTAL_PROFIT:
                title = "子公司利润总额分析";
                break;
            case TOTAL_PROFIT_2:
                title = "子公司利润总额分析";
                break;
            case DEBT:
                title = "子公司资产负债率分析";
                break;
            case ROE:
                title = "子公司净资产收益率分析";
                break;
            case OPERATING_CASH_YIELD_RATE:
                title = "子公司营业收现率分析";
                break;
            case RD_INVESTMENT_INTENSITY:
                title = "子公司研发投入强度分析";
                break;
            case LABOR_PRODUCTIVITY:
                title = "子公司全员劳动生产率分析";
                break;
            case RECEIVABLE_AGING_DISTRIBUTION:
                title = "逾期应收账龄分析";
                break;
            case PAYABLE_AGING_DISTRIBUTION:
                title = "逾期应付账龄分析";
                break;
            case OVERDUE_SUPPLIERS_RECEIVABLE:
                title = "逾期应收账款明细";
                break;
            case OVERDUE_SUPPLIERS_PAYABLE:
                title = "逾期应付账款明细";
                break;
            case RECEIVABLE_AMT_BASE:
                title = "应收账款指标分析";
                break;
            case PAYABLE_AMT_BASE:
                title = "应付账款指标分析";
                break;
            case RECEIVABLE_OVERDUE_RATERANK:
                title = "逾期应收账款分析";
                break;
            case PAYABLE_OVERDUE_RATERANK:
                title = "逾期应付账款分析";
                break;
            case GUARANTEE_BY_RESIDUAL_TERM:
                title = "担保剩余期限分布";
                break;
            case GUARANTEE_CONTRACT_GUARANTEED:
                title = "被担保人类型分布";
                break;
            case GUARANTEE_CONTRACT_AMOUNT:
                title = "子公司担保责任分析";
                break;
            default:
                break;
        }
        return title;
    }
}

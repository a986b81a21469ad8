/*
 * Maps each synchronized financial metric to an indicator string, a short code and a multilingual
 * display name, and resolves that name either by exact code or by a substring match on the
 * indicator. Both lookups scan values() in declaration order and return the first hit, so the
 * order of constants decides which name wins when indicators repeat or overlap. The display text
 * is produced by the bridge's loadKDString on every lookup. Each constant's fields can be
 * reassigned through public setters, and because enum constants are single shared instances, any
 * such change is seen by every caller and by both lookups.
 */
package kd.fi.psa.common.base.enums;

public enum SyncIndexMappingEnum {
    /**
     * Every constant's code equals its own constant name, so getNameByCode behaves like a lookup
     * by name that yields display text and returns null instead of throwing on an unknown value.
     */
    roe("metric03010001", "roe", new MultiLangEnumBridge("净资产收益率", "SyncIndexMappingEnum_0", "fi-psa-common")),
    return_on_total_assets("metric03010002", "return_on_total_assets", new MultiLangEnumBridge("总资产报酬率", "SyncIndexMappingEnum_1", "fi-psa-common")),
    gross_margin("metric03010003", "gross_margin", new MultiLangEnumBridge("主营业务毛利率", "SyncIndexMappingEnum_2", "fi-psa-common")),
    revenue_profit_margin("metric03010004", "revenue_profit_margin", new MultiLangEnumBridge("营业收入利润率", "SyncIndexMappingEnum_3", "fi-psa-common")),
    sscm("metric03010005", "sscm", new MultiLangEnumBridge("盈余现金保障倍数", "SyncIndexMappingEnum_4", "fi-psa-common")),
    ratio_of_profit_to_cost("metric03010006", "ratio_of_profit_to_cost", new MultiLangEnumBridge("成本费用利润率", "SyncIndexMappingEnum_5", "fi-psa-common")),
    manage_fee_per_revenue("metric03010007", "manage_fee_per_revenue", new MultiLangEnumBridge("管理费用占收入比例", "SyncIndexMappingEnum_6", "fi-psa-common")),
    raroc("metric03010008", "raroc", new MultiLangEnumBridge("资本回报率", "SyncIndexMappingEnum_7", "fi-psa-common")),
    total_asset_turnover("metric05010001", "total_asset_turnover", new MultiLangEnumBridge("总资产周转率", "SyncIndexMappingEnum_8", "fi-psa-common")),
    acc_receivable_overdue_rate("metric05010002", "acc_receivable_overdue_rate", new MultiLangEnumBridge("应收账款逾期率", "SyncIndexMappingEnum_9", "fi-psa-common")),
    acc_rec_per_revenue("metric05010003", "acc_rec_per_revenue", new MultiLangEnumBridge("应收账款占收入比", "SyncIndexMappingEnum_10", "fi-psa-common")),
    inventory_ratio("metric05010004", "inventory_ratio", new MultiLangEnumBridge("存货比例", "SyncIndexMappingEnum_11", "fi-psa-common")),
    /**
     * This indicator is also used by prop_of_two_funds_in_cur_assets further down, with the same
     * display text; getNameByIndicator reaches this earlier constant first, so the later one is
     * found only through its code.
     */
    two_funds_prop_in_cur_assets("metric06010002", "two_funds_prop_in_cur_assets", new MultiLangEnumBridge("两金占流动资产比重", "SyncIndexMappingEnum_12", "fi-psa-common")),
    non_perf_asset_ratio("metric05010005", "non_perf_asset_ratio", new MultiLangEnumBridge("不良资产比率", "SyncIndexMappingEnum_13", "fi-psa-common")),
    current_asset_turnover("metric05010006", "current_asset_turnover", new MultiLangEnumBridge("流动资产周转率", "SyncIndexMappingEnum_14", "fi-psa-common")),
    asset_cash_recovery_rate("metric05010007", "asset_cash_recovery_rate", new MultiLangEnumBridge("资产现金回收率", "SyncIndexMappingEnum_15", "fi-psa-common")),
    asset_liability_ratio("metric01010001", "asset_liability_ratio", new MultiLangEnumBridge("资产负债率", "SyncIndexMappingEnum_16", "fi-psa-common")),
    interest_coverage_ratio("metric01010002", "interest_coverage_ratio", new MultiLangEnumBridge("已获利息倍数", "SyncIndexMappingEnum_17", "fi-psa-common")),
    current_ratio("metric01010003", "current_ratio", new MultiLangEnumBridge("流动比率", "SyncIndexMappingEnum_18", "fi-psa-common")),
    quick_ratio("metric01010004", "quick_ratio", new MultiLangEnumBridge("速动比率", "SyncIndexMappingEnum_19", "fi-psa-common")),
    conservative_quick_ratio("metric01010005", "conservative_quick_ratio", new MultiLangEnumBridge("保守速动比率", "SyncIndexMappingEnum_20", "fi-psa-common")),
    interest_bearing_debt_ratio("metric01010006", "interest_bearing_debt_ratio", new MultiLangEnumBridge("带息负债比率", "SyncIndexMappingEnum_21", "fi-psa-common")),
    long_term_debt_ratio("metric01010007", "long_term_debt_ratio", new MultiLangEnumBridge("长期负债比率", "SyncIndexMappingEnum_22", "fi-psa-common")),
    prop_liabi_due_within_1_year("metric01010008", "prop_liabi_due_within_1_year", new MultiLangEnumBridge("一年以内到期负债占比", "SyncIndexMappingEnum_23", "fi-psa-common")),
    contingent_liabi_ratio("metric01010009", "contingent_liabi_ratio", new MultiLangEnumBridge("或有负债比率", "SyncIndexMappingEnum_24", "fi-psa-common")),
    opt_profit_to_loan_ratio("metric01010010", "opt_profit_to_loan_ratio", new MultiLangEnumBridge("营业利润借款比", "SyncIndexMappingEnum_25", "fi-psa-common")),
    equity_multiplier("metric01010011", "equity_multiplier", new MultiLangEnumBridge("权益乘数", "SyncIndexMappingEnum_26", "fi-psa-common")),
    sales_revenue_growth_rate("metric02010001", "sales_revenue_growth_rate", new MultiLangEnumBridge("营业收入同比增长率", "SyncIndexMappingEnum_27", "fi-psa-common")),
    sales_opt_growth_rate("metric02010002", "sales_opt_growth_rate", new MultiLangEnumBridge("营业利润同比增长率", "SyncIndexMappingEnum_28", "fi-psa-common")),
    /**
     * Indicators are not declared in sorted order: this pair sits among the 0201 entries while the
     * other 0701 entries come later, so a prefix lookup of "metric0701" stops here at
     * opt_revenue_geom_growth_rate_years3 rather than at the constant holding metric07010001.
     */
    opt_revenue_geom_growth_rate_years3("metric07010012", "opt_revenue_geom_growth_rate_years3", new MultiLangEnumBridge("营业收入三年几何增长率", "SyncIndexMappingEnum_29", "fi-psa-common")),
    net_assets_geom_growth_rate_years3("metric07010013", "net_assets_geom_growth_rate_years3", new MultiLangEnumBridge("净资产三年几何增长率", "SyncIndexMappingEnum_30", "fi-psa-common")),
    capital_maintain_added_ratio("metric02010003", "capital_maintain_added_ratio", new MultiLangEnumBridge("资本保值增值率", "SyncIndexMappingEnum_31", "fi-psa-common")),
    capital_accumulation_rate("metric02010004", "capital_accumulation_rate", new MultiLangEnumBridge("资本积累率", "SyncIndexMappingEnum_32", "fi-psa-common")),
    total_assets_growth_rate("metric02010005", "total_assets_growth_rate", new MultiLangEnumBridge("总资产同比增长率", "SyncIndexMappingEnum_33", "fi-psa-common")),
    rd_funding_ratio("metric02010006", "rd_funding_ratio", new MultiLangEnumBridge("研发经费投入强度", "SyncIndexMappingEnum_34", "fi-psa-common")),
    /**
     * This and the next constant share one indicator but carry different display names; a lookup
     * by that indicator returns this one, and the next constant can be resolved only by its code.
     */
    inventory_turnover_rate_1("metric04010001", "inventory_turnover_rate_1", new MultiLangEnumBridge("以成本为基础的存货周转率(次)", "SyncIndexMappingEnum_35", "fi-psa-common")),
    inventory_turnover_rate_2("metric04010001", "inventory_turnover_rate_2", new MultiLangEnumBridge("以收入为基础的存货周转率(次)", "SyncIndexMappingEnum_36", "fi-psa-common")),
    inventory_revenue_ratio("metric04010002", "inventory_revenue_ratio", new MultiLangEnumBridge("存货收入比", "SyncIndexMappingEnum_37", "fi-psa-common")),
    acc_receivable_turnover_rate("metric04010003", "acc_receivable_turnover_rate", new MultiLangEnumBridge("应收账款周转率", "SyncIndexMappingEnum_38", "fi-psa-common")),
    operating_expense_ratio("metric04010004", "operating_expense_ratio", new MultiLangEnumBridge("营业费用率", "SyncIndexMappingEnum_39", "fi-psa-common")),
    cast_expenses_per_total_revenue("metric04010005", "cast_expenses_per_total_revenue", new MultiLangEnumBridge("成本费用占营业总收入比重", "SyncIndexMappingEnum_40", "fi-psa-common")),
    economic_added_eva_rate("metric04010006", "economic_added_eva_rate", new MultiLangEnumBridge("经济增加值（EVA）率", "SyncIndexMappingEnum_41", "fi-psa-common")),
    ebitda_to_asset_ratio("metric04010007", "ebitda_to_asset_ratio", new MultiLangEnumBridge("EBITDA与资产比率", "SyncIndexMappingEnum_42", "fi-psa-common")),
    ebitda_to_revenue_ratio("metric04010008", "ebitda_to_revenue_ratio", new MultiLangEnumBridge("EBITDA率", "SyncIndexMappingEnum_43", "fi-psa-common")),
    cash_flow_liability_ratio("metric06010001", "cash_flow_liability_ratio", new MultiLangEnumBridge("现金流动负债比率", "SyncIndexMappingEnum_44", "fi-psa-common")),
    prop_of_two_funds_in_cur_assets("metric06010002", "prop_of_two_funds_in_cur_assets", new MultiLangEnumBridge("两金占流动资产比重", "SyncIndexMappingEnum_45", "fi-psa-common")),
    net_profit_cash_content("metric06010003", "net_profit_cash_content", new MultiLangEnumBridge("净利润现金含量", "SyncIndexMappingEnum_46", "fi-psa-common")),
    equity_free_cashflow_per_revenue("metric06010004", "equity_free_cashflow_per_revenue", new MultiLangEnumBridge("股权自由现金流占收入比例", "SyncIndexMappingEnum_47", "fi-psa-common")),
    main_business_cash_ratio("metric06010005", "main_business_cash_ratio", new MultiLangEnumBridge("主营业务收现比率", "SyncIndexMappingEnum_48", "fi-psa-common")),
    cash_flow_growth_rate("metric06010006", "cash_flow_growth_rate", new MultiLangEnumBridge("现金流增长率", "SyncIndexMappingEnum_49", "fi-psa-common")),
    opt_capital_to_total_assets_ratio("metric07010001", "opt_capital_to_total_assets_ratio", new MultiLangEnumBridge("营运资金对资产总额比率", "SyncIndexMappingEnum_50", "fi-psa-common")),
    avg_opt_net_profit_rate_years3("metric07010002", "avg_opt_net_profit_rate_years3", new MultiLangEnumBridge("最近三年平均营业净利率", "SyncIndexMappingEnum_51", "fi-psa-common")),
    avg_equity_net_profit_rate_years3("metric07010003", "avg_equity_net_profit_rate_years3", new MultiLangEnumBridge("最近三年平均权益净利率", "SyncIndexMappingEnum_52", "fi-psa-common")),
    avg_asset_liability_rate_years3("metric07010004", "avg_asset_liability_rate_years3", new MultiLangEnumBridge("最近三年平均资产负债率", "SyncIndexMappingEnum_53", "fi-psa-common")),
    sales_expense_grow_rate("metric07010005", "sales_expense_grow_rate", new MultiLangEnumBridge("销售费用", "SyncIndexMappingEnum_54", "fi-psa-common")),
    manage_expense_grow_rate("metric07010006", "manage_expense_grow_rate", new MultiLangEnumBridge("管理费用", "SyncIndexMappingEnum_55", "fi-psa-common")),
    fin_expense_growth_rate("metric07010007", "fin_expense_growth_rate", new MultiLangEnumBridge("财务费用", "SyncIndexMappingEnum_56", "fi-psa-common")),
    interest_bear_liab_growth_rate("metric07010008", "interest_bear_liab_growth_rate", new MultiLangEnumBridge("有息负债", "SyncIndexMappingEnum_57", "fi-psa-common")),
    sales_expense_rate_growth_rate("metric07010009", "sales_expense_rate_growth_rate", new MultiLangEnumBridge("销售费用率增长率", "SyncIndexMappingEnum_58", "fi-psa-common")),
    manage_expense_rate_growth_rate("metric07010010", "manage_expense_rate_growth_rate", new MultiLangEnumBridge("管理费用率增长率", "SyncIndexMappingEnum_59", "fi-psa-common")),
    fin_expense_rate_growth_rate("metric07010011", "fin_expense_rate_growth_rate", new MultiLangEnumBridge("财务费用率增长率", "SyncIndexMappingEnum_60", "fi-psa-common")),
    overall_labor_productivity("metric07010014", "overall_labor_productivity", new MultiLangEnumBridge("全员劳动生产率(万元/人)", "SyncIndexMappingEnum_61", "fi-psa-common")),
    operating_cash_ratio("metric07010015", "operating_cash_ratio", new MultiLangEnumBridge("营业现金比率(%)", "SyncIndexMappingEnum_62", "fi-psa-common")),
    cost_expenses_paid_100_income("metric07010016", "cost_expenses_paid_100_income", new MultiLangEnumBridge("百元收入支付的成本费用(元)", "SyncIndexMappingEnum_63", "fi-psa-common")),
    growth_rate_of_total_profit("metric07010017", "growth_rate_of_total_profit", new MultiLangEnumBridge("利润总额同比增长率", "SyncIndexMappingEnum_64", "fi-psa-common")),
    total_profits("metric07010018", "total_profits", new MultiLangEnumBridge("利润总额", "SyncIndexMappingEnum_65", "fi-psa-common"));

    /**
     * Indicator matched by getNameByIndicator; it is not unique across constants.
     */
    private String indicator;
    /**
     * Key for getNameByCode; unique across the declared constants.
     */
    private String code;
    /**
     * Holds the text and resource key, resolved to a string only when a lookup or caller asks for
     * it.
     */
    private MultiLangEnumBridge name;

    /**
     * Stores the three values as given, with no check for null or for an indicator already used by
     * another constant.
     */
    SyncIndexMappingEnum(String indicator, String code, MultiLangEnumBridge name) {
        this.indicator = indicator;
        this.code = code;
        this.name = name;
    }

    /**
     * Scans constants in declaration order and returns the localized name of the one whose code
     * equals the argument exactly and case-sensitively, so callers must handle a null result; for
     * example "roe" resolves to the first constant's name while "ROE" returns null.
     */
    public static String getNameByCode(String code){
        for(SyncIndexMappingEnum v : values()){
            // Calling equals on the constant's code rather than on the argument is what lets a
            // null argument return null instead of throwing.
            if( v.code.equals(code)){
                return v.name.loadKDString();
            }
        }
        // Reached only when no constant's code matches.
        return null;
    }

    /**
     * Returns the name of the first constant whose indicator contains the argument as a substring,
     * not one equal to it; the full indicator "metric04010001" resolves to
     * inventory_turnover_rate_1, and the prefix "metric0301" resolves to roe, the first declared
     * constant whose indicator starts that way.
     */
    public static String getNameByIndicator(String indicator){
        for(SyncIndexMappingEnum v : values()){
            // The stored indicator is the text searched and the argument is the pattern, so a null
            // argument goes into String.contains, which throws NullPointerException.
            if( v.indicator.contains(indicator)){
                return v.name.loadKDString();
            }
        }
        // Returned when no indicator contains the argument.
        return null;
    }

    public String getIndicator() {
        return indicator;
    }

    /**
     * Changes the shared constant for the whole runtime, which also changes what
     * getNameByIndicator matches.
     */
    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public String getCode() {
        return code;
    }

    /**
     * Reassigning a code can make two constants share it, in which case getNameByCode returns the
     * earlier declared one.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the bridge itself; call loadKDString on it to get the text, as the static lookups
     * do.
     */
    public MultiLangEnumBridge getName() {
        return name;
    }

    public void setName(MultiLangEnumBridge name) {
        this.name = name;
    }
}

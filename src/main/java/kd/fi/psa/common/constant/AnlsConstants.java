/*
 * Shared keys and fixed values for the analysis forms: a view id and default id, form names for
 * common config, report data collection and report filling, the organization mapping form, base
 * field keys and debt-analysis field keys. AnlsWLGLConstants and AnlsXJMYConstants extend this
 * class, so every key here can also be reached through them.
 */
package kd.fi.psa.common.constant;

/**
 * Not final, which lets the two subclasses extend it; every member is static, so inheriting shares
 * names only and carries no state.
 */
public class AnlsConstants
{
    //视图ID
    public static final Long VIEW_ID = 15L;
    /**
     * VIEW_ID and DEFAULT_ID are boxed Long values, so compare them with equals rather than ==.
     * Identity happens to hold for 15 and 0 only because autoboxing caches values from -128 to
     * 127, and a larger id would lose it.
     */
    public static final Long DEFAULT_ID = 0L;

    //公共配置
    public static final String FORM_CONFIG = "psa_common_config";

    //财务报表数据收集
    public static final String FORM_RECEIPT = "psa_general_receipt";

    //财务报表填报
    public static final String FORM_REPORT = "psa_general_report";

    //组织映射关系
    public static final String ORG_MAPCONFIG = "psa_org_mapconfig";
    //基础字段
    public static final String TYPE = "type";
    public static final String ORG = "org";
    public static final String PERIOD = "period";
    public static final String AMOUNT_UNIT = "amountunit";
    public static final String END_DATE = "enddate";
    public static final String START_DATE = "startdate";
    public static final String REPORTLISTAP = "reportlistap";
    /**
     * The three INDEXMODEL_ keys hold the same strings as FIModelConstants.FIIndexModel.INDEX_PK,
     * INDEX_VALUE and INDEX_VALUETYPE, so either set names the same columns and they must change
     * together.
     */
    public static final String INDEXMODEL_INDEX_PK = "index_pk";
    public static final String INDEXMODEL_INDEX_VALUE = "index_value";
    public static final String INDEXMODEL_INDEX_VALUETYPE = "index_valuetype";

    //债务分析
    public static final String DEBT_ANLS = "debt_analysis";
    // 当期债务逾期总额
    public static final String OVERDUE_TOTAL = "overdue_total";
    // 当期超6个月短期贷款与当期短期贷款总额合计对比
    public static final String AMOUNT6_TOTAL = "amount6_total";
    // 期末未提取金额
    public static final String NOTDRAWAMOUNT = "notdrawamount";
    // 计息金额
    public static final String CALCULATERATEAMOUNT = "calculaterateamount";
    // 还息金额
    public static final String PAYINTERESTAMOUNT = "payinterestamount";
    // 期末未偿金额
    public static final String NOTREPAYAMOUNT = "notrepayamount";
    // 贷款类型
    public static final String LOANTYPE = "loantype";
    // 债权人类型
    public static final String CREDITORTYPE = "creditortype";
    // 内部单位
    public static final String INNERUNIT = "innerunit";
    //逾期日期
    public static final String DUEDATE = "duedate";
    //开息日期
    public static final String STARTINTDATE = "startintdate";

    //组织名称
    public static final String ORGNAME = "orgname";
}

/*
 * Entity names for the contract analysis pages and for the source entities (contract, purchase and
 * supplier performance plans, examination records, disputes, cases and contract types), two
 * contract-status ids, a shared status filter and the key that tells page jumps apart. The status
 * ids are long values, whereas contStatusFilter picks statuses by their number rather than by id,
 * so the two express status in different terms.
 */
package kd.fi.psa.common.constant;

import java.util.Arrays;

import kd.bos.orm.query.QFilter;

/**
 * contStatusFilter is one QFilter instance built when the class loads, matching contstatus.number
 * against the five listed numbers with an in condition, and every caller reads that same instance;
 * to widen the match, extend the Arrays.asList list.
 */
public class ConcConstant
{
    // 合同经营月报
    public static final String ENTITY_PSA_CONCOCKPIT = "psa_concockpit";

    // 付款金额分析
    public static final String ENTITY_PSA_PAYCONANALYSIS = "psa_payconanalysis";

    // 付款风险分析
    public static final String ENTITY_PSA_PAYCONRISKANALYSIS = "psa_payconriskanalysis";

    // 收款金额分析
    public static final String ENTITY_PSA_RECCONANALYSIS = "psa_recconanalysis";

    // 收款风险分析
    public static final String ENTITY_PSA_RECCONRISKANALYSIS = "psa_recconriskanalysis";

    // 收入金额分析
    public static final String ENTITY_PSA_CONTRACTSUMANALY = "psa_contractsumanaly";

    // 合同回款分析
    public static final String ENTITY_PSA_CONTRACTANALY = "psa_contractanaly";

    // 合同签订及纠纷预警分析
    public static final String ENTITY_PSA_CONLDISPUTEANALY = "psa_conldisputeanaly";

    // 合同执行情况统计分析
    public static final String ENTITY_PSA_CONLCASEANALY = "psa_conlcaseanaly";

    // 合同对手方分析
    public static final String ENTITY_PSA_COUNTERPARTANALY = "psa_counterpartanaly";

    // 收付款计划变化分析
    public static final String ENTITY_PSA_DELIVEROVERANALYSIS = "psa_deliveroveranalysis";

    // 收付款执行情况明细
    public static final String ENTITY_PSA_RECPAYANALYSIS = "psa_recpayanalysis";

    // 合同
    public static final String ENTITY_MSCON_CONTRACT = "mscon_contract";

    // 采购业务合同履约
    public static final String ENTITY_MSCON_PERFORM_PLAN_OUT = "mscon_performplanout";

    // 供应商业务合同履约
    public static final String ENTITY_MSCON_PERFORM_PLAN_IN = "mscon_performplanin";

    // 合同审查记录
    public static final String ENTITY_MSCON_EXAMINERECORD = "mscon_examinerecord";

    // 合同纠纷
    public static final String ENTITY_CONL_DISPUTEREGISTRATION = "conl_disputeregistration";

    // 合同案件
    public static final String ENTITY_CONL_CASE = "conl_case";

    //合同类型
    public static final String ENTITY_MSCON_TYPE = "mscon_type";

    // 合同状态 - 签订
    public static final long CONTSTATUS_SIGNING = 1739036356614569984L;

    // 合同状态 - 关闭
    public static final long CONTSTATUS_CLOSED = 1748676337922600960L;

    // 合同状态数-过滤
    	public static QFilter contStatusFilter = new QFilter("contstatus.number", "in",
				Arrays.asList("SF-007","FF-010","CL-011","FL-008","FL-009"));

    //页面跳转区分字段
    public static final String MAINPAGEID="mainpageid";

}

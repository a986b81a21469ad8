/*
 * Lists the bill entities from which guarantee debts can be brought in. Each has a multi-language
 * label, an entity identifier and a flag marking drawdown bills. getLoanValues gathers the
 * identifiers of the flagged drawdown entities. getFinanceValues extends that same set with the
 * financing contract, bond issue and leaseback receipt entities. The sets hold only identifier
 * strings, not the constants.
 */
package kd.fi.psa.common.enums;

import java.util.HashSet;
import java.util.Set;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * 担保债务引入单据类型
 */
public enum GuaDebtBillTypeEnum {

    GM_LETTEROFGUARANTEE(new MultiLangEnumBridge("开函登记", "GuaDebtBillTypeEnum_0", "fi-psa-business"), "gm_letterofguarantee", false),
    CFM_LOANCONTRACTBILL(new MultiLangEnumBridge("融资合同", "GuaDebtBillTypeEnum_1", "fi-psa-business"), "cfm_loancontractbill", false),
    CFM_LOANBILL_BOND(new MultiLangEnumBridge("债券发行", "GuaDebtBillTypeEnum_2", "fi-psa-business"), "cfm_loanbill_bond", false),
    CDM_PAYABLEBILL(new MultiLangEnumBridge("开票登记", "GuaDebtBillTypeEnum_3", "fi-psa-business"), "cdm_payablebill", false),
    LC_LETTERCREDIT(new MultiLangEnumBridge("信用证", "GuaDebtBillTypeEnum_4", "fi-psa-business"), "lc_lettercredit", false),

    /**
     * These five drawdown entities share one label and resource key. They are the only constants
     * with loanBill set to true, so they alone make up getLoanValues.
     */
    CFM_LOANBILL(new MultiLangEnumBridge("提款单", "GuaDebtBillTypeEnum_5", "fi-psa-business"), "cfm_loanbill", true),
    CIM_INVEST_LOANBILL(new MultiLangEnumBridge("提款单", "GuaDebtBillTypeEnum_5", "fi-psa-business"), "cim_invest_loanbill", true),
    CFM_LOANBILL_B_L(new MultiLangEnumBridge("提款单", "GuaDebtBillTypeEnum_5", "fi-psa-business"), "cfm_loanbill_b_l", true),
    CFM_LOANBILL_E_L(new MultiLangEnumBridge("提款单", "GuaDebtBillTypeEnum_5", "fi-psa-business"), "cfm_loanbill_e_l", true),
    IFM_LOANBILL(new MultiLangEnumBridge("提款单", "GuaDebtBillTypeEnum_5", "fi-psa-business"), "ifm_loanbill", true),
    FL_RECEIPTBILL(new MultiLangEnumBridge("售后租回回款", "GuaDebtBillTypeEnum_8", "fi-psa-business"), "fl_receiptbill", false),

    GM_DEBT_REGISTER(new MultiLangEnumBridge("担保债务登记", "GuaDebtBillTypeEnum_6", "fi-psa-business"), "gm_debt_register", false),
    CFM_LOANCONTRACT_BL_L(new MultiLangEnumBridge("银行借款合同", "GuaDebtBillTypeEnum_7", "fi-psa-business"), "cfm_loancontract_bl_l", false);

    //名称
    private MultiLangEnumBridge text;
    //实体标识
    private String value;
    /**
     * 是否提款单
     */
    private boolean loanBill;

    GuaDebtBillTypeEnum(MultiLangEnumBridge text, String value, boolean loanBill) {
        this.text = text;
        this.value = value;
        this.loanBill = loanBill;
    }

    public static Set<String> getLoanValues() {
        // A new set is built on every call, so getFinanceValues can add to it without touching
        // shared state. It holds five identifiers.
        Set<String> loanValues = new HashSet<>(16);
        for (GuaDebtBillTypeEnum typeEnum : GuaDebtBillTypeEnum.values()) {
            if (typeEnum.loanBill) {
                loanValues.add(typeEnum.value);
            }
        }
        return loanValues;
    }

    public static Set<String> getFinanceValues() {
        // Starts from a fresh loan set and adds three more, giving eight identifiers: the five
        // drawdown bills plus cfm_loancontractbill, cfm_loanbill_bond and fl_receiptbill.
        Set<String> values = getLoanValues();
        values.add(CFM_LOANCONTRACTBILL.value);
        values.add(CFM_LOANBILL_BOND.value);
        values.add(FL_RECEIPTBILL.value);
        return values;
    }

    public String getText() {
        // The label is loaded through the bridge on each call.
        return text.loadKDString();
    }

    public String getValue() {
        return value;
    }
}

/*
 * Catalogues report items by code, each with a localized name, the statement group it belongs to
 * (balance, income or cashflow) and a flag marking subtotal and total lines. Callers resolve one
 * item with getEnum, or collect code lists with getGroupValues and getTotalValues. Both list
 * methods walk values(), so the declaration order of the constants is the order of every returned
 * list. The lists are built fresh on every call from the constants' fixed fields, so each caller
 * gets its own list.
 */
package kd.fi.psa.common.enums;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.utils.ObjectUtils;
import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * Description: 报表项目：编码、名称、所属报表分组及是否合计项
 */
public enum RPTItemItemEnum {
    /**
     * Constants follow display order rather than code order: each total precedes the items under
     * it (BS41, then BS20, then BS01), and BS08 sits after BS19. Reordering these lines therefore
     * reorders every list the static methods return. Only balance items have isTotal set, eight of
     * them.
     */
    BS41("BS41", new MultiLangEnumBridge("资产总计","RPTItemItemEnum_0", "fi-psa-common"), "balance", Boolean.TRUE),
    BS20("BS20", new MultiLangEnumBridge("流动资产合计","RPTItemItemEnum_1", "fi-psa-common"), "balance", Boolean.TRUE),
    BS01("BS01", new MultiLangEnumBridge("货币资金","RPTItemItemEnum_2", "fi-psa-common"), "balance", Boolean.FALSE),
    BS04("BS04", new MultiLangEnumBridge("交易性金融资产","RPTItemItemEnum_3", "fi-psa-common"), "balance", Boolean.FALSE),
    BS06("BS06", new MultiLangEnumBridge("应收票据","RPTItemItemEnum_4", "fi-psa-common"), "balance", Boolean.FALSE),
    BS07("BS07", new MultiLangEnumBridge("应收帐款","RPTItemItemEnum_5", "fi-psa-common"), "balance", Boolean.FALSE),
    BS09("BS09", new MultiLangEnumBridge("预付款项","RPTItemItemEnum_6", "fi-psa-common"), "balance", Boolean.FALSE),
    BS13("BS13", new MultiLangEnumBridge("其他应收款","RPTItemItemEnum_7", "fi-psa-common"), "balance", Boolean.FALSE),
    BS15("BS15", new MultiLangEnumBridge("存货","RPTItemItemEnum_8", "fi-psa-common"), "balance", Boolean.FALSE),
    BS17("BS17", new MultiLangEnumBridge("持有待售资产","RPTItemItemEnum_9", "fi-psa-common"), "balance", Boolean.FALSE),
    BS18("BS18", new MultiLangEnumBridge("一年内到期的非流动资产","RPTItemItemEnum_10", "fi-psa-common"), "balance", Boolean.FALSE),
    BS19("BS19", new MultiLangEnumBridge("其他流动资产","RPTItemItemEnum_11", "fi-psa-common"), "balance", Boolean.FALSE),
    BS08("BS08", new MultiLangEnumBridge("应收款项融资","RPTItemItemEnum_12", "fi-psa-common"), "balance", Boolean.FALSE),
    BS16("BS16", new MultiLangEnumBridge("合同资产","RPTItemItemEnum_13", "fi-psa-common"), "balance", Boolean.FALSE),
    BS40("BS40", new MultiLangEnumBridge("非流动资产合计","RPTItemItemEnum_14", "fi-psa-common"), "balance", Boolean.TRUE),
    BS22("BS22", new MultiLangEnumBridge("债权投资","RPTItemItemEnum_15", "fi-psa-common"), "balance", Boolean.FALSE),
    BS23("BS23", new MultiLangEnumBridge("其他债权投资","RPTItemItemEnum_16", "fi-psa-common"), "balance", Boolean.FALSE),
    BS24("BS24", new MultiLangEnumBridge("长期应收款","RPTItemItemEnum_17", "fi-psa-common"), "balance", Boolean.FALSE),
    BS25("BS25", new MultiLangEnumBridge("长期股权投资","RPTItemItemEnum_18", "fi-psa-common"), "balance", Boolean.FALSE),
    BS28("BS28", new MultiLangEnumBridge("投资性房地产","RPTItemItemEnum_19", "fi-psa-common"), "balance", Boolean.FALSE),
    BS29("BS29", new MultiLangEnumBridge("固定资产","RPTItemItemEnum_20", "fi-psa-common"), "balance", Boolean.FALSE),
    BS30("BS30", new MultiLangEnumBridge("在建工程","RPTItemItemEnum_21", "fi-psa-common"), "balance", Boolean.FALSE),
    BS26("BS26", new MultiLangEnumBridge("其他权益工具投资","RPTItemItemEnum_22", "fi-psa-common"), "balance", Boolean.FALSE),
    BS27("BS27", new MultiLangEnumBridge("其他非流动金融资产","RPTItemItemEnum_23", "fi-psa-common"), "balance", Boolean.FALSE),
    BS33("BS33", new MultiLangEnumBridge("使用权资产","RPTItemItemEnum_24", "fi-psa-common"), "balance", Boolean.FALSE),
    BS32("BS32", new MultiLangEnumBridge("油气资产","RPTItemItemEnum_25", "fi-psa-common"), "balance", Boolean.FALSE),
    BS34("BS34", new MultiLangEnumBridge("无形资产","RPTItemItemEnum_26", "fi-psa-common"), "balance", Boolean.FALSE),
    BS35("BS35", new MultiLangEnumBridge("开发支出","RPTItemItemEnum_27", "fi-psa-common"), "balance", Boolean.FALSE),
    BS36("BS36", new MultiLangEnumBridge("商誉","RPTItemItemEnum_28", "fi-psa-common"), "balance", Boolean.FALSE),
    BS37("BS37", new MultiLangEnumBridge("长期待摊费用","RPTItemItemEnum_29", "fi-psa-common"), "balance", Boolean.FALSE),
    BS38("BS38", new MultiLangEnumBridge("递延所得税资产","RPTItemItemEnum_30", "fi-psa-common"), "balance", Boolean.FALSE),
    BS39("BS39", new MultiLangEnumBridge("其他非流动资产","RPTItemItemEnum_31", "fi-psa-common"), "balance", Boolean.FALSE),
    BS91("BS91", new MultiLangEnumBridge("负债和所有者权益（或股东权益）总计","RPTItemItemEnum_32", "fi-psa-common"), "balance", Boolean.TRUE),
    BS76("BS76", new MultiLangEnumBridge("负债合计","RPTItemItemEnum_33", "fi-psa-common"), "balance", Boolean.TRUE),
    BS63("BS63", new MultiLangEnumBridge("流动负债合计","RPTItemItemEnum_34", "fi-psa-common"), "balance", Boolean.TRUE),
    BS42("BS42", new MultiLangEnumBridge("短期借款","RPTItemItemEnum_35", "fi-psa-common"), "balance", Boolean.FALSE),
    BS45("BS45", new MultiLangEnumBridge("交易性金融负债","RPTItemItemEnum_36", "fi-psa-common"), "balance", Boolean.FALSE),
    BS47("BS47", new MultiLangEnumBridge("应付票据","RPTItemItemEnum_37", "fi-psa-common"), "balance", Boolean.FALSE),
    BS48("BS48", new MultiLangEnumBridge("应付账款","RPTItemItemEnum_38", "fi-psa-common"), "balance", Boolean.FALSE),
    BS49("BS49", new MultiLangEnumBridge("预收账款","RPTItemItemEnum_39", "fi-psa-common"), "balance", Boolean.FALSE),
    BS55("BS55", new MultiLangEnumBridge("应付职工薪酬","RPTItemItemEnum_40", "fi-psa-common"), "balance", Boolean.FALSE),
    BS56("BS56", new MultiLangEnumBridge("应交税费","RPTItemItemEnum_41", "fi-psa-common"), "balance", Boolean.FALSE),
    BS57("BS57", new MultiLangEnumBridge("其他应付款","RPTItemItemEnum_42", "fi-psa-common"), "balance", Boolean.FALSE),
    BS50("BS50", new MultiLangEnumBridge("合同负债","RPTItemItemEnum_43", "fi-psa-common"), "balance", Boolean.FALSE),
    BS61("BS61", new MultiLangEnumBridge("一年内到期的非流动负债","RPTItemItemEnum_44", "fi-psa-common"), "balance", Boolean.FALSE),
    BS62("BS62", new MultiLangEnumBridge("其他流动负债","RPTItemItemEnum_45", "fi-psa-common"), "balance", Boolean.FALSE),
    BS75("BS75", new MultiLangEnumBridge("非流动负债合计","RPTItemItemEnum_46", "fi-psa-common"), "balance", Boolean.TRUE),
    BS65("BS65", new MultiLangEnumBridge("长期借款","RPTItemItemEnum_47", "fi-psa-common"), "balance", Boolean.FALSE),
    BS66("BS66", new MultiLangEnumBridge("应付债券","RPTItemItemEnum_48", "fi-psa-common"), "balance", Boolean.FALSE),
    BS70("BS70", new MultiLangEnumBridge("长期应付款","RPTItemItemEnum_49", "fi-psa-common"), "balance", Boolean.FALSE),
    BS71("BS71", new MultiLangEnumBridge("预计负债","RPTItemItemEnum_50", "fi-psa-common"), "balance", Boolean.FALSE),
    BS72("BS72", new MultiLangEnumBridge("递延收益","RPTItemItemEnum_51", "fi-psa-common"), "balance", Boolean.FALSE),
    BS73("BS73", new MultiLangEnumBridge("递延所得税负债","RPTItemItemEnum_52", "fi-psa-common"), "balance", Boolean.FALSE),
    BS74("BS74", new MultiLangEnumBridge("其他非流动负债","RPTItemItemEnum_53", "fi-psa-common"), "balance", Boolean.FALSE),
    BS69("BS69", new MultiLangEnumBridge("租赁负债","RPTItemItemEnum_54", "fi-psa-common"), "balance", Boolean.FALSE),
    BS90("BS90", new MultiLangEnumBridge("所有者权益（或股东权益）合计","RPTItemItemEnum_55", "fi-psa-common"), "balance", Boolean.TRUE),
    BS77("BS77", new MultiLangEnumBridge("实收资本（或股本）","RPTItemItemEnum_56", "fi-psa-common"), "balance", Boolean.FALSE),
    BS81("BS81", new MultiLangEnumBridge("资本公积","RPTItemItemEnum_57", "fi-psa-common"), "balance", Boolean.FALSE),
    BS82("BS82", new MultiLangEnumBridge("减：库存股","RPTItemItemEnum_58", "fi-psa-common"), "balance", Boolean.FALSE),
    BS83("BS83", new MultiLangEnumBridge("其他综合收益","RPTItemItemEnum_59", "fi-psa-common"), "balance", Boolean.FALSE),
    BS85("BS85", new MultiLangEnumBridge("盈余公积","RPTItemItemEnum_60", "fi-psa-common"), "balance", Boolean.FALSE),
    BS87("BS87", new MultiLangEnumBridge("未分配利润","RPTItemItemEnum_61", "fi-psa-common"), "balance", Boolean.FALSE),
    BS78("BS78", new MultiLangEnumBridge("其他权益工具","RPTItemItemEnum_62", "fi-psa-common"), "balance", Boolean.FALSE),
    BS84("BS84", new MultiLangEnumBridge("专项储备","RPTItemItemEnum_63", "fi-psa-common"), "balance", Boolean.FALSE),
    BS86("BS86", new MultiLangEnumBridge("一般风险准备*","RPTItemItemEnum_64", "fi-psa-common"), "balance", Boolean.FALSE),
    BS89("BS89", new MultiLangEnumBridge("少数股东权益","RPTItemItemEnum_65", "fi-psa-common"), "balance", Boolean.FALSE),
    /**
     * Income items all have isTotal false, including PL23 and PL25, so getTotalValues never
     * returns a PL code. The group string must match the argument given to getGroupValues exactly.
     */
    PL01("PL01", new MultiLangEnumBridge("一、营业总收入","RPTItemItemEnum_66", "fi-psa-common"), "income", Boolean.FALSE),
    PL02("PL02", new MultiLangEnumBridge("二、营业总成本","RPTItemItemEnum_67", "fi-psa-common"), "income", Boolean.FALSE),
    PL04("PL04", new MultiLangEnumBridge("销售费用","RPTItemItemEnum_68", "fi-psa-common"), "income", Boolean.FALSE),
    PL05("PL05", new MultiLangEnumBridge("管理费用","RPTItemItemEnum_69", "fi-psa-common"), "income", Boolean.FALSE),
    PL06("PL06", new MultiLangEnumBridge("研发费用","RPTItemItemEnum_70", "fi-psa-common"), "income", Boolean.FALSE),
    PL07("PL07", new MultiLangEnumBridge("财务费用","RPTItemItemEnum_71", "fi-psa-common"), "income", Boolean.FALSE),
    PL08("PL08", new MultiLangEnumBridge("其中：利息费用","RPTItemItemEnum_72", "fi-psa-common"), "income", Boolean.FALSE),
    PL17("PL17", new MultiLangEnumBridge("信用减值损失","RPTItemItemEnum_73", "fi-psa-common"), "income", Boolean.FALSE),
    PL18("PL18", new MultiLangEnumBridge("资产减值损失","RPTItemItemEnum_74", "fi-psa-common"), "income", Boolean.FALSE),
    PL23("PL23", new MultiLangEnumBridge("利润总额","RPTItemItemEnum_75", "fi-psa-common"), "income", Boolean.FALSE),
    PL25("PL25", new MultiLangEnumBridge("净利润","RPTItemItemEnum_76", "fi-psa-common"), "income", Boolean.FALSE),
    /**
     * Cash-flow items, none a total; getGroupValues("cashflow") returns CF01, CF06, CF07, CF08,
     * CF11, CF26, CF29 and CF30 in that order.
     */
    CF01("CF01", new MultiLangEnumBridge("销售商品、提供劳务收到的现金","RPTItemItemEnum_77", "fi-psa-common"), "cashflow", Boolean.FALSE),
    CF06("CF06", new MultiLangEnumBridge("购买商品、接受劳务支付的现金","RPTItemItemEnum_78", "fi-psa-common"), "cashflow", Boolean.FALSE),
    CF07("CF07", new MultiLangEnumBridge("支付职工及为职工支付的现金","RPTItemItemEnum_79", "fi-psa-common"), "cashflow", Boolean.FALSE),
    CF08("CF08", new MultiLangEnumBridge("支付的各项税费","RPTItemItemEnum_80", "fi-psa-common"), "cashflow", Boolean.FALSE),
    CF11("CF11", new MultiLangEnumBridge("经营活动产生的现金流量净额","RPTItemItemEnum_81", "fi-psa-common"), "cashflow", Boolean.FALSE),
    CF26("CF26", new MultiLangEnumBridge("取得借款收到的现金","RPTItemItemEnum_82", "fi-psa-common"), "cashflow", Boolean.FALSE),
    CF29("CF29", new MultiLangEnumBridge("偿还债务支付的现金","RPTItemItemEnum_83", "fi-psa-common"), "cashflow", Boolean.FALSE),
    CF30("CF30", new MultiLangEnumBridge("分配股利、利润或偿付利息支付的现金","RPTItemItemEnum_84", "fi-psa-common"), "cashflow", Boolean.FALSE);

    /**
     * Code used for lookup and returned in every list; all constants have distinct codes, so
     * getEnum finds at most one match.
     */
    private String value;
    /**
     * Holds the default text and resource key that getName resolves; no resolved string is kept on
     * the constant.
     */
    private MultiLangEnumBridge bridge;
    /**
     * Statement group key that getGroupValues compares with equals; every constant sets a non-null
     * value here, so that comparison cannot throw.
     */
    private String group;
    /**
     * True for lines that sum other lines; getTotalValues reads it directly.
     */
    private boolean isTotal;

    /**
     * The constants pass Boolean.TRUE or Boolean.FALSE, which Java unboxes into the primitive
     * isTotal parameter.
     */
    RPTItemItemEnum(String value, MultiLangEnumBridge bridge, String group, boolean isTotal) {
        this.value = value;
        this.bridge = bridge;
        this.group = group;
        this.isTotal = isTotal;
    }

    public String getValue() {
        return value;
    }

    /**
     * The text is fetched from the bridge on every call and not stored, so it follows whatever
     * loadKDString returns at that moment.
     */
    public String getName() {
        return bridge.loadKDString();
    }

    /**
     * Exact, case-sensitive linear scan; null or an unknown code such as "bs01" returns null, so
     * callers must check the result before use.
     */
    public static RPTItemItemEnum getEnum(String value) {
        if (value == null) {
            return null;
        }
        for (RPTItemItemEnum enums : RPTItemItemEnum.values()) {
            if (enums.getValue().equals(value)) {
                return enums;
            }
        }
        return null;
    }

    /**
     * An argument that ObjectUtils.isEmpty reports as empty returns every code in declaration
     * order, 85 entries. Otherwise only constants whose group equals the argument are kept. A
     * group that matches none, such as "Balance", yields an empty list, not null.
     */
    public static List<String> getGroupValues(String group) {
        // The capacity is only a sizing hint; the list grows past eight when needed, for example
        // to hold the 66 balance items.
        List<String> values = new ArrayList<>(8);
        for (RPTItemItemEnum enums : RPTItemItemEnum.values()) {
            // The emptiness test reads the argument, not the constant, so every iteration takes
            // the same branch: either all codes or only the filtered ones.
            if (ObjectUtils.isEmpty(group)) {
                values.add(enums.getValue());
            } else if (enums.group.equals(group)) {
                values.add(enums.getValue());
            }
        }
        return values;
    }

    /**
     * Collects codes flagged isTotal in declaration order. With the current constants the result
     * is BS41, BS20, BS40, BS91, BS76, BS63, BS75 and BS90. Flagging an item in another group
     * would change this list with no other edit.
     */
    public static List<String> getTotalValues() {
        List<String> values = new ArrayList<>(8);
        for (RPTItemItemEnum enums : RPTItemItemEnum.values()) {
            if (enums.isTotal) {
                values.add(enums.getValue());
            }
        }
        return values;
    }
}

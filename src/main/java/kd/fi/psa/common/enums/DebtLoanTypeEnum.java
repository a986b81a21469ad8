/*
 * Enumerates four debt-and-loan types, each with a multi-language display name and a one-letter
 * code, and resolves a code back to its constant.
 */
package kd.fi.psa.common.enums;

import java.util.Objects;

import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * 债务与借款枚举
 */
public enum DebtLoanTypeEnum {
    /**
     * 债务与借款类型
     */
    LOAN_BANK(new MultiLangEnumBridge("银行借款", "DebtLoanType_0", "fi-psa-common"), "A"),
    LOAN_BOND(new MultiLangEnumBridge("发行债券", "DebtLoanType_1", "fi-psa-common"), "B"),
    LOAN_E(new MultiLangEnumBridge("财司借款", "DebtLoanType_2", "fi-psa-common"), "C"),
    OTHER(new MultiLangEnumBridge("其他", "DebtLoanType_3", "fi-psa-common"), "D"),

    ;

    private final MultiLangEnumBridge name;
    private final String value;

    DebtLoanTypeEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        // The name is loaded through the bridge on each call rather than stored as text.
        return name.loadKDString();
    }

    public String getValue() {
        return value;
    }

    /**
     * 根据值获取
     *
     * @param value 字典值
     * @return DebtLoanTypeEnum
     */
    public static DebtLoanTypeEnum getEnum(String value) {
        for (DebtLoanTypeEnum debtLoanTypeEnum : DebtLoanTypeEnum.values()) {
            // Objects.equals accepts a null value. Anything unmatched, null included, falls back
            // to OTHER instead of failing, so "B" gives LOAN_BOND and "X" gives OTHER.
            if (Objects.equals(debtLoanTypeEnum.getValue(), value)) {
                return debtLoanTypeEnum;
            }
        }
        return DebtLoanTypeEnum.OTHER;
    }
}

/*
 * Maps each debt-and-loan type, split into an inner-unit side and an external side, to an amount
 * field key, giving eight fixed pairs. Lookups run both ways. getByType goes from a
 * DebtLoanTypeEnum plus the inner-unit flag to a constant. getAmountFieldByKey goes from a key
 * such as "amount63" back to its constant. getAllKeys and getAllKeysArray list all eight keys.
 */
package kd.fi.psa.common.enums;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 债务与借款枚举
 * @see kd.fi.psa.common.enums.DebtLoanTypeEnum
 */
public enum DebtLoanAmountFieldEnum {
    LOAN_BANK_INNER("amount6", DebtLoanTypeEnum.LOAN_BANK, true),
    LOAN_BANK_EXTERNAL("amount61", DebtLoanTypeEnum.LOAN_BANK, false),
    LOAN_BOND_INNER("amount62", DebtLoanTypeEnum.LOAN_BOND, true),
    LOAN_BOND_EXTERNAL("amount63", DebtLoanTypeEnum.LOAN_BOND, false),
    LOAN_E_INNER("amount64", DebtLoanTypeEnum.LOAN_E, true),
    LOAN_E_EXTERNAL("amount65", DebtLoanTypeEnum.LOAN_E, false),
    OTHER_INNER("amount66", DebtLoanTypeEnum.OTHER, true),
    OTHER_EXTERNAL("amount67", DebtLoanTypeEnum.OTHER, false),

    ;

    private final String key;
    /**
     * 债务与借款枚举
     */
    private final DebtLoanTypeEnum loanType;
    /**
     * 是否内部单位 true:是、false:否
     */
    private final boolean isInnerUnit;

    DebtLoanAmountFieldEnum(String key, DebtLoanTypeEnum loanType, boolean isInnerUnit) {
        this.key = key;
        this.loanType = loanType;
        this.isInnerUnit = isInnerUnit;
    }

    /**
     * Returns the linked type's code letter rather than the DebtLoanTypeEnum itself, e.g. "A" for
     * both LOAN_BANK_INNER and LOAN_BANK_EXTERNAL.
     */
    public String getLoanType() {
        return loanType.getValue();
    }

    public String getKey() {
        return key;
    }

    public boolean isInnerUnit() {
        return isInnerUnit;
    }

    /**
     * 根据借款类型获取
     *
     * @param loanType 债务与借款枚举
     * @param isInnerUnit 是否内部单位
     * @return DebtLoanAmountFieldEnum
     */
    public static DebtLoanAmountFieldEnum getByType(DebtLoanTypeEnum loanType,boolean isInnerUnit) {
        // Each type has exactly one inner and one external entry, so null comes back only when
        // loanType is null. Example: (LOAN_BOND, false) gives LOAN_BOND_EXTERNAL with key
        // "amount63".
        for (DebtLoanAmountFieldEnum field : values()) {
            if (field.loanType == loanType && field.isInnerUnit == isInnerUnit) {
                return field;
            }
        }
        return null;
    }

    /**
     * 根据key获取
     *
     * @param key 字典值
     * @return DebtLoanAmountFieldEnum
     */
    public static DebtLoanAmountFieldEnum getAmountFieldByKey(String key) {
        for (DebtLoanAmountFieldEnum amountFields : DebtLoanAmountFieldEnum.values()) {
            // Keys are never null, so a null or unknown key matches nothing and falls through to
            // the null return.
            if (amountFields.getKey().equals(key)) {
                return amountFields;
            }
        }
        return null;
    }
    /***
     * 获取所有的key集合
     */
    public static Set<String> getAllKeys() {
       return Arrays.stream(values()).map(DebtLoanAmountFieldEnum::getKey).collect(Collectors.toSet());
    }
    /***
     * 获取所有的key数组
     */
    public static String[] getAllKeysArray() {
        // The array follows declaration order with amount6 first, unlike the unordered set from
        // getAllKeys.
        return Arrays.stream(values()).map(DebtLoanAmountFieldEnum::getKey).toArray(String[]::new);
    }
}

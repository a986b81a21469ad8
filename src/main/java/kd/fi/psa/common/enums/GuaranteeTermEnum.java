/*
 * Classifies a guarantee term string written in years, months and days, such as "2y6m" or "45d",
 * into a duration band by testing each band's regular expression against the whole string.
 * matchExp tries the constants in declaration order and keeps the first full match, so the order
 * decides which band takes a boundary value. isMatch reports whether any band matched. Each
 * constant also carries an index and a number used to find it in seed data.
 */
package kd.fi.psa.common.enums;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.utils.ObjectUtils;
import kd.fi.psa.common.base.enums.MultiLangEnumBridge;

/**
 * 担保期限枚举
 */
public enum GuaranteeTermEnum {
    /**
     * Below one year: optional months 1 to 11 followed by one or two digits of days, months alone,
     * or exactly "1y". So "6m15d" and "11m" fall here, while "12m" does not.
     */
    IN_ONEYEAR(1, "inoneyear", Pattern.compile("(^((1[0-1]|[1-9])m)?([0-9]{1,2}d))|(^(1[0-1]|[1-9])m$|1y$)"), new MultiLangEnumBridge("1年以内", "GuaranteeTermEnum_1","fi-psa-business")),
    /**
     * This band also matches a bare "1y", but IN_ONEYEAR is tried first and takes it. Likewise
     * "3y" lands here before THREEEYEAR_TO_FIVEYEAR can claim it.
     */
    ONEYEAR_TO_THREEEYEAR(2, "onetothreeyear", Pattern.compile("(^([1-2]y)((1[0-2]|[1-9])m)?([0-9]{1,2}d)?)|3y$"), new MultiLangEnumBridge("1年-3年","GuaranteeTermEnum_2","fi-psa-business")),
    THREEEYEAR_TO_FIVEYEAR(3, "threetofiveyear", Pattern.compile("(^([3-4]y)((1[0-2]|[1-9])m)?([0-9]{1,2}d)?)|5y$"), new MultiLangEnumBridge("3年-5年","GuaranteeTermEnum_3","fi-psa-business")),
    MORE_THEN_FIVEYEAR(4, "overfiveyear", Pattern.compile("^([5-9]|[1-9][0-9]+)y((1[0-2]|[1-9])m)?([0-9]{1,2}d)?"), new MultiLangEnumBridge("5年以上","GuaranteeTermEnum_4","fi-psa-business")),
    /**
     * The UNKNOWN and OVERDUE patterns fully match only an empty string. matchExp returns early
     * for empty input, so neither is ever chosen by its pattern.
     */
    UNKNOWN(5, "unknow", Pattern.compile("^"),  new MultiLangEnumBridge("未知","GuaranteeTermEnum_0","fi-psa-business")),
    OVERDUE(0, "overdue", Pattern.compile(""), new MultiLangEnumBridge("逾期","GuaranteeTermEnum_5","fi-psa-business"));


    public Integer getIndex() {
        return index;
    }

    public MultiLangEnumBridge getText() {
        return text;
    }

    public String getNumber() {
        return number;
    }

    //种子数据中的索引号
    private Integer index;
    //种子数据中的编号
    private String number;
    //情况的正则表达式
    private Pattern rangeExp;
    //基础资料中的名称
    private MultiLangEnumBridge text;

    GuaranteeTermEnum(Integer index, String number, Pattern rangeExp, MultiLangEnumBridge text) {
        this.index = index;
        this.number = number;
        this.rangeExp = rangeExp;
        this.text = text;
    }

    /**
     * 根据种子数据的索引号获取枚举
     *
     * @param index
     * @return
     */
    public static GuaranteeTermEnum getEnumByIndex(Integer index) {
        // Falls back to UNKNOWN when no index matches, a null index included. Index 0 gives
        // OVERDUE.
        return Arrays.stream(GuaranteeTermEnum.values()).filter(termEnum -> termEnum.getIndex().equals(index)).findFirst().orElse(UNKNOWN);
    }

    /**
     * 检查期限内容是否是能识别出来的格式
     * @param termStr
     * @return
     */
    public static boolean isMatch(String termStr) {
        return !UNKNOWN.equals(matchExp(termStr));
    }

    /**
     * 匹配期限条件
     * @param termStr
     * @return
     */
    public static GuaranteeTermEnum matchExp(String termStr) {
        // When ObjectUtils.isEmpty reports the term empty, the answer is given before any pattern
        // runs.
        if (ObjectUtils.isEmpty(termStr)) {
            return UNKNOWN;
        }
        // findFirst relies on declaration order. "5y" fits both THREEEYEAR_TO_FIVEYEAR and
        // MORE_THEN_FIVEYEAR and resolves to the former. A term like "2y13m" fits no pattern and
        // gives UNKNOWN.
        return Arrays.stream(GuaranteeTermEnum.values()).filter(guaranteeTermEnum -> {
            Pattern pattern = guaranteeTermEnum.rangeExp;
            Matcher matcher = pattern.matcher(termStr);
            return matcher.matches();
        }).findFirst().orElse(UNKNOWN);

    }
}

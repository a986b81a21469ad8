/*
 * Query type for index question data, "1" for summary and "2" for detail, resolved from the stored
 * code.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

/**
 * 智能体指标问题数据查询类型1-汇总2-明细
 */
public enum DataQueryTypeEnum {

    SUMMARY("1"),
    DETAIL("2");

    private final String code;

    DataQueryTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Exact match only. Null, blank or any other code throws KDBizException instead of defaulting
     * to SUMMARY.
     */
    public static DataQueryTypeEnum getEnumByCode(String code) {
        for (DataQueryTypeEnum enums : DataQueryTypeEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit DataQueryTypeEnum by " + code);
    }
}

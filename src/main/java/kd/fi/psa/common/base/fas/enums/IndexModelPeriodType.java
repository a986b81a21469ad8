/*
 * Names where an index model takes its period from: a financial period (code bd_period), an
 * analysis period (code psa_analysisperiod) or a plain date (code date). isPeriod groups the two
 * period-based types apart from the date.
 */
package kd.fi.psa.common.base.fas.enums;

import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.FAFCodeEnum;

public enum IndexModelPeriodType implements FAFCodeEnum {

    /**
     * 财务期间
     */
    BD_PERIOD("bd_period"),
    /**
     * 账期
     */
    PA_PERIOD("psa_analysisperiod"),

    /**
     * 日期
     */
    DATE("date");

    private final String code;
    IndexModelPeriodType(String code) {
        this.code = code;
    }

    /**
     * Exact code matches are tried first. An empty code then falls back to DATE, and any other
     * unmatched code, including null, throws KDBizException.
     */
    public static IndexModelPeriodType getEnum(String code) {
        for (IndexModelPeriodType value : values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        if ("".equals(code)){
            return DATE;
        }
        throw new KDBizException("not exist this type.");
    }

    @Override
    public String getCode() {
        return code;
    }


    /**
     * True for BD_PERIOD and PA_PERIOD; DATE is the only type that gives false.
     */
    public boolean isPeriod(){
        return BD_PERIOD.eq(this) || PA_PERIOD.eq(this);
    }
}

/*
 * Analysis period choices stored as one-character codes: "1" to "7" for the named periods and "0"
 * for OTHER. A lookup turns a stored code back into a constant.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;

/**
 *  分析周期
 */
public enum AnalysisPeriodEnum {
    // 本月    //上月  //本季度  //上季度  //本年   //   上年  //  近N个月 //其他
    CUR_MONTH("1"), LAST_MONTH("2"), CUR_QUARTER("3"), LAST_QUARTER("4"), CUR_YEAR("5"), LAST_YEAR("6"), LAST_N_MONTH("7"), OTHER("0");

    private final String code;

    AnalysisPeriodEnum(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }
    /**
     * A null or empty code falls back to OTHER, as "0" does. Matching ignores case. Any other
     * unmatched code throws KDBizException, so "8" fails while "" succeeds.
     */
    public static AnalysisPeriodEnum getAnalysisPeriodEnum(String code ){
        if(StringUtils.isEmpty(code)){
            return OTHER;
        }
        AnalysisPeriodEnum[] values = AnalysisPeriodEnum.values();
        for (AnalysisPeriodEnum analysisPeriodEnum : values) {
            if(analysisPeriodEnum.getCode().equalsIgnoreCase(code)){
                return analysisPeriodEnum;
            }
        }
        throw new KDBizException("[DATA-RSA] AnalysisPeriodEnum code is undefined");
    }

}

/*
 * Date range choices keyed by one-character codes, "1" to "6" and "0" for OTHER. A lookup turns a
 * stored code back into a constant.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;

/**
 * [1:其他日期],[=
 * <p>
 * 2:前一天],[=
 * <p>
 * 3:前N天],[=
 * <p>
 * 4:当日],[=
 * <p>
 * 5:大于当日],[=
 * <p>
 * 6:小于当日],[=] 日期范围
 */
public enum DateRangeEnum {
    OTHER_DAYS("1"), FEW_DAYS_AGO("2"), SOME_DAYS("3"), EQUAL_DAY("4"), LARGE_DAY("5"), LESS_DAY("6"), OTHER("0");;

    private final String code;

    DateRangeEnum(String code){
        this.code = code;
    }
    public String getCode(){
        return code;
    }
    /**
     * Null or empty input returns OTHER. Otherwise codes match ignoring case, and an unmatched
     * code such as "9" throws KDBizException instead of falling back.
     */
    public static DateRangeEnum getDateRangeEnum(String code ){
        if(StringUtils.isEmpty(code)){
            return OTHER;
        }
        DateRangeEnum[] values = DateRangeEnum.values();
        for (DateRangeEnum dateRangeEnum : values) {
            if(dateRangeEnum.getCode().equalsIgnoreCase(code)){
                return dateRangeEnum;
            }
        }
        throw new KDBizException("[FI-PA] DateRangeEnum code is undefined");
    }
}

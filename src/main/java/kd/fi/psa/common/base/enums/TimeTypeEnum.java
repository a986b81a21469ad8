/*
 * Maps a stored code to one of three time-dimension kinds, treating an empty code as OTHER and
 * rejecting any unknown code with a business exception.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;

public enum TimeTypeEnum {

    /**
     * 公元历时间维度
     */
    DATE("1"),

    /**
     * 会计历时间维度
     */
    PERIOD("2"),

    /**
     * 其他时间维度
     */
    OTHER("0");

    private final String code;

    TimeTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * An empty code gives OTHER, the same result as "0"; the match ignores case, and any other
     * value, such as "3", throws KDBizException.
     */
    public static TimeTypeEnum getTimeTypeEnum(String code) {
        if (StringUtils.isEmpty(code)) {
            return OTHER;
        }
        TimeTypeEnum[] values = TimeTypeEnum.values();
        for (TimeTypeEnum timeTypeEnum : values) {
            if (timeTypeEnum.getCode().equalsIgnoreCase(code)) {
                return timeTypeEnum;
            }
        }
        throw new KDBizException("[FI-PA] TimeTypeEnum code is undefined");
    }
}

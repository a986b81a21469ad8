/*
 * Maps the two ways a task can be started to the codes "1" and "2", and resolves a stored code
 * back to its constant.
 */
package kd.fi.psa.common.base.management.enums;

import kd.bos.exception.KDBizException;

public enum TaskExecTypeEnum {
    MANUAL("1"),
    AUTO("2");
    
    private final String code;
    
    TaskExecTypeEnum(String code) {
        this.code = code;
    }
    
    public String getCode() {
        return code;
    }
    
    public static TaskExecTypeEnum getEnumByCode(String code) {
        for (TaskExecTypeEnum enums : values()) {
            // equals is called on the constant's code, never on the argument, so a null input does
            // not throw NullPointerException here; it falls through to the KDBizException instead.
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit TaskExecTypeEnum by " + code);
    }
}

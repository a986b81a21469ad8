/*
 * Maps the two task lock scopes, MODEL and ORG_PERIOD, to codes "1" and "2", and resolves a stored
 * code back to its constant.
 */
package kd.fi.psa.common.base.management.enums;

import kd.bos.exception.KDBizException;

public enum TaskLockEnum {

	MODEL("1"),

	ORG_PERIOD("2"),
	;
	private final String code;

	TaskLockEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public static TaskLockEnum getEnumByCode(String code) {
		for (TaskLockEnum enums : values()) {
			if (enums.getCode().equals(code)) {
				return enums;
			}
		}
		throw new KDBizException("not exit TaskLockEnum by " + code);
	}
}

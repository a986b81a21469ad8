/*
 * Maps whole-task states to codes "1" to "5", with the same values as the sub-task states plus
 * CANCELED, and resolves a stored code back to its constant.
 */
package kd.fi.psa.common.base.management.enums;

import kd.bos.exception.KDBizException;

public enum TaskStatusEnum {

	TODO("1"),

	PROCESSING("2"),

	SUCCEED("3"),

	FAILED("4"),

	CANCELED("5"),

	;

	private final String code;

	TaskStatusEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * An unknown or null code, for example "6", matches no constant and throws KDBizException.
	 */
	public static TaskStatusEnum getEnumByCode(String code) {
		for (TaskStatusEnum enums : values()) {
			if (enums.getCode().equals(code)) {
				return enums;
			}
		}
		throw new KDBizException("not exit TaskStatusEnum by " + code);
	}

}

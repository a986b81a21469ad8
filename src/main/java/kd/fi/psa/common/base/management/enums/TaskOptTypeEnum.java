/*
 * Maps task operation kinds to string codes that start at "0" for QUERY, and resolves a stored
 * code back to its constant.
 */
package kd.fi.psa.common.base.management.enums;

import kd.bos.exception.KDBizException;

public enum TaskOptTypeEnum {

	QUERY("0"),

	REGISTER("1"),

	UPDATE("2"),

	BATCH_UPDATE("3"),

	;

	private final String code;

	TaskOptTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Lookup is a linear scan over values(); an unmatched or null code throws KDBizException.
	 */
	public static TaskOptTypeEnum getEnumByCode(String code) {
		for (TaskOptTypeEnum enums : values()) {
			if (enums.getCode().equals(code)) {
				return enums;
			}
		}
		throw new KDBizException("not exit TaskOptTypeEnum by " + code);
	}
}

/*
 * Maps each sub-task state to a fixed string code, "1" to "4", and back; getEnumByCode turns a
 * stored code into its constant.
 */
package kd.fi.psa.common.base.management.enums;

import kd.bos.exception.KDBizException;

public enum SubTaskStatusEnum {

	TODO("1"),

	PROCESSING("2"),

	SUCCEED("3"),

	FAILED("4"),
	;
	private final String code;

	SubTaskStatusEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public static SubTaskStatusEnum getEnumByCode(String code) {
		for (SubTaskStatusEnum enums : values()) {
			// The scan compares every constant's code with the input, so a null or unknown code
			// such as "9" finds no match and ends in the KDBizException below.
			if (enums.getCode().equals(code)) {
				return enums;
			}
		}
		throw new KDBizException("not exit SubTaskStatusEnum by " + code);
	}
}

/*
 * Names the three import modes by a string code and parses a code back into a mode.
 */
package kd.fi.psa.common.enums;

public enum ImportOperateTypeEnum {
	
	
	/**
	 * 只新增
	 */
	NEW("new"),
	
	/**
	 * 覆盖
	 */
	OVERRIDE("override"),
	
	/**
	 *  覆盖(新增)
	 */
	OVERRIDENEW("overridenew");

	private String code;
	
	public static ImportOperateTypeEnum codeOf(String code) {
        for (ImportOperateTypeEnum type : values()) {
            // The match is case-sensitive. A null or unknown code throws IllegalArgumentException
            // carrying the rejected code.
            if (type.code.equals(code)) return type;
        }
        throw new IllegalArgumentException("[jointQueryConfig] invalide import operate type: " + code);
    }
	

	ImportOperateTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}

/*
 * Names the three base series a comparison draws on: the current index (NONE), the year-on-year
 * prior series (YOY) and the period-on-period prior series (QOQ). Each has a lookup code, a field
 * prefix and a caption suffix.
 */
package kd.fi.psa.common.base.fas.enums;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.FAFCodeEnum;

public enum FAFComparisonMetaEnum implements FAFCodeEnum {

	NONE("00"),

	/**
	 * 同比值
	 */
	YOY("yoy"),
	/**
	 * 环比值
	 */
	QOQ("qoq");

	private final String code;

	FAFComparisonMetaEnum(String code) {
		this.code = code;
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * NONE leaves the switch without a match and gets "_index_".
	 */
	public String getPrefix(){
		switch (this){
			case YOY:
				return "_yoy_";
			case QOQ:
				return "_qoq_";
		}
		return "_index_";
	}

	/**
	 * An unknown code throws KDBizException, and so does null, because equals is called on the
	 * constant's code.
	 */
	public static FAFComparisonMetaEnum getEnum(String code){
		for (FAFComparisonMetaEnum value : FAFComparisonMetaEnum.values()) {
			if (value.getCode().equals(code)) {
				return value;
			}
		}
		throw new KDBizException(ResManager.loadKDString("非法参数：不存在的业务类型。", "FAFComparisonMetaEnum_0", "fi-psa-common"));
	}

	/**
	 * NONE returns an empty string rather than null.
	 */
	public  String getDescription(){
		switch (this){
			case YOY:
				return ResManager.loadKDString("(同比往期)","FAFComparisonMetaEnum_1","fi-psa-common");
			case QOQ:
				return ResManager.loadKDString("(环比往期)","FAFComparisonMetaEnum_2","fi-psa-common");
		}
		return "";
	}
}

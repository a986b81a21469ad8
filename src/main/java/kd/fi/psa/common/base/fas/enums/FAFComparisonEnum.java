/*
 * Maps a stored value-type code to one comparison kind: the original value, or a year-on-year or
 * period-on-period value, growth rate or growth amount. Each kind also carries the result-field
 * name it is written under. getEnum resolves codes and rejects unknown ones, and getFieldName
 * builds on it. getCaption instead works backwards from a field name. getMetaEnum and
 * getBaseComparisonTypeSet tie each kind to the FAFComparisonMetaEnum series it belongs to and the
 * series it is built from, and getDescription supplies the localized caption.
 */
package kd.fi.psa.common.base.fas.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.FAFCodeEnum;

public enum FAFComparisonEnum implements FAFCodeEnum {


    /**
     * 原值
     */
    C_00("00","_c00_"),
    /**
     * 同比值
     */
    C_05("05","_c05_"),
    /**
     * 同比增长率
     */
    C_01("01","_c01_"),
    /**
     * 同比增长额
     */
    C_02("02","_c02_"),

    /**
     * 环比值
     */
    C_06("06","_c06_"),
    /**
     * 环比增长率
     */
    C_03("03","_c03_"),
    /**
     * 环比增长额
     */
    C_04("04","_c04_");

    private final String code;
    private final String fieldName;

    FAFComparisonEnum(String code, String fieldName) {
        this.code = code;
        this.fieldName = fieldName;
    }

    /**
     * Scans the constants and calls equals on the constant's own code, so a null code matches
     * nothing and ends in the KDBizException rather than a NullPointerException. Codes are unique,
     * so the first match is the only one.
     */
    public static FAFComparisonEnum getEnum(String code) {
        for (FAFComparisonEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        throw new KDBizException(ResManager.loadKDString("非法参数：不存在的值类型。", "FAFComparisonEnum_0", "fi-psa-common"));
    }

    /**
     * Fails the same way as getEnum for an unknown code; for example "05" resolves to C_05 and
     * returns "_c05_".
     */
    public static String getFieldName(String code) {
        return getEnum(code).getFieldName();
    }

    /**
     * Field "_c00_" (the original value) returns the index's own name unchanged. Any other known
     * field returns the localized kind caption: "_c03_" gives the period-on-period growth rate
     * text whatever indexName is. An unknown field name returns null instead of throwing.
     */
    public static String getCaption(String indexName,String fieldName) {
        if (C_00.getFieldName().equals(fieldName)){
            return indexName;
        }
        for (FAFComparisonEnum value : values()) {
            if (value.getFieldName().equals(fieldName)) {
                return value.getDescription();
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Codes 01, 02 and 05 fall under YOY and codes 03, 04 and 06 under QOQ, so only C_00 reaches
     * NONE.
     */
    public FAFComparisonMetaEnum getMetaEnum(){
        switch (this) {
            case C_01:
            case C_02:
            case C_05:
                return FAFComparisonMetaEnum.YOY;
            case C_03:
            case C_04:
            case C_06:
                return FAFComparisonMetaEnum.QOQ;
            default:
                return FAFComparisonMetaEnum.NONE;
        }
    }

    /**
     * Growth rate and growth amount list both the current series (NONE) and their prior-period
     * series, while the plain comparison values list only the prior series, and C_00 lists only
     * NONE. Arrays.asList gives a fixed-size list and singletonList an immutable one, so callers
     * must copy before adding.
     */
    public List<FAFComparisonMetaEnum> getBaseComparisonTypeSet(){
        switch (this) {
            case C_01:
            case C_02:
                return Arrays.asList(FAFComparisonMetaEnum.NONE,FAFComparisonMetaEnum.YOY);
            case C_05:
                return Collections.singletonList(FAFComparisonMetaEnum.YOY);
            case C_03:
            case C_04:
                return Arrays.asList(FAFComparisonMetaEnum.NONE,FAFComparisonMetaEnum.QOQ);
            case C_06:
                return Collections.singletonList(FAFComparisonMetaEnum.QOQ);
            default:
                return Collections.singletonList(FAFComparisonMetaEnum.NONE);
        }
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Returns false only for C_00; every comparison kind returns true.
     */
    public boolean needLinkMap(){
        return !C_00.eq(this);
    }

    /**
     * C_00 is the only constant that reaches the default branch.
     */
    public String getDescription() {
        switch (this) {
            case C_01:
                return ResManager.loadKDString("同比增长率", "FAFComparisonEnum_1", "fi-psa-common");
            case C_02:
                return ResManager.loadKDString("同比增长额", "FAFComparisonEnum_2", "fi-psa-common");
            case C_05:
                return ResManager.loadKDString("同比值", "FAFComparisonEnum_7", "fi-psa-common");
            case C_03:
                return ResManager.loadKDString("环比增长率", "FAFComparisonEnum_3", "fi-psa-common");
            case C_04:
                return ResManager.loadKDString("环比增长额", "FAFComparisonEnum_4", "fi-psa-common");
            case C_06:
                return ResManager.loadKDString("环比值", "FAFComparisonEnum_8", "fi-psa-common");
            default:
                return ResManager.loadKDString("原值", "FAFComparisonEnum_5", "fi-psa-common");
        }
    }
}

/*
 * Records whether an index model's necessary dimension is the organization ("0") or the period
 * ("1"). Every constant reports the same field name, so callers read the code from that one field.
 */
package kd.fi.psa.common.base.fas.enums;

import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.FAFCodeEnum;

public enum FAFIndexModelDimensionNecessityEnum implements FAFCodeEnum {

    ORG("0"),

    PERIOD("1");

    /**
     * Shared by both constants and returned by getFieldName, whichever constant it is called on.
     */
    public static final String fieldName = "necessitydim";

    private final String code;

    FAFIndexModelDimensionNecessityEnum(String code) {
        this.code = code;
    }

    /**
     * The two outcomes differ. A null code gives null, but any other value that is not "0" or "1"
     * throws KDBizException.
     */
    public static FAFIndexModelDimensionNecessityEnum getEnum(String code){

        if (code == null){
            return null;
        }

        switch (code){

            case "0":{
                return ORG ;
            }
            case "1":{
                return PERIOD ;
            }
        }
        throw new KDBizException("not find this code." );
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }
}

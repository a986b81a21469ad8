/*
 * Holds the aggregation kinds keyed by an integer code. Only SUM, code 1, exists.
 */
package kd.fi.psa.common.base.enums;

public enum AggregationTypeEnum {
    SUM(1);
    int code;

    AggregationTypeEnum(int code){
        this.code = code;
    }
    public int getCode(){
        return code;
    }
    /**
     * Null input or any code other than 1 yields null, not an exception.
     */
    public static AggregationTypeEnum getEnum(Integer code) {
        if(code == null){
            return null;
        }
        switch (code) {
            case 1:
                return SUM;
            default:
                return null ;
        }
    }
}

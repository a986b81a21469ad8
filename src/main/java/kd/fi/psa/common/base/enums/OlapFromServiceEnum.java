/*
 * Names the two OLAP source services, each with a service code and a data-source code.
 */
package kd.fi.psa.common.base.enums;

public enum OlapFromServiceEnum {
    BCM("bcm","5"),
    EPM("epm","6");

    private final String code;
    private final String datasourcecode;

    OlapFromServiceEnum(String code, String datasourcecode){
        this.code = code;
        this.datasourcecode = datasourcecode;
    }

    public String getCode() {
        return code;
    }

    public String getDatasourcecode() {
        return datasourcecode;
    }

    public static OlapFromServiceEnum getEnum(String code){
        for(OlapFromServiceEnum typeEnum : OlapFromServiceEnum.values()){
            // A match on either code counts, so both "bcm" and "5" give BCM; unknown or null codes
            // return null.
            if(typeEnum.getCode().equals(code) || typeEnum.getDatasourcecode().equals(code)){
                return typeEnum;
            }
        }
        return null;
    }
}

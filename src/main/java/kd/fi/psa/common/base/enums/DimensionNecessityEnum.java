/*
 * Dimension necessity codes: "0", "1" and "2" for ORG, PERIOD and ACCOUNT, and "9" for NECESSITY.
 * A lookup works from the stored code.
 */
package kd.fi.psa.common.base.enums;

public enum DimensionNecessityEnum {
    ORG("0"),
    PERIOD("1"),
    ACCOUNT("2"),
    NECESSITY("9");

    private final String code;

    DimensionNecessityEnum(String code){
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Null or any other code, including "3" to "8", returns null rather than throwing, so callers
     * must check the result.
     */
    public static DimensionNecessityEnum getEnum(String code){
        if(code == null){
            return null;
        }
        switch (code){
            case "0":
                return ORG;
            case "1":
                return PERIOD;
            case "2":
                return ACCOUNT;
            case "9":
                return NECESSITY;
            default:
                return null;
        }

    }
}

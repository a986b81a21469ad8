/*
 * Result codes "0" to "3" for an attribution run. There is no reverse lookup, so callers compare
 * against getCode.
 */
package kd.fi.psa.common.base.enums;

public enum AttributionResultCode {

    SUCCESS("0"),
    EMPTY_ACTUAL_DATA("1"),
    EMPTY_CONTRAST_DATA("2"),
    NO_CHANGE("3");

    private final String code;

    AttributionResultCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

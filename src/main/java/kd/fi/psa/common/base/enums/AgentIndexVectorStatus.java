/*
 * Maps the single-letter stored codes A to D onto the four vector status constants, with a lookup
 * from code back to constant.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.exception.KDBizException;

public enum AgentIndexVectorStatus {


    UNSYN("A"),
    INSYN("B"),
    SYN_SUCCESS("C"),
    SYN_FAIL("D");

    private final String code;

    AgentIndexVectorStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matching is exact and case-sensitive. A null, lower-case or unknown code throws
     * KDBizException rather than returning null.
     */
    public static AgentIndexVectorStatus getEnumByCode(String code) {
        for (AgentIndexVectorStatus enums : AgentIndexVectorStatus.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit AgentIndexVectorStatus by " + code);
    }
}

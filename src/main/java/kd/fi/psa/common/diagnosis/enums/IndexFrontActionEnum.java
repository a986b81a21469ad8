/*
 * Front-end action codes with exact, case-sensitive lookup.
 */
package kd.fi.psa.common.diagnosis.enums;

import kd.bos.exception.KDBizException;

public enum IndexFrontActionEnum {
    INIT("init"), SAVE("save"), SUBMIT("submit"), PICKTOPINDEX("pickTopIndex"), PICKSUBINDEX("pickSubIndex");

    private final String code;

    IndexFrontActionEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * An unknown or null code throws a KDBizException that includes the code. For example,
     * "pickTopIndex" gives PICKTOPINDEX, while "picktopindex" throws.
     */
    public static IndexFrontActionEnum getEnumByCode(String code) {
        for (IndexFrontActionEnum enums : IndexFrontActionEnum.values()) {
            if (enums.getCode().equals(code)) {
                return enums;
            }
        }
        throw new KDBizException("not exit IndexFrontActionEnum by " + code);
    }
}

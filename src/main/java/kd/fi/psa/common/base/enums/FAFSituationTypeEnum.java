/*
 * Tells actual figures from budget figures by a byte code, with lookups that treat code 1 as
 * BUDGET and every other non-null code as ACTUAL.
 */
package kd.fi.psa.common.base.enums;

import kd.bos.util.StringUtils;

public enum FAFSituationTypeEnum implements IByteCodeEnum<FAFSituationTypeEnum> {
    ACTUAL((byte)0),
    BUDGET((byte)1);
    private final Byte value;

    FAFSituationTypeEnum(Byte value) {
        this.value = value;
    }

    public static FAFSituationTypeEnum getEnum(Byte code) {
        if (code == null) {
            return null;
        }
        // Unknown codes do not return null here: 7, for example, maps to ACTUAL.
        switch (code) {
            case 1:
                return BUDGET;
            default:
                return ACTUAL;
        }
    }

    @Override
    public byte getCode() {
        return value;
    }

    @Override
    public FAFSituationTypeEnum parse(Byte code) {
        return getEnum(code);
    }

    public static FAFSituationTypeEnum getEnum(String code) {
        // Strings that StringUtils.isEmpty flags return null before Byte.valueOf runs.
        if(StringUtils.isEmpty(code)){
            return null;
        }
        return getEnum(Byte.valueOf(code));
    }
}

/*
 * Enable flag stored as a byte, 0 for disable and 1 for enable, readable through getEnum or the
 * IByteCodeEnum parse method.
 */
package kd.fi.psa.common.base.enums;

public enum EnableStatusEnum implements IByteCodeEnum<EnableStatusEnum> {
    disable((byte) 0),enable((byte) 1);

    private final byte code;

    EnableStatusEnum(byte code){
        this.code = code;
    }

    @Override
    public EnableStatusEnum parse(Byte code) {
        return getEnum(code);
    }

    @Override
    public byte getCode() {
        return code;
    }

    /**
     * Null, or any byte other than 0 and 1, returns null rather than throwing.
     */
    public static EnableStatusEnum getEnum(Byte code){
        if( code == null){
            return null;
        }

        switch (code){
            case 0:
                return disable;
            case 1:
                return enable;
            default:
                return null;
        }
    }
}

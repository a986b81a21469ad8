/*
 * A byte-coded used/unused flag, with lookups from a Byte or from a numeric string.
 */
package kd.fi.psa.common.base.enums;

/**
 * @category 操作标记 枚举
 */
public enum  OperationStatusEnum implements IByteCodeEnum<OperationStatusEnum> {
    /**
     * 未操作
     */
    UNUSED((byte)0),
    /**
     * 操作
     */
    USED((byte)1);

    private byte code;

    OperationStatusEnum(byte code) {
        this.code = code;
    }

    /**
     * Widens the byte code to long, giving 0 or 1.
     */
    public long getLongCode(){
        return getCode();
    }

    @Override
    public byte getCode() {
        return code;
    }

    @Override
    public OperationStatusEnum parse(Byte code) {
        return getEnum(code);
    }

    public static OperationStatusEnum getEnum(Byte code){
        if(code == null){
            return null;
        }
        // Null, and codes other than 0 and 1, return null.
        switch (code){
            case 0 : return UNUSED;
            case 1 : return USED;
            default: return null;
        }
    }

    public static OperationStatusEnum getEnum(String code){
        if(code == null){
            return null;
        }
        // Byte.valueOf throws NumberFormatException for text that is not a byte, such as "" or
        // "300".
        return getEnum(Byte.valueOf(code));
    }
}

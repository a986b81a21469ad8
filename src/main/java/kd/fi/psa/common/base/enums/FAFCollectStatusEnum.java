/*
 * Collect status stored as a byte. It can be read from a Byte, from its decimal string, or through
 * the IByteCodeEnum parse method.
 */
package kd.fi.psa.common.base.enums;

public enum FAFCollectStatusEnum implements IByteCodeEnum<FAFCollectStatusEnum> {

    COLLECT((byte) 1),
    DETAIL((byte) 0);

    /**
     * Boxed; getCode unboxes it on every read.
     */
    private final Byte value;

    FAFCollectStatusEnum(Byte value) {
        this.value = value;
    }

    public static FAFCollectStatusEnum getEnum(Byte code) {
        if (code == null) {
            return null;
        }
        switch (code) {
            case 1:
                return COLLECT;
            default:
                return DETAIL;
        }
    }
    public long getLongCode(){
        // Widens the byte code to long; for example, COLLECT gives 1L.
        return this.getCode();
    }

    @Override
    public byte getCode() {
        return value;
    }

    @Override
    public FAFCollectStatusEnum parse(Byte code) {
        return getEnum(code);
    }

    public static FAFCollectStatusEnum getEnum(String code) {
        // Null returns null. Text that is not a decimal byte makes Byte.valueOf throw
        // NumberFormatException.
        if (code == null) {
            return null;
        }
        return getEnum(Byte.valueOf(code));
    }
}

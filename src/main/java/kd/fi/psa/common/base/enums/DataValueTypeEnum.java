/*
 * Data value types keyed by a byte code, 0 to 6 in declaration order. Lookups work from a Byte,
 * from the code's decimal string form, or through parse for IByteCodeEnum. Inside this enum, the
 * constant names String and Double shadow the java.lang types.
 */
package kd.fi.psa.common.base.enums;

public enum DataValueTypeEnum implements IByteCodeEnum<DataValueTypeEnum> {
    Date((byte)0),
    BaseProp((byte)1),
    Double((byte)2),
    Int((byte)3),
    Bool((byte)4),
    String((byte)5),
    UploadFile((byte)6);

    private byte code;
    DataValueTypeEnum(byte code) {
        this.code= code;
    }

    public byte getCode(){
        return code;
    }

    /**
     * Null, or a byte outside 0 to 6, returns null rather than throwing.
     */
    public static DataValueTypeEnum getEnum(Byte code) {
        if(code == null){
            return null;
        }
        switch (code) {
            case 0:
                return Date;
            case 1:
                return BaseProp;
            case 2:
                return Double ;
            case 3:
                return Int;
            case 4:
                return Bool;
            case 5:
                return String;
            case 6:
                return UploadFile;
            default:
                return null ;
        }
    }

    public static DataValueTypeEnum getEnum(String code) {
        if(code == null){
            return null;
        }
        // Byte.valueOf throws NumberFormatException for text that is not a decimal byte, such as
        // "x" or "300". By contrast, "7" parses and then yields null.
        return DataValueTypeEnum.getEnum(Byte.valueOf(code));
    }

    @Override
    public DataValueTypeEnum parse(Byte code) {
        return getEnum(code);
    }
}

/*
 * Contract for byte-coded enums: the string and int forms derive from getCode, and parse resolves
 * a Byte.
 */
package kd.fi.psa.common.base.enums;

public interface IByteCodeEnum<E> {
    public byte getCode();

    public default String getCodeString(){
        return Byte.toString(getCode());
    }

    public default int getIntCode(){
        return getCode();
    }

    public E parse(Byte code);
}

/*
 * Byte-coded kinds of OLAP data selection, ranging from no filter to transaction, fixed row-key
 * and variable row-key fetching. Constants can be looked up from a Byte or from its decimal
 * string.
 */
package kd.fi.psa.common.base.enums;

/**
 * @category 取数交易类型 枚举
 */
public enum FAFOlapSelectTypeEnum implements IByteCodeEnum<FAFOlapSelectTypeEnum> {
    /**
     * 数据集不添加筛选条件
     */
    MEASURE_TYPE((byte)0),
    /**
     * 取数交易
     */
    TRANS_TYPE((byte)1),
    /**
     * 固定行取数
     */
    FIX_ROWKEY_TYPE((byte)2),
    /**
     * 可变行取数
     */
    CHANGE_ROWKEY_TYPE((byte)3);

    byte value;


    FAFOlapSelectTypeEnum(byte value) {
        this.value = value;
    }

    @Override
    public byte getCode() {
        return value;
    }

    /**
     * Null, and any byte outside 0 to 3, both return null rather than throwing.
     */
    public static FAFOlapSelectTypeEnum getEnum(Byte code) {
        if (code == null) {
            return null;
        }
        switch (code) {
            case 0:
                return MEASURE_TYPE;
            case 1:
                return TRANS_TYPE;
            case 2:
                return FIX_ROWKEY_TYPE;
            case 3:
                return CHANGE_ROWKEY_TYPE;
            default:
                return null;
        }
    }

    /**
     * Byte.valueOf throws NumberFormatException for null, empty or non-numeric text and for values
     * outside -128 to 127; "2" gives FIX_ROWKEY_TYPE.
     */
    public static FAFOlapSelectTypeEnum getEnum(String code) {
            return getEnum(Byte.valueOf(code));
    }

    @Override
    public FAFOlapSelectTypeEnum parse(Byte code) {
        return getEnum(code);
    }
}

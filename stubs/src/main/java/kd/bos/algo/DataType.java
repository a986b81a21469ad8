/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.algo;

import java.io.Serializable;

public final class DataType implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final DataType NullType = new DataType("Null");
    public static final DataType BooleanType = new DataType("Boolean");
    public static final DataType IntegerType = new DataType("Integer");
    public static final DataType LongType = new DataType("Long");
    public static final DataType BigDecimalType = new DataType("BigDecimal");
    public static final DataType StringType = new DataType("String");
    public static final DataType DateType = new DataType("Date");
    public static final DataType TimestampType = new DataType("Timestamp");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Reads typed values out of the positional arrays of the base-data models (a slot beyond the array or
 * holding null gives null) and out of DynamicObject properties, and classifies entity properties by
 * value type.
 */
package kd.fi.psa.common.base.util;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.IBasedataField;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.LongProp;
import kd.fi.psa.common.base.enums.DataValueTypeEnum;
import kd.fi.psa.common.base.enums.IByteCodeEnum;

public final class IDataValueUtil {

    private IDataValueUtil() {
    }

    public static Byte getByteCodeEnumCode(IByteCodeEnum<?> val) {
        return val == null ? null : val.getCode();
    }

    private static Object at(Object[] v, int index) {
        return v == null || index < 0 || index >= v.length ? null : v[index];
    }

    /** A JSON array, collection or int[] in the slot as int[]. */
    public static int[] getIntArray(Object[] objectArray, int index) {
        Object o = at(objectArray, index);
        if (o == null || o instanceof int[]) {
            return (int[]) o;
        }
        long[] longs = toLongs(o);
        int[] result = new int[longs.length];
        for (int i = 0; i < longs.length; i++) {
            result[i] = (int) longs[i];
        }
        return result;
    }

    public static long[] getLongArray(Object[] objectArray, int index) {
        Object o = at(objectArray, index);
        return o == null ? null : toLongs(o);
    }

    private static long[] toLongs(Object o) {
        if (o instanceof long[]) {
            return (long[]) o;
        }
        if (o instanceof int[]) {
            int[] ints = (int[]) o;
            long[] result = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                result[i] = ints[i];
            }
            return result;
        }
        Collection<?> items = (Collection<?>) o;
        long[] result = new long[items.size()];
        Iterator<?> it = items.iterator();
        for (int i = 0; i < result.length; i++) {
            result[i] = new BigDecimal(String.valueOf(it.next())).longValue();
        }
        return result;
    }

    /** Boolean, or true for "true", "1" and non-zero numbers. */
    public static Boolean getBoolean(Object[] v, int index) {
        Object o = at(v, index);
        if (o == null || o instanceof Boolean) {
            return (Boolean) o;
        }
        if (o instanceof Number) {
            return ((Number) o).intValue() != 0;
        }
        return "true".equalsIgnoreCase(o.toString().trim()) || "1".equals(o.toString().trim());
    }

    public static Byte getByte(Object[] v, int index) {
        Object o = at(v, index);
        if (o == null || o instanceof Byte) {
            return (Byte) o;
        }
        return o instanceof Number ? ((Number) o).byteValue() : Byte.valueOf(o.toString().trim());
    }

    public static String getString(Object[] v, int index) {
        Object o = at(v, index);
        return o == null ? null : String.valueOf(o);
    }

    /** A Date, epoch milliseconds (the JSON form) or their text. */
    public static Date getDate(Object[] v, int index) {
        Object o = at(v, index);
        if (o == null || o instanceof Date) {
            return (Date) o;
        }
        return new Date(o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString().trim()));
    }

    public static Long getLong(Object[] v, int index) {
        Object o = at(v, index);
        if (o == null || o instanceof Long) {
            return (Long) o;
        }
        return o instanceof Number ? ((Number) o).longValue() : new BigDecimal(o.toString().trim()).longValue();
    }

    /**
     * The property value converted to the class: Long and Byte from numbers (a reference gives its pk),
     * Date, String (multi-language text in the current language), DynamicObject, DynamicObjectCollection.
     * Null for a null object, an absent property or a null value.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getDynPropValue(DynamicObject sourceDyn, String propertyName, Class<T> clazz) {
        Object o = getDynPropValue(sourceDyn, propertyName);
        if (o == null || clazz.isInstance(o)) {
            return (T) o;
        }
        if (o instanceof DynamicObject && (clazz == Long.class || clazz == Byte.class)) {
            o = ((DynamicObject) o).getPkValue();
        }
        if (clazz == Long.class) {
            return (T) Long.valueOf(new BigDecimal(String.valueOf(o)).longValue());
        }
        if (clazz == Byte.class) {
            return (T) Byte.valueOf(new BigDecimal(String.valueOf(o)).byteValue());
        }
        if (clazz == String.class) {
            return (T) (o instanceof LocaleString ? ((LocaleString) o).getLocaleValue() : String.valueOf(o));
        }
        return clazz.cast(o);
    }

    /** The raw property value, or null for a null object or an absent property. */
    public static Object getDynPropValue(DynamicObject sourceDyn, String propertyName) {
        if (sourceDyn == null || propertyName == null || !sourceDyn.getDynamicObjectType().getProperties().containsKey(propertyName)) {
            return null;
        }
        return sourceDyn.get(propertyName);
    }

    /**
     * The value type of a property: references give BaseProp, dates Date, decimals Double, integers and
     * longs Int, booleans Bool, everything else (text, combo, multi-language) String.
     */
    public static DataValueTypeEnum getDataType(IDataEntityProperty prop) {
        if (prop instanceof IBasedataField) {
            return DataValueTypeEnum.BaseProp;
        }
        if (prop instanceof DateProp || prop instanceof DateTimeProp) {
            return DataValueTypeEnum.Date;
        }
        if (prop instanceof DecimalProp) {
            return DataValueTypeEnum.Double;
        }
        if (prop instanceof LongProp || prop instanceof IntegerProp) {
            return DataValueTypeEnum.Int;
        }
        if (prop instanceof BooleanProp) {
            return DataValueTypeEnum.Bool;
        }
        return DataValueTypeEnum.String;
    }
}

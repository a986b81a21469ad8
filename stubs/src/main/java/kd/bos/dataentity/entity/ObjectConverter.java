/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.dataentity.entity;

import com.alibaba.fastjson.util.TypeUtils;

public class ObjectConverter {

    /** Converts a value to the type (numbers, text, dates, booleans); null stays null. */
    public static <T> T convert(Object value, Class<T> type, boolean nullAsDefault) {
        return TypeUtils.cast(value, type, null);
    }
}

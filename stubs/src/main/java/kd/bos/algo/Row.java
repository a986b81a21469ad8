/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.algo;

import kd.bos.dataentity.entity.DynamicObject;

/** One row of a DataSet: values by select key; getters give null for a null value. */
public class Row {
    private final DynamicObject values;

    public Row(DynamicObject values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public String getString(String name) {
        return values.getString(name);
    }

    public Long getLong(String name) {
        return get(name) == null ? null : values.getLong(name);
    }

    public Integer getInteger(String name) {
        return get(name) == null ? null : values.getInt(name);
    }
}

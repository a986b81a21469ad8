/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.orm.impl.MemStore;

/**
 * A record (header, entry row or query row) holding a value per property of its type. A basedata property holds
 * the referenced record, or its pk until read (then it is loaded from the store); "x_id" reads and writes the pk
 * of basedata x; "a.b" reads through references. Empty values read as null (getString), 0 (getLong, getInt) and
 * false (getBoolean); empty text fields hold "".
 */
public class DynamicObject extends DataEntityBase {
    private static final long serialVersionUID = 1L;
    private final DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
        for (IDataEntityProperty p : type.getProperties()) {
            values.put(p.getName(), ((DynamicProperty) p).newValue());
        }
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    @Override
    public Object getPkValue() {
        ISimpleProperty pk = type.getPrimaryKey();
        return pk == null ? null : values.get(pk.getName());
    }

    /** The stored values by property name, as they are held (references may be pks). */
    public Map<String, Object> getDataStorage() {
        return values;
    }

    public boolean containsProperty(String name) {
        return type.getProperty(name) != null;
    }

    public Object get(String name) {
        DynamicProperty p = type.getProperty(name);
        if (p != null) {
            return get(p);
        }
        DynamicProperty ref = refOfId(name);
        if (ref != null) {
            Object v = values.get(ref.getName());
            return v instanceof DynamicObject ? ((DynamicObject) v).getPkValue() : v == null ? ((BasedataProp) ref).emptyPk() : v;
        }
        int dot = name.indexOf('.');
        if (dot > 0 && type.getProperty(name.substring(0, dot)) != null) {
            Object head = get(name.substring(0, dot));
            return head instanceof DynamicObject ? ((DynamicObject) head).get(name.substring(dot + 1)) : null;
        }
        throw new IllegalArgumentException("Property " + name + " not found in " + type.getName());
    }

    public Object get(IDataEntityProperty property) {
        String name = property.getName();
        Object v = values.get(name);
        if (property instanceof BasedataProp && v != null && !(v instanceof DynamicObject)) {
            DynamicObject ref = MemStore.loadReference(((BasedataProp) property).getBaseEntityId(), v);
            if (ref != null) {
                values.put(name, ref);
                return ref;
            }
        }
        if (v == null && !values.containsKey(name)) {
            v = ((DynamicProperty) property).newValue();
            values.put(name, v);
        }
        return v;
    }

    public void set(String name, Object value) {
        DynamicProperty p = type.getProperty(name);
        if (p == null) {
            p = refOfId(name);
            if (p == null) {
                throw new IllegalArgumentException("Property " + name + " not found in " + type.getName());
            }
        }
        values.put(p.getName(), p.convert(value));
    }

    private DynamicProperty refOfId(String name) {
        if (!name.endsWith("_id")) {
            return null;
        }
        DynamicProperty p = type.getProperty(name.substring(0, name.length() - 3));
        return p instanceof BasedataProp ? p : null;
    }

    public String getString(String name) {
        Object v = get(name);
        if (v == null || v instanceof String) {
            return (String) v;
        }
        if (v instanceof DynamicObject) {
            Object pk = ((DynamicObject) v).getPkValue();
            return pk == null ? null : pk.toString();
        }
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).toPlainString();
        }
        return v.toString();
    }

    public long getLong(String name) {
        return DynamicProperty.toNumber(get(name)).longValue();
    }

    public int getInt(String name) {
        return DynamicProperty.toNumber(get(name)).intValue();
    }

    public boolean getBoolean(String name) {
        return DynamicProperty.toBoolean(get(name));
    }

    public Date getDate(String name) {
        return DynamicProperty.toDate(get(name));
    }

    public LocaleString getLocaleString(String name) {
        Object v = get(name);
        return v == null || v instanceof LocaleString ? (LocaleString) v : new LocaleString(v.toString());
    }

    public DynamicObject getDynamicObject(String name) {
        Object v = get(name);
        return v instanceof DynamicObject ? (DynamicObject) v : null;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}

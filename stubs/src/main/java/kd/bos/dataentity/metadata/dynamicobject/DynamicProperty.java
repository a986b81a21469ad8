/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.dataentity.metadata.dynamicobject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;

/**
 * A property of a DynamicObjectType. Its kind (text, multilang, integer, long, decimal, boolean, date,
 * datetime, combo, basedata, mulbasedata, entry, subentry, or raw for query rows) decides how a value set on
 * it is stored and what an unset value reads as.
 */
public class DynamicProperty implements IDataEntityProperty, Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final String kind;
    private LocaleString displayName;
    private IDataEntityType parent;
    private String defaultValue;

    public DynamicProperty(String name, String kind) {
        this.name = name;
        this.kind = kind;
        this.displayName = new LocaleString(name);
    }

    public String getKind() {
        return kind;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The value a new object holds. */
    public Object newValue() {
        return convert(defaultValue);
    }

    /** Turns a value given to DynamicObject.set into the stored form of this kind. */
    public Object convert(Object v) {
        switch (kind) {
            case "text":
            case "combo":
                return v == null ? "" : String.valueOf(v);
            case "multilang":
                if (v instanceof LocaleString) {
                    LocaleString copy = new LocaleString();
                    copy.putAll((LocaleString) v);
                    return copy;
                }
                return v == null ? new LocaleString() : new LocaleString(String.valueOf(v));
            case "integer":
                return toNumber(v).intValue();
            case "long":
                return toNumber(v).longValue();
            case "decimal":
                return toNumber(v);
            case "boolean":
                return toBoolean(v);
            case "date":
            case "datetime":
                return toDate(v);
            default:
                return v;
        }
    }

    public static BigDecimal toNumber(Object v) {
        if (v == null || "".equals(v)) {
            return BigDecimal.ZERO;
        }
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        if (v instanceof DynamicObject) {
            return toNumber(((DynamicObject) v).getPkValue());
        }
        String s = String.valueOf(v).trim();
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    public static boolean toBoolean(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        return v != null && ("1".equals(v.toString().trim()) || "true".equalsIgnoreCase(v.toString().trim()));
    }

    public static Date toDate(Object v) {
        if (v instanceof LocalDate) {
            return Date.from(((LocalDate) v).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        if (v instanceof LocalDateTime) {
            return Date.from(((LocalDateTime) v).atZone(ZoneId.systemDefault()).toInstant());
        }
        return (Date) v;
    }

    public Object getValue(Object dataEntity) {
        return ((DynamicObject) dataEntity).get(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAlias() {
        return name;
    }

    @Override
    public LocaleString getDisplayName() {
        return displayName;
    }

    public void setDisplayName(LocaleString displayName) {
        this.displayName = displayName;
    }

    @Override
    public IDataEntityType getParent() {
        return parent;
    }

    public void setParent(IDataEntityType parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        return name;
    }
}

/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;

/** A reference whose entity is named by another field of the record (typePropName); it holds a numeric pk. */
public class ItemClassProp extends BasedataProp {
    private static final long serialVersionUID = 1L;
    private final String typePropName;

    public ItemClassProp(String name, String typePropName) {
        super(name, null);
        this.typePropName = typePropName;
    }

    public String getTypePropName() {
        return typePropName;
    }

    @Override
    public Object emptyPk() {
        return 0L;
    }

    @Override
    public Object convert(Object v) {
        if (v instanceof DynamicObject || v == null) {
            return v;
        }
        long id = toNumber(v).longValue();
        return id == 0 ? null : id;
    }
}

/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;

/** A reference whose entity is named by another field of the record; it holds a numeric pk. */
public class ItemClassProp extends BasedataProp {
    private static final long serialVersionUID = 1L;

    public ItemClassProp(String name) {
        super(name, null);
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

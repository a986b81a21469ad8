/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.BasedataEntityType;

/** A reference whose entity is named by another field of the record; it holds a numeric pk. */
public class ItemClassProp extends BasedataProp {
    private static final long serialVersionUID = 1L;

    public ItemClassProp(String name) {
        super(name, null);
    }

    /** The entity is named per record by another field, so the type holds just the numeric pk. */
    @Override
    public IDataEntityType getComplexType() {
        BasedataEntityType t = new BasedataEntityType(getName());
        t.getProperties().add(new LongProp("id"));
        return t;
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

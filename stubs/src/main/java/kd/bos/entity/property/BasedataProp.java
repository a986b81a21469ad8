/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;

/** A reference to a record of another entity (its number is getBaseEntityId); the row stores the record or its pk. */
public class BasedataProp extends DynamicProperty implements IBasedataField {
    private static final long serialVersionUID = 1L;
    private final String baseEntityId;
    /** Set on a reference inside another reference's type: its own type then holds no further references. */
    private boolean nested;
    private transient IDataEntityType complexType;

    public BasedataProp(String name, String baseEntityId) {
        super(name, "basedata");
        this.baseEntityId = baseEntityId;
    }

    @Override
    public String getBaseEntityId() {
        return baseEntityId;
    }

    /**
     * The type of the referenced record as this field carries it: the entity's own fields without its entries,
     * and its references only one level deep, so that a cycle (a measure referring to a measure) ends.
     */
    @Override
    public IDataEntityType getComplexType() {
        if (complexType == null) {
            MainEntityType target = target();
            BasedataEntityType t = new BasedataEntityType(target.getName());
            t.setDisplayName(target.getDisplayName());
            for (IDataEntityProperty p : target.getProperties()) {
                if (p instanceof BasedataProp && !(p instanceof ItemClassProp)) {
                    if (!nested) {
                        BasedataProp ref = new BasedataProp(p.getName(), ((BasedataProp) p).baseEntityId);
                        ref.nested = true;
                        ref.setDisplayName(p.getDisplayName());
                        t.getProperties().add(ref);
                    }
                } else if (!(p instanceof EntryProp)) {
                    t.getProperties().add(p);
                }
            }
            complexType = t;
        }
        return complexType;
    }

    private MainEntityType target() {
        return EntityMetadataCache.getDataEntityType(baseEntityId);
    }

    /** What the pk of an empty reference reads as: 0 for numeric keys, "" for text keys. */
    public Object emptyPk() {
        return target().getPrimaryKey() instanceof VarcharProp ? "" : (Object) 0L;
    }

    /** The pk as the referenced entity stores it: Long for numeric keys, String for text keys, null when empty. */
    @Override
    public Object convert(Object v) {
        if (v instanceof DynamicObject || v == null) {
            return v;
        }
        MainEntityType t = target();
        if (t.getPrimaryKey() instanceof VarcharProp) {
            String s = String.valueOf(v);
            return s.trim().isEmpty() ? null : s;
        }
        long id = toNumber(v).longValue();
        return id == 0 ? null : id;
    }
}

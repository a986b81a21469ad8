/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;

/** A reference to a record of another entity (its number is getBaseEntityId); the row stores the record or its pk. */
public class BasedataProp extends DynamicProperty implements IBasedataField {
    private static final long serialVersionUID = 1L;
    private final String baseEntityId;

    public BasedataProp(String name, String baseEntityId) {
        super(name, "basedata");
        this.baseEntityId = baseEntityId;
    }

    @Override
    public String getBaseEntityId() {
        return baseEntityId;
    }

    @Override
    public IDataEntityType getComplexType() {
        return EntityMetadataCache.getDataEntityType(baseEntityId);
    }

    /** What the pk of an empty reference reads as: 0 for numeric keys, "" for text keys. */
    public Object emptyPk() {
        return ((MainEntityType) getComplexType()).getPrimaryKey() instanceof VarcharProp ? "" : (Object) 0L;
    }

    /** The pk as the referenced entity stores it: Long for numeric keys, String for text keys, null when empty. */
    @Override
    public Object convert(Object v) {
        if (v instanceof DynamicObject || v == null) {
            return v;
        }
        MainEntityType t = (MainEntityType) getComplexType();
        if (t.getPrimaryKey() instanceof VarcharProp) {
            String s = String.valueOf(v);
            return s.trim().isEmpty() ? null : s;
        }
        long id = toNumber(v).longValue();
        return id == 0 ? null : id;
    }
}

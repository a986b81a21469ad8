/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/** A collection property: its rows are objects of the item type. */
public class EntryProp extends DynamicProperty {
    private static final long serialVersionUID = 1L;
    public DynamicObjectType _collectionItemPropertyType;

    public EntryProp(String name, String kind, DynamicObjectType itemType) {
        super(name, kind);
        this._collectionItemPropertyType = itemType;
    }

    public IDataEntityType getItemType() {
        return _collectionItemPropertyType;
    }

    public DynamicObjectType getDynamicCollectionItemPropertyType() {
        return _collectionItemPropertyType;
    }

    @Override
    public Object newValue() {
        return new DynamicObjectCollection(_collectionItemPropertyType);
    }

    @Override
    public Object convert(Object v) {
        DynamicObjectCollection rows = new DynamicObjectCollection(_collectionItemPropertyType);
        if (v instanceof Iterable) {
            for (Object o : (Iterable<?>) v) {
                rows.add((DynamicObject) o);
            }
        }
        return rows;
    }
}

/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.EntryProp;

/** The type of an entity's header record. */
public class MainEntityType extends DynamicObjectType {
    private static final long serialVersionUID = 1L;
    /** Field names whose combined values must be unique among saved records (checked by the "save" operation). */
    private String[] uniqueFields = new String[0];

    public MainEntityType(String name) {
        super(name);
    }

    /** Every field of the header, entries and sub-entries by name (the entries themselves included). */
    public Map<String, IDataEntityProperty> getAllFields() {
        Map<String, IDataEntityProperty> all = new LinkedHashMap<>();
        collect(this, all);
        return all;
    }

    private static void collect(DynamicObjectType type, Map<String, IDataEntityProperty> all) {
        for (IDataEntityProperty p : type.getProperties()) {
            all.putIfAbsent(p.getName(), p);
            if (p instanceof EntryProp && !"mulbasedata".equals(((EntryProp) p).getKind())) {
                collect(((EntryProp) p).getDynamicCollectionItemPropertyType(), all);
            }
        }
    }

    public String[] getUniqueFields() {
        return uniqueFields;
    }

    public void setUniqueFields(String[] uniqueFields) {
        this.uniqueFields = uniqueFields;
    }
}

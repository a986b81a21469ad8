/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.orm;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.ItemClassProp;
import kd.bos.orm.impl.MemStore;
import kd.bos.orm.query.QFilter;

/**
 * Counts matching records from the in-memory MemStore and builds a RowMeta for a comma-separated
 * select list: each field is named by its last whitespace-separated token and typed by walking its
 * dotted path through entity metadata, where a base-data reference takes its primary key's type
 * and an unknown segment gives NullType.
 */
public class ORM {
    public static ORM create() {
        return new ORM();
    }

    /** The number of header records matching the filters. */
    public int count(String algoKey, String entityName, QFilter[] filters) {
        return MemStore.pks(entityName, filters).size();
    }

    /** The data types of the select fields, taken from the entity's properties (a reference has its key's type). */
    public RowMeta createRowMeta(String entityName, String selectFields) {
        List<Field> fields = new ArrayList<>();
        for (String item : selectFields.split(",")) {
            String[] parts = item.trim().split("\\s+");
            fields.add(new Field(parts[parts.length - 1], typeOf(EntityMetadataCache.getDataEntityType(entityName), parts[0]), true));
        }
        return new RowMeta(fields.toArray(new Field[0]));
    }

    private static DataType typeOf(DynamicObjectType type, String path) {
        DynamicProperty p = null;
        for (String seg : path.split("\\.")) {
            p = type.getProperty(seg);
            if (p instanceof ItemClassProp) {
                return DataType.LongType;
            } else if (p instanceof EntryProp) {
                type = ((EntryProp) p).getDynamicCollectionItemPropertyType();
            } else if (p instanceof BasedataProp) {
                type = EntityMetadataCache.getDataEntityType(((BasedataProp) p).getBaseEntityId());
            } else if (p == null) {
                return DataType.NullType;
            }
        }
        if (p instanceof BasedataProp) {
            p = (DynamicProperty) ((MainEntityType) type).getPrimaryKey();
        }
        switch (p.getKind()) {
            case "long":
                return DataType.LongType;
            case "integer":
                return DataType.IntegerType;
            case "decimal":
                return DataType.BigDecimalType;
            case "boolean":
                return DataType.BooleanType;
            case "date":
                return DataType.DateType;
            case "datetime":
                return DataType.TimestampType;
            default:
                return DataType.StringType;
        }
    }
}

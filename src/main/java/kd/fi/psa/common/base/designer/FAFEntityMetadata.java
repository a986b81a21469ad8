/*
 * Flattens an entity's metadata into dotted field paths such as a.b.c. Each path maps to a
 * RefFieldProp that carries the property, a dotted display name and a data type code. The
 * constructor walks the main entity type once, recursing into basedata fields and entry item
 * types. Plain fields with an alias, and the primary key of every level, go into one map. Basedata
 * fields themselves go into a second map. getRefFieldProp reads the first map and, for a dotted
 * key it misses, falls back to the referenced basedata entity of the parent path.
 */
package kd.fi.psa.common.base.designer;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.IBasedataField;
import kd.fi.psa.common.base.util.IDataValueUtil;

/**
 * 实体元数据
 */
public class FAFEntityMetadata {
    /**
     * Maps the dotted path of every aliased plain field and every level's primary key;
     * LinkedHashMap keeps the order of the metadata walk.
     */
    private final Map<String, RefFieldProp> refFieldPropMap = new LinkedHashMap<>();
    /**
     * Maps the dotted path of each basedata field itself, which getRefFieldProp uses as the parent
     * when a dotted key is not registered.
     */
    private final Map<String, RefFieldProp> refBaseFieldPropMap = new LinkedHashMap<>();

    public FAFEntityMetadata(String entityNumber) {
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(entityNumber);
        // Empty prefixes make top-level paths bare field names, because append returns the field
        // unchanged when the prefix is empty.
        parseRefFieldPropMap(dataEntityType, "", "");
    }

    /**
     * On each recursion, prefixName and prefixDisplayName hold the joined path of the enclosing
     * basedata or entry properties.
     */
    private void parseRefFieldPropMap(IDataEntityType dt, String prefixName, String prefixDisplayName) {
        DataEntityPropertyCollection properties = dt.getProperties();
        for (IDataEntityProperty property : properties) {
            //去除影子列
            String name = property.getName();
            // Shadow columns ending in _lk or _id are skipped before any type check, so they
            // appear in neither map.
            if (name.endsWith("_lk") || name.endsWith("_id")) {
                continue;
            }
            if (property instanceof IBasedataField) {
                // The basedata's complex type is walked with the field as prefix, so a field org
                // with property number yields org.number. The field itself is recorded only in
                // refBaseFieldPropMap.
                parseRefFieldPropMap(((IBasedataField) property).getComplexType(), append(prefixName, property.getName()), append(prefixDisplayName, property.getDisplayName().toString()));
                refBaseFieldPropMap.put(append(prefixName, property.getName()), new RefFieldProp(property, prefixName, prefixDisplayName));
                continue;
            } else if (property instanceof EntryProp) {
                // Entries are only recursed into: the entry gets no map entry, while each field of
                // its rows gets a path such as entry.field.
                parseRefFieldPropMap(((EntryProp) property).getItemType(), append(prefixName, property.getName()), append(prefixDisplayName, property.getDisplayName().toString()));
                continue;
            }
            // 忽略无字段标识的字段
            if (StringUtils.isBlank(property.getAlias())) {
                continue;
            }
            refFieldPropMap.put(append(prefixName, name), new RefFieldProp(property, prefixName, prefixDisplayName));
        }
        // 加入内码主键
        RefFieldProp idRefFieldProp = new RefFieldProp(append(prefixName, dt.getPrimaryKey().getName())
                , append(prefixDisplayName, ResManager.loadKDString("内码", "FAFEntityMetadata_0", "fi-psa-common"))
                , IDataValueUtil.getDataType(dt.getPrimaryKey()).getCodeString());
        // The primary key entry is added after the loop, with the localized label appended to the
        // display prefix. It is built with the string constructor, so it carries no property
        // object. Because it is keyed by name, it overwrites any earlier entry with the same path.
        refFieldPropMap.put(idRefFieldProp.getName(), idRefFieldProp);
    }

    /**
     * Returns the registered entry when there is one. A miss on a key without a dot, or on a last
     * segment that the referenced entity lacks, returns null.
     */
    public RefFieldProp getRefFieldProp(String fieldKey) {
        RefFieldProp refFieldProp = this.refFieldPropMap.get(fieldKey);
        if (refFieldProp != null || !fieldKey.contains(".")) {
            return refFieldProp;
        }
        // 未登记的基础资料属性，从对应基础资料实体中查找
        String prefixName = fieldKey.substring(0, fieldKey.lastIndexOf("."));
        RefFieldProp basedataProp = this.refBaseFieldPropMap.get(prefixName);
        if (basedataProp == null) {
            return refFieldProp;
        }
        IDataEntityProperty prop = basedataProp.getRefProp();
        String endName = fieldKey.substring(fieldKey.lastIndexOf(".") + 1);
        // The referenced entity is loaded by the basedata field's base entity id, and the last
        // segment is read from its properties. This lets fields that parsing did not record, such
        // as those without an alias, still be found.
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(((IBasedataField) prop).getBaseEntityId());
        DynamicProperty typeProperty = dataEntityType.getProperty(endName);
        if (typeProperty == null) {
            return null;
        }
        // A new RefFieldProp is built on every call and is not cached; its name becomes the parent
        // path plus the property name, for example org.number.
        return new RefFieldProp(typeProperty, basedataProp.getName(), basedataProp.getDisplayName());
    }

    /**
     * Describes one field path: the dotted name and display name, the data type code from
     * IDataValueUtil, and the property when it was built from one.
     */
    public static class RefFieldProp {
        // 引用字段列
        IDataEntityProperty refProp;
        // 根据此字段计算生成的
        private final String name;
        private final String displayName;
        private final String type;

        /**
         * Prefixes the property's name and display name. A null display name contributes an empty
         * string, giving for example "Org." under the prefix "Org".
         */
        public RefFieldProp(IDataEntityProperty refProp, String prefixName, String prefixDisplayName) {
            this.refProp = refProp;
            this.name = append(prefixName, refProp.getName());
            LocaleString displayName = refProp.getDisplayName();
            this.displayName = append(prefixDisplayName, displayName == null ? "" : displayName.toString());
            this.type = IDataValueUtil.getDataType(refProp).getCodeString();
        }

        /**
         * Used for synthetic entries such as primary keys, where the caller supplies the
         * already-joined name and label; refProp is not set.
         */
        public RefFieldProp(String name, String displayName, String type) {
            this.name = name;
            this.displayName = displayName;
            this.type = type;
        }

        public IDataEntityProperty getRefProp() {
            return refProp;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * 以点号拼接前缀与字段名，例如 a.b.c；前缀为空时返回字段名本身
     */
    private static String append(String prefix, String field) {
        // A null prefix is treated the same as an empty one.
        if (prefix != null && prefix.length() > 0) {
            return prefix + "." + field;
        }
        return field;
    }
}

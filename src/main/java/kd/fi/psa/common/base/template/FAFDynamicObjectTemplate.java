/*
 * Fluent builder of a batch of new DynamicObjects of one entity from positional value rows, as
 * FAFSaveServiceHelper uses it: create(entity).propsCommon().put(..).template().setFields(..)
 * .addValues(..)/addValuesList(..).finish().getDynamicObjects(). One object is built per value row,
 * in row order. A String field names a header property ("id" sets the primary key); an Object[]
 * field {sub1, ..., subN, entryName} names an entry by its last element, and the value at that
 * position is an array of sub-rows whose values fill sub1..subN of one new entry row each. The
 * values put through propsCommon are set on every object. Values are converted to the kind of the
 * property they go into: a Character becomes text (so it fits text, combo and boolean fields, '1'
 * and '0' meaning true and false), and into a reference 0, '0', blank or null means no reference
 * while any other value is taken as the referenced pk (an entity number for bos_entityobject).
 */
package kd.fi.psa.common.base.template;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.IBasedataField;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class FAFDynamicObjectTemplate {

    private final String entityNumber;

    private final CommonProps commonProps = new CommonProps();

    private Object[] fields = new Object[0];

    private final List<Object[]> valueRows = new ArrayList<>();

    private DynamicObject[] dynamicObjects = new DynamicObject[0];

    private FAFDynamicObjectTemplate(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public static FAFDynamicObjectTemplate create(String entityNumber) {
        return new FAFDynamicObjectTemplate(entityNumber);
    }

    /**
     * The properties set on every object of the batch; template() returns to the builder.
     */
    public CommonProps propsCommon() {
        return commonProps;
    }

    public FAFDynamicObjectTemplate setFields(Object[] fields) {
        this.fields = fields == null ? new Object[0] : fields;
        return this;
    }

    public FAFDynamicObjectTemplate addValues(Object... values) {
        valueRows.add(values);
        return this;
    }

    public FAFDynamicObjectTemplate addValuesList(List<Object[]> rows) {
        valueRows.addAll(rows);
        return this;
    }

    /**
     * Builds the objects from the rows added so far; a row whose length differs from the field
     * list is rejected.
     */
    public FAFDynamicObjectTemplate finish() {
        List<DynamicObject> result = new ArrayList<>(valueRows.size());
        for (Object[] row : valueRows) {
            if (row == null || row.length != fields.length) {
                throw new IllegalArgumentException(String.format("%s: a value row has %s values for %s fields.",
                        entityNumber, row == null ? 0 : row.length, fields.length));
            }
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject(entityNumber);
            for (Map.Entry<String, Object> prop : commonProps.props.entrySet()) {
                setValue(dynamicObject, prop.getKey(), prop.getValue());
            }
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] instanceof Object[]) {
                    fillEntry(dynamicObject, (Object[]) fields[i], row[i]);
                } else {
                    setValue(dynamicObject, (String) fields[i], row[i]);
                }
            }
            result.add(dynamicObject);
        }
        dynamicObjects = result.toArray(new DynamicObject[0]);
        return this;
    }

    public DynamicObject[] getDynamicObjects() {
        return dynamicObjects;
    }

    private static void fillEntry(DynamicObject dynamicObject, Object[] entrySpec, Object entryValue) {
        String entryName = (String) entrySpec[entrySpec.length - 1];
        DynamicObjectCollection entryRows = dynamicObject.getDynamicObjectCollection(entryName);
        if (entryValue == null) {
            return;
        }
        for (Object subRow : (Object[]) entryValue) {
            Object[] subValues = (Object[]) subRow;
            if (subValues.length != entrySpec.length - 1) {
                throw new IllegalArgumentException(String.format("%s: a row of %s has %s values for %s fields.",
                        dynamicObject.getDataEntityType().getName(), entryName, subValues.length, entrySpec.length - 1));
            }
            DynamicObject entryRow = entryRows.addNew();
            for (int j = 0; j < subValues.length; j++) {
                setValue(entryRow, (String) entrySpec[j], subValues[j]);
            }
        }
    }

    private static void setValue(DynamicObject dynamicObject, String name, Object value) {
        Object converted = value instanceof Character ? String.valueOf(value) : value;
        if (isReference(dynamicObject, name) && isNoReference(converted)) {
            converted = null;
        }
        dynamicObject.set(name, converted);
    }

    /**
     * A base-data property, or the "_id" shadow of one.
     */
    private static boolean isReference(DynamicObject dynamicObject, String name) {
        IDataEntityProperty property = dynamicObject.getDynamicObjectType().getProperty(name);
        if (property instanceof IBasedataField) {
            return true;
        }
        if (name.endsWith("_id")) {
            IDataEntityProperty refProperty = dynamicObject.getDynamicObjectType().getProperty(name.substring(0, name.length() - 3));
            return refProperty instanceof IBasedataField;
        }
        return false;
    }

    private static boolean isNoReference(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() == 0L;
        }
        String text = String.valueOf(value).trim();
        return text.isEmpty() || "0".equals(text);
    }

    /**
     * Properties given once and set on every object of the batch, in the order put.
     */
    public class CommonProps {

        private final Map<String, Object> props = new LinkedHashMap<>();

        public CommonProps put(String prop, Object value) {
            props.put(prop, value);
            return this;
        }

        public FAFDynamicObjectTemplate template() {
            return FAFDynamicObjectTemplate.this;
        }
    }
}

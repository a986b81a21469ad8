/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;

/**
 * A form's data model held in memory: a new data entity of the form's entity type. Fields are found by name
 * in the header or in an entry; entry fields are read and written on a row (the entry's current row when none
 * is given). Rows added become the current row of their entry.
 */
public abstract class AbstractFormDataModel implements IDataModel {
    private final MainEntityType dataEntityType;
    private final DynamicObject dataEntity;
    private final Map<String, Integer> currentRows = new HashMap<>();

    protected AbstractFormDataModel(MainEntityType dataEntityType) {
        this.dataEntityType = dataEntityType;
        this.dataEntity = new DynamicObject(dataEntityType);
    }

    @Override
    public MainEntityType getDataEntityType() {
        return dataEntityType;
    }

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    /** Starts a batch of changes made while the form is set up; this model raises no change events, so nothing to hold. */
    public void beginInit() {
    }

    public void endInit() {
    }

    @Override
    public Object getValue(String key) {
        String entry = entryOf(key);
        return entry == null ? dataEntity.get(key) : getValue(key, getEntryCurrentRowIndex(entry));
    }

    @Override
    public Object getValue(String key, int rowIndex) {
        String entry = entryOf(key);
        return entry == null ? dataEntity.get(key) : row(entry, rowIndex).get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        String entry = entryOf(key);
        if (entry == null) {
            dataEntity.set(key, value);
        } else {
            setValue(key, value, getEntryCurrentRowIndex(entry));
        }
    }

    @Override
    public void setValue(String key, Object value, int rowIndex) {
        String entry = entryOf(key);
        if (entry == null) {
            dataEntity.set(key, value);
        } else {
            row(entry, rowIndex).set(key, value);
        }
    }

    @Override
    public int getEntryCurrentRowIndex(String entryKey) {
        int count = getEntryRowCount(entryKey);
        Integer current = currentRows.get(entryKey);
        if (count == 0) {
            return -1;
        }
        return current == null || current >= count ? 0 : current;
    }

    public void setEntryCurrentRowIndex(String entryKey, int rowIndex) {
        row(entryKey, rowIndex);
        currentRows.put(entryKey, rowIndex);
    }

    public int getEntryRowCount(String entryKey) {
        return dataEntity.getDynamicObjectCollection(entryKey).size();
    }

    /** Appends an empty row and returns its index. */
    public int createNewEntryRow(String entryKey) {
        DynamicObjectCollection rows = dataEntity.getDynamicObjectCollection(entryKey);
        rows.addNew();
        currentRows.put(entryKey, rows.size() - 1);
        return rows.size() - 1;
    }

    /** Appends one row per row of the setter, filled by field name; returns the new row indexes. */
    public int[] batchCreateNewEntryRow(String entryKey, TableValueSetter valueSetter) {
        int[] indexes = new int[valueSetter.getCount()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = createNewEntryRow(entryKey);
            DynamicObject row = row(entryKey, indexes[i]);
            for (String field : valueSetter.getFields()) {
                row.set(field, valueSetter.getValue(field, i));
            }
        }
        return indexes;
    }

    private DynamicObject row(String entryKey, int rowIndex) {
        DynamicObjectCollection rows = dataEntity.getDynamicObjectCollection(entryKey);
        if (rowIndex < 0 || rowIndex >= rows.size()) {
            throw new IndexOutOfBoundsException("Row " + rowIndex + " of entry " + entryKey + " does not exist (" + rows.size() + " rows).");
        }
        return rows.get(rowIndex);
    }

    /** The entry whose rows hold the field, or null for a header field. */
    private String entryOf(String key) {
        if (dataEntityType.getProperty(key) != null) {
            return null;
        }
        for (IDataEntityProperty p : dataEntityType.getProperties()) {
            if (p instanceof EntryProp && ((EntryProp) p).getDynamicCollectionItemPropertyType().getProperty(key) != null) {
                return p.getName();
            }
        }
        return null;
    }
}

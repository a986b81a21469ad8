/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;

/** The data behind an open form: one data entity of the form's entity type, with its entries. */
public interface IDataModel {
    MainEntityType getDataEntityType();

    DynamicObject getDataEntity();

    /** A header field, or an entry field on that entry's current row. */
    Object getValue(String key);

    /** An entry field on the given row (a header field ignores the row). */
    Object getValue(String key, int rowIndex);

    void setValue(String key, Object value);

    void setValue(String key, Object value, int rowIndex);

    /** The focused row of the entry, -1 when it has no rows. */
    int getEntryCurrentRowIndex(String entryKey);
}

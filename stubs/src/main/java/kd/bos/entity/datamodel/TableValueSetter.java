/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Column names plus rows of values, handed to a data model to create many entry rows at once. */
public class TableValueSetter {
    private final List<String> fields = new ArrayList<>();
    private final List<Object[]> rows = new ArrayList<>();

    public void addField(String fieldName) {
        fields.add(fieldName);
    }

    /** Values are matched to the fields by position. */
    public void addRow(Object... values) {
        rows.add(values);
    }

    public int getCount() {
        return rows.size();
    }

    public List<String> getFields() {
        return Collections.unmodifiableList(fields);
    }

    public Object getValue(String fieldName, int rowIndex) {
        int col = fields.indexOf(fieldName);
        Object[] row = rows.get(rowIndex);
        return col < 0 || col >= row.length ? null : row[col];
    }
}

/*
 * Stand-in for the kd.bos platform class of this name: a stored filter as a list of rows. It is a
 * plain bean, so a filter saved as JSON ({"filterRow":[{"fieldName":"org.number",
 * "compareType":"in","value":[{"value":"A"},{"value":"B"}],"logic":"AND"}]}) reads back through
 * SerializationUtils.fromJsonString. FilterBuilder turns it into a QFilter.
 */
package kd.bos.entity.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SimpleFilterRow> filterRow = new ArrayList<>();

    public List<SimpleFilterRow> getFilterRow() {
        return filterRow;
    }

    public void setFilterRow(List<SimpleFilterRow> filterRow) {
        this.filterRow = filterRow;
    }
}

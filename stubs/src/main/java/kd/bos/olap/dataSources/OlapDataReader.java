/* Stand-in for the kd.bos.olap class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.olap.dataSources;

import java.util.Iterator;
import java.util.List;

/** Row reader: the selected dimensions' member numbers first, then the measures. */
public class OlapDataReader {
    private final Iterator<Object[]> rows;
    private Object[] current;

    OlapDataReader(List<Object[]> rows) {
        this.rows = rows.iterator();
    }

    public boolean next() {
        current = rows.hasNext() ? rows.next() : null;
        return current != null;
    }

    public void getValues(Object[] values) {
        System.arraycopy(current, 0, values, 0, Math.min(values.length, current.length));
    }
}

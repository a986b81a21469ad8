/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.impl.MemStore;
import kd.bos.orm.query.QFilter;

/**
 * Flat rows from the in-memory store, keyed by the select items ("a.b" stays dotted, "x as y" / "x y" give y);
 * a reference gives its pk; one row per matching entry row when entry fields are selected or filtered.
 */
public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return MemStore.query(entityName, selectFields, filters, null, -1);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters, String orderBys) {
        return MemStore.query(entityName, selectFields, filters, orderBys, -1);
    }

    public static DynamicObjectCollection query(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBys, int top) {
        return MemStore.query(entityName, selectFields, filters, orderBys, top);
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = MemStore.query(entityName, selectFields, filters, null, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entityName, QFilter[] filters) {
        return !MemStore.pks(entityName, filters).isEmpty();
    }

    /** Pks of the matching records; orderBy sorts by the given fields, top below 1 means all. */
    public static List<Object> queryPrimaryKeys(String entityName, QFilter[] filters, String orderBys, int top) {
        if (orderBys == null || orderBys.trim().isEmpty()) {
            List<Object> pks = MemStore.pks(entityName, filters);
            return top > 0 && pks.size() > top ? new ArrayList<>(pks.subList(0, top)) : pks;
        }
        List<Object> pks = new ArrayList<>();
        for (DynamicObject row : MemStore.query(entityName, "id", filters, orderBys, -1)) {
            Object pk = row.get("id");
            if (!pks.contains(pk) && (top <= 0 || pks.size() < top)) {
                pks.add(pk);
            }
        }
        return pks;
    }

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBys) {
        return new DataSet(MemStore.query(entityName, selectFields, filters, orderBys, -1));
    }
}

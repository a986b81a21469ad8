/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.db;

import kd.bos.orm.impl.MemStore;

/** Ids unique within the process (one sequence for all tables). */
public class DB {
    public static long genGlobalLongId() {
        return MemStore.newId();
    }

    public static long[] genGlobalLongIds(int count) {
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = MemStore.newId();
        }
        return ids;
    }

    public static long[] genLongIds(String tableName, int count) {
        return genGlobalLongIds(count);
    }
}

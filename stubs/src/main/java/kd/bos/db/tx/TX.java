/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.db.tx;

import kd.bos.orm.impl.MemStore;

public class TX {
    /** Joins the thread's transaction or starts one. */
    public static TXHandle required(String name) {
        MemStore.begin();
        return new TXHandle();
    }
}

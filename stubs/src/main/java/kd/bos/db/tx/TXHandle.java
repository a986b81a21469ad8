/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.db.tx;

import kd.bos.orm.impl.MemStore;

/** One level of a transaction; markRollback makes the outermost close undo every write of the transaction. */
public class TXHandle implements AutoCloseable {
    private boolean closed;

    public void commit() {
    }

    public void markRollback() {
        MemStore.markRollback();
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            MemStore.end();
        }
    }
}

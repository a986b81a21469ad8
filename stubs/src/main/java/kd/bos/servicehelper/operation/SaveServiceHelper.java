/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.impl.MemStore;

/** Writes records into the in-memory store without validation; new records get ids written back into them. */
public class SaveServiceHelper {
    public static Object[] save(DynamicObject[] dataEntities) {
        MemStore.save(dataEntities);
        return dataEntities;
    }

    public static void update(DynamicObject... dataEntities) {
        MemStore.save(dataEntities);
    }
}

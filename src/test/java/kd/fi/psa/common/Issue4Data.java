package kd.fi.psa.common;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Records of the issue-4 tests, saved through the platform API. */
public final class Issue4Data {
    private Issue4Data() {
    }

    /** A new record of the entity with the given field/value pairs, saved. */
    public static DynamicObject save(String entity, Object... fieldValues) {
        DynamicObject o = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < fieldValues.length; i += 2) {
            o.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{o});
        return o;
    }

    /** The "id" column of query rows, in order. */
    public static List<Object> ids(DynamicObjectCollection rows) {
        return rows.stream().map(r -> r.get("id")).collect(Collectors.toList());
    }
}

/*
 * Loads one business record by id through the platform cache and turns a missing id or a missing
 * record into a business exception that names the entity.
 */
package kd.fi.psa.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class EntityHelper {

    private EntityHelper() {
    }

    public static DynamicObject queryAssertExist(Long billId, String entityNumber, String entityNamePrefix) {
        // Zero counts as no id, and the null check runs first so unboxing for the comparison with
        // 0 cannot fail.
        if (billId == null || billId == 0) {
            throw new KDBizException(entityNamePrefix + " id must not be null");
        }
        DynamicObject billDy = BusinessDataServiceHelper.loadSingleFromCache(billId, entityNumber);

        if (billDy == null) {
            throw new KDBizException(entityNamePrefix + " id " + billId + " not exist");
        }
        return billDy;
    }
}

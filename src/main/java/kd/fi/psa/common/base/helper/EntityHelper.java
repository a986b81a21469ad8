/*
 * Loads one entity record by id through the cached loader and throws a business exception, whose
 * message starts with the caller's prefix, when the id or the record is missing.
 */
package kd.fi.psa.common.base.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class EntityHelper {

    private EntityHelper() {
    }

    public static DynamicObject queryAssertExist(Long billId, String entityNumber, String entityNamePrefix) {
        // Zero is treated like null, so an id of 0 fails before any load is attempted.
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

/*
 * Loads one entity record by id through the platform cache and turns a missing or zero id, or a
 * record that cannot be found, into a KDBizException whose message starts with the caller's
 * prefix.
 */
package kd.fi.psa.common.diagnosis.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 实体数据Loader
 *
 */
public class EntityHelper {

    private EntityHelper() {
    }

    public static DynamicObject queryAssertExist(Long billId, String entityNumber, String entityNamePrefix) {
        // A zero id is rejected like null, before any load is tried.
        if (billId == null || billId == 0L) {
            // 实体id不能为空
            throw new KDBizException(entityNamePrefix + " id must not be null");
        }
        DynamicObject billDy = BusinessDataServiceHelper.loadSingleFromCache(billId, entityNumber);
        if (billDy == null) {
            // 数据不存在
            throw new KDBizException(entityNamePrefix + " id " + billId + " not exist");
        }
        return billDy;
    }

}

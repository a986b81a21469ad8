/*
 * BCM backend for OLAP lookups. Each method first hands a missing-field condition to
 * IDataMServiceUtil.throwException, then calls the remote "BCMToFSAMsService" of app "fi"/"bcm"
 * through invokeBCMBizServiceEx. Map results come back as JSON strings and are parsed per entry by
 * OlapDeserialize. Methods that have a try block log the request fields and rethrow the failure as
 * a KDBizException with the cause attached. loadDimension and getOlapConnectionInformation have no
 * local handler, so only the helper's KDBizException reaches their callers.
 */
package kd.fi.psa.common.base.olap.driver.bcm;

import java.util.Map;
import java.util.Set;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.olap.OlapConnectionInformation;
import kd.fi.psa.common.base.olap.OlapServerDimMemberMetaInfo;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;
import kd.fi.psa.common.base.olap.driver.OlapDeserialize;
import kd.fi.psa.common.base.olap.driver.OlapRequest;
import kd.fi.psa.common.base.util.IDataMServiceUtil;

import org.jetbrains.annotations.NotNull;

public class BcmOlapRequest implements OlapRequest<BcmOlapRequestParam> {
    private static final Log logger = LogFactory.getLog(BcmOlapRequest.class);

    @Override
    public Map<String, OlapServerDimemsionMetaInfo> loadModuleAllDimensionMetas(@NotNull BcmOlapRequestParam bcmOlapRequestParam) {
        // Only moduleId is checked here; the other fields are not used by this call.
        IDataMServiceUtil.throwException(bcmOlapRequestParam.getModuleId() == null);
        try {
            // With a null class argument, T is inferred from the target type: a map of JSON
            // strings that is then parsed entry by entry.
            return OlapDeserialize.deserializeOlapServerDimemsionMetaInfoMap(
                    invokeBCMBizServiceEx(null, "loadModuleAllDimensionMetas", bcmOlapRequestParam.getModuleId()),
                    OlapServerDimemsionMetaInfo.class);
        } catch (Exception e) {
            // The log records only moduleId. The original exception survives as the cause of the
            // rethrown KDBizException.
            logger.error(String.format("[bcm] Call loadModuleAllDimensionMetas error,param: moduleId=%s", bcmOlapRequestParam.getModuleId()));
            throw new KDBizException(e, new ErrorCode("", e.getMessage()));
        }
    }

    @Override
    public OlapServerDimemsionMetaInfo loadDimension(@NotNull BcmOlapRequestParam bcmOlapRequestParam) {
        // The class argument is passed, so the service helper returns a typed object with no local
        // parsing step.
        IDataMServiceUtil.throwException(bcmOlapRequestParam.getModuleId() == null || bcmOlapRequestParam.getDimNumber() == null);
        return invokeBCMBizServiceEx(OlapServerDimemsionMetaInfo.class, "loadModuleDimensionMeta", bcmOlapRequestParam.getModuleId(), bcmOlapRequestParam.getDimNumber());
    }

    @Override
    public Map<String, OlapServerDimMemberMetaInfo> loadDimensionMembers(@NotNull BcmOlapRequestParam bcmOlapRequestParam) {
        // dimId and dimNumber are required, but orgViewId and the entity name are not checked and
        // may be sent as null.
        IDataMServiceUtil.throwException(bcmOlapRequestParam.getModuleId() == null || bcmOlapRequestParam.getDimNumber() == null|| bcmOlapRequestParam.getDimId() == null);
        try {
            return OlapDeserialize.deserializeOlapServerDimemsionMetaInfoMap(
                    invokeBCMBizServiceEx(null, "loadDimensionMembers", bcmOlapRequestParam.getModuleId(), bcmOlapRequestParam.getOrgViewId(),
                            bcmOlapRequestParam.getDimensionEntityName(), bcmOlapRequestParam.getDimId(), null, null, false, null),
                    OlapServerDimMemberMetaInfo.class);
        } catch (Exception e) {
            logger.error(String.format("[FAF] call loadDimensionMembers error, params: moduleId=%s,viewId=%s,entity=%s,dimId=%s",bcmOlapRequestParam.getModuleId(),
                    bcmOlapRequestParam.getOrgViewId(), bcmOlapRequestParam.getDimensionEntityName(), bcmOlapRequestParam.getDimId()));
            throw new KDBizException(e, new ErrorCode("", e.getMessage()));
        }
    }

    @Override
    public Set<String> changeIdToNumber(BcmOlapRequestParam bcmOlapRequestParam, Set<Long> ids) {
        IDataMServiceUtil.throwException(bcmOlapRequestParam.getDimensionEntityName() == null || bcmOlapRequestParam.getDimId() == null|| ids == null);
        try {
            // Only the map's keys, the member numbers, are returned. Ids the service does not
            // resolve are simply absent, and the result is a keySet view backed by the returned
            // map.
            Map<String, Long> map = invokeBCMBizServiceEx(null, "loadDimensionMemberNumberId", bcmOlapRequestParam.getDimensionEntityName(), bcmOlapRequestParam.getDimId(),ids,false);
            return map.keySet();
        } catch (Exception e) {
            logger.error(String.format("[FAF] call loadDimensionMembers error, params: moduleId=%s,viewId=%s,entity=%s,dimId=%s",bcmOlapRequestParam.getModuleId(),
                    bcmOlapRequestParam.getOrgViewId(), bcmOlapRequestParam.getDimensionEntityName(), bcmOlapRequestParam.getDimId()));
            throw new KDBizException(e, new ErrorCode("", e.getMessage()));
        }
    }


    @Override
    public OlapConnectionInformation getOlapConnectionInformation(@NotNull BcmOlapRequestParam bcmOlapRequestParam) {
        // Only cubeCatelog is required; moduleId plays no part in this lookup.
        IDataMServiceUtil.throwException(bcmOlapRequestParam.getCubeCatelog() == null);
        // The remote result is wrapped with the BCM source tag, so downstream code can tell which
        // backend supplied the connection.
        return new OlapConnectionInformation(invokeBCMBizServiceEx(null, "getOlapConnectionInformation", bcmOlapRequestParam.getCubeCatelog(),null),OlapFromServiceEnum.BCM);
    }

    /**
     * moduleId is not checked, so null is sent to the remote method as is.
     */
    public String getModelNumber(Long moduleId) {
        try {
            return  invokeBCMBizServiceEx(null, "getModelNumber", moduleId);
        } catch (Exception e) {
            logger.error(String.format("[FAF] call getModelNumber error, params: moduleId=%s", moduleId),e);
            throw new KDBizException(e, new ErrorCode("", e.getMessage()));
        }
    }


    /**
     * Generic gateway for every BCM remote call; T comes from the class argument or, when it is
     * null, from the call site. When a cause exists, its message replaces the wrapper's, so
     * callers see the remote error text. Only the message is kept, not the exception itself.
     */
    public static <T> T invokeBCMBizServiceEx(Class<T> jsonObjectClassType, String methodName, Object... params) {
        try {
            return IDataMServiceUtil.invokeBizService(jsonObjectClassType, "fi", "bcm", "BCMToFSAMsService", methodName, params);
        } catch (Exception e) {
            throw new KDBizException((e.getCause() != null) ? e.getCause().getMessage() : e.getMessage());
        }
    }
}

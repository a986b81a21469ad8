/*
 * Fetches OLAP metadata from the EPM dataset service through a single remote entry point,
 * invokeEpmBizServiceEx, which calls the MPOlapService of epm/eb by method name. Each request
 * method first checks the fields of EpmOlapRequestParam that its remote method needs and fills a
 * missing datasetId with 0. It then either turns the raw result into a map keyed by string or asks
 * for a typed result directly. changeIdToNumber builds on loadDimensionMembers rather than calling
 * the service itself, and failures are logged with the request parameters and rethrown as
 * KDBizException.
 */
package kd.fi.psa.common.base.olap.driver.epm;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.olap.OlapConnectionInformation;
import kd.fi.psa.common.base.olap.OlapServerBaseMetaInfo;
import kd.fi.psa.common.base.olap.OlapServerDimMemberMetaInfo;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;
import kd.fi.psa.common.base.olap.driver.OlapDeserialize;
import kd.fi.psa.common.base.olap.driver.OlapRequest;
import kd.fi.psa.common.base.util.IDataMServiceUtil;

public class EpmOlapRequest implements OlapRequest<EpmOlapRequestParam> {
    private static final Log logger = LogFactory.getLog(EpmOlapRequest.class);

    @Override
    public  Map<String, OlapServerDimemsionMetaInfo> loadModuleAllDimensionMetas(EpmOlapRequestParam epmOlapRequestParam) {
        // Only moduleId is checked here; datasetId is optional because the next step supplies a
        // default.
        IDataMServiceUtil.throwException(epmOlapRequestParam.getModuleId()==null);
        // Writes 0L back into the caller's parameter object, so after this call a param that had
        // no dataset now carries 0.
        if (epmOlapRequestParam.getDatasetId()==null){
            epmOlapRequestParam.setDatasetId(0L);
        }
        try {
            // Passing null as the type leaves the raw service result for OlapDeserialize to turn
            // into a map of OlapServerDimemsionMetaInfo.
            return OlapDeserialize.deserializeOlapServerDimemsionMetaInfoMap(invokeEpmBizServiceEx(null, "loadModuleAllDimensionMetas", epmOlapRequestParam.getModuleId(),epmOlapRequestParam.getDatasetId()),OlapServerDimemsionMetaInfo.class);
        } catch (Exception e) {
            logger.error(String.format("[epm] Call loadModuleAllDimensionMetas error,param: moduleId=%s",epmOlapRequestParam.getModuleId()));
            // Errors from invokeEpmBizServiceEx already arrive as KDBizException; here they are
            // wrapped once more with an empty error code and the inner message.
            throw new KDBizException(e, new ErrorCode("",e.getMessage()));
        }
    }

    @Override
    public OlapServerDimemsionMetaInfo loadDimension(EpmOlapRequestParam epmOlapRequestParam) {
        IDataMServiceUtil.throwException(epmOlapRequestParam.getModuleId()==null||epmOlapRequestParam.getDimNumber()==null);

        try {
            // Unlike the map methods, this converts the service result straight to
            // OlapServerDimemsionMetaInfo by passing its class.
            return invokeEpmBizServiceEx(OlapServerDimemsionMetaInfo.class, "loadModuleDimensionMeta", epmOlapRequestParam.getModuleId(),epmOlapRequestParam.getDimNumber());
        } catch (Exception e) {
            logger.error(String.format("[epm] Call loadModuleAllDimensionMetas error,param: moduleId=%s,dimNumber=%s",epmOlapRequestParam.getModuleId(),epmOlapRequestParam.getDimNumber()));
            throw new KDBizException(e, new ErrorCode("",e.getMessage()));
        }
    }

    @Override
    public Map<String, OlapServerDimMemberMetaInfo> loadDimensionMembers(EpmOlapRequestParam epmOlapRequestParam) {
        // The remote method receives moduleId, dimensionEntityName and dimId along with datasetId,
        // so all three are checked before the call.
        IDataMServiceUtil.throwException(epmOlapRequestParam.getModuleId()==null||epmOlapRequestParam.getDimensionEntityName()==null||epmOlapRequestParam.getDimId()==null);
        if (epmOlapRequestParam.getDatasetId()==null){
            epmOlapRequestParam.setDatasetId(0L);
        }
        try {
            return OlapDeserialize.deserializeOlapServerDimemsionMetaInfoMap(invokeEpmBizServiceEx(null, "loadDimensionMembers", epmOlapRequestParam.getModuleId(),epmOlapRequestParam.getDimensionEntityName(),epmOlapRequestParam.getDimId(),epmOlapRequestParam.getDatasetId()),OlapServerDimMemberMetaInfo.class);
        } catch (Exception e) {
            logger.error(String.format("[epm] Call loadModuleAllDimensionMetas error,param: moduleId=%s,dimensionEntityName=%s,datasetId=%s",epmOlapRequestParam.getModuleId(),epmOlapRequestParam.getDimensionEntityName(),epmOlapRequestParam.getDatasetId()));
            throw new KDBizException(e, new ErrorCode("",e.getMessage()));
        }
    }

    @Override
    public Set<String> changeIdToNumber(EpmOlapRequestParam epmOlapRequestParam,Set<Long> ids) {
        // ids is checked too because the filter below reads it for every member.
        IDataMServiceUtil.throwException(epmOlapRequestParam.getModuleId()==null||epmOlapRequestParam.getDimensionEntityName()==null||epmOlapRequestParam.getDimId()==null||ids==null);
        if (epmOlapRequestParam.getDatasetId()==null){
            epmOlapRequestParam.setDatasetId(0L);
        }
        // Loads every member of the dimension and filters locally, so the work grows with the size
        // of the dimension, not with the size of ids.
        Map<String, OlapServerDimMemberMetaInfo> stringOlapServerDimMemberMetaInfoMap = loadDimensionMembers(epmOlapRequestParam);
        // Members whose id is not in ids are dropped, ids that match no member add nothing, and
        // duplicate numbers collapse in the set; for example, ids {1, 5} against members 1 and 2
        // yields only the number of member 1.
        return stringOlapServerDimMemberMetaInfoMap.values().stream().filter(p ->ids.contains(p.getId())).map(OlapServerBaseMetaInfo::getNumber).collect(Collectors.toSet());
    }

    @Override
    public OlapConnectionInformation getOlapConnectionInformation(EpmOlapRequestParam epmOlapRequestParam) {
        IDataMServiceUtil.throwException(epmOlapRequestParam.getDatasetId()==null);

        // Only datasetId is required here, and there is no try block, so a KDBizException from
        // invokeEpmBizServiceEx reaches the caller unchanged; the result is tagged as coming from
        // EPM.
        return new OlapConnectionInformation(invokeEpmBizServiceEx(null, "getOlapConnectionInformation", epmOlapRequestParam.getDatasetId()), OlapFromServiceEnum.EPM);
    }

    /**
     * 调用EPM数据集服务
     * @param jsonObjectClassType
     * @param methodName
     * @param params
     * @return T
     */
    public static <T> T invokeEpmBizServiceEx(Class<T> jsonObjectClassType,String methodName, Object ... params){
        // Any failure is rethrown as KDBizException carrying the cause's message when there is one
        // and the exception's own message otherwise, so callers see the inner error text.
        try {
            // Every remote call in this class goes through here with the fixed epm, eb and
            // MPOlapService target, and params are passed on in the order given.
            return IDataMServiceUtil.invokeBizService(jsonObjectClassType,"epm", "eb","MPOlapService",methodName,params);
        }catch (Exception e){
            //输出KDException异常信息
            throw new KDBizException(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
        }
    }
}

/*
 * Entry point for OLAP lookups. Each public method picks a factory for the source, gets a request
 * and a blank parameter from it, lets the caller's function fill the parameter, and calls one
 * request method. Nothing is cached or shared between calls: every call builds a new factory,
 * request and parameter. Raw types connect the pieces. This works because the parameter comes from
 * the same factory as the request. If the caller's function returns an object of a different
 * subtype, the implementation's bridge method throws ClassCastException.
 */
package kd.fi.psa.common.base.olap.driver;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import kd.bos.algo.util.Tuple2;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.olap.OlapConnectionInformation;
import kd.fi.psa.common.base.olap.OlapServerDimMemberMetaInfo;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;
import kd.fi.psa.common.base.olap.driver.bcm.BcmRequestFactory;
import kd.fi.psa.common.base.olap.driver.epm.EpmRequestFactory;

public class RequestFactoryBuilder {
    /**
     * Only EPM and BCM are handled; any other value, null included, ends with a localized "not
     * supported" error.
     */
    private static RequestAbstractFactory<?> createFactory(OlapFromServiceEnum olapFromServiceEnum) {
        if (OlapFromServiceEnum.EPM == olapFromServiceEnum) {
            return new EpmRequestFactory();
        } else if (OlapFromServiceEnum.BCM == olapFromServiceEnum) {
            return new BcmRequestFactory();
        } else {
            throw new KDBizException(ResManager.loadKDString("暂不支持该类型接口请求。", "RequestFactoryBuilder_0",
                    "fi-psa-common", new Object[0]));
        }
    }

    private static Tuple2<OlapRequest, OlapRequestParam> getTuple2(OlapFromServiceEnum olapFromServiceEnum,
                                                                   Function<OlapRequestParam, OlapRequestParam> function) {
        RequestAbstractFactory<?> factory = createFactory(olapFromServiceEnum);
        OlapRequest request = factory.createRequest();
        OlapRequestParam olapRequestParam = factory.createOlapRequestParam();
        // The function may fill the given object and return it, or return a new one. Either way,
        // only the returned object is passed on, so it must be the same subtype the factory made.
        olapRequestParam = function.apply(olapRequestParam);
        // Raw Tuple2 construction: t1 holds the request and t2 holds the parameter. The callers
        // below rely on that order.
        return new Tuple2(request, olapRequestParam);
    }


    public static Map<String, OlapServerDimemsionMetaInfo> getAllDim(
            OlapFromServiceEnum olapFromServiceEnum, Function<OlapRequestParam, OlapRequestParam> function) {
        Tuple2<OlapRequest, OlapRequestParam> tuple2 = getTuple2(olapFromServiceEnum, function);
        // The result is whatever the backend returns; for BCM, an empty service reply gives an
        // empty map.
        return tuple2.t1.loadModuleAllDimensionMetas(tuple2.t2);
    }

    public static OlapServerDimemsionMetaInfo getDimensioin(
            OlapFromServiceEnum olapFromServiceEnum, Function<OlapRequestParam, OlapRequestParam> function) {
        Tuple2<OlapRequest, OlapRequestParam> tuple2 = getTuple2(olapFromServiceEnum, function);
        // For BCM, no local wrapping happens here, so failures come up as the service helper's
        // KDBizException.
        return tuple2.t1.loadDimension(tuple2.t2);
    }

    public static Map<String, OlapServerDimMemberMetaInfo> getAllMemberOfDim(OlapFromServiceEnum olapFromServiceEnum,
                                                                             Function<OlapRequestParam, OlapRequestParam> function) {
        Tuple2<OlapRequest, OlapRequestParam> tuple2 = getTuple2(olapFromServiceEnum, function);
        // Member map keyed by member FormId, per the interface contract.
        return tuple2.t1.loadDimensionMembers(tuple2.t2);
    }


    public static Set<String> changeIdToNumber(
            OlapFromServiceEnum olapFromServiceEnum, Function<OlapRequestParam, OlapRequestParam> function,
            Set<Long> ids) {
        Tuple2<OlapRequest, OlapRequestParam> tuple2 = getTuple2(olapFromServiceEnum, function);
        // The id set is passed through untouched; the backend decides how null or unknown ids are
        // handled.
        return tuple2.t1.changeIdToNumber(tuple2.t2, ids);
    }

    public static OlapConnectionInformation getOlapConnectionInformation(OlapFromServiceEnum olapFromServiceEnum,
                                           Function<OlapRequestParam, OlapRequestParam> function) {
        Tuple2<OlapRequest, OlapRequestParam> tuple2 = getTuple2(olapFromServiceEnum, function);
        // Returns the backend's connection details, tagged with its source.
        return tuple2.t1.getOlapConnectionInformation(tuple2.t2);
    }
}

/*
 * Contract for one OLAP backend. Each method takes a source-specific parameter subtype T and
 * fetches one of: dimension metadata, dimension members, member numbers, or cube connection
 * details. RequestFactoryBuilder makes each implementation and its matching parameter object from
 * the same factory, then calls one of these methods.
 */
package kd.fi.psa.common.base.olap.driver;

import java.util.Map;
import java.util.Set;

import kd.fi.psa.common.base.olap.OlapConnectionInformation;
import kd.fi.psa.common.base.olap.OlapServerDimMemberMetaInfo;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;

/**
 * The bound on T lets each backend ask for its own parameter subclass while callers hold only the
 * base type.
 */
public interface OlapRequest<T extends OlapRequestParam>{

    /**
     * 获取模型下所有维度
     * @param requestParam 请求参数
     * @return Map<维度FormId, OlapServerDimemsionMetaInfo>
     */
    Map<String, OlapServerDimemsionMetaInfo> loadModuleAllDimensionMetas(T requestParam);

    /**
     * 获取某个维度
     * @param requestParam 请求参数
     * @return OlapServerDimemsionMetaInfo
     */
    OlapServerDimemsionMetaInfo loadDimension(T requestParam);

    /**
     * 获取维度所有成员
     * @param requestParam 请求参数
     * @return Map<成员FormId, OlapServerDimMemberMetaInfo>
     */
    Map<String, OlapServerDimMemberMetaInfo> loadDimensionMembers(T requestParam);

    /**
     * 成员Id转换Number
     * @param requestParam 请求参数
     * @param memberIds 成员id
     * @return Set<成员编码number>
     */
    Set<String> changeIdToNumber(T requestParam, Set<Long> memberIds);

    /**
     * 获取立方的链接信息
     * @param requestParam 请求参数
     * @return OlapConnectionInformation
     */
    OlapConnectionInformation getOlapConnectionInformation(T requestParam);
}

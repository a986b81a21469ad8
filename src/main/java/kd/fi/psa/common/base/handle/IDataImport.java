/*
 * Contract that each source-specific handler fulfils to synchronise dimensions and measures into
 * an analysis system and to remove their mappings. Saves take the source service, the fetched
 * records and the ids of the analysis and importing systems, while deletes take only a set of
 * mapping ids.
 */
package kd.fi.psa.common.base.handle;

import java.util.List;
import java.util.Set;

import kd.fi.psa.common.base.dto.DimensionDTO;
import kd.fi.psa.common.base.dto.ResultDTO;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;

/**
 * @description: 数据维度、度量同步接口
 */
public interface IDataImport {

    ResultDTO saveDimension(OlapFromServiceEnum serviceEnum, List<OlapServerDimemsionMetaInfo> resultList, Long analysisSystemId, Long importSystemId, String importSystemNumber);

    ResultDTO saveMeasure(OlapFromServiceEnum serviceEnum, List<DimensionDTO> dimensionList, Long analysisSystemId, Long importSystemId, String importSystemNumber);

    void deleteDimensionMapping(Set<Long> idSet);

    void deleteMeasureMapping(Set<Long> idSet);
}

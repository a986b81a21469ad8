/*
 * Reads a sync data scheme (psa_syncdataschema) into the settings used to pull data from an OLAP
 * source. getMappingRelationShipDTO turns one loaded psa_mappingrelationship into a
 * MappingRelationShipDTO: each entry row pairs a source-member JSON text with a target-member JSON
 * text, both keyed by dimension number. buildOlapDataExtractingDTO puts one
 * SyncDataSchemaDimensionDTO per dimension entry of the scheme into an OlapDataExtractingDTO, so
 * that buildExtractingValues can run on it next.
 */
package kd.fi.psa.common.base.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.psa.common.base.dto.MappingRelationShipDTO;
import kd.fi.psa.common.base.dto.OlapDataExtractingDTO;
import kd.fi.psa.common.base.dto.OlapDataExtractingDTO.SyncDataSchemaDimensionDTO;
import kd.fi.psa.common.base.enums.DimensionSelectTypeEnum;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.mservice.ModelCommonServiceHelper;

/**
 * 同步数据方案帮助类
 */
public class FAFSyncDataSchemeHelper {

    private FAFSyncDataSchemeHelper() {
    }

    /**
     * 根据同步数据方案构建OLAP数据提取参数
     *
     * @param schemeId  同步数据方案id
     * @param orgIds    请求的组织id
     * @param periodIds 请求的期间id
     * @return OLAP数据提取参数；方案不存在、未请求组织和期间或方案没有映射关系维度时为null
     */
    public static OlapDataExtractingDTO buildOlapDataExtractingDTO(Long schemeId, Set<Long> orgIds, Set<Long> periodIds) {
        // Nothing is requested, so there is nothing to compare.
        if ((orgIds == null || orgIds.isEmpty()) && (periodIds == null || periodIds.isEmpty())) {
            return null;
        }
        DynamicObject scheme = BusinessDataServiceHelper.loadSingleFromCache(schemeId, "psa_syncdataschema");
        if (scheme == null) {
            return null;
        }
        DynamicObjectCollection dimensionEntry = scheme.getDynamicObjectCollection("dimensionmapentry");
        Set<Long> relationshipIds = new HashSet<>(dimensionEntry.size());
        for (DynamicObject entry : dimensionEntry) {
            if (DimensionSelectTypeEnum.MAPPING.getCode().equals(entry.getString("dimensionselecttype"))
                    && entry.getLong("mappingrelationship_id") != 0) {
                relationshipIds.add(entry.getLong("mappingrelationship_id"));
            }
        }
        // Only mapping-relationship dimensions can leave requested orgs or periods uncovered.
        if (relationshipIds.isEmpty()) {
            return null;
        }
        Map<Object, DynamicObject> relationships = BusinessDataServiceHelper.loadFromCache(
                "psa_mappingrelationship",
                "id,number,sourcedim,targetdim,entryentity,entryentity.sourcedimtext,entryentity.targetdimtext",
                new QFilter("id", "in", relationshipIds).toArray());

        Map<String, SyncDataSchemaDimensionDTO> dimEntityMappingMap = new LinkedHashMap<>(dimensionEntry.size());
        for (DynamicObject entry : dimensionEntry) {
            DynamicObject dimension = entry.getDynamicObject("dimension");
            if (dimension == null) {
                continue;
            }
            SyncDataSchemaDimensionDTO dimensionDTO = new SyncDataSchemaDimensionDTO();
            String dimensionNumber = dimension.getString("number");
            dimensionDTO.setDimensionNumber(dimensionNumber);
            dimensionDTO.setDimensionType(dimension.getString("dimensiontype"));
            dimensionDTO.setDimensionSelectType(entry.getString("dimensionselecttype"));
            dimensionDTO.setDimensionField(entry.getString("dimensionfield"));
            dimensionDTO.setDefaultValue(entry.getString("dimdefaultvalue"));
            DynamicObject dimensionSource = dimension.getDynamicObject("dimensionsource");
            if (dimensionSource != null) {
                dimensionDTO.setMetadataNumber(dimensionSource.getString("number"));
            }
            long relationshipId = entry.getLong("mappingrelationship_id");
            if (DimensionSelectTypeEnum.MAPPING.getCode().equals(dimensionDTO.getDimensionSelectType()) && relationshipId != 0) {
                // A relationship that is gone gives no DTO, so that dimension adds nothing to compare.
                dimensionDTO.setMappingRelationShipDTO(getMappingRelationShipDTO(dimensionNumber, relationships.get(relationshipId)));
            }
            dimEntityMappingMap.put(dimensionNumber, dimensionDTO);
        }

        OlapDataExtractingDTO extractingDTO = new OlapDataExtractingDTO();
        DynamicObject datasource = scheme.getDynamicObject("datasource");
        if (datasource != null) {
            extractingDTO.setDataSourceTypeEnum(OlapFromServiceEnum.getEnum(datasource.getString("datasource_type")));
        }
        extractingDTO.setAnalysisModelDyObj(ModelCommonServiceHelper.getTableNumber(scheme.getLong("analysismodel_id")));
        extractingDTO.setDimEntityMappingMap(dimEntityMappingMap);
        return extractingDTO;
    }

    /**
     * 构建维度映射关系DTO
     *
     * @param dimensionNumber     分析模型维度编码
     * @param mappingRelationShip 维度映射关系（psa_mappingrelationship），已不存在时为null
     * @return 维度映射关系DTO；映射关系为null时为null
     */
    public static MappingRelationShipDTO getMappingRelationShipDTO(String dimensionNumber, DynamicObject mappingRelationShip) {
        if (mappingRelationShip == null) {
            return null;
        }
        MappingRelationShipDTO relationShipDTO = new MappingRelationShipDTO();
        relationShipDTO.setTargetDimensionNumber(dimensionNumber);
        Map<String, Object> dimMembersIdMapping = new LinkedHashMap<>();
        for (DynamicObject row : mappingRelationShip.getDynamicObjectCollection("entryentity")) {
            String sourceText = row.getString("sourcedimtext");
            String targetText = row.getString("targetdimtext");
            if (StringUtils.isBlank(sourceText) || StringUtils.isBlank(targetText)) {
                continue;
            }
            JSONObject source = JSON.parseObject(sourceText);
            JSONObject target = JSON.parseObject(targetText);
            // The target text holds one value per target dimension; only this dimension's is kept.
            Object targetId = target.get(dimensionNumber);
            if (targetId == null) {
                continue;
            }
            // A one-dimension source is keyed by its member; a combined source by its whole text.
            String sourceMember = source.size() == 1 ? String.valueOf(source.values().iterator().next()) : sourceText;
            dimMembersIdMapping.put(sourceMember, targetId);
        }
        relationShipDTO.setDimMembersIdMapping(dimMembersIdMapping);
        return relationShipDTO;
    }
}

/*
 * Resolves per-model source-dimension values into target-dimension values through a
 * "psa_mappingrelationship" scheme, and turns a scheme's dimension references into
 * FAFMappingDimensionDTOs. queryDimMappingBySourceDims is the main path. It validates and loads
 * the scheme, then builds the source and target dimension lists sorted by pkid. Next it turns each
 * model's value map into a JSON string holding every source dimension, with defaults for missing
 * ones, and takes its CRC32. It queries scheme entries matching the scheme id, the CRCs and the
 * exact JSON texts, and pairs each model id with the target JSON found for its source JSON.
 * getDimensionList builds the same kind of DTOs from a form data model rather than from a loaded
 * scheme.
 */
package kd.fi.psa.common.base.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.base.dto.FAFMappingDimensionDTO;
import kd.fi.psa.common.base.dto.FAFMappingDimensionQResultDTO;
import kd.fi.psa.common.base.enums.DimensionTypeEnum;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;
import kd.fi.psa.common.base.enums.RelationShipMappingDimensionEnum;
import kd.fi.psa.common.base.util.CRC32CodeUtils;

/**
 * 维度映射关系帮助类
 *
 */
public class FAFMappingRelationShipDataHelper {

    /**
     * Receives the validation failures and, once per lookup, the lists of model ids with and
     * without a target mapping.
     */
    private static final Log logger = LogFactory.getLog(FAFMappingRelationShipDataHelper.class);

    /**
     * Used as the base-data source number of every assistant-data dimension in place of a
     * per-dimension source record number.
     */
    public static final String ASST_DATA_KEY = "bos_assistantdata_detail";

    /**
     * 获取一套维度映射关系的维度列表
     *
     * @param model        维度映射关系单据数据模型
     * @param dimensionEnum 维度类型（源系统维度或目标系统维度）
     * @return 维度集合
     */
    public static List<FAFMappingDimensionDTO> getDimensionList(IDataModel model, RelationShipMappingDimensionEnum dimensionEnum) {
        // The property named by the enum code is cast to a multi-basedata property, so the code
        // must name a multi-basedata field on the model's entity type.
        MulBasedataProp mulBasedataProp = (MulBasedataProp) model.getDataEntityType().getProperty(dimensionEnum.getCode());
        DynamicObjectType subEntityType = mulBasedataProp.getDynamicCollectionItemPropertyType();
        // Each row of the multi-basedata collection holds its referenced dimension under
        // "fbasedataid"; reading through this BasedataProp returns the referenced object that
        // buildDimMappingDTO reads id, number, name and type from.
        BasedataProp basedataProp = (BasedataProp) subEntityType.getProperties().get("fbasedataid");
        // 获取维度
        DynamicObject entity = model.getDataEntity();
        DynamicObjectCollection rows = (DynamicObjectCollection) mulBasedataProp.getValue(entity);
        // Keeps the rows in the order the model holds them, unlike
        // getMappingDimensionDTOsBySchema, which sorts by pkid.
        return rows.stream()
                .map(row -> buildDimMappingDTO(dimensionEnum.getCode(), (DynamicObject) basedataProp.getValue(row)))
                .collect(Collectors.toList());
    }

    /**
     * 根据分析系统id，查询对应的维度映射关系档案
     *
     * @param anaSystemIds 分析系统id
     * @return 查询结果：psa_mappingrelationship
     */
    public static DynamicObjectCollection queryMappingByAnaSystem(Object... anaSystemIds) {
        // Returns only id and anasystem for every scheme whose analysis system is among the given
        // ids.
        return QueryServiceHelper.query("psa_mappingrelationship",
                "id,anasystem",
                new QFilter("anasystem", "in", anaSystemIds).toArray(),
                null);
    }

    /**
     * 构建维度基础资料映射DTO对象
     *
     * @param dimNumber      维度编码（源系统维度或目标系统维度）
     * @param dimDynamicObject 维度基础资料
     * @return 基础资料DTO对象
     */
    private static FAFMappingDimensionDTO buildDimMappingDTO(String dimNumber, DynamicObject dimDynamicObject) {
        // 构建基础资料DTO对象
        FAFMappingDimensionDTO dimensionDTO = new FAFMappingDimensionDTO();
        dimensionDTO.setPkId(dimDynamicObject.getLong("id"));
        dimensionDTO.setNumber(dimDynamicObject.getString("number"));
        dimensionDTO.setName(dimDynamicObject.getString("name"));
        // The DTO's dimension type comes from the source/target code passed in, not from the
        // dimension record itself.
        dimensionDTO.setDimensionType(RelationShipMappingDimensionEnum.getEnumByCode(dimNumber));
        // The record's own dimensiontype chooses which extra fields are filled below; Type is set
        // only in the four listed branches, so any other constant leaves it unset.
        String dimensionType = dimDynamicObject.getString("dimensiontype");
        switch (DimensionTypeEnum.getEnum(dimensionType)) {
            case DATABASE:
                dimensionDTO.setType(dimensionType);
                // A database dimension takes its base-data source number from the referenced
                // dimensionsource record and also records which import system it comes from.
                dimensionDTO.setBaseDataSourceNumber(dimDynamicObject.getDynamicObject("dimensionsource").getString("number"));
                dimensionDTO.setImportSystemSourceTypeEnum(ImportSystemSourceTypeEnum.getEnumByCode(dimDynamicObject.getString("systemsource")));
                break;
            case ASSISTANTDATA:
                dimensionDTO.setType(dimensionType);
                dimensionDTO.setBaseDataSourceNumber(ASST_DATA_KEY);
                // All assistant-data dimensions share ASST_DATA_KEY as source, so they are told
                // apart by the assistantsource id.
                dimensionDTO.setAssistantDataTypeId(dimDynamicObject.getDynamicObject("assistantsource").getLong("id"));
                break;
            case OTHER:
                dimensionDTO.setType(dimensionType);
                break;
            case DENUMS:
                // Builds a value-to-title map from the enum entries; two entries with the same
                // value make Collectors.toMap throw IllegalStateException.
                Map<String, String> enumMap = dimDynamicObject.getDynamicObjectCollection("entryentityenums")
                        .stream()
                        .collect(Collectors.toMap(dy -> dy.getString("value"),
                                dy -> dy.getString("title")));
                dimensionDTO.setType(dimensionType);
                dimensionDTO.setEnumMap(enumMap);
                break;
            default:
                break;
        }
        return dimensionDTO;
    }

    /**
     * 根据维度映射关系档案、源系统维度数据查询，目标系统维度数据
     *
     * @param mappingRelationshipId    维度映射关系档案id
     * @param sourceDimMappingMapMap 原始维度数据Key：模型id、value：维度编码->维度值Map(Object为维度基础资料Id、或者枚举编码)
     * @return 维度映射信息
     */
    public static List<FAFMappingDimensionQResultDTO> queryDimMappingBySourceDims(Long mappingRelationshipId,
                                                                                  Map<Long, Map<String, Object>> sourceDimMappingMapMap) {
        // 校验一下维度映射关系档案id、源系统维度数据
        DynamicObject dimMappingScheme = validateMappingSchema(mappingRelationshipId, sourceDimMappingMapMap);

        // 1. 拿到源系统维度集合
        List<FAFMappingDimensionDTO> sourceDimMappingDTOs = getMappingDimensionDTOsBySchema(dimMappingScheme, RelationShipMappingDimensionEnum.SOURCE.getCode());
        // 2. 拿到目标系统维度集合
        List<FAFMappingDimensionDTO> targetDimMappingDTOs = getMappingDimensionDTOsBySchema(dimMappingScheme, RelationShipMappingDimensionEnum.TARGET.getCode());
        // 2. 解析源系统维度，拿到模型id对应的维度Json
        Map<Long, String> sourceDimJsonMap = transferSourceDimToJsonMap(sourceDimMappingMapMap, sourceDimMappingDTOs);
        // 3. 计算每个源系统维度的32位crc码
        List<Long> sourceDimJsonCrc32List = sourceDimJsonMap.values().stream()
                .map(sourceDimJson -> CRC32CodeUtils.encode(sourceDimJson.getBytes(StandardCharsets.UTF_8)))
                .collect(Collectors.toList());

        // 4. 拼装查询条件，查询全量字典
        QFilter schemaIdFilter = new QFilter("id", "=", mappingRelationshipId);
        // A row must pass all three filters, because they are ANDed. The CRC list and the text
        // list are built from the same JSON strings in sourceDimJsonMap.
        QFilter CRC32Filter = new QFilter("entryentity.sourcedimcrc", "in", sourceDimJsonCrc32List);
        // The text filter means every returned sourcedimtext equals one of the request's JSON
        // strings exactly, which is the key buildMappingDimensionQResultDTOs looks up by.
        QFilter sourceDimFilter = new QFilter("entryentity.sourcedimtext", "in", sourceDimJsonMap.values());
        // 4.1. 同时查询数值型CRC码、文本型源系统维度的映射，为了规避CRC码碰撞导致数据不准确的问题
        DynamicObjectCollection dynamicObjects = QueryServiceHelper.query("psa_mappingrelationship",
                "entryentity.sourcedimtext,entryentity.targetdimtext",
                new QFilter[]{schemaIdFilter, CRC32Filter, sourceDimFilter});

        // 5. 构建结果
        return buildMappingDimensionQResultDTOs(dynamicObjects, sourceDimJsonMap, sourceDimMappingDTOs,
                targetDimMappingDTOs, dimMappingScheme.getString("number"));
    }

    /**
     * 校验维度映射关系档案id、源系统维度数据
     *
     * @param mappingRelationshipId    维度映射关系档案id
     * @param sourceDimMappingMapMap 原始维度数据Key：模型id、value：维度编码->维度值Map(Object为维度基础资料Id、或者枚举编码)
     * @return 维度映射关系档案
     */
    private static DynamicObject validateMappingSchema(Long mappingRelationshipId, Map<Long, Map<String, Object>> sourceDimMappingMapMap) {
        // A null, zero or negative id is rejected before any load; the failure is logged and a
        // localized KDBizException is thrown.
        if (mappingRelationshipId == null || mappingRelationshipId <= 0) {
            logger.error("查询的维度映射关系主键id不合法,mappingRelationshipId : " + mappingRelationshipId);
            throw new KDBizException(ResManager.loadKDString("查询的维度映射关系主键ID不合法。", "FAFMappingRelationShipDataHelper_0", "fi-psa-common", new Object[0]));
        }
        // A null or empty source map is rejected the same way, so later steps always have at least
        // one model id.
        if (CollectionUtils.isEmpty(sourceDimMappingMapMap)) {
            logger.error("查询的维度映射关系源维度参数不合法,sourceDimMappingMap : " + sourceDimMappingMapMap);
            throw new KDBizException(ResManager.loadKDString("查询的维度映射关系源维度参数不合法。", "FAFMappingRelationShipDataHelper_1", "fi-psa-common", new Object[0]));
        }
        // Loads from cache only the fields used later: number for the result log, and the
        // sourcedim and targetdim collections for building the dimension DTOs.
        DynamicObject dimMappingScheme = BusinessDataServiceHelper.loadSingleFromCache("psa_mappingrelationship", "id,number,sourcedim,targetdim", new QFilter("id", "=", mappingRelationshipId).toArray());
        // An id that matches no scheme also throws, so callers never receive null from this
        // method.
        if (dimMappingScheme == null) {
            logger.error("查询的维度映射关系方案不存在,mappingRelationshipId : " + mappingRelationshipId);
            throw new KDBizException(ResManager.loadKDString("查询的维度映射关系方案不存在。", "FAFMappingRelationShipDataHelper_2", "fi-psa-common", new Object[0]));
        }
        return dimMappingScheme;
    }

    /**
     * 获取对应的维度集合
     *
     * @param dimMappingScheme 维度映射关系方案
     * @param dimensionCode     维度编码（源系统维度或目标系统维度）
     * @return 基础资料DTO对象
     */
    public static List<FAFMappingDimensionDTO> getMappingDimensionDTOsBySchema(DynamicObject dimMappingScheme,
                                                                               String dimensionCode) {
        // Sorting by pkid fixes the dimension order. transferSourceDimToJsonMap writes the JSON
        // keys in this order, and lookup is by exact text, so the same values in another key order
        // would find no entry.
        return dimMappingScheme.getDynamicObjectCollection(dimensionCode).stream()
                .sorted(Comparator.comparing(dy -> dy.getLong("pkid")))
                .map(row -> buildDimMappingDTO(dimensionCode, row.getDynamicObject("fbasedataid")))
                .collect(Collectors.toList());
    }

    /**
     * 转换源系统维度数据为Json字符串形式
     *
     * @param sourceDimMappingMapMap      原始维度数据Key：模型id、value：维度编码->维度值Map(Object为维度基础资料Id、或者枚举编码)
     * @param sourceDimMappingDTOs 源系统维度
     * @return Json字符串形式
     */
    private static Map<Long, String> transferSourceDimToJsonMap(Map<Long, Map<String, Object>> sourceDimMappingMapMap,
                                                                List<FAFMappingDimensionDTO> sourceDimMappingDTOs) {
        // 按源系统维度补齐缺失的维度值后转换为Json
        Map<Long, String> modelIdToSourceDimJsonMap = new LinkedHashMap<>(sourceDimMappingMapMap.size());
        // The result is a LinkedHashMap filled in the input map's iteration order, and that order
        // carries through to the returned results.
        for (Map.Entry<Long, Map<String, Object>> longMapEntry : sourceDimMappingMapMap.entrySet()) {
            Long modelId = longMapEntry.getKey();
            Map<String, Object> sourceDimMappingMap = longMapEntry.getValue();
            // Only the scheme's source dimensions become keys, so extra keys in the caller's map
            // are dropped and missing ones receive defaults.
            Map<String, Object> sourceDimJsonMapWithDefaultValue = new LinkedHashMap<>(sourceDimMappingDTOs.size());
            // 遍历源系统维度
            for (FAFMappingDimensionDTO sourceDimMappingDTO : sourceDimMappingDTOs) {
                String number = sourceDimMappingDTO.getNumber();
                String type = sourceDimMappingDTO.getType();
                DimensionTypeEnum dimensionTypeEnum = DimensionTypeEnum.getEnum(type);
                // Values are looked up by dimension number, so the caller's map must be keyed by
                // dimension number.
                Object value = sourceDimMappingMap.get(number);
                switch (dimensionTypeEnum) {
                    case DATABASE:
                    case ASSISTANTDATA:
                        // Missing base-data and assistant-data values default to 0L. For example,
                        // database dimension A and enum dimension B with input {A:101} produce
                        // {"A":101,"B":""}. Passing 101 as a string would serialize as "101", and
                        // that text would not match.
                        sourceDimJsonMapWithDefaultValue.put(number, value == null ? 0L : value);
                        break;
                    case OTHER:
                    case DENUMS:
                        // Missing enum and other-type values default to an empty string.
                        sourceDimJsonMapWithDefaultValue.put(number, value == null ? "" : value);
                        break;
                    default:
                        // One dimension of an unsupported type aborts the whole lookup, not just
                        // that model.
                        throw new KDBizException(ResManager.loadKDString("不支持的维度类型", "FAFMappingRelationShipDataHelper_3", "fi-psa-common", new Object[0]));
                }
            }
            // The key is the model id and the value is that model's source JSON.
            modelIdToSourceDimJsonMap.put(modelId, JSON.toJSONString(sourceDimJsonMapWithDefaultValue));
        }
        return modelIdToSourceDimJsonMap;
    }

    /**
     * 匹配维度字典数据，构建查询结果对象
     *
     * @param dynamicObjects             维度字典集合
     * @param sourceDimJsonMap           维度Json 模型id -> 维度Json
     * @param sourceDimMappingDTOs 源系统维度集合
     * @param targetDimMappingDTOs 目标系统维度集合
     * @param schemaNumber      维度映射方案标识
     * @return 查询结果对象
     */
    private static List<FAFMappingDimensionQResultDTO> buildMappingDimensionQResultDTOs(DynamicObjectCollection dynamicObjects,
                                                                                        Map<Long, String> sourceDimJsonMap,
                                                                                        List<FAFMappingDimensionDTO> sourceDimMappingDTOs,
                                                                                        List<FAFMappingDimensionDTO> targetDimMappingDTOs,
                                                                                        String schemaNumber) {
        // One result per model id in sourceDimJsonMap, in that map's order, whether or not a
        // mapping was found.
        List<FAFMappingDimensionQResultDTO> paMappingDimensionQResultDTOS = new ArrayList<>(sourceDimJsonMap.size());
        // Indexes the queried entries by source JSON text; two entries with the same sourcedimtext
        // make Collectors.toMap throw IllegalStateException.
        Map<String, String> sourceToTargetJsonMap = dynamicObjects.stream().collect(Collectors.toMap(entry -> entry.getString("entryentity.sourcedimtext"),
                entry -> entry.getString("entryentity.targetdimtext")));
        Set<Long> existMappingModelIds = new LinkedHashSet<>(sourceDimJsonMap.size());
        Set<Long> notExistMappingModelIds = new LinkedHashSet<>(sourceDimJsonMap.size());
        FAFMappingDimensionQResultDTO dimensionQResultDTO;
        for (Map.Entry<Long, String> longStringEntry : sourceDimJsonMap.entrySet()) {
            Long modelId = longStringEntry.getKey();
            String sourceDimJson = longStringEntry.getValue();
            // Lookup is by exact JSON text, so several model ids with identical source values all
            // receive the same target mapping.
            String targetDimJson = sourceToTargetJsonMap.get(sourceDimJson);
            // A missing or blank target text counts as no mapping, and the model gets a failed
            // result with a localized message.
            if (StringUtils.isNotBlank(targetDimJson)) {
                existMappingModelIds.add(modelId);
                dimensionQResultDTO = new FAFMappingDimensionQResultDTO(modelId, true, ResManager.loadKDString("成功", "FAFMappingRelationShipDataHelper_4", "fi-psa-common", new Object[0]));
                // The target JSON is parsed into a LinkedHashMap so its keys keep the order stored
                // in the entry.
                dimensionQResultDTO
                        .setTargetDimensionDataMap(
                                JSON.parseObject(targetDimJson,
                                        new TypeReference<LinkedHashMap<String, Object>>() {
                                        })
                        );
            } else {
                notExistMappingModelIds.add(modelId);
                dimensionQResultDTO = new FAFMappingDimensionQResultDTO(modelId, false,
                        ResManager.loadKDString("目标维度映射关系不存在。", "FAFMappingRelationShipDataHelper_5", "fi-psa-common", new Object[0]));
            }

            // Every result references the same source and target DTO lists, so changing one list
            // affects all results of this call.
            dimensionQResultDTO.setSourceDimensionDTOs(sourceDimMappingDTOs);
            dimensionQResultDTO.setTargetDimensionDTOs(targetDimMappingDTOs);
            // The source data map is parsed from the normalized JSON, so it also holds the 0 and
            // empty-string defaults for dimensions the caller left out.
            dimensionQResultDTO
                    .setSourceDimensionDataMap(
                            JSON.parseObject(sourceDimJson,
                                    new TypeReference<LinkedHashMap<String, Object>>() {
                                    })
                    );
            paMappingDimensionQResultDTOS.add(dimensionQResultDTO);
        }
        // The matched and unmatched model-id sets are logged once per call, together with the
        // scheme number.
        logger.error(String.format("映射方案标识为 : %s中目标维度映射关系存在对应的模型Id为: %s", schemaNumber, existMappingModelIds));
        logger.error(String.format("映射方案标识为 : %s中目标维度映射关系不存在对应的模型Id为: %s", schemaNumber, notExistMappingModelIds));
        return paMappingDimensionQResultDTOS;
    }
}

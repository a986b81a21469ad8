/*
 * Reads analysis models of entity psa_analysismodel, each holding a dimension entry and a measure
 * entry. From them it derives dimension and measure arrays, required-dimension sets, the external
 * model a model maps to, and query filters for a required dimension. Most methods are independent
 * queries. getBaseQFilter and getBaseEntityId both find a model's dimension for a necessity code
 * through getDimension and then branch on its dimension type. getModelSystemSourceInfo hands the
 * mapping lookups to FAFDimensionHelper and FAFMeasureHelper.
 */
package kd.fi.psa.common.base.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.base.enums.DimensionTypeEnum;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;

/**
 * 分析模型 psa_analysismodel
 */
public class FAFAnalysisModelHelper {

    private static final Log logger = LogFactory.getLog(FAFAnalysisModelHelper.class);

    /**
     * 分析模型编号 == 分析模型ID
     *
     * @param id 分析模型ID
     * @return [维度分录，度量分录]
     */
    public static Map<String, DynamicObject[]> queryDimensionAndMeasureById(Object id) {
        // Loads the whole model with its entries. The arrays keep entry order and hold the
        // referenced dimension and measure records, not the entry rows themselves.
        DynamicObject analysisModel = BusinessDataServiceHelper.loadSingle(id, EntityMetadataCache.getDataEntityType("psa_analysismodel"));

        DynamicObjectCollection dimensionCOls = analysisModel.getDynamicObjectCollection("dimension_entry");
        DynamicObject[] dimList = new DynamicObject[dimensionCOls.size()];
        int i = 0;
        for (DynamicObject entry : dimensionCOls) {
            dimList[i] = entry.getDynamicObject("dimension");
            i++;
        }

        DynamicObjectCollection measureCols = analysisModel.getDynamicObjectCollection("measure_entry");
        DynamicObject[] measureList = new DynamicObject[measureCols.size()];
        i = 0;
        for (DynamicObject entry : measureCols) {
            measureList[i] = entry.getDynamicObject("measure");
            i++;
        }
        Map<String, DynamicObject[]> map = new HashMap<>(2);
        map.put("dimensionmapentry", dimList);
        map.put("measuremapentry", measureList);
        return map;
    }

    public static DynamicObject loadAnalysisModel(Object id) {
        return BusinessDataServiceHelper.loadSingle(id, "psa_analysismodel");
    }

    public static String queryTableNumber(Object id) {
        DynamicObject model = QueryServiceHelper.queryOne("psa_analysismodel", "tablenumber", new QFilter[]{new QFilter("id", "=", id)});
        // Returns null when no model has the given id.
        if (model != null) {
            return model.getString("tablenumber");
        }
        return null;
    }

    /**
     * 根据分析系统查询分析模型
     *
     * @param anaSystemIds 分析系统ID
     * @return 分析模型集合
     */
    public static DynamicObjectCollection queryModelByAnaSystem(Object... anaSystemIds) {
        // Fetches id, name and analysis_system for every model whose analysis system is among the
        // given ids.
        return QueryServiceHelper.query("psa_analysismodel", "id,name,analysis_system",
                new QFilter("analysis_system", "in", anaSystemIds).toArray(),
                null);

    }

    /**
     * 批量查询模型中组织和日期维度信息
     *
     * @param modelIds 分析模型ID
     * @return 模型ID -> (维度ID -> 必录维度类型)
     */
    public static Map<Long, Map<Long, String>> queryOrgAndPeriodDimension(Long[] modelIds) {
        QFilter modelFilter = new QFilter("id", "in", modelIds);
        // Only dimension entry rows whose necessity_dim is "0" or "1" are kept. The query yields
        // one row per such entry, and the rows are grouped here by model id.
        QFilter necessityFilter = new QFilter("dimension_entry.necessity_dim", "in", new String[]{"0", "1"});
        // A model without a matching entry gets no key in the result. The DataSet is closed by
        // try-with-resources.
        Map<Long, Map<Long, String>> dataMap = new HashMap<>(modelIds.length);
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("queryOrgAndPeriodDimension",
                "psa_analysismodel",
                "id,dimension_entry.dimension,dimension_entry.necessity_dim",
                new QFilter[]{modelFilter, necessityFilter},
                null)) {
            if (dataSet != null) {
                for (Row row : dataSet) {
                    Long modelId = row.getLong("id");
                    Map<Long, String> dimMap = dataMap.get(modelId);
                    // Creates the inner map the first time a model id is seen; later rows for the
                    // same model add to it, and a repeated dimension id keeps the last code read.
                    if (dimMap == null) {
                        dimMap = new HashMap<>(2);
                        dataMap.put(modelId, dimMap);
                    }
                    dimMap.put(row.getLong("dimension_entry.dimension"), row.getString("dimension_entry.necessity_dim"));
                }
            }
        }
        return dataMap;
    }


    public static Set<Long> queryModelNecessityDimension(Long modelId) {
        Set<Long> necessityDimensionSet = new HashSet<>(3);
        if (modelId == null) {
            return necessityDimensionSet;
        }
        // Every dimension entry of the model is read. A dimension counts as required only when
        // DimensionNecessityEnum.getEnum returns a constant for its code.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("PAAnalysisModelHelper.queryModelNecessityDimension",
                "psa_analysismodel",
                "dimension_entry.dimension,dimension_entry.necessity_dim",
                new QFilter[]{new QFilter("id", "=", modelId)},
                null)) {
            if (dataSet != null) {
                for (Row row : dataSet) {
                    String nececssity = row.getString("dimension_entry.necessity_dim");
                    DimensionNecessityEnum enums = DimensionNecessityEnum.getEnum(nececssity);
                    if (enums != null) {
                        necessityDimensionSet.add(row.getLong("dimension_entry.dimension"));
                    }
                }
            }
        }
        return necessityDimensionSet;
    }

    public static DynamicObject queryModelNecessityTimeDimension(Long modelId) {
        QFilter idFilter = new QFilter("id", "=", modelId);
        QFilter dimFilter = new QFilter("dimension_entry.necessity_dim", "=", DimensionNecessityEnum.PERIOD.getCode());
        // Because queryOne is used, at most one row comes back: the model id plus type, source and
        // group of a dimension whose entry carries the period necessity code.
        return QueryServiceHelper.queryOne("psa_analysismodel",
                "id,dimension_entry.dimension.dimensiontype,dimension_entry.dimension.dimensionsource,dimension_entry.dimension.group",
                new QFilter[]{idFilter, dimFilter});
    }

    public static DynamicObjectCollection queryModelDateDimensionList() {
        QFilter dimFilter = new QFilter("dimension_entry.necessity_dim", "=", DimensionNecessityEnum.PERIOD.getCode());
        QFilter dimTypeFilter = new QFilter("dimension_entry.dimension.dimensiontype", "=", DimensionTypeEnum.DATE.getCodeString());
        // Returns the ids of models that have a dimension entry with the period necessity code and
        // a dimension of DATE type.
        return QueryServiceHelper.query("psa_analysismodel", "id", new QFilter[]{dimFilter, dimTypeFilter});
    }

    public static Tuple<ImportSystemSourceTypeEnum, Long> getModelSystemSourceInfo(Long anaSystemModelId) {
        // Dimensions are searched first and measures only if no dimension produced a model id.
        // Entries whose source is NEW are skipped, and the first entry with a mapping decides both
        // the source type and the immodel id.
        DynamicObject analysisModel = loadAnalysisModel(anaSystemModelId);
        long modelEPMModelId = 0;
        ImportSystemSourceTypeEnum importSystemSourceTypeEnum = ImportSystemSourceTypeEnum.NEW;
        // 维度
        DynamicObjectCollection dimensionEntry = analysisModel.getDynamicObjectCollection("dimension_entry");
        for (DynamicObject entry : dimensionEntry) {
            DynamicObject dimension = entry.getDynamicObject("dimension");
            // 查询维度来源系统
            ImportSystemSourceTypeEnum dimensionSystemSourceTypeEnum = ImportSystemSourceTypeEnum.getEnumByCode(dimension.getString("systemsource"));
            if (dimensionSystemSourceTypeEnum == ImportSystemSourceTypeEnum.NEW) {
                continue;
            }
            // Each lookup sends a single id, so the mapping query runs once per non-NEW entry
            // until one matches.
            List<Object> dimensionIds = new ArrayList<>();
            dimensionIds.add(dimension.getLong("id"));
            DynamicObjectCollection dynamicObjects = FAFDimensionHelper.queryDimensionMappingByDimensionIds(dimensionIds, dimensionSystemSourceTypeEnum);
            // 映射到EPM模型
            if (!CollectionUtils.isEmpty(dynamicObjects)) {
                // Only the first mapping row is used. If its immodel is 0, the measure loop below
                // still runs.
                modelEPMModelId = dynamicObjects.get(0).getLong("immodel");
                importSystemSourceTypeEnum = dimensionSystemSourceTypeEnum;
                break;
            }
        }
        // 度量
        if (modelEPMModelId == 0) {
            //  分析模型度量
            DynamicObjectCollection measureEntry = analysisModel.getDynamicObjectCollection("measure_entry");
            // Walks the measures the same way as the dimensions above, with the same skip and stop
            // rules.
            for (DynamicObject entry : measureEntry) {
                DynamicObject measure = entry.getDynamicObject("measure");
                // 查询度量来源系统
                ImportSystemSourceTypeEnum measureSystemSourceTypeEnum = ImportSystemSourceTypeEnum.getEnumByCode(measure.getString("systemsource"));
                if (measureSystemSourceTypeEnum == ImportSystemSourceTypeEnum.NEW) {
                    continue;
                }
                List<Object> measureIds = new ArrayList<>();
                measureIds.add(measure.getLong("id"));
                DynamicObjectCollection dynamicObjects = FAFMeasureHelper.queryMeasureMappingByMeasureIds(measureIds, measureSystemSourceTypeEnum);
                // 映射到EPM模型
                if (!CollectionUtils.isEmpty(dynamicObjects)) {
                    modelEPMModelId = dynamicObjects.get(0).getLong("immodel");
                    importSystemSourceTypeEnum = measureSystemSourceTypeEnum;
                    break;
                }
            }
        }

        // Null means no dimension or measure mapped to a non-zero immodel id.
        if (modelEPMModelId == 0) {
            return null;
        }

        return new Tuple<>(importSystemSourceTypeEnum, modelEPMModelId);
    }

    public static QFilter getBaseQFilter(DynamicObject anaModel, String necessityDim) {
        // The default '1=1' filter matches everything. It is returned when the model, the code or
        // the dimension is missing.
        QFilter qFilter = QFilter.of("1=1");
        if (anaModel == null || necessityDim == null) {
            return qFilter;
        }
        DynamicObject dimension = getDimension(anaModel, necessityDim);

        if (dimension == null) {
            return qFilter;
        }
        DimensionTypeEnum dimType = DimensionTypeEnum.getEnum(dimension.getString("dimensiontype"));
        // For a DATABASE dimension, the dimension's typefield is compared with its group id, and
        // the filter stays '1=1' when typefield is empty. Every other type filters a field named
        // 'group' by assistantsource_id.
        if (DimensionTypeEnum.DATABASE == dimType) {
            String typeField = dimension.getString("typefield");
            Object groupId = dimension.get("group_id");
            if (StringUtils.isNotEmpty(typeField)) {
                qFilter = new QFilter(typeField, "=", groupId);
            }
        } else {
            Object groupId = dimension.get("assistantsource_id");
            qFilter = new QFilter("group", "=", groupId);
        }
        return qFilter;
    }

    public static DynamicObject getDimension(DynamicObject anaModel, String necessityDim) {
        if (anaModel == null || necessityDim == null) {
            return null;
        }
        DynamicObjectCollection dimEntryCol = anaModel.getDynamicObjectCollection("dimension_entry");
        // The first entry with the given code wins. If no entry matches, dimId stays 0 and that id
        // is what gets passed to the cached load.
        long dimId = 0L;
        for (DynamicObject dyo : dimEntryCol) {
            if (necessityDim.equals(dyo.getString("necessity_dim"))) {
                dimId = dyo.getLong("dimension_id");
                break;
            }
        }
        return BusinessDataServiceHelper.loadSingleFromCache(dimId, "psa_dimension");
    }


    public static String getBaseEntityId(DynamicObject anaModel, String necessityDim) {
        if (anaModel == null || necessityDim == null) {
            return null;
        }
        DynamicObject dimension = getDimension(anaModel, necessityDim);

        if (dimension == null) {
            return null;
        }
        DimensionTypeEnum dimType = DimensionTypeEnum.getEnum(dimension.getString("dimensiontype"));

        // PERIOD and DATABASE dimensions return the number of their dimensionsource record.
        // ASSISTANTDATA returns the fixed entity 'bos_assistantdata_detail', and any other type
        // returns an empty string.
        switch (dimType){
            case PERIOD:
            case DATABASE:
                return dimension.getDynamicObject("dimensionsource").getString("number");
            case ASSISTANTDATA:
                return "bos_assistantdata_detail";
            default:
                return "";
        }
    }

}

/*
 * Carries the settings for pulling dimension and measure data out of an OLAP cube into an analysis
 * model, and derives from them the lookups used when rows are written. A caller fills the plain
 * fields through setters, sets dimEntityMappingMap, then calls buildExtractingValues. That method
 * sorts each dimension entry by its select type into fieldMappings, dimEntityMapping,
 * mappingRelationShipDTOs or defaultValueMap, and records whether the model entity has createtime
 * and createstamp properties. buildOlapRowMeta turns selectDimensionMap into a row schema.
 * dimEntityMappingMap is transient, so after deserialization it is null and buildExtractingValues
 * would fail at its first line.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.util.StringUtils;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;

public class OlapDataExtractingDTO implements Serializable {

    private static final long serialVersionUID = -5063398955324424312L;

    private String cubeCatelog;

    /**
     * Entity number of the analysis model; buildExtractingValues looks its metadata up twice, so
     * it must be set before that call.
     */
    private String analysisModelDyObj;

    protected OlapFromServiceEnum dataSourceTypeEnum;

    protected Long moduleId;

    private Long orgViewId;

    // key 维度索引值，0 为度量字段  value 字段列表
    protected Map<Integer, List<String>> selectDimensionMap;

    //维度字段过滤条件
    protected Map<String, Set<String>> dimFilters;

    /**
     * Only stored, returned and printed by this class; nothing here derives it.
     */
    private Map<List<String>, String> transformFieldIndexMap;

    //OLAP维度字段-核算维度字段匹配
    protected Map<String,String> fieldMappings;

    //分析模型维度字段，入库默认值。
    protected Map<String,Object> defaultValueMap;
    //OLAP维度字段 --> 维度实体标识
    private Map<String,String> dimEntityMapping;
    //映射关系定义
    private List<MappingRelationShipDTO> mappingRelationShipDTOs;
    //模型同步配置
    transient Map<String, SyncDataSchemaDimensionDTO> dimEntityMappingMap;

    //分析模型是否有创建时间字段
    private boolean haveTime;

    /**
     * True when the analysis model entity has a createstamp property. It is set only by
     * buildExtractingValues, so it reads false until that method runs, as does haveTime.
     */
    private boolean createStamp;

    /**
     * 构造属性值 {@code fieldMappings}、{@code dimEntityMapping}、{@code defaultValueMap} 和 {@code mappingRelationShipDTOs}
     */
    public void buildExtractingValues() {
        // Each result container is sized to the entry count because every entry lands in at most
        // one of them. Calling this again replaces all four, so earlier results are discarded
        // rather than merged.
        final int size = dimEntityMappingMap.size();
        fieldMappings = new HashMap<>(size);
        defaultValueMap = new HashMap<>(size);
        dimEntityMapping = new HashMap<>(size);
        mappingRelationShipDTOs = new ArrayList<>(size);
        for (Map.Entry<String, SyncDataSchemaDimensionDTO> dimDTO : dimEntityMappingMap.entrySet()) {
            SyncDataSchemaDimensionDTO dimDTOValue = dimDTO.getValue();
            String olapDimNumber = dimDTOValue.getDimensionField();
            String analysisDimNumber = dimDTO.getKey();
            // Select type "1" or "A" maps an OLAP field straight onto an analysis dimension. For
            // example, key "org" with dimensionField "orgid", type "1" and metadataNumber M yields
            // fieldMappings {orgid=org} and dimEntityMapping {orgid=M}. Because the key is the
            // OLAP field, two dimensions that share one field keep only the one iterated last. An
            // entry whose type matches but lacks its needed part (an empty field, a null mapping
            // or an empty default) is dropped silently.
            if (("1".equals(dimDTOValue.getDimensionSelectType())
                    || "A".equals(dimDTOValue.getDimensionSelectType()))
                    && StringUtils.isNotEmpty(olapDimNumber)) {
                fieldMappings.put(olapDimNumber, analysisDimNumber);
                dimEntityMapping.put(olapDimNumber, dimDTOValue.getMetadataNumber());
            } else if ("2".equals(dimDTOValue.getDimensionSelectType())
                    && dimDTOValue.getMappingRelationShipDTO() != null) {
                // Type "2" contributes only its relationship definition; it is not added to
                // fieldMappings or dimEntityMapping.
                mappingRelationShipDTOs.add(dimDTOValue.getMappingRelationShipDTO());
            } else if ("3".equals(dimDTOValue.getDimensionSelectType())
                    && StringUtils.isNotEmpty(dimDTOValue.getDefaultValue())) {
                // A type "3" default is keyed by the analysis dimension number rather than an OLAP
                // field, since no OLAP column feeds it.
                defaultValueMap.put(analysisDimNumber, dimDTOValue.getDefaultValue());
            }
        }
        // True only when the model entity defines a createtime property; the createstamp check
        // below works the same way.
        haveTime = EntityMetadataCache.getDataEntityType(analysisModelDyObj).getProperty("createtime") != null;
        createStamp  = EntityMetadataCache.getDataEntityType(analysisModelDyObj).getProperty("createstamp") != null;
    }

    /**
     * Sync setting for one analysis-model dimension. Which of its fields buildExtractingValues
     * reads depends on dimensionSelectType: dimensionField and metadataNumber for "1" or "A",
     * mappingRelationShipDTO for "2", and defaultValue for "3".
     */
    public static class SyncDataSchemaDimensionDTO {
        String dimensionNumber;
        ImportSystemSourceTypeEnum dimensionSystemSourceTypeEnum;
        String dimensionSelectType;
        String dimensionField;
        // selectType = "2"
        MappingRelationShipDTO mappingRelationShipDTO;
        // selectType = "3"
        String defaultValue;
        //selectType = "1" 或 "A"
        String metadataNumber;
        //维度类型
        String dimensionType;

        public String getDimensionNumber() {
            return dimensionNumber;
        }

        public void setDimensionNumber(String dimensionNumber) {
            this.dimensionNumber = dimensionNumber;
        }

        public ImportSystemSourceTypeEnum getDimensionSystemSourceTypeEnum() {
            return dimensionSystemSourceTypeEnum;
        }

        public void setDimensionSystemSourceTypeEnum(ImportSystemSourceTypeEnum dimensionSystemSourceTypeEnum) {
            this.dimensionSystemSourceTypeEnum = dimensionSystemSourceTypeEnum;
        }

        public String getDimensionSelectType() {
            return dimensionSelectType;
        }

        public void setDimensionSelectType(String dimensionSelectType) {
            this.dimensionSelectType = dimensionSelectType;
        }

        public String getDimensionField() {
            return dimensionField;
        }

        public void setDimensionField(String dimensionField) {
            this.dimensionField = dimensionField;
        }

        public MappingRelationShipDTO getMappingRelationShipDTO() {
            return mappingRelationShipDTO;
        }

        public void setMappingRelationShipDTO(MappingRelationShipDTO mappingRelationShipDTO) {
            this.mappingRelationShipDTO = mappingRelationShipDTO;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getMetadataNumber() {
            return metadataNumber;
        }

        public void setMetadataNumber(String metadataNumber) {
            this.metadataNumber = metadataNumber;
        }

        public String getDimensionType() {
            return dimensionType;
        }

        public void setDimensionType(String dimensionType) {
            this.dimensionType = dimensionType;
        }
    }

    public String getCubeCatelog() {
        return cubeCatelog;
    }

    public void setCubeCatelog(String cubeCatelog) {
        this.cubeCatelog = cubeCatelog;
    }

    public String getAnalysisModelDyObj() {
        return analysisModelDyObj;
    }

    public void setAnalysisModelDyObj(String analysisModelDyObj) {
        this.analysisModelDyObj = analysisModelDyObj;
    }

    public Map<Integer, List<String>> getSelectDimensionMap() {
        return selectDimensionMap;
    }

    public void setSelectDimensionMap(Map<Integer, List<String>> selectDimensionMap) {
        this.selectDimensionMap = selectDimensionMap;
    }

    public Map<String, Set<String>> getDimFilters() {
        return dimFilters;
    }

    public void setDimFilters(Map<String, Set<String>> dimFilters) {
        this.dimFilters = dimFilters;
    }

    public Map<List<String>, String> getTransformFieldIndexMap() {
        return transformFieldIndexMap;
    }

    public void setTransformFieldIndexMap(Map<List<String>, String> transformFieldIndexMap) {
        this.transformFieldIndexMap = transformFieldIndexMap;
    }

    public Map<String, String> getFieldMappings() {
        return fieldMappings;
    }

    public void setFieldMappings(Map<String, String> fieldMappings) {
        this.fieldMappings = fieldMappings;
    }

    public Map<String, String> getDimEntityMapping() {
        return dimEntityMapping;
    }

    public Map<String, Object> getDefaultValueMap() {
        return defaultValueMap;
    }

    public List<MappingRelationShipDTO> getMappingRelationShipDTOs() {
        return mappingRelationShipDTOs;
    }

    public void setMappingRelationShipDTOs(List<MappingRelationShipDTO> mappingRelationShipDTOs) {
        this.mappingRelationShipDTOs = mappingRelationShipDTOs;
    }

    /**
     * Must be called before buildExtractingValues. A null map makes that method throw on its first
     * line.
     */
    public void setDimEntityMappingMap(Map<String, SyncDataSchemaDimensionDTO> dimEntityMappingMap) {
        this.dimEntityMappingMap = dimEntityMappingMap;
    }

    public Map<String, SyncDataSchemaDimensionDTO> getDimEntityMappingMap() {
        return dimEntityMappingMap;
    }

    public OlapFromServiceEnum getDataSourceTypeEnum() {
        return dataSourceTypeEnum;
    }

    public void setDataSourceTypeEnum(OlapFromServiceEnum dataSourceTypeEnum) {
        this.dataSourceTypeEnum = dataSourceTypeEnum;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setOrgViewId(Long orgViewId) {
        this.orgViewId = orgViewId;
    }

    /**
     * Leaves out mappingRelationShipDTOs, dimEntityMappingMap, haveTime and createStamp.
     */
    @Override
    public String toString() {
        return "OlapDataExtractingDTO{" +
                "cubeCatelog='" + cubeCatelog + '\'' +
                ", analysisModelDyObj='" + analysisModelDyObj + '\'' +
                ", dataSourceTypeEnum=" + dataSourceTypeEnum +
                ", moduleId=" + moduleId +
                ", orgViewId=" + orgViewId +
                ", selectDimensionMap=" + selectDimensionMap +
                ", dimFilters=" + dimFilters +
                ", transformFieldIndexMap=" + transformFieldIndexMap +
                ", fieldMappings=" + fieldMappings +
                ", defaultValueMap=" + defaultValueMap +
                ", dimEntityMapping=" + dimEntityMapping +
                '}';
    }

    /**
     * Builds one nullable column per selected field, with columns in the map's iteration order.
     * For example, {0:[amount], 1:[org, period]} gives amount as BigDecimal and org and period as
     * String. A null selectDimensionMap throws here.
     */
    public RowMeta buildOlapRowMeta() {
        List<Field> fieldList = new ArrayList<>(20);
        for (Map.Entry<Integer, List<String>> entry : selectDimensionMap.entrySet()) {
            List<String> value = entry.getValue();
            // Key 0 holds measure fields and becomes decimal columns. Comparing through
            // Integer.valueOf(0).equals also lets a null key fall through, so it is treated as a
            // dimension.
            if (Integer.valueOf(0).equals(entry.getKey())) {
                fieldList.addAll(value.stream().map(x -> new Field(x, DataType.BigDecimalType, true))
                        .collect(Collectors.toList()));
                continue;
            }
            fieldList.addAll(value.stream().map(x -> new Field(x, DataType.StringType, true))
                    .collect(Collectors.toList()));
        }
        return new RowMeta(fieldList.toArray(new Field[0]));
    }

    public boolean isHaveTime() {
        return haveTime;
    }

    public boolean isCreateStamp() {
        return createStamp;
    }
}

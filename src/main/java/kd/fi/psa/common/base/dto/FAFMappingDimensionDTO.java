/*
 * One source or target dimension of a dimension-mapping scheme (psa_mappingrelationship): the
 * psa_dimension's pk, number and name, which side of the scheme it is on, its dimension type code
 * and, by type, its base-data source, import system, assistant-data type or enum values.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.util.Map;

import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;
import kd.fi.psa.common.base.enums.RelationShipMappingDimensionEnum;

public class FAFMappingDimensionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private long pkId;

    private String number;

    private String name;

    /**
     * Source or target side of the scheme.
     */
    private RelationShipMappingDimensionEnum dimensionType;

    /**
     * The dimension's own type code (dimensiontype); null for types the mapping does not support.
     */
    private String type;

    private String baseDataSourceNumber;

    private ImportSystemSourceTypeEnum importSystemSourceTypeEnum;

    private long assistantDataTypeId;

    /**
     * Enum value to title, for enum dimensions.
     */
    private Map<String, String> enumMap;

    public long getPkId() {
        return pkId;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RelationShipMappingDimensionEnum getDimensionType() {
        return dimensionType;
    }

    public void setDimensionType(RelationShipMappingDimensionEnum dimensionType) {
        this.dimensionType = dimensionType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBaseDataSourceNumber() {
        return baseDataSourceNumber;
    }

    public void setBaseDataSourceNumber(String baseDataSourceNumber) {
        this.baseDataSourceNumber = baseDataSourceNumber;
    }

    public ImportSystemSourceTypeEnum getImportSystemSourceTypeEnum() {
        return importSystemSourceTypeEnum;
    }

    public void setImportSystemSourceTypeEnum(ImportSystemSourceTypeEnum importSystemSourceTypeEnum) {
        this.importSystemSourceTypeEnum = importSystemSourceTypeEnum;
    }

    public long getAssistantDataTypeId() {
        return assistantDataTypeId;
    }

    public void setAssistantDataTypeId(long assistantDataTypeId) {
        this.assistantDataTypeId = assistantDataTypeId;
    }

    public Map<String, String> getEnumMap() {
        return enumMap;
    }

    public void setEnumMap(Map<String, String> enumMap) {
        this.enumMap = enumMap;
    }
}

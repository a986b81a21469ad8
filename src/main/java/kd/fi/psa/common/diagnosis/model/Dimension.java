/*
 * Loads one dimension record by id and resolves what is needed to query its values: the source
 * entity and its name property for database-backed types, the value data type, and the type field
 * and group used to narrow queries. init fills all fields in one pass, and buildTypeQFilter later
 * combines them into a restriction on the source entity. fieldNumbers and fieldNames are not read
 * from the record; they are only set through their setters.
 */
package kd.fi.psa.common.diagnosis.model;

import java.io.Serializable;

import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.fi.psa.common.diagnosis.enums.DimensionTypeEnum;
import kd.fi.psa.common.diagnosis.helper.EntityHelper;

/**
 * 维度
 *
 */
public class Dimension implements Serializable {

    private static final long serialVersionUID = -3444874584035848282L;

    public static final int MAX_DIM_VALUES = 10_0000;

    private DynamicObject dimensionDy;

    private Long id;
    // 编号
    private String number;
    // 名称
    private String name;
    // 名称属性
    private String nameProperty;
    /**
     * 维度类型
     */
    private DimensionTypeEnum dimensionType;
    /**
     * 原始实体，在DATABASE或者ASSISTANTDATA类型时有用
     */
    private String srcEntityNum;
    /**
     * 维度字段类型
     */
    private DataType dataType;

    // 辅助数据类别ID，在ASSISTANTDATA时有用
    private Long assistantSourceId;
    // 类型字段, 在DATABASE、PERIOD类型时有用
    private String typeField;

    // 类型字段值，在DATABASE、PERIOD类型时有用
    private Long groupId;

    // 字段编码
    private String fieldNumbers;

    // 字段名称
    private String fieldNames;

    public Dimension(Long dimensionId) {
        DynamicObject dimensionDy = EntityHelper.queryAssertExist(dimensionId, "psa_dimension", "dimension");
        init(dimensionDy);
    }

    private void init(DynamicObject dimensionDy) {
        this.dimensionDy = dimensionDy;
        this.id = dimensionDy.getLong("id");
        this.number = dimensionDy.getString("number");
        this.name = dimensionDy.getString("name");
        this.dimensionType = DimensionTypeEnum.getEnum(dimensionDy.getString("dimensiontype"));

        // For the database-backed types the source entity comes from dimensionsource, and falls
        // back to the assistant data detail entity when that reference is empty.
        if (dimensionType.isDataBaseType()) {
            // 数据库类型或辅助资料类型
            DynamicObject dimensionSourceDy = dimensionDy.getDynamicObject("dimensionsource");
            this.srcEntityNum = dimensionSourceDy != null ? dimensionSourceDy.getString("number") : "bos_assistantdata_detail";
            if (DimensionTypeEnum.ASSISTANTDATA == dimensionType) {
                this.assistantSourceId = dimensionDy.getLong("assistantsource_id");
            }

            // The cast requires the source entity to be a base data type. nameProperty is filled
            // only in this branch, so it stays null for the other dimension types.
            BasedataEntityType entityType = (BasedataEntityType) EntityMetadataCache.getDataEntityType(srcEntityNum);
            this.nameProperty = entityType.getNameProperty();
        }

        // srcEntityNum is still null for non-database types at this point. That causes no problem,
        // because only the DATABASE branch of getDimDataType reads it.
        this.dataType = getDimDataType(dimensionType, srcEntityNum);
        // typeField and groupId are read for every type, although buildTypeQFilter uses them only
        // for DATABASE and PERIOD.
        this.typeField = dimensionDy.getString("typefield");
        this.groupId = dimensionDy.getLong("group_id");
    }

    /**
     * Maps the dimension type to the data type of its values. Only DATABASE asks the ORM for the
     * real type of the source entity's id field, and a null or unlisted type throws.
     */
    private DataType getDimDataType(DimensionTypeEnum dimensionType, String entityNumber) {
        if (dimensionType == null) {
            throw new KDBizException("dimType error");
        }
        switch (dimensionType) {
            case DATABASE:
                return getFieldDataType(entityNumber, "id");
            case ASSISTANTDATA:
            case PERIOD:
                return DataType.LongType;
            case OTHER:
            case DENUMS:
                return DataType.StringType;
            case DATE:
                return DataType.DateType;
            case UNDEFINED:
                return DataType.NullType;
            default:
                throw new KDBizException("dimType error");
        }
    }

    private DataType getFieldDataType(String entityNumber, String fieldNumber) {
        RowMeta rowMeta = ORM.create().createRowMeta(entityNumber, fieldNumber);
        Field field = rowMeta.getField(fieldNumber);
        return field.getDataType();
    }

    /**
     * Returns the filter that limits source rows to this dimension's group, or null when none
     * applies. For example, DATABASE with typeField "group" and groupId 5 gives group = 5, while a
     * missing type field or group gives null. ASSISTANTDATA always filters the group field by
     * assistantSourceId.
     */
    public QFilter buildTypeQFilter() {
        if (dimensionType == DimensionTypeEnum.DATABASE || dimensionType == DimensionTypeEnum.PERIOD) {
            if (StringUtils.isNotEmpty(this.typeField) && this.groupId != null) {
                return new QFilter(this.typeField, "=", this.groupId);
            }
        } else if (dimensionType == DimensionTypeEnum.ASSISTANTDATA) {
            return new QFilter("group", "=", assistantSourceId);
        }
        return null;
    }

    public DynamicObject getDimensionDy() {
        return dimensionDy;
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getNameProperty() {
        return nameProperty;
    }

    public DimensionTypeEnum getDimensionType() {
        return dimensionType;
    }

    public String getSrcEntityNum() {
        return srcEntityNum;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Long getAssistantSourceId() {
        return assistantSourceId;
    }

    public String getFieldNumbers() {
        return fieldNumbers;
    }

    public void setFieldNumbers(String fieldNumbers) {
        this.fieldNumbers = fieldNumbers;
    }

    public String getFieldNames() {
        return fieldNames;
    }

    public void setFieldNames(String fieldNames) {
        this.fieldNames = fieldNames;
    }
}

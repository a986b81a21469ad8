/*
 * Wraps one psa_dimension record and works out from it what callers need: the dimension type, the
 * source entity, the entity's name field, the data type of member keys and the grouping settings.
 * All constructors funnel into init, which reads the record in a fixed order because later steps
 * depend on earlier ones. The data type then drives parseDimPKValue and getDimDefaultPKValue,
 * which turn raw member keys into one consistent Java form. buildTypeQFilter and
 * buildDimensionTypeQFilter turn the stored group and import-source settings into ORM filters for
 * querying members.
 */
package kd.fi.psa.common.base.model.anasystem;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.Optional;

import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;
import kd.fi.psa.common.base.helper.FAFDimensionHelper;
import kd.fi.psa.common.base.util.M;
import kd.fi.psa.common.enums.DimensionTypeEnum;
import kd.fi.psa.common.util.EntityHelper;

public class Dimension implements Serializable {

    private static final long serialVersionUID = -3444874584035848282L;
    /**
     * 对应psa_dimension
     */
    private DynamicObject dimensionDy;
    private Long id;
    /**
     * 维度编码
     */
    private String number;
    /**
     * 维度名称
     */
    private String name;
    /**
     * Name field of the source entity's metadata; set only for types whose isDataBaseType holds,
     * otherwise null.
     */
    private String nameProperty;
    /**
     * Set only by the three-argument constructor; the other constructors leave it null.
     */
    private DimensionNecessityEnum necessity;
    /**
     * 维度类型
     */
    private DimensionTypeEnum dimensionType;
    /**
     * 导入系统来源类型
     */
    private ImportSystemSourceTypeEnum importSystemSourceTypeEnum;
    /**
     * 维度基础资料类型，或者数据库
     */
    private String srcEntityNum;
    /**
     * @see DimensionTypeEnum
     */
    private DataType dataType;
    /**
     * 辅助资料类型Id
     */
    private Long assistantSourceId;
    /**
     * 分组字段唯一标识
     */
    private String typeField;
    /**
     * 分组字段标识对应的分组类型id
     */
    private Long groupId;
    /**
     * 维度成员数字
     */
    private String fieldNumbers;

    /**
     * 维度成员名字
     */
    private String fieldNames;

    /**
     * Loads the psa_dimension row with this id through EntityHelper, then derives every field from
     * it in init.
     */
    public Dimension(Long dimensionId) {

        DynamicObject dimensionDy = EntityHelper.queryAssertExist(dimensionId, "psa_dimension", "dimension");
        init(dimensionDy);

    }

    public Dimension(DynamicObject dimensionDy) {
        init(dimensionDy);
    }

    /**
     * A null record is rejected here with KDBizException; necessity is stored first and init never
     * overwrites it.
     */
    public Dimension(DynamicObject dimensionDy, DimensionNecessityEnum necessity) {
        if (dimensionDy == null) {
            throw new KDBizException("dimension must not be null");
        }
        this.necessity = necessity;
        init(dimensionDy);
    }

    /**
     * Reads id, number and name, then resolves the dimensiontype code to DimensionTypeEnum, which
     * every later branch in this class depends on.
     */
    private void init(DynamicObject dimensionDy) {
        this.dimensionDy = dimensionDy;
        this.id = dimensionDy.getLong("id");
        this.number = dimensionDy.getString("number");
        this.name = dimensionDy.getString("name");
        this.dimensionType = DimensionTypeEnum.getEnum(dimensionDy.getString("dimensiontype"));

        if (this.dimensionType.isDataBaseType()) {
            //如果是基础资料类型维度
            DynamicObject dimensionSourceDy = dimensionDy.getDynamicObject("dimensionsource");
            // With no dimensionsource linked, the source entity falls back to
            // bos_assistantdata_detail, so base-data dimensions always get a source entity number
            // before the metadata lookup below.
            this.srcEntityNum = dimensionSourceDy != null ? dimensionSourceDy.getString("number") : "bos_assistantdata_detail";

            // assistantSourceId is read only for ASSISTANTDATA and importSystemSourceTypeEnum only
            // for DATABASE; for every other type both stay null.
            if (DimensionTypeEnum.ASSISTANTDATA == this.dimensionType) {
                this.assistantSourceId = dimensionDy.getLong("assistantsource_id");
            }
            if(DimensionTypeEnum.DATABASE == this.dimensionType){
                this.importSystemSourceTypeEnum = ImportSystemSourceTypeEnum.getEnumByCode(dimensionDy.getString("systemsource"));
            }

            //取实体的名称字段
            BasedataEntityType entityType = (BasedataEntityType) EntityMetadataCache.getDataEntityType(srcEntityNum);
            // The metadata is cast to BasedataEntityType, so the source entity must be base data
            // for this to succeed.
            nameProperty = entityType.getNameProperty();
        }

        // Must run after srcEntityNum is set, because DATABASE dimensions take their data type
        // from the id column of that entity.
        this.dataType = getDimDataType(this.dimensionType, this.srcEntityNum);
        // typeField and groupId are used only by buildTypeQFilter.
        this.typeField = dimensionDy.getString("typefield");
        this.groupId = dimensionDy.getLong("group_id");

    }

    /**
     * 取数据类型，基础资料维度取实体id字段的类型
     *
     * @param dimensionType 维度类型
     * @param entityNumber 基础资料实体标识
     * @return 维度值的数据类型
     */
    private DataType getDimDataType(DimensionTypeEnum dimensionType, String entityNumber) {
        if (dimensionType == null) {
            throw new KDBizException("dimType error");
        }
        // DATABASE asks the ORM for the actual id column type instead of assuming one.
        // ASSISTANTDATA and PERIOD keys are Long, OTHER and DENUMS are String, DATE is Date and
        // UNDEFINED gets NullType. Any other constant throws.
        switch (dimensionType) {
            case UNDEFINED:
                return DataType.NullType;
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
            default:
                throw new KDBizException("dimType error");
        }
    }

    /**
     * Builds a row meta holding just fieldNumber of entityNumber and returns that field's declared
     * type.
     */
    private DataType getFieldDataType(String entityNumber, String fieldNumber) {

        RowMeta rowMeta = ORM.create().createRowMeta(entityNumber, fieldNumber);
        Field field = rowMeta.getField(fieldNumber);
        return field.getDataType();

    }

    /**
     * build parent type qFilter; 生成基础资料分组qFilter
     *
     * @return qFiler
     */
    public QFilter buildTypeQFilter() {
        // DATABASE and PERIOD filter on typeField = groupId only when both are present, for
        // example typeField "group" and groupId 5 give group = 5. ASSISTANTDATA always filters
        // group by assistantSourceId. Every other case returns null.
        if (this.dimensionType == DimensionTypeEnum.DATABASE || this.dimensionType == DimensionTypeEnum.PERIOD) {
            if (StringUtils.isNotEmpty(this.typeField) && this.groupId != null) {
                return new QFilter(this.typeField, "=", this.groupId);
            }
        } else if (this.dimensionType == DimensionTypeEnum.ASSISTANTDATA) {
            return new QFilter("group", "=", this.assistantSourceId);
        }
        return null;
    }

    public QFilter buildDimensionTypeQFilter(){

        QFilter typeFilter = null;
        // Only DATABASE dimensions get a filter; all other types return null.
        if(this.dimensionType == DimensionTypeEnum.DATABASE){
            // The record is reloaded from cache by id rather than using dimensionDy, and
            // FAFDimensionHelper supplies the primary filter.
            typeFilter = FAFDimensionHelper.getDimensionTypeQFilter(BusinessDataServiceHelper.loadSingleFromCache(this.id,"psa_dimension"));
            // If the helper gives no filter and the import source is BCM or EPM, the first
            // dimension mapping row supplies the model and dimension instead.
            if(typeFilter==null&&(ImportSystemSourceTypeEnum.BCM == this.importSystemSourceTypeEnum
                    || ImportSystemSourceTypeEnum.EPM == this.importSystemSourceTypeEnum)){
                DynamicObjectCollection dimensionMappings = FAFDimensionHelper.queryDimensionMappingByDimensionIds(M.objectArraylist(this.id),importSystemSourceTypeEnum);
                if(!CollectionUtils.isEmpty(dimensionMappings)){
                    // Only the first mapping row counts; immodel 10 and imdimension 20 give model
                    // = 10 AND dimension = 20.
                    typeFilter = new QFilter("model", "=", dimensionMappings.get(0).getLong("immodel")).and(new QFilter("dimension","=",dimensionMappings.get(0).getLong("imdimension")));
                }
            }

            // For BCM the storagetype != "3" condition is always added, alone if no filter was
            // found, otherwise ANDed onto it.
            if(ImportSystemSourceTypeEnum.BCM == this.importSystemSourceTypeEnum){
                QFilter storageTypeFilter = new QFilter("storagetype", "!=", "3");
                typeFilter = Objects.isNull(typeFilter)?storageTypeFilter:typeFilter.and(storageTypeFilter);
            }

        }
        return typeFilter;
    }

    /**
     * Normalises a member key to the Java form of dataType; a null key becomes the default from
     * getDimDefaultPKValue.
     */
    public Object parseDimPKValue(Object pkValue) {
        if (pkValue == null) {
            return this.getDimDefaultPKValue();
        }
        // Non-Long values are parsed from their text, so "42" becomes 42L and non-numeric text
        // throws NumberFormatException.
        if (this.dataType.equals(DataType.LongType)) {
            if (!(pkValue instanceof Long)) {
                return Long.parseLong(pkValue.toString());
            }
            return pkValue;
        }
        if (this.dataType.equals(DataType.StringType)) {
            return pkValue.toString();
        }

        // Dates are held as epoch milliseconds: a Date becomes getTime(), a Long passes through
        // and anything else is parsed as a long.
        if (this.dataType.equals(DataType.DateType)) {
            if (pkValue instanceof Date) {
                return ((Date) pkValue).getTime();
            }
            if (pkValue instanceof Long) {
                return pkValue;
            }
            return Long.parseLong(pkValue.toString());
        }

        // NullType, and any type other than Long, String or Date, ends here.
        throw new KDBizException(String.format("dataType %s is not supported", this.dataType.getName()));
    }

    public Object getDimDefaultPKValue() {
        // Gives "" for String keys, 0L for Long keys and null for Date and all other types.
        if (DataType.StringType == this.dataType) {
            return "";
        } else if (DataType.LongType == this.dataType) {
            return 0L;
        } else {
            return null;
        }
    }

    /**
     * @param property 属性名
     * @return 只有数据库类型维度才有效 否则返回false
     */
    public boolean includeProperty(String property) {
        // For base-data types this scans the source entity's properties for an exact,
        // case-sensitive name match; all other types answer false without any lookup.
        if (this.dimensionType.isDataBaseType()) {
            MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(this.srcEntityNum);
            DataEntityPropertyCollection properties = dataEntityType.getProperties();
            Optional<IDataEntityProperty> any = properties.stream().filter(p -> property.equals(p.getName())).findAny();
            return any.isPresent();
        }
        return false;
    }

    //------------------------------------------------------
    //以下是Getter方法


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

    public DimensionNecessityEnum getNecessity() {
        return necessity;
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

    /**
     * fieldNumbers and fieldNames are never filled by init; they hold only what a caller sets
     * through these setters.
     */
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

    public Long getGroupId() {
        return groupId;
    }
}

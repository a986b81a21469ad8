/*
 * Reads and maintains the psa_dimension entity. It builds group filters for a dimension row,
 * checks the preset flag, and queries or deletes dimensions by analysis system. It looks up BCM or
 * EPM dimension mappings, which queryDimensionMappingByAnaSystem reaches by first collecting
 * dimension keys. It also converts enum entries into ValueMapItem lists and maps an entity field's
 * property type to an algo DataType.
 */
package kd.fi.psa.common.base.helper;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.algo.DataType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.VarcharProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;

public class FAFDimensionHelper {
    /**
     * 获取维度的分组过滤条件
     *
     * @param dimension 当前参数表体行
     * @return 分组字段的过滤条件，无分组时返回null
     */
    public static QFilter getDimensionTypeQFilter(DynamicObject dimension) {
        String typeField = dimension.getString("typefield");
        Object groupId = dimension.get("group_id");
        if (StringUtils.isNotEmpty(typeField) && groupId != null) {
            return new QFilter(typeField, "=", groupId);
        }

        return null;
    }

    /**
     * 根据维度ID判断是否是系统默认维度
     *
     * @param dimensionId 维度id
     * @return true->是系统预置维度, false->不是系统预置维度
     */
    public static boolean isDefaultPresetDimension(Object dimensionId) {
        // The isdefault value is read as a string and compared with "true". A missing record
        // counts as not preset.
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("psa_dimension", "isdefault", new QFilter("id", "=", dimensionId).toArray());
        if (dynamicObject == null) {
            return false;
        }
        return "true".equals(dynamicObject.getString("isdefault"));
    }

    /**
     * 查询分析体系下的非预置维度
     *
     * @param anaSystemIds 分析体系id
     * @return 维度的id和所属分析体系
     */
    public static DynamicObjectCollection queryDimensionByAnaSystem(Object... anaSystemIds) {
        // Only dimensions with isdefault false are returned. Each row has just the id and system
        // columns.
        QFilter systemIdFilter = new QFilter("system", "in", anaSystemIds);
        QFilter isDefaultFilter = new QFilter("isdefault", "=", Boolean.FALSE);
        return QueryServiceHelper.query("psa_dimension", "id,system", new QFilter[]{systemIdFilter, isDefaultFilter}, null);
    }

    /**
     * 根据分析体系删除维度
     *
     * @param anaSystemIds 分析体系id
     */
    public static void deleteDimensionByAnaSystemIds(Object... anaSystemIds) {
        // No isdefault condition is applied here, so every dimension of the listed systems is
        // deleted, preset ones included.
        DeleteServiceHelper.delete("psa_dimension", new QFilter("system", "in", anaSystemIds).toArray());
    }

    /**
     * 查询指定数据导入系统下分析体系的维度和维度映射
     */
    public static DynamicObjectCollection queryDimensionMappingByAnaSystem(Object anaSystemIds, ImportSystemSourceTypeEnum systemSourceEnum) {
        // Collects the primary keys of all dimensions in the given systems, preset or not, then
        // resolves their mappings.
        List<Object> dimensionIdsOfAnaSystem = QueryServiceHelper.queryPrimaryKeys("psa_dimension", new QFilter("system", "in", anaSystemIds).toArray(), null, -1);
        return queryDimensionMappingByDimensionIds(dimensionIdsOfAnaSystem, systemSourceEnum);
    }

    /**
     * 根据维度ID查询指定数据导入系统下对应的维度映射
     */
    public static DynamicObjectCollection queryDimensionMappingByDimensionIds(List<Object> dimensionIds, ImportSystemSourceTypeEnum systemSourceEnum) {
        // The BCM and EPM branches alias their source-specific columns to the shared names
        // immodel, imdimension, imdimnumber and imdimname, so callers read both results the same
        // way. Any other enum value returns null. A null enum throws NullPointerException at the
        // switch.
        switch (systemSourceEnum) {
            case BCM:
                return QueryServiceHelper.query("psa_cmdimmapping", "dimension,cmmodel immodel,cmdimension imdimension,cmdimnumber imdimnumber,cmdimname imdimname,membermodel", new QFilter("dimension", "in", dimensionIds).toArray(), null);
            case EPM:
                return QueryServiceHelper.query("psa_epmdimmapping", "dimension,epmmodel immodel,epmdimension imdimension,epmdimnumber imdimnumber,epmdimname imdimname,membermodel", new QFilter("dimension", "in", dimensionIds).toArray(), null);
        }
        return null;
    }

    public static List<ValueMapItem> getValueMapItems(DynamicObject dimension) {
        // The dimension is reloaded from cache by its key, so only its primary key is used from
        // the argument. Each entryentityenums row becomes a ValueMapItem with a null first
        // argument, the row's value, and its title as a LocaleString.
        DynamicObject dynObject = BusinessDataServiceHelper.loadSingleFromCache(dimension.getPkValue(), "psa_dimension");
        DynamicObjectCollection items = dynObject.getDynamicObjectCollection("entryentityenums");
        return items.stream().map((dyn) -> {
            return new ValueMapItem((String) null, dyn.getString("value"), new LocaleString(dyn.getString("title")));
        }).collect(Collectors.toList());
    }

    public static DataType getEntityFieldDataType(String entityNumber, String refField) {
        // A field missing from the entity gives a null property. That matches none of the
        // instanceof checks and falls through to StringType.
        IDataEntityProperty property = EntityMetadataCache.getDataEntityType(entityNumber).getAllFields().get(refField);
        // For basedata fields the type follows the referenced entity's primary key: a varchar key
        // gives StringType, and any other key type gives LongType.
        if (property instanceof BasedataProp) {
            MainEntityType propEntityType = EntityMetadataCache.getDataEntityType(((BasedataProp) property).getBaseEntityId());
            ISimpleProperty primaryKey = propEntityType.getPrimaryKey();
            if (primaryKey instanceof VarcharProp) {
                return DataType.StringType;
            } else {
                return DataType.LongType;
            }
        } else if (property instanceof DateProp) {
            return DataType.DateType;
        } else if (property instanceof DateTimeProp) {
            return DataType.TimestampType;
        } else {
            return DataType.StringType;
        }
    }
}

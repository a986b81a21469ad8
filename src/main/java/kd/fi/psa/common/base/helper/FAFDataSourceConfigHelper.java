/*
 * Reads data-source configuration records from the psa_datasourceconfig entity and turns them into
 * what callers need: the parsed system value, the referenced entity number, query filters, display
 * labels, a populated DataSourceConfigModel, or OLAP dimension metadata. Records are fetched
 * through a direct query, a full load, or a cached load. The filter path runs from
 * queryOneDataSourceFilterById through queryDataSourceFiltersByIds to parseQFilter. The dimension
 * path runs from getDimensionFromId to getDimensionFromParamSetting, which hands the stored
 * parameter text to ParamBuilder and RequestFactoryBuilder.
 */
package kd.fi.psa.common.base.helper;

import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.model.impl.DataSourceConfigModel;
import kd.fi.psa.common.base.olap.OlapServerDimemsionMetaInfo;
import kd.fi.psa.common.base.olap.driver.OlapRequestParam;
import kd.fi.psa.common.base.olap.driver.ParamBuilder;
import kd.fi.psa.common.base.olap.driver.RequestFactoryBuilder;

public class FAFDataSourceConfigHelper {

    public static DynamicObjectCollection queryData(QFilter[] qFilter){
        return QueryServiceHelper.query("psa_datasourceconfig", "id,number,paramsrc_tag,datasource_type", qFilter);
    }

    /**
     * Returns null when no record matches or paramsrc_tag is blank. Otherwise paramsrc_tag is
     * parsed as a JSON object and its "system" entry is returned.
     */
    public static String querySystemId(Long id){
        DynamicObject dy = QueryServiceHelper.queryOne("psa_datasourceconfig", "id,paramsrc_tag", new QFilter[]{
                new QFilter("id", "=", id)
        });
        if(Objects.isNull(dy)){
            return null;
        }
        String paramsrcTag = dy.getString("paramsrc_tag");
        if(StringUtils.isBlank(paramsrcTag)){
            return null;
        }
        JSONObject obj = (JSONObject) JSONObject.parse(dy.getString("paramsrc_tag"));
        return obj.getString("system");
    }

    /**
     * 根据id查询数据源的实体编码
     * @param id 数据源id
     * @return 实体编码
     */
    public static String queryEntityById(Object id){
        DynamicObject source = loadData(id);
        return queryEntity(source);
    }

    /**
     * 获取数据源的实体编码
     * @param dataSource 数据源
     * @return 实体编码，未设置实体时返回null
     */
    public static String queryEntity(DynamicObject dataSource){
        DynamicObject entityObj = dataSource.getDynamicObject("entity_number");
        if(entityObj == null){
            return null;
        }
        return String.valueOf(entityObj.getPkValue());
    }

    /**
     * 根据id加载数据源
     */
    public static DynamicObject loadData(Object id){
        return BusinessDataServiceHelper.loadSingle(id, EntityMetadataCache.getDataEntityType("psa_datasourceconfig"));
    }

    /**
     * 根据数据源ID查询过滤条件
     * @param dataSourceId 数据源ID
     * @return 过滤条件，没有时返回null
     */
    public static QFilter queryOneDataSourceFilterById(Long dataSourceId) {
        Map<Long, QFilter> filterMap = queryDataSourceFiltersByIds(dataSourceId);
        return filterMap.values().stream().findFirst().orElse(null);
    }

    /**
     * 根据数据源ID批量查询过滤条件，返回Map<数据源ID, QFilter>
     * @param ids 数据源ID
     * @return 有过滤条件的数据源及其过滤条件
     */
    public static Map<Long, QFilter> queryDataSourceFiltersByIds(Object... ids) {
        Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper.loadFromCache(ids, "psa_datasourceconfig");
        LinkedHashMap<Long, QFilter> qFilterMap = new LinkedHashMap<>();
        for (Map.Entry<Object, DynamicObject> objectDynamicObjectEntry : dynamicObjectMap.entrySet()) {
            DynamicObject dynamicObject = objectDynamicObjectEntry.getValue();
            Long dataSourceId = dynamicObject.getLong("id");
            QFilter qFilter = parseQFilter(dynamicObject);
            if (qFilter != null) {
                qFilterMap.put(dataSourceId, qFilter);
            }
        }
        return qFilterMap;
    }

    /**
     * 解析数据源中的过滤条件
     */
    public static QFilter parseQFilter(DynamicObject dy){
        QFilter qFilter = null;
        DynamicObject entity = dy.getDynamicObject("entity_number");
        String filterJson = dy.getString("entityfilter_tag");
        // The stored JSON is deserialized into a FilterCondition and built against the metadata of
        // the referenced entity. When entityfilter_tag is non-empty, entity_number must be set,
        // because entity.getString is called without a null check.
        if(StringUtils.isNotEmpty(filterJson)){
            FilterCondition filterCondition = SerializationUtils.fromJsonString(filterJson, FilterCondition.class);
            MainEntityType entityType = EntityMetadataCache.getDataEntityType(entity.getString("number"));
            FilterBuilder filterBuilder = new FilterBuilder(entityType, filterCondition);
            filterBuilder.buildFilter(false);
            qFilter = filterBuilder.getQFilter();
        }

        String dsType = dy.getString("datasource_type");
        // Only data-source types "1", "2" and "4" with a set accountbookstype get the extra
        // booktype condition. For example, type "2" with book type key 100 and no saved entity
        // filter returns booktype = 100. If an entity filter exists, the condition is attached to
        // it with and.
        if("1".equals(dsType) || "2".equals(dsType) || "4".equals(dsType)){
            DynamicObject accountbookstype = dy.getDynamicObject("accountbookstype");
            if(accountbookstype != null){
                QFilter booktype = new QFilter("booktype", "=", accountbookstype.getPkValue());
                if(qFilter != null){
                    qFilter.and(booktype);
                }else{
                    qFilter = booktype;
                }
            }
        }
        return qFilter;
    }

    /**
     * 获取指定数据源中系统预置数据源的"名称(编码)"列表
     */
    public static List<String> filterIsSystemDataSourceNameNumberListAmountPrimaryKeys(Object[] primaryKeyValues) {
        Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper.loadFromCache(primaryKeyValues, "psa_datasourceconfig");
        return dynamicObjectMap.values().stream()
                .filter(dy -> dy.getBoolean("issystem"))
                .map(dy -> String.format("%s(%s)"
                        , dy.getString("name")
                        , dy.getString("number")))
                .collect(Collectors.toList());
    }


    public static DataSourceConfigModel getDataSource(Long datasourceId) {
        DataSourceConfigModel dataSourceConfigModel = new DataSourceConfigModel();
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(datasourceId, "psa_datasourceconfig");
        dataSourceConfigModel.loadFromDynamicObject(dynamicObject);
        return dataSourceConfigModel;
    }

    /**
     * The datasource_type code is mapped to an OlapFromServiceEnum. Codes with no matching value
     * give an empty list and no request is made. Otherwise the raw paramsrc_tag text is passed on.
     */
    public static Collection<OlapServerDimemsionMetaInfo> getDimensionFromId(Long datasourceId) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(datasourceId, "psa_datasourceconfig");

        String type = dynamicObject.getString("datasource_type");

        OlapFromServiceEnum anEnum = OlapFromServiceEnum.getEnum(type);
        if (anEnum == null) {
            return Collections.emptyList();
        }

        String paramsrcTag = dynamicObject.getString("paramsrc_tag");
        return getDimensionFromParamSetting(anEnum, paramsrcTag);
    }

    public static Collection<OlapServerDimemsionMetaInfo> getDimensionFromParamSetting(OlapFromServiceEnum olapFromServiceEnum, String paramsrc) {
        // The parameter object is built once. The lambda ignores its argument and always returns
        // that same object. The values view of the returned map is handed back directly.
        OlapRequestParam param = ParamBuilder.getParam(olapFromServiceEnum,paramsrc);
        Map<String, OlapServerDimemsionMetaInfo> allDim = RequestFactoryBuilder.getAllDim(olapFromServiceEnum, (x) -> param);
        return allDim.values();
    }


}

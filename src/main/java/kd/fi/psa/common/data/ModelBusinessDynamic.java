/*
 * Wraps an index model record of psa_indexmodel and reads its settings: the data table number
 * shown on it, its required dimensions, and a filter built against that table's entity metadata.
 * create accepts either a loaded object or a Long key, which is loaded from cache. The table
 * number feeds both the existence check and the filter builder; the builder reads it through
 * getTableNumber, the strict variant that rejects a blank value.
 */
package kd.fi.psa.common.data;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.exception.KDBizException;
import kd.bos.form.control.FilterGrid;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ModelBusinessDynamic extends BusinessDynamic {
    private static final long serialVersionUID = 8897593624011450751L;

    public ModelBusinessDynamic(DynamicObject dynamic) {
        super(dynamic);
    }

    public static ModelBusinessDynamic create(Object object) {
        DynamicObject dynamic = loadDynamicObject(object, "psa_indexmodel");
        return new ModelBusinessDynamic(dynamic);
    }

    /**
     * Only DynamicObject and Long are accepted; null, Integer or String keys all end in the
     * exception below, and the entity name is used only in the Long case.
     */
    public static DynamicObject loadDynamicObject(Object object, String entityName) {
        if (object instanceof DynamicObject) {
            return (DynamicObject)object;
        }else if (object instanceof Long) {
            return BusinessDataServiceHelper.loadSingleFromCache(object, entityName);
        }
        throw new KDBizException("create BusinessDynamicObject fail. entityName is " + entityName);
    }

    public boolean exsitTable() {
        final String tableNumberView = getTableNumberView();
        // A blank number returns false without consulting metadata.
        if (StringUtils.isNotBlank(tableNumberView)) {
            return MetadataDao.checkNumber(tableNumberView);
        }
        return false;
    }

    public String getTableNumberView() {
        String tableNumber = this.getDynamic().getString("tablenumberview");
        // Null is normalised to empty, so callers can test the result with isBlank alone.
        return tableNumber == null ? "" : tableNumber;
    }

    public String getTableNumber() {
        String tableNumber = getTableNumberView();
        if (StringUtils.isBlank(tableNumber)) {
            throw new KDBizException(ResManager.loadKDString("请先填写分析模型“数据表编号”。", "ModelBusinessDynamic_0", "fi-psa-business"));
        }
        return tableNumber;
    }

    /**
     * 必录维度
     * return Map<maintype ,dimNumber>
     */
    public Map<String, String> getNecessaryDim() {
        // At most two entries, keyed "0" and "1"; when several rows share a key, the last row's
        // dimension number wins, and rows with any other value are skipped.
        Map<String, String> result = new HashMap<>(2);
        DynamicObjectCollection dynamicObjectCollection /* dimensionentry*/ = this.getDynamic().getDynamicObjectCollection("dimensionentry");
        for (DynamicObject dynamicObject : dynamicObjectCollection) {
            if ("0".equals(dynamicObject.getString("necessitydim")) || "1".equals(dynamicObject.getString("necessitydim"))) {
                result.put(dynamicObject.getString("necessitydim"), dynamicObject.getString("dimension.number"));
            }
        }
        return result;
    }

    /**
     * 组装并校验过滤条件
     *
     * @param filterGrid 过滤条件控件
     * @return filterBuilder 过滤条件
     */
    public FilterBuilder buildAndValidateFilter(FilterGrid filterGrid, boolean isValidate) {
        String tableView = this.getTableNumber();

        FilterCondition filterCondition = filterGrid.getFilterGridState().getFilterCondition();
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(tableView);
        FilterBuilder filterBuilder = new FilterBuilder(entityType, filterCondition);
        // The filter string is read only after building, and the check below depends on it.
        filterBuilder.buildFilter(true);
        // With validation on, any filter text containing OR yields null, so callers must handle a
        // null return; with validation off the builder is always returned.
        if (isValidate && StringUtils.isNotEmpty(filterBuilder.getFilterString()) && filterBuilder.getFilterString().contains("OR")) {
            return null;
        }
        return filterBuilder;
    }
}

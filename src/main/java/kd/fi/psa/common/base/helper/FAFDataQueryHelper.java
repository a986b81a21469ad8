/*
 * Builds the filter used when values are picked for a dimension in an F7 selector, based on the
 * dimension's data source type. A database-sourced dimension filters its type field by the stored
 * group id. An assistant-data dimension filters by its chosen source. Any other type, or missing
 * settings, yields null.
 */
package kd.fi.psa.common.base.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.fi.psa.common.base.enums.DimensionTypeEnum;

import org.apache.commons.lang3.StringUtils;

public class FAFDataQueryHelper {

    public FAFDataQueryHelper() {
    }

    /**
     * 根据维度设置的数据源，获取维度F7选择时的过滤条件
     * @param dimension  维度属性对象
     * @return
     */
    public static QFilter getDimensionF7SelectQFilter(DynamicObject dimension){
        QFilter f7SelectQFilter = null;
        DimensionTypeEnum dimensionTypeEnum = DimensionTypeEnum.getEnum(dimension.getString("dimensiontype"));
        switch(dimensionTypeEnum){
            case DATABASE:
                String typeField = dimension.getString("typefield");
                Object groupId = dimension.get("group_id");
                // Both the type field and the group id are needed; for example typefield
                // accounttable with group_id 1001 gives accounttable = 1001, while a dimension
                // without a typefield gets null.
                if(StringUtils.isNotEmpty(typeField) && null != groupId){
                    f7SelectQFilter = new QFilter(typeField, "=",groupId);
                }
                break;
            case ASSISTANTDATA:
                DynamicObject assistantSource = dimension.getDynamicObject("assistantsource");
                if(assistantSource != null){
                    // Limits choices to records whose group equals the chosen assistant source's
                    // id; without a source, null is returned.
                    f7SelectQFilter = new QFilter("group","=",assistantSource.getLong("id"));
                }
                break;
            default:
                break;
        }

        return f7SelectQFilter;
    }

}

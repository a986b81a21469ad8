/*
 * Turns the query rows of any entity, filtered by the caller and ordered by number, into dropdown
 * items with the name as caption and the id as value; an empty result gives an empty list.
 */
package kd.fi.psa.common.base.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.field.ComboItem;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 规则帮助类
 *
 */
public class FAFRuleHelper {
    /**
     * 加载规则下拉项
     * @param entityName 表单或者单据的标识
     * @param filter 过滤条件
     * @return list 返回规则的comboitem
     */
    public static List<ComboItem> getComboItems(String entityName, QFilter filter) {

        // 初始化comboitem对象
        ComboItem item = null;
        // 通过加载规则的表单标识，以及过滤条件，查询规则集合
        DynamicObjectCollection dataCol = QueryServiceHelper.query(entityName, "id,name,number,enable",
                filter.toArray(), "number");

        // 判断查询的dynamicobjectcollection 是否存在数据
        if (dataCol == null || dataCol.isEmpty()) {
            //不存在数据直接返回空的列表
            return new ArrayList<>(8);
        }
        // Sized to the row count, with one item per row.
        List<ComboItem> comboItems = new ArrayList<>(dataCol.size());
        for (DynamicObject obj : dataCol) {
            item = new ComboItem();
            item.setCaption(new LocaleString(obj.getString("name")));
            // The value is the id as a decimal string, so a selected value must be parsed back to
            // a long to get the record id.
            item.setValue(String.valueOf(obj.getLong("id")));
            // Every item is made visible.
            item.setItemVisible(true);
            comboItems.add(item);
        }
        return comboItems;
    }
}

/*
 * Describes one data source configuration: along with the base id, number and name, it reads a
 * source type, an optional OLAP request parameter and a list of per-dimension member filters.
 * Loading runs in order: base values first through BasePropModel, then the type and parameter,
 * then one FilterEntry per entryentity row. FilterEntry parses a row's JSON member text into a set
 * of member numbers. Rows with no member text are dropped, so filterEntries lists only dimensions
 * that restrict members.
 */
package kd.fi.psa.common.base.model.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.fi.psa.common.base.enums.DataSourceTypeEnum;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.olap.driver.OlapRequestParam;
import kd.fi.psa.common.base.olap.driver.ParamBuilder;

import org.apache.commons.lang3.StringUtils;

/**
 * 数据来源配置
 */

public class DataSourceConfigModel extends BasePropModel {

    DataSourceTypeEnum dataSourceTypeEnum;
    OlapRequestParam olapRequestParam;
    List<FilterEntry> filterEntries;

    @Override
    public void loadFromDynamicObject(DynamicObject sourceDynamicObject) {
        // This one-argument call reaches BasePropModel's two-argument override through
        // IDataBaseModel, so id, number, name and the source record are set before the fields
        // below.
        super.loadFromDynamicObject(sourceDynamicObject);
        // The same datasource_type code resolves DataSourceTypeEnum here and OlapFromServiceEnum
        // below.
        String type = sourceDynamicObject.getString("datasource_type");
        this.dataSourceTypeEnum = DataSourceTypeEnum.getEnum(type);
        String paramsrc_tag = sourceDynamicObject.getString("paramsrc_tag");
        // With a blank paramsrc_tag, olapRequestParam keeps its previous value, which is null on a
        // new instance.
        if (StringUtils.isNotBlank(paramsrc_tag)) {
            this.olapRequestParam = ParamBuilder.getParam(OlapFromServiceEnum.getEnum(type), paramsrc_tag);
        }
        DynamicObjectCollection entryentity = sourceDynamicObject.getDynamicObjectCollection("entryentity");
        if (entryentity.size() > 0) {
            this.filterEntries = new ArrayList<>(entryentity.size());
            for (DynamicObject dynamicObject : entryentity) {
                FilterEntry filterEntry = new FilterEntry();
                filterEntry.loadFromDynamicObject(dynamicObject);
                // Rows with a blank dimensiontext_tag leave memberNumbers null and are skipped, so
                // three rows with one blank give two entries. A row holding "[]" is kept with an
                // empty set.
                if (filterEntry.memberNumbers != null) {//过滤掉不需要取过滤成员的维度
                    this.filterEntries.add(filterEntry);
                }
            }
        } else {
            // Collections.emptyList is immutable, so adding to the list returned by
            // getFilterEntries throws UnsupportedOperationException in this case.
            this.filterEntries = Collections.emptyList();
        }
    }

    public DataSourceTypeEnum getDataSourceTypeEnum() {
        return dataSourceTypeEnum;
    }

    public void setDataSourceTypeEnum(DataSourceTypeEnum dataSourceTypeEnum) {
        this.dataSourceTypeEnum = dataSourceTypeEnum;
    }

    public OlapRequestParam getOlapRequestParam() {
        return olapRequestParam;
    }

    public void setOlapRequestParam(OlapRequestParam olapRequestParam) {
        this.olapRequestParam = olapRequestParam;
    }


    public List<FilterEntry> getFilterEntries() {
        return filterEntries;
    }

    public void setFilterEntries(List<FilterEntry> filterEntries) {
        this.filterEntries = filterEntries;
    }

    /**
     * One entryentity row: the dimension number and the member numbers chosen for it.
     */
    public static class FilterEntry extends IDataBaseModel<Long, String, String> {
        String dimNumber;
        Set<String> memberNumbers;

        @Override
        public void loadFromDynamicObject(DynamicObject sourceDynamicObject) {
            // The base hooks are not overridden here, so this call leaves v1 to v3 untouched and
            // only the fields below are read.
            super.loadFromDynamicObject(sourceDynamicObject);
            // dimensionnum dimensiontext_tag
            String dimensiontext_tag = sourceDynamicObject.getString("dimensiontext_tag");
            this.dimNumber = sourceDynamicObject.getString("dimensionnum");
            if (StringUtils.isNotBlank(dimensiontext_tag)) {
                // The tag is a JSON array of objects and only each "number" is kept; the set drops
                // duplicates, so [{"number":"A"},{"number":"B"},{"number":"A"}] gives {A, B}.
                JSONArray jsonArray = JSONArray.parseArray(dimensiontext_tag);
                memberNumbers = new HashSet<>(jsonArray.size());
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    memberNumbers.add(jsonObject.getString("number"));
                }
            }
        }

        public Set<String> getMemberNumbers() {
            return memberNumbers;
        }

        public void setMemberNumbers(Set<String> memberNumbers) {
            this.memberNumbers = memberNumbers;
        }

        public String getDimNumber() {
            return dimNumber;
        }

        public void setDimNumber(String dimNumber) {
            this.dimNumber = dimNumber;
        }
    }
}

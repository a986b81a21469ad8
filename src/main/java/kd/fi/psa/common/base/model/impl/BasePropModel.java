/*
 * Holds the id, number and name of a base-data record in the inherited v1, v2 and v3 slots. Values
 * come either from a DynamicObject's id, number and name properties or from an array or JSON array
 * in [id, number, name] order. The name may be a plain value or a LocaleString, and getName always
 * turns it into text. The getters and the kept source record are hidden from fastjson and Jackson,
 * so the record serialises only through the inherited array form.
 */
package kd.fi.psa.common.base.model.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.fi.psa.common.base.model.IBasePropObject;

public class BasePropModel extends IDataBaseModel<Object, String, Object> implements IBasePropObject<Object> {

    private static final long serialVersionUID = -7763804434845422859L;
    
    /**
     * Kept so callers can reach the record the values came from; excluded from both JSON
     * serializers.
     */
    @JSONField(serialize = false)
    @JsonIgnore
    private DynamicObject sourceDynamicObject;

    public BasePropModel() {
        super();
    }

    public BasePropModel(Object[] v) {
        super(v);
    }

    public BasePropModel(Object id, String number, Object name) {
        super(id, number, name);
    }

    public BasePropModel(JSONArray jsonArray) {
        super(jsonArray);
    }

    /**
     * 基础属性总是从实体中读取，fetchBaseValue 不参与判断
     */
    @Override 
    public void loadFromDynamicObject(DynamicObject sourceDynamicObject, boolean fetchBaseValue) {

        // Ignores fetchBaseValue and always reads the base values, then the subclass values. A
        // null source only clears the kept record and leaves v1 to v3 as they were.
        this.sourceDynamicObject=sourceDynamicObject;
        if (sourceDynamicObject != null) {
            this.fetchBaseValueFromDynamicObject(sourceDynamicObject);
            this.fetchValueFromDynamicObject(sourceDynamicObject);
        }

        this.sourceDynamicObject = sourceDynamicObject;
    }

    @Override
    protected void fetchBaseValueFromDynamicObject(DynamicObject sourceDynamicObject) {
        // Property names come from getEntityPropName; id and name are read as raw objects, so the
        // name can arrive as a LocaleString.
        this.v1 = getObject(sourceDynamicObject, this.getEntityPropName(1));
        this.v2 = getString(sourceDynamicObject, this.getEntityPropName(2));
        this.v3 = this.getObject(sourceDynamicObject, this.getEntityPropName(3));
    }

    @Override
    protected void updateValueArray(Object[] v) {
        this.v1 = v[v1Index];
        this.v2 = this.getString(v, v2Index);
        // A non-empty JSONObject in the name slot becomes a LocaleString with one item per key and
        // each value turned into text, so {"zh_CN":"A","en_US":"B"} gives two items. An empty
        // JSONObject leaves v3 unchanged, and any other value is read as a string.
        if (v[v3Index] instanceof JSONObject) {
            JSONObject jsonObj = (JSONObject) v[v3Index];
            if (jsonObj != null && !jsonObj.isEmpty()) {
                LocaleString val = new LocaleString();
                for (Map.Entry<String, Object> en : jsonObj.getInnerMap().entrySet()) {
                    val.setItem(en.getKey(), String.valueOf(en.getValue()));
                }
                this.v3 = val;
            }
        } else {
            this.v3 = this.getString(v, v3Index);
        }
    }

    @Override
    protected String getEntityPropName(int index) {

        // These indexes are 1-based, unlike v1Index to v3Index; any other index gives null.
        switch (index) {
        case 1:
            return "id";
        case 2:
            return "number";
        case 3:
            return "name";
        }
        return null;
    }

    @Override
    public String toString() {
        return "BasePropModel [id=" + v1 + ", number=" + v2 + ", name=" + v3 + "]";
    }

    @Override
    @JSONField(serialize = false)
    @JsonIgnore
    public Object getId() {
        return v1;
    }

    public void setId(Object id) {
        this.v1 = id;
    }

    @Override
    @JSONField(serialize = false)
    @JsonIgnore
    public String getNumber() {
        return v2;
    }

    public void setNum(String num) {
        this.v2 = num;
    }

    @Override
    @JSONField(serialize = false)
    @JsonIgnore
    public String getName() {
        // A LocaleString gives its value for the current locale, anything else gives
        // String.valueOf, and null stays null.
        if (v3 == null) {
            return null;
        }
        if (v3 instanceof LocaleString) {
            return ((LocaleString) v3).getLocaleValue();
        }
        return String.valueOf(v3);
    }

    public void setName(Object name) {
        this.v3 = name;
    }

    @JSONField(serialize = false)
    @JsonIgnore
    public DynamicObject getSourceDynamicObject() {
        return sourceDynamicObject;
    }

    public void setSourceDynamicObject(DynamicObject sourceDynamicObject) {
        this.sourceDynamicObject = sourceDynamicObject;
    }

}

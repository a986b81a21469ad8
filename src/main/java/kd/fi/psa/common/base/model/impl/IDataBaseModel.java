/*
 * Base for models that keep three typed values, v1 to v3, and serialise them as one positional
 * array through getV and setV instead of field by field. The fields are hidden from fastjson and
 * Jackson for that reason. Subclasses fill the values from a DynamicObject by overriding template
 * hooks that do nothing by default, or from arrays by overriding updateValueArray. getArraySize
 * and appendSerializedArray let a subclass make the array longer. The protected typed readers pass
 * all conversion to IDataValueUtil.
 */
package kd.fi.psa.common.base.model.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.fi.psa.common.base.enums.IByteCodeEnum;
import kd.fi.psa.common.base.model.IDataJsonArraySerialization;
import kd.fi.psa.common.base.util.IDataValueUtil;

public class IDataBaseModel<V1, V2, V3> implements IDataJsonArraySerialization {
    private static final long serialVersionUID = 8526813198927316603L;
    @JSONField(serialize = false)
    @JsonIgnore
    protected V1 v1;
    @JSONField(serialize = false)
    @JsonIgnore
    protected V2 v2;
    @JSONField(serialize = false)
    @JsonIgnore
    protected V3 v3;

    /**
     * Fixed 0-based positions of v1, v2 and v3 in the serialised array.
     */
    public final static int v1Index = 0;

    public final static int v2Index = 1;

    public final static int v3Index = 2;


    public IDataBaseModel() {

    }

    /**
     * The casts are unchecked, so a value of the wrong type fails only later, where it is used.
     * The array needs at least three items.
     */
    @SuppressWarnings("unchecked")
    public IDataBaseModel(Object[] v) {
        this.v1 = (V1) v[v1Index];
        this.v2 = (V2) v[v2Index];
        this.v3 = (V3) v[v3Index];
    }

    public IDataBaseModel(V1 v1, V2 v2, V3 v3) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
    }

    /**
     * updateValueArray is overridable, so a subclass version runs here during construction, before
     * the subclass's own field initialisers.
     */
    public IDataBaseModel(JSONArray jsonArray) {
        this.initFromJsonArray(jsonArray);
    }

    /**
     * 从实体中读取数据
     *
     * @param sourceDynamicObject 源实体
     * @param fetchBaseValue 是否读取基础数据
     */
    public void loadFromDynamicObject(DynamicObject sourceDynamicObject, boolean fetchBaseValue) {

        // A null source changes nothing. Base values are read only when fetchBaseValue is true;
        // the remaining values are always read.
        if (sourceDynamicObject != null) {
            if (fetchBaseValue) {
                this.fetchBaseValueFromDynamicObject(sourceDynamicObject);
            }
            this.fetchValueFromDynamicObject(sourceDynamicObject);
        }
    }

    public void loadFromDynamicObject(DynamicObject sourceDynamicObject) {
        // Same as passing true; because of dynamic dispatch, a subclass override of the
        // two-argument form is the one that runs.
        this.loadFromDynamicObject(sourceDynamicObject, true);
    }

    /**
     * 返回dy实体的属性名
     *
     * @param index
     * @return
     */
    protected String getEntityPropName(int index) { return null; }

    /**
     * 从实体中取前3位基础数据
     *
     * @param sourceDynamicObject
     */
    protected void fetchBaseValueFromDynamicObject(DynamicObject sourceDynamicObject) {

    }

    /**
     * 从实体中取3位后的数据
     *
     * @param sourceDynamicObject
     */
    protected void fetchValueFromDynamicObject(DynamicObject sourceDynamicObject) {

    }

    @Override
    public String toString() {
        return "DataBaseModel [v1=" + v1 + ", v2=" + v2 + ", v3=" + v3 + "]";
    }

    /**
     * * mvalue 自动填充
     *
     * @param jsonArray
     */
    final protected void initFromJsonArray(JSONArray jsonArray) {
        // A null array is ignored; elements keep their order, so index 0 goes to v1.
        if (jsonArray != null) {
            this.updateValueArray(jsonArray.toArray());
        }
    }

    /**
     * 返回MainEntity实体TypeName ， 如果Required需要
     */
    @JSONField(serialize = false)
    @JsonIgnore
    public String getEntityTypeName() { return null; }

    /**
     * 返回Required 的子分录
     */
    @JSONField(serialize = false)
    @JsonIgnore
    public String[] getRequiredChildEntryNames() { return null; }

    /**
     * Copies the three references only; a null source leaves this object unchanged.
     */
    protected <T extends IDataBaseModel<V1, V2, V3>> void copyFrom(T source) {
        if (source != null) {
            this.v1 = source.v1;
            this.v2 = source.v2;
            this.v3 = source.v3;
        }
    }

    @JSONField(serialize = false)
    @JsonIgnore
    protected int getArraySize() {
        return 3;
    }

    protected Object[] appendSerializedArray(Object[] targetArray) {

        targetArray[v1Index] = v1;
        targetArray[v2Index] = v2;
        targetArray[v3Index] = v3;
        return targetArray;
    }

    @SuppressWarnings("unchecked")
    protected void updateValueArray(Object[] v) {
        this.v1 = (V1) v[v1Index];
        this.v2 = (V2) v[v2Index];
        this.v3 = (V3) v[v3Index];
    }

    @Override
    public Object[] getV() {
        // Allocates getArraySize() slots and lets appendSerializedArray fill them, so the base
        // class gives [v1, v2, v3].
        return this.appendSerializedArray(new Object[this.getArraySize()]);
    }

    @Override
    public void setV(Object[] v) {
        // Null is ignored. An array longer than getArraySize() throws, for example four items
        // against the base size of three. Shorter arrays pass this check, but the base
        // updateValueArray reads indexes 0 to 2.
        if (v == null) {
            return;
        }
        if (v.length > this.getArraySize()) {
            throw new IllegalArgumentException(String.format("Expect %s Array Size:%s, but acutal size=%s",
                    this.getClass().getName(), this.getArraySize(), v.length));
        }
        this.updateValueArray(v);
    }

    protected Byte getByteCodeEnumCode(IByteCodeEnum<?> val) {
        return IDataValueUtil.getByteCodeEnumCode(val);
    }

    protected int[] getIntArray(Object[] objectArray, int index) {
        return IDataValueUtil.getIntArray(objectArray, index);
    }

    protected long[] getLongArray(Object[] objectArray, int index) {
        return IDataValueUtil.getLongArray(objectArray, index);
    }

    protected Boolean getBoolean(Object[] v, int index) {
        return IDataValueUtil.getBoolean(v, index);
    }

    protected Byte getByte(Object[] v, int index) {
        return IDataValueUtil.getByte(v, index);
    }

    protected String getString(Object[] v, int index) {
        return IDataValueUtil.getString(v, index);
    }

    protected BigDecimal getBigDecimal(Object[] v, int index) {
        return new BigDecimal(IDataValueUtil.getString(v, index));
    }

    protected Date getDate(Object[] v, int index) {
        return IDataValueUtil.getDate(v, index);
    }

    protected Long getLong(Object[] v, int index) {
        return IDataValueUtil.getLong(v, index);
    }

    /**
     * 获取Long属性
     */
    protected Long getLong(DynamicObject sourceDyn, String propertyName) {

        // These DynamicObject readers all delegate to IDataValueUtil.getDynPropValue with the
        // requested class, which does the property lookup and conversion.
        return IDataValueUtil.getDynPropValue(sourceDyn, propertyName, Long.class);
    }

    protected Byte getByte(DynamicObject sourceDyn, String propertyName) {

        return IDataValueUtil.getDynPropValue(sourceDyn, propertyName, Byte.class);
    }

    protected Date getDate(DynamicObject sourceDyn, String propertyName) {

        return IDataValueUtil.getDynPropValue(sourceDyn, propertyName, Date.class);
    }

    protected String getString(DynamicObject sourceDyn, String propertyName) {
        return IDataValueUtil.getDynPropValue(sourceDyn, propertyName, String.class);
    }

    protected DynamicObject getDynamicObject(DynamicObject sourceDyn, String propertyName) {
        return IDataValueUtil.getDynPropValue(sourceDyn, propertyName, DynamicObject.class);
    }

    protected DynamicObjectCollection getDynamicObjectCollection(DynamicObject sourceDyn, String propertyName) {
        return IDataValueUtil.getDynPropValue(sourceDyn, propertyName, DynamicObjectCollection.class);
    }

    protected Object getObject(DynamicObject sourceDyn, String propertyName) {
        return IDataValueUtil.getDynPropValue(sourceDyn, propertyName);
    }


}

/*
 * One OLAP dimension: id, number, name and the entity (FormId) that holds its members, sent as
 * {"v":[id,number,name,dimEntityName]}.
 */
package kd.fi.psa.common.base.olap;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class OlapServerDimemsionMetaInfo extends OlapServerBaseMetaInfo {

    private static final long serialVersionUID = 7781520953354811302L;

    /** 维度成员的实体名称(FormId) */
    private String dimEntityName;

    @Override
    protected int getArraySize() {
        // One slot more than the base's three, so slot 3 can hold dimEntityName.
        return 4;
    }

    @Override
    protected Object[] appendSerializedArray(Object[] targetArray) {
        // The base fills slots 0 to 2 of this same array and returns it, so slot 3 is written
        // last.
        super.appendSerializedArray(targetArray)[3] = dimEntityName;
        return targetArray;
    }

    @Override
    protected void updateValueArray(Object[] v) {
        super.updateValueArray(v);
        // The base reads slots 0 to 2 first; slot 3 then gives dimEntityName.
        dimEntityName = getString(v, 3);
    }

    /**
     * Hidden from fastjson and Jackson like the base getters, so it is not written as a named
     * property.
     */
    @JSONField(serialize = false)
    @JsonIgnore
    public String getDimEntityName() {
        return dimEntityName;
    }

    public void setDimEntityName(String dimEntityName) {
        this.dimEntityName = dimEntityName;
    }
}

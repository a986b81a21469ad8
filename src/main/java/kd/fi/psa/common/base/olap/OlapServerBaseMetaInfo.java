/*
 * OLAP metadata object (a dimension or a member) as the OLAP services exchange it: id, number and
 * name, sent as the positional array {"v":[id,number,name]}. Subclasses append their own slots.
 */
package kd.fi.psa.common.base.olap;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class OlapServerBaseMetaInfo extends BaseMServiceJsonModel {

    private static final long serialVersionUID = 2950472385416920615L;

    private Long id;
    private String number;
    private String name;

    @Override
    protected int getArraySize() {
        return 3;
    }

    @Override
    protected Object[] appendSerializedArray(Object[] targetArray) {
        targetArray[0] = id;
        targetArray[1] = number;
        targetArray[2] = name;
        return targetArray;
    }

    @Override
    protected void updateValueArray(Object[] v) {
        id = getLong(v, 0);
        number = getString(v, 1);
        name = getString(v, 2);
    }

    @JSONField(serialize = false)
    @JsonIgnore
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @JSONField(serialize = false)
    @JsonIgnore
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @JSONField(serialize = false)
    @JsonIgnore
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

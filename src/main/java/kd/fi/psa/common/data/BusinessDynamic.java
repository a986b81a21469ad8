/*
 * Wraps a platform DynamicObject and derives a business number from it, and that number alone
 * decides equality and hashing. The number comes from the entity's number property for basedata,
 * its bill number for bills, or otherwise the primary key as text. An instance can also be built
 * from a number alone, with no object behind it; then getDynamic and getName throw, while
 * getPkValue answers 0L.
 */
package kd.fi.psa.common.data;

import java.io.Serializable;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.BillEntityType;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.common.FAFUtils;

/**
 * 业务对象基类
 */
public class BusinessDynamic implements Serializable {
    private static final long serialVersionUID = 3676097604528447835L;
    /**
     * code
     */
    protected String number;

    /**
     * 数据原始对象
     */
    protected final DynamicObject dynamic;// 动态实体对象

    /**
     * Number-only instance: equality works, but every accessor that needs the object fails.
     */
    public BusinessDynamic(String number) {
        this.dynamic = null;
        this.number = number;
    }

    public BusinessDynamic(DynamicObject dynamic) {
        if (dynamic == null) {
            throw new KDBizException(this.getClass().getSimpleName() + " constructor params is null");
        }
        this.dynamic = dynamic;
        // 赋值数据
        IDataEntityType dataEntityType = dynamic.getDataEntityType();
        if (dataEntityType instanceof BasedataEntityType) {
            this.number = dynamic.getString(((BasedataEntityType) dataEntityType).getNumberProperty());
        } else if (dataEntityType instanceof BillEntityType) {
            this.number = dynamic.getString(((BillEntityType) dataEntityType).getBillNo());
        } else {
            // Neither basedata nor bill: a primary key of 42 gives the number "42".
            this.number = String.valueOf(dynamic.getPkValue());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a base instance with
        // the same number.
        if (o == null || getClass() != o.getClass()) return false;
        BusinessDynamic other = (BusinessDynamic) o;
        return Objects.equals(number, other.number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(number);
    }

    /**
     * Changes the hash code, so don't call this while the instance is held in a hash set or used
     * as a map key.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return this.getDynamic().getString("name");
    }

    public DynamicObject getDynamic() {
        if (dynamic == null) {
            throw new KDBizException("dynamic not init.");
        }
        return dynamic;
    }

    public Object getPkValue() {
        if (dynamic == null) {
            return 0L;
        }
        return this.dynamic.getPkValue();
    }

    /**
     * Returns whatever FAFUtils.cast yields for the key, typed as the caller expects; number-only
     * instances pass it 0L.
     */
    public <T> T getID() {
        return FAFUtils.cast(getPkValue());
    }
}

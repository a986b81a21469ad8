/*
 * A serializable object whose values are stored as one Object array through getV and setV.
 */
package kd.fi.psa.common.base.model;

import java.io.Serializable;

public interface IDataJsonArraySerialization extends Serializable {
    Object[] getV();

    void setV(Object[] v);
}

/*
 * A serializable base-data object with an id of a generic key type, a number and a name.
 */
package kd.fi.psa.common.base.model;

import java.io.Serializable;

public interface IBasePropObject<KEY> extends Serializable {

    KEY getId();

    String getNumber();

    String getName();
}

/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;

/** The data behind an open form: one data entity of the form's entity type, with its entries. */
public interface IDataModel {
    MainEntityType getDataEntityType();

    DynamicObject getDataEntity();
}

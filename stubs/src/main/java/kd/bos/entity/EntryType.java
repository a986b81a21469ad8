/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/** The row type of an entry (its parent is the header type). */
public class EntryType extends DynamicObjectType {
    private static final long serialVersionUID = 1L;

    public EntryType(String name) {
        super(name);
    }
}

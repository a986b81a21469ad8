/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/** Multi-select reference: a collection of rows with pkid and fbasedataid (the referenced record). */
public class MulBasedataProp extends EntryProp {
    private static final long serialVersionUID = 1L;

    public MulBasedataProp(String name, DynamicObjectType itemType) {
        super(name, "mulbasedata", itemType);
    }
}

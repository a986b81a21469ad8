/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;

/** A plain field of an entity. */
public class FieldProp extends DynamicSimpleProperty {
    private static final long serialVersionUID = 1L;

    public FieldProp(String name, String kind) {
        super(name, kind);
    }
}

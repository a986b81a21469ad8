/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

public class FlexProp extends FieldProp {
    private static final long serialVersionUID = 1L;

    public FlexProp(String name, String kind) {
        super(name, kind);
    }
}

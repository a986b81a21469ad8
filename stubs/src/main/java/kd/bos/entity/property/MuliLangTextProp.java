/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

public class MuliLangTextProp extends FieldProp {
    private static final long serialVersionUID = 1L;

    public MuliLangTextProp(String name) {
        super(name, "multilang");
    }
}

/*
 * Mutable holder for a type string and five Long values (index model, target, actual, molecule,
 * denominator), all set together by the constructor and replaceable one by one through setters.
 */
package kd.fi.psa.common.data;

public class IndexCommonConfig {
    private String type;

    private Long indexmodel;

    /**
     * target, actual, molecule and denominator are boxed Longs; unboxing a null one in arithmetic
     * throws NullPointerException.
     */
    private Long target;
    private Long actual;
    private Long molecule;
    private Long denominator;

    /**
     * Arguments are stored as given with no checks, so any of them may be null, and the matching
     * getter then returns null.
     */
    public IndexCommonConfig(String type, Long indexmodel, Long target, Long actual, Long molecule, Long denominator) {
        this.type = type;
        this.indexmodel = indexmodel;
        this.target = target;
        this.actual = actual;
        this.molecule = molecule;
        this.denominator = denominator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getIndexmodel() {
        return indexmodel;
    }

    public void setIndexmodel(Long indexmodel) {
        this.indexmodel = indexmodel;
    }

    public Long getTarget() {
        return target;
    }

    public void setTarget(Long target) {
        this.target = target;
    }

    public Long getActual() {
        return actual;
    }

    public void setActual(Long actual) {
        this.actual = actual;
    }

    public Long getMolecule() {
        return molecule;
    }

    public void setMolecule(Long molecule) {
        this.molecule = molecule;
    }

    public Long getDenominator() {
        return denominator;
    }

    public void setDenominator(Long denominator) {
        this.denominator = denominator;
    }
}

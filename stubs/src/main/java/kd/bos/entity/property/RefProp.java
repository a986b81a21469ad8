/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.property;

/** A property of the referenced record that a basedata field carries along. */
public class RefProp {
    private final String name;

    public RefProp(String propertyName) {
        this.name = propertyName;
    }

    public String getName() {
        return name;
    }
}

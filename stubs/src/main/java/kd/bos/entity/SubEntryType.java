/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity;

/** The row type of a sub-entry (its parent is the entry's row type). */
public class SubEntryType extends EntryType {
    private static final long serialVersionUID = 1L;

    public SubEntryType(String name) {
        super(name);
    }
}

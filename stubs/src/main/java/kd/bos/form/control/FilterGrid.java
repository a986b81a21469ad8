/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.form.control;

/** The filter-grid control of a form; its state holds the condition the user entered. */
public class FilterGrid {

    private final FilterGridState filterGridState = new FilterGridState();

    public FilterGridState getFilterGridState() {
        return filterGridState;
    }
}

/* Stand-in for the state object of the kd.bos platform's filter-grid control: the condition entered. */
package kd.bos.form.control;

import kd.bos.entity.filter.FilterCondition;

public class FilterGridState {

    private final FilterCondition filterCondition = new FilterCondition();

    public FilterCondition getFilterCondition() {
        return filterCondition;
    }
}

/* Stand-in for the kd.bos.olap class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.olap.dataSources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A select over the connection's cube: dimensions, measures and member filters per dimension. */
public class SelectCommandInfo {
    private final List<String> dimensions = new ArrayList<>();
    private final List<String> measures = new ArrayList<>();
    private final Map<String, Set<String>> filters = new LinkedHashMap<>();

    public void addDims(String... dims) {
        dimensions.addAll(Arrays.asList(dims));
    }

    public void addMeasures(String... names) {
        measures.addAll(Arrays.asList(names));
    }

    public void addFilter(String dim, String... members) {
        filters.computeIfAbsent(dim, k -> new LinkedHashSet<>()).addAll(Arrays.asList(members));
    }

    public List<String> getDimensions() {
        return dimensions;
    }

    public List<String> getMeasures() {
        return measures;
    }

    public Map<String, Set<String>> getFilters() {
        return filters;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[dims=" + dimensions + ", measures=" + measures + ", filters=" + filters + "]";
    }
}

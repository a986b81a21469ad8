/*
 * Cartesian product of lists: every combination that takes one element from each list, in list
 * order, e.g. [[a1, a2], [b1]] gives [a1, b1] and [a2, b1]. No lists, or one empty list, give no
 * combinations.
 */
package kd.fi.psa.common.base.util;

import java.util.ArrayList;
import java.util.List;

public class CartesianUtil {

    private CartesianUtil() {
    }

    /**
     * Appends to result every combination of the lists from index layer on, each prefixed by cur.
     *
     * @param dimValue the lists to combine
     * @param result   receives the combinations
     * @param layer    the list to take the next element from (0 to start)
     * @param cur      the elements taken so far (empty to start)
     */
    public static <T> void descartes(List<List<T>> dimValue, List<List<T>> result, int layer, List<T> cur) {
        if (dimValue == null || dimValue.isEmpty() || layer >= dimValue.size()) {
            return;
        }
        for (T value : dimValue.get(layer)) {
            List<T> next = new ArrayList<>(cur.size() + 1);
            next.addAll(cur);
            next.add(value);
            if (layer < dimValue.size() - 1) {
                descartes(dimValue, result, layer + 1, next);
            } else {
                result.add(next);
            }
        }
    }
}

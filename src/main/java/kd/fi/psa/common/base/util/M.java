/*
 * Small collection builders.
 */
package kd.fi.psa.common.base.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class M {

    private M() {
    }

    /** A mutable list of the values, in order. */
    public static List<Object> objectArraylist(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}

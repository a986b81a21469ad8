/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.ext.fi.bei.util;

import kd.bos.dataentity.utils.ObjectUtils;

public class EmptyUtil {
    public static boolean isEmpty(Object o) {
        return ObjectUtils.isEmpty(o);
    }
}

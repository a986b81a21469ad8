/*
 * Null-guarded existence check that answers false when the model or its dynamic object is missing.
 */
package kd.fi.psa.common.util;

import kd.fi.psa.common.data.ModelBusinessDynamic;

public class ModelTableHelper {

    private ModelTableHelper() {
    }

    public static boolean isTableCreated(ModelBusinessDynamic modelBusinessDynamic) {
        if (modelBusinessDynamic == null || modelBusinessDynamic.getDynamic() == null) {
            return false;
        }
        return modelBusinessDynamic.exsitTable();
    }
}

/*
 * The dimensions whose members make up the hash of an analysis model's rows.
 */
package kd.fi.psa.common.base.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public final class AnalysisModelHashUtil {

    private AnalysisModelHashUtil() {
    }

    /**
     * The numbers of the model's dimensions in dimension_entry order (a repeated number once); an
     * empty list, never null, when the model has none.
     */
    public static List<String> queryModelHashDimension(DynamicObject analysisModel) {
        List<String> numbers = new ArrayList<>();
        for (DynamicObject entry : analysisModel.getDynamicObjectCollection("dimension_entry")) {
            DynamicObject dimension = entry.getDynamicObject("dimension");
            if (dimension != null && !numbers.contains(dimension.getString("number"))) {
                numbers.add(dimension.getString("number"));
            }
        }
        return numbers;
    }
}

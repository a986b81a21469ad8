/*
 * Exercises the measure helper on records built by the shared test fixtures: one analysis system
 * holds a base measure and a measure linked to it, while a second system holds a measure with the
 * same number. The single test runs its steps in order. Mapping rows are saved against the linked
 * measure and queried before the final call deletes the system's measures.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.measure;
import static kd.fi.psa.common.TestData.save;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.fi.psa.common.base.enums.ImportSystemSourceTypeEnum;

class FAFMeasureHelperTest {

    @Test
    void measureHelperScalesPresetsAndMappingRows() {
        DynamicObject sys = system();
        DynamicObject amount = measure(sys, "amount", "1", 4, null);
        // This measure is created with scale 0 but linked to amount, and the expected map gives it
        // 4, so its scale is taken from the linked measure.
        DynamicObject ytd = measure(sys, "amount_ytd", "2", 0, amount);
        // This measure has the same number in another system, so its scale 6 must not appear in
        // the map built for sys.
        DynamicObject other = measure(system(), "amount", "1", 6, null);
        Map<String, Integer> expected = new HashMap<>();
        expected.put("amount", 4);
        expected.put("amount_ytd", 4);
        // The number "none" has no measure, so the expected map leaves it out instead of giving it
        // a default scale.
        assertEquals(expected, FAFMeasureHelper.getMeasureScaleMap((Long) sys.getPkValue(), Arrays.asList("amount", "amount_ytd", "none")));
        // Only the two measures of sys count, not the same-numbered one in the other system.
        assertEquals(2, FAFMeasureHelper.queryMeasureByAnaSystem(sys.getPkValue()).size());
        assertFalse(FAFMeasureHelper.isDefaultPresetMeasure(other.getPkValue()));

        DynamicObject mapping = kd.bos.servicehelper.BusinessDataServiceHelper.newDynamicObject("psa_cmmeasuremapping");
        mapping.set("measure", ytd);
        mapping.set("cmmodel", 31L);
        for (String member : new String[]{"m1", "m2"}) {
            DynamicObject row = mapping.getDynamicObjectCollection("entryentity").addNew();
            row.set("cmdimnumber", "Account");
            row.set("membernumber", member);
        }
        save(mapping);
        // One row comes back per mapping entry: the entry member is read as entrymembernumber and
        // the mapping's cmmodel as immodel.
        DynamicObjectCollection rows = FAFMeasureHelper.queryMeasureMappingByAnaSystem(sys.getPkValue(), ImportSystemSourceTypeEnum.BCM);
        assertEquals(Arrays.asList("m1", "m2"), rows.stream().map(r -> r.getString("entrymembernumber")).collect(Collectors.toList()));
        assertEquals(31L, rows.get(1).getLong("immodel"));
        FAFMeasureHelper.deleteMeasureByAnaSystemIds(sys.getPkValue());
        assertTrue(FAFMeasureHelper.queryMeasureByAnaSystem(sys.getPkValue()).isEmpty());
    }
}

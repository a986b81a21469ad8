/*
 * Checks how AnalysisModelMeasure reads a model's measure entries: their order, which of them are
 * ordinary measures, the hidden flag, and how a calculation measure inherits from the ordinary
 * measure it is built on.
 */
package kd.fi.psa.common.base.model.anamodel;

import static kd.fi.psa.common.TestData.measure;
import static kd.fi.psa.common.TestData.model;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.psa.common.base.model.BdPeriod;

class AnalysisModelMeasureTest {

    @Test
    void measureViewTakesPrecisionAndAggregationOfCalculationMeasures() {
        DynamicObject sys = system();
        DynamicObject amount = measure(sys, "amount", "1", 4, null);
        DynamicObject ytd = measure(sys, "amount_ytd", "2", 0, amount);
        // amount_ytd gets two period attributes, periodyear and periodquarter; for this input the
        // view reports PERIOD_AGG_QUARTER. The measure is saved again so the change is persisted.
        ytd.set("dimensionattrnb", "periodyear,periodquarter");
        kd.fi.psa.common.TestData.save(ytd);
        DynamicObject qty = measure(sys, "qty", "1", 0, null);
        DynamicObject m = model(sys, new Object[0][], qty, ytd, amount);
        // Hides the first entry, qty, which drops it from the no-hide map but leaves it in both
        // number lists.
        m.getDynamicObjectCollection("measure_entry").get(0).set("measure_default_hide", true);

        AnalysisModelMeasure view = new AnalysisModelMeasure(m);
        assertEquals(Arrays.asList("qty", "amount_ytd", "amount"), view.getMeasureNumberList());
        // The ordinary-measure list omits amount_ytd, the only measure built on a base measure.
        assertEquals(Arrays.asList("qty", "amount"), view.getOrdMeasureNumberList());
        assertEquals(Arrays.asList("amount_ytd", "amount"), Arrays.asList(view.getMeasureNoHideMap().keySet().toArray()));
        Measure calc = view.getMeasureMap().get("amount_ytd");
        assertTrue(calc.isCalcMeasure());
        // amount_ytd was created with precision 0 yet reports 4, the precision of its base measure
        // amount.
        assertEquals(4, calc.getPrecision());
        assertEquals("amount", calc.getOrdMeasure().getNumber());
        assertEquals(BdPeriod.PERIOD_AGG_QUARTER, calc.getPeriodAggAttr());
        assertEquals(0, view.getMeasureMap().get("qty").getPrecision());
        // amount has no period attributes, so its aggregation is null.
        assertNull(view.getMeasureMap().get("amount").getPeriodAggAttr());
    }
}

package kd.fi.psa.common.base.model.anamodel;

import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.measure;
import static kd.fi.psa.common.TestData.model;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;
import kd.fi.psa.common.base.model.BdPeriod;

class AnalysisModelIssue3Test {

    @Test
    void dimensionViewFollowsEntryOrderNecessityAndHiddenFlag() {
        DynamicObject sys = system();
        DynamicObject org = dimension(sys, "org", "1", "bos_org", null);
        DynamicObject period = dimension(sys, "period", "4", "bd_period", null);
        DynamicObject account = dimension(sys, "account", "1", "bd_accountview", null);
        DynamicObject channel = dimension(sys, "channel", "3", null, null);
        DynamicObject m = model(sys, new Object[][]{{channel, "9", true}, {org, "0"}, {period, "1"}, {account, "2"}});

        AnalysisModelDimension view = new AnalysisModelDimension((Long) m.getPkValue());
        assertEquals(Arrays.asList("channel", "org", "period", "account"), view.getDimensionNumberList());
        assertEquals(Arrays.asList("org", "period", "account"), Arrays.asList(view.getDimensionNoHideMap().keySet().toArray()));
        assertEquals("org", view.getOrgDim().getNumber());
        assertEquals("period", view.getPeriodDim().getNumber());
        assertEquals("account", view.getAccountDim().getNumber());
        assertEquals(DimensionNecessityEnum.NECESSITY, view.getDimensionMap().get("channel").getNecessity());
        assertEquals("f_org", view.getOrgDim().getFieldNumbers());
        assertEquals(view.getDimensionNumberList(), view.getHashDimensionNumberList());
    }

    @Test
    void modelWithoutPeriodDimensionOrRecordIsRejected() {
        DynamicObject sys = system();
        DynamicObject org = dimension(sys, "org", "1", "bos_org", null);
        DynamicObject noPeriod = model(sys, new Object[][]{{org, "0"}});
        assertThrows(IllegalArgumentException.class, () -> new AnalysisModelDimension(noPeriod));
        assertEquals("analysis model id not exist",
                assertThrows(KDBizException.class, () -> new AnalysisModelMeasure(424242L)).getMessage());
        assertThrows(KDBizException.class, () -> new AnalysisModelDimension(0L));
        assertThrows(KDBizException.class, () -> new AnalysisModelMeasure((DynamicObject) null));
    }

    @Test
    void measureViewTakesPrecisionAndAggregationOfCalculationMeasures() {
        DynamicObject sys = system();
        DynamicObject amount = measure(sys, "amount", "1", 4, null);
        DynamicObject ytd = measure(sys, "amount_ytd", "2", 0, amount);
        ytd.set("dimensionattrnb", "periodyear,periodquarter");
        kd.fi.psa.common.TestData.save(ytd);
        DynamicObject qty = measure(sys, "qty", "1", 0, null);
        DynamicObject m = model(sys, new Object[0][], qty, ytd, amount);
        m.getDynamicObjectCollection("measure_entry").get(0).set("measure_default_hide", true);

        AnalysisModelMeasure view = new AnalysisModelMeasure(m);
        assertEquals(Arrays.asList("qty", "amount_ytd", "amount"), view.getMeasureNumberList());
        assertEquals(Arrays.asList("qty", "amount"), view.getOrdMeasureNumberList());
        assertEquals(Arrays.asList("amount_ytd", "amount"), Arrays.asList(view.getMeasureNoHideMap().keySet().toArray()));
        Measure calc = view.getMeasureMap().get("amount_ytd");
        assertTrue(calc.isCalcMeasure());
        assertEquals(4, calc.getPrecision());
        assertEquals("amount", calc.getOrdMeasure().getNumber());
        assertEquals(BdPeriod.PERIOD_AGG_QUARTER, calc.getPeriodAggAttr());
        assertEquals(0, view.getMeasureMap().get("qty").getPrecision());
        assertNull(view.getMeasureMap().get("amount").getPeriodAggAttr());
    }

    @Test
    void periodAggregationFromAttributeNumber() {
        assertEquals(BdPeriod.PERIOD_AGG_NONE, BdPeriod.parsePeriodAggAttr(""));
        assertEquals(BdPeriod.PERIOD_AGG_YEAR, BdPeriod.parsePeriodAggAttr("periodyear"));
        assertNull(BdPeriod.parsePeriodAggAttr("periodmonth"));
    }
}

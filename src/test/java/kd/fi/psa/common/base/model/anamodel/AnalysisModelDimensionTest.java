/*
 * Builds analysis models with the TestData helpers and checks what AnalysisModelDimension derives
 * from them: dimension order, the hidden flag, the org, period and account roles, necessity and
 * field names. The second test covers construction failures for a model without a period dimension
 * and for missing or null model records, on both the dimension and the measure view.
 */
package kd.fi.psa.common.base.model.anamodel;

import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.model;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.fi.psa.common.base.enums.DimensionNecessityEnum;

class AnalysisModelDimensionTest {

    @Test
    void dimensionViewFollowsEntryOrderNecessityAndHiddenFlag() {
        DynamicObject sys = system();
        DynamicObject org = dimension(sys, "org", "1", "bos_org", null);
        DynamicObject period = dimension(sys, "period", "4", "bd_period", null);
        DynamicObject account = dimension(sys, "account", "1", "bd_accountview", null);
        DynamicObject channel = dimension(sys, "channel", "3", null, null);
        // Each row is {dimension, code, optional hidden flag}; channel is the first row and is the
        // only one marked hidden.
        DynamicObject m = model(sys, new Object[][]{{channel, "9", true}, {org, "0"}, {period, "1"}, {account, "2"}});

        AnalysisModelDimension view = new AnalysisModelDimension((Long) m.getPkValue());
        // The number list keeps entry-row order with hidden channel included, while the no-hide
        // map drops channel and keeps the rest in the same order.
        assertEquals(Arrays.asList("channel", "org", "period", "account"), view.getDimensionNumberList());
        assertEquals(Arrays.asList("org", "period", "account"), Arrays.asList(view.getDimensionNoHideMap().keySet().toArray()));
        // org and account share type code 1, so the view tells these roles apart by more than the
        // type code.
        assertEquals("org", view.getOrgDim().getNumber());
        assertEquals("period", view.getPeriodDim().getNumber());
        assertEquals("account", view.getAccountDim().getNumber());
        assertEquals(DimensionNecessityEnum.NECESSITY, view.getDimensionMap().get("channel").getNecessity());
        // The field-number string for dimension org is f_org.
        assertEquals("f_org", view.getOrgDim().getFieldNumbers());
        // For these dimensions the hash list equals the plain number list.
        assertEquals(view.getDimensionNumberList(), view.getHashDimensionNumberList());
    }

    @Test
    void modelWithoutPeriodDimensionOrRecordIsRejected() {
        DynamicObject sys = system();
        DynamicObject org = dimension(sys, "org", "1", "bos_org", null);
        DynamicObject noPeriod = model(sys, new Object[][]{{org, "0"}});
        // A model whose only dimension is org, with no period dimension, fails from the
        // DynamicObject constructor with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new AnalysisModelDimension(noPeriod));
        // An id with no stored model raises KDBizException with exactly this message; id 0 and a
        // null object are refused with the same exception type.
        assertEquals("analysis model id not exist",
                assertThrows(KDBizException.class, () -> new AnalysisModelMeasure(424242L)).getMessage());
        assertThrows(KDBizException.class, () -> new AnalysisModelDimension(0L));
        assertThrows(KDBizException.class, () -> new AnalysisModelMeasure((DynamicObject) null));
    }
}

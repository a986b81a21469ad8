/*
 * FAFPADimensionTypeEnum.eqScene is checked on records built by TestData.dimension: the dimension
 * with type "4" and source bd_period matches DATABASE, and the one with type "2" and no source
 * does not match DATE.
 */
package kd.fi.psa.common.base.fas.enums;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.psa.common.TestData;

class FAFPADimensionTypeEnumTest {

    @Test
    void dimensionRecordsMatchTheirTypeWithPeriodCountingAsDatabase() {
        DynamicObject sys = TestData.system();
        DynamicObject period = TestData.dimension(sys, "period", "4", "bd_period", null);
        DynamicObject asst = TestData.dimension(sys, "asst", "2", null, null);

        assertTrue(FAFPADimensionTypeEnum.DATABASE.eqScene(period));
        assertFalse(FAFPADimensionTypeEnum.DATE.eqScene(asst));
    }
}

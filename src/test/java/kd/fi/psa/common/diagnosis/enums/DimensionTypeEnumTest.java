/*
 * Checks that a dimension record with type "4" and source bd_period matches
 * DimensionTypeEnum.PERIOD through eqScene.
 */
package kd.fi.psa.common.diagnosis.enums;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.psa.common.TestData;

class DimensionTypeEnumTest {

    @Test
    void dimensionRecordsMatchTheirTypeWithPeriodCountingAsDatabase() {
        DynamicObject sys = TestData.system();
        // Arguments are the system, number, type code and source entity, and the last is null.
        DynamicObject period = TestData.dimension(sys, "period", "4", "bd_period", null);

        assertTrue(DimensionTypeEnum.PERIOD.eqScene(period));
    }
}

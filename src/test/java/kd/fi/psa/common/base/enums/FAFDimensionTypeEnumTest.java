/*
 * Builds two dimension records through TestData, one of type "4" backed by bd_period and one of
 * type "2", and checks how FAFDimensionTypeEnum matches them.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.psa.common.TestData;

class FAFDimensionTypeEnumTest {

    @Test
    void dimensionRecordsMatchTheirTypeWithPeriodCountingAsDatabase() {
        DynamicObject sys = TestData.system();
        DynamicObject period = TestData.dimension(sys, "period", "4", "bd_period", null);
        DynamicObject asst = TestData.dimension(sys, "asst", "2", null, null);

        // eqScene counts the period record as DATABASE, while eq matches the type "2" record to
        // ASSISTANTDATA and not to OTHER.
        assertTrue(FAFDimensionTypeEnum.DATABASE.eqScene(period));
        assertTrue(FAFDimensionTypeEnum.ASSISTANTDATA.eq(asst));
        assertFalse(FAFDimensionTypeEnum.OTHER.eq(asst));
    }
}

/*
 * Builds a system and a period dimension record through TestData, then reloads that record with a
 * query that selects only id and dimensiontype. It checks that DimensionTypeEnum.eqScene matches
 * both forms of the record, and that an unknown type code throws.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.TestData;

class DimensionTypeEnumTest {

    @Test
    void dimensionRecordsMatchTheirTypeWithPeriodCountingAsDatabase() {
        DynamicObject sys = TestData.system();
        DynamicObject period = TestData.dimension(sys, "period", "4", "bd_period", null);
        // The reloaded query row carries only id and dimensiontype, so eqScene is also exercised
        // on a partial record.
        DynamicObject loaded = QueryServiceHelper.queryOne("psa_dimension", "id,dimensiontype", new kd.bos.orm.query.QFilter("id", "=", period.getPkValue()).toArray());

        // The same period record satisfies both DATABASE (the stored record) and PERIOD (the
        // loaded row), while ASSISTANTDATA rejects it.
        assertTrue(DimensionTypeEnum.DATABASE.eqScene(period));
        assertTrue(DimensionTypeEnum.PERIOD.eqScene(loaded));
        assertFalse(DimensionTypeEnum.ASSISTANTDATA.eqScene(period));
        // Code "9" matches no constant, so getEnum throws KDBizException rather than returning
        // null.
        assertThrows(KDBizException.class, () -> DimensionTypeEnum.getEnum("9"));
    }
}

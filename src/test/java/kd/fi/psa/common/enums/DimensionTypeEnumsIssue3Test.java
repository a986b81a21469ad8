package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.psa.common.TestData;
import kd.fi.psa.common.base.enums.FAFDimensionTypeEnum;
import kd.fi.psa.common.base.fas.enums.FAFPADimensionTypeEnum;
import kd.fi.psa.common.constant.ConcConstant;

class DimensionTypeEnumsIssue3Test {

    @Test
    void dimensionRecordsMatchTheirTypeWithPeriodCountingAsDatabase() {
        DynamicObject sys = TestData.system();
        DynamicObject period = TestData.dimension(sys, "period", "4", "bd_period", null);
        DynamicObject asst = TestData.dimension(sys, "asst", "2", null, null);
        DynamicObject loaded = QueryServiceHelper.queryOne("psa_dimension", "id,dimensiontype", new kd.bos.orm.query.QFilter("id", "=", period.getPkValue()).toArray());

        assertTrue(DimensionTypeEnum.DATABASE.eqScene(period));
        assertTrue(DimensionTypeEnum.PERIOD.eqScene(loaded));
        assertFalse(DimensionTypeEnum.ASSISTANTDATA.eqScene(period));
        assertTrue(FAFDimensionTypeEnum.DATABASE.eqScene(period));
        assertTrue(FAFDimensionTypeEnum.ASSISTANTDATA.eq(asst));
        assertFalse(FAFDimensionTypeEnum.OTHER.eq(asst));
        assertTrue(FAFPADimensionTypeEnum.DATABASE.eqScene(period));
        assertFalse(FAFPADimensionTypeEnum.DATE.eqScene(asst));
        assertTrue(kd.fi.psa.common.diagnosis.enums.DimensionTypeEnum.PERIOD.eqScene(period));
        assertEquals(String.valueOf(asst.getPkValue()), kd.fi.psa.common.base.enums.DimensionTypeEnum.DATABASE.readData(asst));
        assertThrows(KDBizException.class, () -> DimensionTypeEnum.getEnum("9"));
        assertEquals("contstatus.number", ConcConstant.contStatusFilter.getProperty());
    }
}

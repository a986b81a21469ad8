/*
 * Checks that DimensionTypeEnum.DATABASE reads a dimension record as its primary key in string
 * form, using a TestData dimension of type "2".
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.psa.common.TestData;

class DimensionTypeEnumTest {

    @Test
    void readDataGivesTheRecordPk() {
        DynamicObject sys = TestData.system();
        DynamicObject asst = TestData.dimension(sys, "asst", "2", null, null);

        assertEquals(String.valueOf(asst.getPkValue()), DimensionTypeEnum.DATABASE.readData(asst));
    }
}

/*
 * Checks how DataServiceTypeEnum maps data-service type codes and report field types to
 * QingFieldType numbers. It also checks that any code that matches no constant raises
 * KDBizException instead of returning a default.
 */
package kd.fi.psa.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.entity.qing.QingFieldType;
import kd.bos.exception.KDBizException;

class DataServiceTypeEnumTest {

    @Test
    void qingFieldTypesFromServiceAndReportTypes() {
        assertEquals(QingFieldType.DateTime.toNumber(), DataServiceTypeEnum.getQingFieldType("Datetime"));
        assertEquals(QingFieldType.Number.toNumber(), DataServiceTypeEnum.getQingFieldTypeByRpFieldType("amount"));
        assertEquals(QingFieldType.Int.toNumber(), DataServiceTypeEnum.getQingFieldTypeByRpFieldType("qty"));
        assertEquals(QingFieldType.BaseData.toNumber(), DataServiceTypeEnum.getQingFieldTypeByRpFieldType("basedata"));
        assertSame(DataServiceTypeEnum.DATE, DataServiceTypeEnum.getEnumByCode("Date"));
        // Matching is case-sensitive: "Datetime" resolves, but "datetime" throws.
        assertThrows(KDBizException.class, () -> DataServiceTypeEnum.getQingFieldType("datetime"));
        // A blank code throws instead of being trimmed or treated as empty.
        assertThrows(KDBizException.class, () -> DataServiceTypeEnum.getQingFieldType(" "));
        // A null report field type throws too, so callers must not rely on a null result.
        assertThrows(KDBizException.class, () -> DataServiceTypeEnum.getQingFieldTypeByRpFieldType(null));
        // "datetime" is not a report field type, so this lookup throws as well.
        assertThrows(KDBizException.class, () -> DataServiceTypeEnum.getQingFieldTypeByRpFieldType("datetime"));
    }
}

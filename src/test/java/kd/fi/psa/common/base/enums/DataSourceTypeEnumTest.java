/*
 * Tests that DataSourceTypeEnum lookup throws KDBizException for an unknown code, and that the
 * enum converts to the OLAP and import source enums.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

class DataSourceTypeEnumTest {

    @Test
    void missesThrow() {
        assertThrows(KDBizException.class, () -> DataSourceTypeEnum.getEnum("8"));
    }

    @Test
    void routingBetweenSourceKinds() {
        // Code "5" maps to the OLAP enum with the same code and to import type BCM, and
        // BIZVOUCHER's import type is ASSTACT.
        DataSourceTypeEnum bcm = DataSourceTypeEnum.getEnum("5");
        assertSame(OlapFromServiceEnum.getEnum(bcm.getCode()), DataSourceTypeEnum.transImportEnumToOlapEnum(bcm));
        assertSame(ImportSystemSourceTypeEnum.BCM, DataSourceTypeEnum.transDataSourceEnumToImportEnum(bcm));
        assertSame(ImportSystemSourceTypeEnum.ASSTACT, DataSourceTypeEnum.BIZVOUCHER.getImportSystemSourceTypeEnum());
    }
}

/*
 * Checks that COLLECT round-trips through parse of its own code, that "0" and "1" map to DETAIL
 * and COLLECT, and that a null Byte gives null.
 */
package kd.fi.psa.common.base.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FAFCollectStatusEnumTest {

    @Test
    void collectStatusReadsBackToItsOwnConstant() {
        assertSame(FAFCollectStatusEnum.COLLECT, FAFCollectStatusEnum.COLLECT.parse(FAFCollectStatusEnum.COLLECT.getCode()));
        assertSame(FAFCollectStatusEnum.DETAIL, FAFCollectStatusEnum.getEnum("0"));
        assertSame(FAFCollectStatusEnum.COLLECT, FAFCollectStatusEnum.getEnum("1"));
        // Casting null to Byte selects the Byte overload of getEnum rather than the String one.
        assertNull(FAFCollectStatusEnum.getEnum((Byte) null));
    }
}

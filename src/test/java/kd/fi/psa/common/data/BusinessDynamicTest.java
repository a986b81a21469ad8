/*
 * Checks that BusinessDynamic wraps a business record, reads its number and name, and compares
 * wrappers by number. It also covers a record with no number field, a wrapper made from a number
 * alone, and a null record.
 */
package kd.fi.psa.common.data;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/** Business-object wrapper. */
class BusinessDynamicTest {

    @Test
    void businessNumberDecidesEquality() {
        DynamicObject org = save("bos_org", "number", "BDYN1", "name", "Org one");
        BusinessDynamic byObject = new BusinessDynamic(BusinessDataServiceHelper.loadSingle(org.getPkValue(), "bos_org"));
        assertEquals("BDYN1", byObject.getNumber());
        assertEquals("Org one", byObject.getName());
        // A wrapper built from just the number equals one built from the loaded record.
        assertEquals(byObject, new BusinessDynamic("BDYN1"));
        assertEquals(org.getPkValue(), byObject.<Long>getID());
        DynamicObject plain = save("psa_cmdimmapping", "cmdimnumber", "x");
        // When the entity has no number field, the primary key as text is used as the number.
        assertEquals(String.valueOf(plain.getPkValue()), new BusinessDynamic(plain).getNumber());
        BusinessDynamic numberOnly = new BusinessDynamic("BDYN2");
        // A number-only wrapper has primary key 0 and cannot supply a name.
        assertEquals(0L, numberOnly.getPkValue());
        assertThrows(KDBizException.class, numberOnly::getName);
        assertThrows(KDBizException.class, () -> new BusinessDynamic((DynamicObject) null));
    }
}

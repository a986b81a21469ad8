/*
 * EntityHelper.queryAssertExist loads a record by id from the given entity. When none exists, it
 * throws KDBizException whose message joins the given label, the id and "not exist". The test
 * saves a dimension through TestData and finds it by its id, then asks for id 13 and expects that
 * exception.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

class EntityHelperTest {

    @Test
    void queryAssertExistFindsTheRecordOrNamesTheMissingOne() {
        DynamicObject db = dimension(system(), "org", "1", "bos_org", null);
        assertEquals("org", EntityHelper.queryAssertExist((Long) db.getPkValue(), "psa_dimension", "dimension").getString("number"));
        assertEquals("dimension id 13 not exist",
                assertThrows(KDBizException.class, () -> EntityHelper.queryAssertExist(13L, "psa_dimension", "dimension")).getMessage());
    }
}

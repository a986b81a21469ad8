/*
 * Checks that EntityHelper.queryAssertExist loads a record by id from a given entity, or throws
 * KDBizException when no record has that id.
 */
package kd.fi.psa.common.diagnosis.helper;

import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

class EntityHelperTest {

    @Test
    void queryAssertExistFindsTheRecordOrThrows() {
        // Saves a dimension so that a known id exists to be looked up.
        DynamicObject asst = dimension(system(), "asst", "2", null, null);
        // Id 13 is taken to match no psa_dimension record, so the lookup throws.
        assertThrows(KDBizException.class, () -> EntityHelper.queryAssertExist(13L, "psa_dimension", "d"));
        assertEquals("asst", EntityHelper.queryAssertExist((Long) asst.getPkValue(), "psa_dimension", "d").getString("number"));
    }
}

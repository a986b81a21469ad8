/*
 * Checks that EntityTypeWrapper answers questions about an entity type, including one that does
 * not exist, with false or null instead of an exception.
 */
package kd.fi.psa.common.base.qfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EntityTypeWrapperTest {

    @Test
    void entityWrapperAnswersWithoutThrowing() {
        EntityTypeWrapper dim = new EntityTypeWrapper("psa_dimension");
        assertTrue(dim.isEntityTypeValid());
        assertEquals("id", dim.getPrimaryKey().getName());
        assertTrue(dim.containsProperty("number"));
        // Property lookup is case-sensitive, and an empty name is never found.
        assertFalse(dim.containsProperty("Number"));
        assertFalse(dim.containsProperty(""));

        // An unknown entity gives an invalid wrapper that reports no key and no properties.
        EntityTypeWrapper missing = new EntityTypeWrapper("psa_no_such_entity");
        assertFalse(missing.isEntityTypeValid());
        assertNull(missing.getPrimaryKey());
        assertFalse(missing.containsProperty("number"));
    }
}

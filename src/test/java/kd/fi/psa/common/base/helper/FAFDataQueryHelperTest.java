/*
 * Checks that FAFDataQueryHelper builds the F7 selection filter from a dimension. A base-data
 * dimension filters on its typefield. An assistant dimension filters on the group set as its
 * assistantsource. A type "3" dimension with neither setting gets null.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.record;
import static kd.fi.psa.common.TestData.save;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class FAFDataQueryHelperTest {

    @Test
    void f7FilterFollowsTheDimensionType() {
        DynamicObject sys = system();
        DynamicObject db = dimension(sys, "org", "1", "bos_org", null);
        db.set("typefield", "orgtype");
        db.set("group", 5L);
        assertEquals("orgtype", FAFDataQueryHelper.getDimensionF7SelectQFilter(save(db)).getProperty());
        DynamicObject group = save(record("bos_assistantdatagroup", "GF7", "group"));
        DynamicObject asst = dimension(sys, "asst", "2", null, null);
        asst.set("assistantsource", group);
        // The filter value is the group's primary key, not the group object.
        assertEquals(group.getPkValue(), FAFDataQueryHelper.getDimensionF7SelectQFilter(save(asst)).getValue());
        assertNull(FAFDataQueryHelper.getDimensionF7SelectQFilter(dimension(sys, "free", "3", null, null)));
    }
}

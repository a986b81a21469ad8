/*
 * Checks that the rule helper turns the records matching a filter into combo items, using each
 * name as the caption and each primary key, as a string, as the value.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.dimension;
import static kd.fi.psa.common.TestData.system;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.field.ComboItem;
import kd.bos.orm.query.QFilter;

class FAFRuleHelperTest {

    @Test
    void comboItemsOfTheFilteredRecordsByNumber() {
        DynamicObject sys = system();
        dimension(sys, "org", "1", "bos_org", null);
        DynamicObject asst = dimension(sys, "asst", "2", null, null);
        dimension(sys, "free", "3", null, null);

        // The three dimensions are saved as org, asst, free, but the captions come back as asst,
        // free, org, so the items are ordered by number and not by save order.
        List<ComboItem> combo = FAFRuleHelper.getComboItems("psa_dimension", new QFilter("system", "=", sys.getPkValue()));
        assertEquals(Arrays.asList("asst name", "free name", "org name"),
                combo.stream().map(c -> c.getCaption().toString()).collect(Collectors.toList()));
        // The first item is therefore asst, and its value is its primary key as text.
        assertEquals(String.valueOf(asst.getPkValue()), combo.get(0).getValue());
    }
}

/*
 * Checks that a report column key of the form "<field>_<property>" maps to a dotted title, and
 * that an unknown field gives back its bare prefix.
 */
package kd.fi.psa.common.base.bservice.perm;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PermRptFieldMultiLangTest {

    @Test
    void reportColumnTitles() {
        assertEquals("用户.编号", PermRptFieldMultiLang.getName(PermRptFieldMultiLang.user.getNumberCode()).toString());
        assertEquals("维度.名称", PermRptFieldMultiLang.getName("dimension_name").toString());
        // The unknown prefix "foo" comes back unchanged and the property part is dropped.
        assertEquals("foo", PermRptFieldMultiLang.getName("foo_name").toString());
    }
}

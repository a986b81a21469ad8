/*
 * Checks the filter that matches report publish records to a user: it compares the perm user's id,
 * and when the user has roles it adds an OR branch that matches the perm role against the user's
 * roles.
 */
package kd.fi.psa.common.base.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

class ReportPublishDataHelperTest {

    @Test
    void publishFilterCoversUserAndRoles() {
        QFilter direct = ReportPublishDataHelper.getPermQFilterByUserId(9201L);
        assertEquals("perm_user.fbasedataid.id", direct.getProperty());
        assertEquals(9201L, direct.getValue());
        // A user with no roles gets a plain filter with no nested AND or OR parts.
        assertTrue(direct.getNests(true).isEmpty());

        PermissionServiceHelper.addRole(9202L, "R-9202");
        QFilter withRoles = ReportPublishDataHelper.getPermQFilterByUserId(9202L);
        assertEquals(9202L, withRoles.getValue());
        QFilter.QFilterNest roles = withRoles.getNests(false).get(0);
        // The role branch is joined with OR, so either the user match or any role match is enough.
        assertFalse(roles.isAnd());
        assertEquals("perm_role.fbasedataid.id", roles.getFilter().getProperty());
        assertEquals("in", roles.getFilter().getCP());
        // The role values come straight from the user's assigned role ids.
        assertEquals(Collections.singleton("R-9202"), roles.getFilter().getValue());
    }
}

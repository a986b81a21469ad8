/*
 * Tests the two org lookups for the current user: the orgs the user belongs to together with their
 * subordinates, and the orgs the user holds permissions on. Org trees, memberships and grants are
 * built in test service helpers, and RequestContext switches the current user between cases. A
 * null result stands for "all orgs", which is distinct from an empty set.
 */
package kd.fi.psa.common.base.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;

class FAFCommonServiceHelperTest {

    private static void asUser(long userId) {
        RequestContext.get().setCurrUserId(userId);
    }

    @Test
    void ownOrgsWithAllSubordinates() {
        // Builds a tree in view "01": 91001 is the root, 91002 and 91005 sit under it, 91003 is
        // under 91002, and 91004 is under 91003. 91006 hangs under 91002 only in view "15".
        OrgUnitServiceHelper.addOrg("01", 91001L, null);
        OrgUnitServiceHelper.addOrg("01", 91002L, 91001L);
        OrgUnitServiceHelper.addOrg("01", 91003L, 91002L);
        OrgUnitServiceHelper.addOrg("01", 91004L, 91003L);
        OrgUnitServiceHelper.addOrg("01", 91005L, 91001L);
        OrgUnitServiceHelper.addOrg("15", 91006L, 91002L);
        UserServiceHelper.joinOrg(9101L, 91002L);
        UserServiceHelper.joinOrg(9101L, 91005L);
        asUser(9101L);
        // The expected set is the user's orgs 91002 and 91005 plus all their descendants in view
        // "01". The parent 91001 and 91006, which belongs to another view, are left out.
        assertEquals(new HashSet<>(Arrays.asList(91002L, 91003L, 91004L, 91005L)),
                FAFCommonServiceHelper.loadSelfOrgAndSubordinate());
        asUser(9102L);
        // A user who belongs to no org gets an empty set.
        assertTrue(FAFCommonServiceHelper.loadSelfOrgAndSubordinate().isEmpty());
    }

    @Test
    void permittedOrgsOfAllOrgAndRestrictedUsers() {
        PermissionServiceHelper.grant(9111L, "psa", "psa_businessplan", "2CI4T/D4LCAW", null);
        asUser(9111L);
        // A grant with a null org list covers all orgs, which the helper reports as null rather
        // than as a set.
        assertNull(FAFCommonServiceHelper.loadUserHasPermOrgs());

        PermissionServiceHelper.grant(9112L, "psa", "psa_businessplan", "2CI4T/D4LCAW", Arrays.asList(91011L, 91012L));
        PermissionServiceHelper.grant(9112L, "psa", "psa_dataadjust", "2CI46LC4VXM=", Arrays.asList(91012L, 91013L));
        asUser(9112L);
        // Orgs from grants on different forms are merged, so 91012 appears once.
        assertEquals(new HashSet<>(Arrays.asList(91011L, 91012L, 91013L)), FAFCommonServiceHelper.loadUserHasPermOrgs());

        asUser(9113L);
        assertTrue(FAFCommonServiceHelper.loadUserHasPermOrgs().isEmpty());
        PermissionServiceHelper.setSuperUser(9113L, true);
        // A super user also gets null, meaning all orgs.
        assertNull(FAFCommonServiceHelper.loadUserHasPermOrgs());
    }
}

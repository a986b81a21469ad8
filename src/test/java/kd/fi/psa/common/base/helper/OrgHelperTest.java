/*
 * Checks how OrgHelper resolves permitted orgs, decides whether a form may open, and words the
 * message for a missing permission. Permission grants, roles and item names are set through
 * PermissionServiceHelper. asUser changes the current user on the shared RequestContext, and every
 * later check reads that user, so grants and user switches must come before the checks they
 * affect.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.form.FormShowParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

class OrgHelperTest {

    private static void asUser(long userId) {
        RequestContext.get().setCurrUserId(userId);
    }

    @Test
    void permittedOrgsPerEntity() {
        save("bos_devportal_bizapp", "number", "orghapp", "name", "orgh app");
        // granted by app number, asked for by app id
        PermissionServiceHelper.grant(9401L, "orghapp", "psa_businessplan", "2CI4T/D4LCAW", Arrays.asList(94011L, 94012L));
        asUser(9401L);
        OrgHelper.PermOrgResult plan = OrgHelper.getPermOrgSet("psa_businessplan", "orghapp");
        // A user granted specific orgs lacks all-org permission and gets exactly those orgs.
        assertFalse(plan.hasAllOrgPerm());
        assertEquals(new HashSet<>(Arrays.asList(94011L, 94012L)), plan.getPermOrgs());
        // a rule is checked with the plan's permission item
        PermissionServiceHelper.grant(9401L, "orghapp", "psa_businessrule", "2CI4T/D4LCAW", Arrays.asList(94013L));
        assertEquals(new HashSet<>(Arrays.asList(94013L)), OrgHelper.getPermOrgSet("psa_businessrule", "orghapp").getPermOrgs());
        // Entities with no grant for this user, or a different app number, give an empty org set.
        assertTrue(OrgHelper.getPermOrgSet("psa_dataadjust", "orghapp").getPermOrgs().isEmpty());
        assertTrue(OrgHelper.getPermOrgSet("psa_businessplan", "psa").getPermOrgs().isEmpty());

        PermissionServiceHelper.grant(9402L, "psa", "psa_analysismodel", "47150e89000000ac", null);
        asUser(9402L);
        // A grant with null orgs gives all-org permission, and an empty app string still finds the
        // grant made under "psa".
        assertTrue(OrgHelper.getPermOrgSet("psa_analysismodel", "").hasAllOrgPerm());
        // The all-org grant covers only its own entity, while a super user has all orgs on any
        // entity.
        assertFalse(OrgHelper.getPermOrgSet("psa_dataextracting", null).hasAllOrgPerm());
        PermissionServiceHelper.setSuperUser(9403L, true);
        asUser(9403L);
        assertTrue(OrgHelper.getPermOrgSet("psa_dataextracting", null).hasAllOrgPerm());
    }

    @Test
    void formOpensOnlyWithItsPermission() {
        PermissionServiceHelper.grant(9411L, "psa", "psa_measure", "47150e89000000ac", null);
        asUser(9411L);
        ListShowParameter list = new ListShowParameter();
        // A list opens only for an entity the user holds the default item on, unless it is a
        // lookup list, which opens regardless.
        assertTrue(OrgHelper.checkPermission(list, "psa_measure"));
        assertFalse(OrgHelper.checkPermission(list, "psa_dimension"));
        list.setLookUp(true);
        assertTrue(OrgHelper.checkPermission(list, "psa_dimension"));
        assertTrue(OrgHelper.checkPermission(list, "psa_dimension", "47156aff000000ac"));

        FormShowParameter form = new FormShowParameter();
        form.setStatus(OperationStatus.VIEW);
        // In view status the measure form opens with the grant; in add-new status it needs the
        // explicit item.
        assertTrue(OrgHelper.checkPermission(form, "psa_measure"));
        form.setStatus(OperationStatus.ADDNEW);
        assertFalse(OrgHelper.checkPermission(form, "psa_measure"));
        assertTrue(OrgHelper.checkPermission(form, "psa_measure", "47150e89000000ac"));
        // Changing the form's app id away from the app of the grant denies the same item.
        form.setAppId("other");
        assertFalse(OrgHelper.checkPermission(form, "psa_measure", "47150e89000000ac"));
    }

    @Test
    void missingPermissionIsNamedInTheMessage() {
        FormShowParameter form = new FormShowParameter();
        // A form with no status set gets the "新增" wording, while view status and lists get "查询".
        assertEquals("无“psa_measure”的“新增”权限，请联系管理员。", OrgHelper.getCancelFormMessage(form, "psa_measure"));
        form.setStatus(OperationStatus.VIEW);
        assertEquals("无“psa_measure”的“查询”权限，请联系管理员。", OrgHelper.getCancelFormMessage(form, "psa_measure"));
        assertEquals("无“psa_measure”的“查询”权限，请联系管理员。",
                OrgHelper.getCancelFormMessage(new ListShowParameter(), "psa_measure"));
        // A registered item name is used in the message in place of the item id.
        PermissionServiceHelper.setPermItemName("ORGH-ITEM", "引出数据");
        assertEquals("无“psa_dimension”的“引出数据”权限，请联系管理员。",
                OrgHelper.getCancelFormMessage("psa_dimension", "ORGH-ITEM"));
        // Each of these entities gets the same pattern with its own number in the message.
        for (String entity : new String[]{"psa_businessplan", "psa_businessrule", "psa_dataadjust",
                "psa_dataextracting", "psa_businessexecute", "psa_reversalexecute"}) {
            assertEquals("无“" + entity + "”的“查询”权限，请联系管理员。", OrgHelper.getCancelFormMessage(new ListShowParameter(), entity));
            assertEquals("无“" + entity + "”的“引出数据”权限，请联系管理员。", OrgHelper.getCancelFormMessage(entity, "ORGH-ITEM"));
        }
    }
}

/*
 * Tests FAFSystemVariableEnum. It expands system-variable codes into org id sets for the current
 * user and lists the codes as combo items. The test builds an org tree, a user membership and a
 * permission grant through the service helpers, then sets the request user. getValues takes a
 * single code, a list or an array, and for several codes returns the union of their sets.
 */
package kd.fi.psa.common.base.fas.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.entity.ValueMapItem;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;

class FAFSystemVariableEnumTest {

    /**
     * getValues reads the user from the request context, so this must run before the lookups.
     */
    private static void asUser(long userId) {
        RequestContext.get().setCurrUserId(userId);
    }

    @Test
    void systemVariablesExpandToOrgSets() {
        OrgUnitServiceHelper.addOrg("01", 91021L, 91001L);
        OrgUnitServiceHelper.addOrg("01", 91022L, 91021L);
        UserServiceHelper.joinOrg(9121L, 91021L);
        PermissionServiceHelper.grant(9121L, "psa", "psa_dataadjust", "2CI46LC4VXM=", Arrays.asList(91031L));
        asUser(9121L);
        // Code 01 gives the user's org 91021 plus its child 91022; the parent 91001 is not
        // included.
        assertEquals(new HashSet<>(Arrays.asList(91021L, 91022L)), FAFSystemVariableEnum.getValues("01"));
        // Code 02 gives the orgs granted to the user for the permission, here only 91031.
        assertEquals(new HashSet<>(Arrays.asList(91031L)), FAFSystemVariableEnum.getValues("02"));
        assertEquals(new HashSet<>(Arrays.asList(91021L, 91022L, 91031L)),
                FAFSystemVariableEnum.getValues(Arrays.asList("01", "02")));
        assertEquals(new HashSet<>(Arrays.asList(91031L)), FAFSystemVariableEnum.getValues(new Object[]{"02"}));
        // An empty list or a value of another type yields null, while an unknown code throws with
        // a fixed message.
        assertNull(FAFSystemVariableEnum.getValues(Arrays.asList()));
        assertNull(FAFSystemVariableEnum.getValues(5));
        KDBizException unknown = assertThrows(KDBizException.class, () -> FAFSystemVariableEnum.getValues("03"));
        assertEquals("不存在的系统变量", unknown.getMessage());

        // Combo items come in code order, and each label is localized.
        List<ValueMapItem> items = FAFSystemVariableEnum.getComboItems();
        assertEquals(Arrays.asList("01", "02"), Arrays.asList(items.get(0).getValue(), items.get(1).getValue()));
        assertEquals("用户所属部门及下级", items.get(0).getName().toString());
    }
}

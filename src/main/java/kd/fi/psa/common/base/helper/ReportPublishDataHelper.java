/*
 * Builds a filter matching records granted to the user directly in perm_user or through any of the
 * user's roles in perm_role.
 */
package kd.fi.psa.common.base.helper;

import java.util.Set;

import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class ReportPublishDataHelper {

    public static QFilter getPermQFilterByUserId(Long userId) {
        // 获取用户的角色
        Set<String> rolesOfUser = PermissionServiceHelper.getRolesByUser(userId);
        QFilter filter = new QFilter("perm_user.fbasedataid.id", "=", userId);
        // A user with no roles is matched only by the direct grant.
        if (!CollectionUtils.isEmpty(rolesOfUser)) {
            filter.or(new QFilter("perm_role.fbasedataid.id", "in", rolesOfUser));
        }
        return filter;
    }

}

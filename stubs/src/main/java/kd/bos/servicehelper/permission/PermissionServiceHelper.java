/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.permission.api.HasPermOrgResult;

/**
 * In-process permission service. A user holds grants, each of one permission item on one entity
 * of one app, either on all orgs or on listed orgs; super users hold everything. Users also have
 * roles, and permission items have names. The seeding calls stand for the platform's permission
 * forms.
 */
public class PermissionServiceHelper {

    private static final Set<Long> SUPER_USERS = ConcurrentHashMap.newKeySet();
    private static final Map<Long, List<Grant>> GRANTS = new ConcurrentHashMap<>();
    private static final Map<Long, Set<String>> ROLES = new ConcurrentHashMap<>();
    private static final Map<String, String> PERM_ITEM_NAMES = new ConcurrentHashMap<>();

    private static final class Grant {
        final String app;
        final String entity;
        final String permItemId;
        /** null = all orgs. */
        final List<Long> orgIds;

        Grant(String app, String entity, String permItemId, List<Long> orgIds) {
            this.app = app;
            this.entity = entity;
            this.permItemId = permItemId;
            this.orgIds = orgIds;
        }

        boolean matches(String app, String entity, String permItemId) {
            return sameApp(this.app, app) && Objects.equals(this.entity, entity)
                    && Objects.equals(this.permItemId, permItemId);
        }
    }

    public static boolean isSuperUser(long userId) {
        return SUPER_USERS.contains(userId);
    }

    /** The roles of the user; empty for a user without roles. */
    public static Set<String> getRolesByUser(Long userId) {
        Set<String> roles = ROLES.get(userId);
        return roles == null ? new LinkedHashSet<>() : new LinkedHashSet<>(roles);
    }

    /** The orgs on which the user holds any permission. */
    public static HasPermOrgResult getUserHasPermOrgs(long userId, boolean includeDisabled) {
        return collect(userId, null, null, null);
    }

    /** The orgs on which the user holds the permission item on the entity of the app. */
    public static HasPermOrgResult getAllPermOrgs(long userId, String orgViewType, String appId, String entity,
            String permItemId) {
        return collect(userId, appId, entity, permItemId);
    }

    public static boolean checkPermission(Long userId, String appId, String entity, String permItemId) {
        if (userId == null) {
            return false;
        }
        if (isSuperUser(userId)) {
            return true;
        }
        for (Grant grant : GRANTS.getOrDefault(userId, new ArrayList<>())) {
            if (grant.matches(appId, entity, permItemId)) {
                return true;
            }
        }
        return false;
    }

    /** The name of a permission item, or null for an unknown one. */
    public static String getPermItemNameById(String permItemId) {
        return permItemId == null ? null : PERM_ITEM_NAMES.get(permItemId);
    }

    private static HasPermOrgResult collect(long userId, String appId, String entity, String permItemId) {
        if (isSuperUser(userId)) {
            return new HasPermOrgResult(true, null);
        }
        Set<Long> orgs = new LinkedHashSet<>();
        for (Grant grant : GRANTS.getOrDefault(userId, new ArrayList<>())) {
            if (entity != null && !grant.matches(appId, entity, permItemId)) {
                continue;
            }
            if (grant.orgIds == null) {
                return new HasPermOrgResult(true, null);
            }
            orgs.addAll(grant.orgIds);
        }
        return new HasPermOrgResult(false, new ArrayList<>(orgs));
    }

    /** Apps may be named by id or by number: both sides are taken to the app id when the app is known. */
    private static boolean sameApp(String a, String b) {
        return Objects.equals(appId(a), appId(b));
    }

    private static String appId(String app) {
        AppInfo info = app == null ? null : AppMetadataCache.getAppInfo(app);
        return info != null ? info.getId() : app;
    }

    /** Seeding call: makes the user a super user or an ordinary one. */
    public static void setSuperUser(long userId, boolean superUser) {
        if (superUser) {
            SUPER_USERS.add(userId);
        } else {
            SUPER_USERS.remove(userId);
        }
    }

    /** Seeding call: grants the permission item on the entity of the app, on the orgs (null = all orgs). */
    public static void grant(long userId, String appId, String entity, String permItemId, List<Long> orgIds) {
        GRANTS.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>())
                .add(new Grant(appId, entity, permItemId, orgIds == null ? null : new ArrayList<>(orgIds)));
    }

    /** Seeding call: gives the user a role. */
    public static void addRole(long userId, String roleId) {
        ROLES.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(roleId);
    }

    /** Seeding call: names a permission item. */
    public static void setPermItemName(String permItemId, String name) {
        PERM_ITEM_NAMES.put(permItemId, name);
    }
}

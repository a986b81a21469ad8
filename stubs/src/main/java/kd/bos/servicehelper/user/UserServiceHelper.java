/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.servicehelper.user;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** In-process user service: which orgs each user belongs to. */
public class UserServiceHelper {

    private static final Map<Long, Set<Long>> USER_ORGS = new ConcurrentHashMap<>();

    /** The orgs the user belongs to, in joining order; empty for an unknown user. */
    public static List<Long> getOrgsUserJoin(long userId) {
        Set<Long> orgs = USER_ORGS.get(userId);
        return orgs == null ? new ArrayList<>() : new ArrayList<>(orgs);
    }

    /** Seeding call: the user joins the org. */
    public static void joinOrg(long userId, long orgId) {
        USER_ORGS.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(orgId);
    }
}

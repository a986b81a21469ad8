/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.servicehelper.org;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-process org structure: per org view (e.g. "01" administrative, "15" business unit), each org
 * with its parent. The root org is the org of view "01" that has no parent.
 */
public class OrgUnitServiceHelper {

    private static final String ROOT_VIEW = "01";
    /** view number -> (org id -> parent org id, null for a root), in seeding order. */
    private static final Map<String, Map<Long, Long>> VIEWS = new ConcurrentHashMap<>();

    /** The root org of the administrative view, or 0 when none is set up. */
    public static long getRootOrgId() {
        Map<Long, Long> parents = VIEWS.get(ROOT_VIEW);
        if (parents != null) {
            synchronized (parents) {
                for (Map.Entry<Long, Long> e : parents.entrySet()) {
                    if (e.getValue() == null) {
                        return e.getKey();
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * For each given org, all orgs below it in the view (at any depth), with the org itself first
     * when includeSelf is set.
     */
    public static Map<Long, List<Long>> getAllSubordinateOrgMap(String viewNumber, List<Long> orgIds, boolean includeSelf) {
        Map<Long, List<Long>> result = new LinkedHashMap<>();
        if (orgIds == null) {
            return result;
        }
        Map<Long, Long> parents = VIEWS.getOrDefault(viewNumber, new LinkedHashMap<>());
        synchronized (parents) {
            for (Long orgId : orgIds) {
                List<Long> subs = new ArrayList<>();
                if (includeSelf) {
                    subs.add(orgId);
                }
                Deque<Long> todo = new ArrayDeque<>();
                todo.add(orgId);
                while (!todo.isEmpty()) {
                    Long current = todo.poll();
                    for (Map.Entry<Long, Long> e : parents.entrySet()) {
                        if (current.equals(e.getValue()) && !subs.contains(e.getKey()) && !e.getKey().equals(orgId)) {
                            subs.add(e.getKey());
                            todo.add(e.getKey());
                        }
                    }
                }
                result.put(orgId, subs);
            }
        }
        return result;
    }

    /** Seeding call: puts an org into a view under a parent (null makes it a root of the view). */
    public static void addOrg(String viewNumber, long orgId, Long parentOrgId) {
        Map<Long, Long> parents = VIEWS.computeIfAbsent(viewNumber, k -> new LinkedHashMap<>());
        synchronized (parents) {
            parents.put(orgId, parentOrgId);
        }
    }
}

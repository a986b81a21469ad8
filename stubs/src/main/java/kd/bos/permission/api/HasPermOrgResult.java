/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.permission.api;

import java.util.ArrayList;
import java.util.List;

/** Either all orgs, or the listed orgs, on which a user holds a permission. */
public class HasPermOrgResult {
    private final boolean allOrgPerm;
    private final List<Long> hasPermOrgs;

    public HasPermOrgResult(boolean allOrgPerm, List<Long> hasPermOrgs) {
        this.allOrgPerm = allOrgPerm;
        this.hasPermOrgs = hasPermOrgs == null ? new ArrayList<>() : hasPermOrgs;
    }

    public boolean hasAllOrgPerm() {
        return allOrgPerm;
    }

    /** The permitted orgs; empty when allOrgPerm is set. */
    public List<Long> getHasPermOrgs() {
        return hasPermOrgs;
    }
}

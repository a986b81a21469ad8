/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.param;

import java.util.Objects;

/** Names the parameter set of one application for one org (and an optional sub-scope, 0 = none). */
public class AppParam {
    private final String appId;
    private final Long orgId;
    private final Long subScopeId;

    public AppParam(String appId, Long orgId) {
        this(appId, orgId, 0L);
    }

    public AppParam(String appId, Long orgId, Long subScopeId) {
        this.appId = appId;
        this.orgId = orgId;
        this.subScopeId = subScopeId == null ? 0L : subScopeId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppParam)) {
            return false;
        }
        AppParam p = (AppParam) o;
        return Objects.equals(appId, p.appId) && Objects.equals(orgId, p.orgId) && subScopeId.equals(p.subScopeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, orgId, subScopeId);
    }
}

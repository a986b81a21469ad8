/*
 * One org-period combination (组织期间组合) of a task: an org id and a period id.
 */
package kd.fi.psa.common.base.management.bo.param.request;

import java.io.Serializable;

public class OrgPeriodCombBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long orgId;
    private Long periodId;

    public OrgPeriodCombBO() {
    }

    public OrgPeriodCombBO(Long orgId, Long periodId) {
        this.orgId = orgId;
        this.periodId = periodId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    @Override
    public String toString() {
        return "OrgPeriodCombBO{orgId=" + orgId + ", periodId=" + periodId + '}';
    }
}

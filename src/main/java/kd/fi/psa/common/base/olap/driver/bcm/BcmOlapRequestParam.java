/*
 * Adds BCM-only fields. The cube catalog drives connection lookup and the org view id goes to
 * member loading; ParamBuilder fills them from the "cube" and "orgview" keys.
 */
package kd.fi.psa.common.base.olap.driver.bcm;

import kd.fi.psa.common.base.olap.driver.OlapRequestParam;

public class BcmOlapRequestParam extends OlapRequestParam {
    /**
     * cubecatelog
     */
     String cubeCatelog;

    /**
     * 数据视图id
     */
    Long orgViewId;

    public String getCubeCatelog() {
        return cubeCatelog;
    }

    public void setCubeCatelog(String cubeCatelog) {
        this.cubeCatelog = cubeCatelog;
    }

    public Long getOrgViewId() {
        return orgViewId;
    }

    public void setOrgViewId(Long orgViewId) {
        this.orgViewId = orgViewId;
    }
}

/*
 * One org-period combination (组织期间组合) of a task, the element type of the task parameters'
 * orgPeriodIds lists.
 */
package kd.fi.psa.common.base.management.bo.param.request;

import java.io.Serializable;

public class OrgPeriodCombBO implements Serializable {

    private static final long serialVersionUID = 1L;
}

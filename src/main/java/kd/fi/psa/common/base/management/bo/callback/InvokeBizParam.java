/*
 * The business service a registered task calls back, carried by RegisterTaskParam.
 */
package kd.fi.psa.common.base.management.bo.callback;

import java.io.Serializable;

public class InvokeBizParam implements Serializable {

    private static final long serialVersionUID = 1L;
}

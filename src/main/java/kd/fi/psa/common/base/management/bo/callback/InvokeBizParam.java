/*
 * The business service a registered task calls back. RegisterTaskParam only stores and prints it
 * and the library calls none of its members, so it declares none.
 */
package kd.fi.psa.common.base.management.bo.callback;

import java.io.Serializable;

public class InvokeBizParam implements Serializable {

    private static final long serialVersionUID = 1L;
}

/*
 * Business exception subtype whose only constructor fixes its message, so callers tell it apart by
 * type alone.
 */
package kd.fi.psa.common.exception;

import kd.bos.exception.KDBizException;

public class DimValuesReachMaximumException extends KDBizException {

    private static final long serialVersionUID = 6211448705334856852L;

    public DimValuesReachMaximumException() {
        super("dimension values reach maximum");
    }
}

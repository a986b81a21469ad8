/*
 * Business exception for user-facing tips; every constructor passes a plain message, or an error
 * code with format arguments and an optional cause, straight to KDBizException.
 */
package kd.fi.psa.common.base.exception;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;

public class BizTipException extends KDBizException{

	private static final long serialVersionUID = -5985817415996845881L;

	public BizTipException(String message) {
		super(message);
	}

	public BizTipException(ErrorCode errorCode, Object... args) {
		super(errorCode, args);
	}

	public BizTipException(Throwable cause, ErrorCode errorCode, Object... args) {
		super(cause, errorCode, args);
	}
}

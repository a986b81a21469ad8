/*
 * KDBizException subtype carrying only a plain message, set apart from other errors by its type.
 */
package kd.fi.psa.common.base.exception;

import kd.bos.exception.KDBizException;

public class ModelUpgradeException extends KDBizException{
	private static final long serialVersionUID = 1L;
	public ModelUpgradeException(String message){
		super(message);
	}
}

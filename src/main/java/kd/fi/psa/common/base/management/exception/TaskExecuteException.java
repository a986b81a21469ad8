/*
 * Business exception for a failure while a task runs; it only passes its message on to
 * KDBizException.
 */
package kd.fi.psa.common.base.management.exception;

import kd.bos.exception.KDBizException;

public class TaskExecuteException extends KDBizException {
    
    private static final long serialVersionUID = 1L;
    
    public TaskExecuteException(String message) {
        super(message);
    }
    
}

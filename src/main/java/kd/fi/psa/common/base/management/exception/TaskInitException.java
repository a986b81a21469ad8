/*
 * Business exception for a failure while a task is set up; it carries only a message.
 */
package kd.fi.psa.common.base.management.exception;

import kd.bos.exception.KDBizException;

public class TaskInitException extends KDBizException {
    
    private static final long serialVersionUID = 1L;
    
    public TaskInitException(String message) {
        super(message);
    }
    
}

/*
 * Outcome of a dimension or measure import: how many records were saved, how many were skipped or
 * rejected, the message naming them, and whether an exception interrupted the import.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;

public class ResultDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int success;

    private int failure;

    private String message;

    private boolean exceptionInterrupt;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getFailure() {
        return failure;
    }

    public void setFailure(int failure) {
        this.failure = failure;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isExceptionInterrupt() {
        return exceptionInterrupt;
    }

    public void setExceptionInterrupt(boolean exceptionInterrupt) {
        this.exceptionInterrupt = exceptionInterrupt;
    }
}

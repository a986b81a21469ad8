/*
 * A changeable holder that pairs a payload of type P with a cancel flag, an error code and a
 * cancel message. Instances come only from the static of factory because the constructor is
 * private. Every field can still be changed afterwards through its setter.
 */
package kd.fi.psa.common.base.management.bo.param;

public class BeforeWrapperParam <P> {

    private P param;
    private boolean isCancel;

    private String errorCode;
    private String cancelMessage;

    private BeforeWrapperParam(P param, boolean isCancel, String errorCode, String cancelMessage) {
        this.param = param;
        this.isCancel = isCancel;
        this.errorCode = errorCode;
        this.cancelMessage = cancelMessage;
    }

    /**
     * Stores the values exactly as given and checks none of them, so a null param, or a cancel
     * flag with no message, is kept as it is.
     */
    public static <P> BeforeWrapperParam<P> of(P param, boolean isCancel, String errorCode, String cancelMessage) {
        return new BeforeWrapperParam<>(param, isCancel, errorCode, cancelMessage);
    }

    public P getParam() {
        return param;
    }

    public void setParam(P param) {
        this.param = param;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public String getCancelMessage() {
        return cancelMessage;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

}

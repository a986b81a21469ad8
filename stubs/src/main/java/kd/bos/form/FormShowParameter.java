/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.form;

import kd.bos.bill.OperationStatus;

/** How a form is to be opened: for which app and in which status. */
public class FormShowParameter {
    private String appId;
    private OperationStatus status = OperationStatus.ADDNEW;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public OperationStatus getStatus() {
        return status;
    }

    public void setStatus(OperationStatus status) {
        this.status = status;
    }
}

/*
 * Names the business service a task calls back: the app, the service, the method and its
 * parameters.
 */
package kd.fi.psa.common.base.management.bo.callback;

import java.io.Serializable;
import java.util.Map;

public class InvokeBizParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String serviceName;
    private String methodName;
    private Map<String, Object> params;

    public InvokeBizParam() {
    }

    public InvokeBizParam(String appId, String serviceName, String methodName, Map<String, Object> params) {
        this.appId = appId;
        this.serviceName = serviceName;
        this.methodName = methodName;
        this.params = params;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "InvokeBizParam{appId='" + appId + "', serviceName='" + serviceName + "', methodName='" + methodName
                + "', params=" + params + '}';
    }
}

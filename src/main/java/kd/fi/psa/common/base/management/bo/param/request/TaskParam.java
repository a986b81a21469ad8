/*
 * The shared base for task requests. Each subclass passes its operation type to the constructor,
 * and this class adds the cloudId and appId fields used by every request.
 */
package kd.fi.psa.common.base.management.bo.param.request;

import com.alibaba.fastjson.annotation.JSONField;

import kd.fi.psa.common.base.management.enums.TaskOptTypeEnum;

public abstract class TaskParam {
    /**
     * fastjson leaves the operation type out when serializing. The JSON therefore carries cloudId,
     * appId and the subclass fields but not the type, so a receiver cannot read the type from the
     * JSON.
     */
    @JSONField(serialize = false)
    private TaskOptTypeEnum taskOptTypeEnum;
    /**
     * 站点编号
     */
    private String cloudId;
    private String appId;

    public TaskParam(TaskOptTypeEnum taskOptTypeEnum) {
        this.taskOptTypeEnum = taskOptTypeEnum;
    }

    public TaskOptTypeEnum getTaskOptTypeEnum() {
        return taskOptTypeEnum;
    }

    public void setTaskOptTypeEnum(TaskOptTypeEnum taskOptTypeEnum) {
        this.taskOptTypeEnum = taskOptTypeEnum;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }


}

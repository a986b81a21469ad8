/*
 * Carries everything needed to register a task: task type, analysis model id, request id,
 * org-period combinations, creator, business info, a lock string, an InvokeBizParam, and several
 * flags and keys. The constructor fixes the operation type to REGISTER. Unlike the query class,
 * getOrgPeriodIds does no lazy creation and returns null until it is set. toString prints only
 * some of the fields.
 */
package kd.fi.psa.common.base.management.bo.param.request;

import java.util.List;

import kd.fi.psa.common.base.management.bo.callback.InvokeBizParam;
import kd.fi.psa.common.base.management.enums.TaskOptTypeEnum;

public class RegisterTaskParam extends TaskParam{
    private String taskType;
    private Long anaModelId;
    private Long requestId;
    private List<OrgPeriodCombBO> orgPeriodIds;
    private Long creatorId;
    private String businessInfo;
    private String lock;
    /**
     * Holds the InvokeBizParam passed with the registration. This class only stores it and never
     * calls it.
     */
    private InvokeBizParam invokeBizService;
    /**
     * 强制注册标记
     */
    @Deprecated
    private boolean force;
    /**
     * 测试注册标记
     */
    private boolean testRegister;

    /**
     * 自定义业务键，（可选）
     */
    private String businessKey;

    /**
     * 任务执行类型
     */
    private String taskExecType;

    /**
     * This getter comes before its field, which Java allows. It returns null until
     * setPeriodBaseData is called.
     */
    public String getPeriodBaseData() {
        return periodBaseData;
    }

    /**
     *  注册时任务期间数据
     * */
    private String periodBaseData;

    public void setPeriodBaseData(String periodBaseData) {
        this.periodBaseData = periodBaseData;
    }

    public RegisterTaskParam() {
        super(TaskOptTypeEnum.REGISTER);
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Long getAnaModelId() {
        return anaModelId;
    }

    public void setAnaModelId(Long anaModelId) {
        this.anaModelId = anaModelId;
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns null when nothing has been set, so callers that move between the query and register
     * classes cannot rely on getting an empty list.
     */
    public List<OrgPeriodCombBO> getOrgPeriodIds() {
        return orgPeriodIds;
    }

    public void setOrgPeriodIds(List<OrgPeriodCombBO> orgPeriodIds) {
        this.orgPeriodIds = orgPeriodIds;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public InvokeBizParam getInvokeBizService() {
        return invokeBizService;
    }

    public void setInvokeBizService(InvokeBizParam invokeBizService) {
        this.invokeBizService = invokeBizService;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isTestRegister() {
        return testRegister;
    }

    public void setTestRegister(boolean testRegister) {
        this.testRegister = testRegister;
    }

    public String getTaskExecType() {
        return taskExecType;
    }

    public void setTaskExecType(String taskExecType) {
        this.taskExecType = taskExecType;
    }

    /**
     * Leaves out requestId, force, testRegister, businessKey, taskExecType and periodBaseData. Log
     * lines built from it therefore never show these fields.
     */
    @Override
    public String toString() {
        return "RegisterTaskParam{" +
                "taskType='" + taskType + '\'' +
                ", anaModelId=" + anaModelId +
                ", orgPeriodIds=" + orgPeriodIds +
                ", creatorId=" + creatorId +
                ", businessInfo='" + businessInfo + '\'' +
                ", lock='" + lock + '\'' +
                ", invokeBizService=" + invokeBizService +
                '}';
    }
}

/*
 * Carries the filters for a task query: request id, model id, task ids, org-period combinations,
 * task statuses and business key. The constructor fixes the operation type to QUERY through the
 * superclass. The three list getters create an empty list on first read, so callers can add to the
 * returned list directly and never get null from these getters.
 */
package kd.fi.psa.common.base.management.bo.param.request;

import java.util.ArrayList;
import java.util.List;

import kd.fi.psa.common.base.management.enums.TaskOptTypeEnum;

/**
 * 查询任务参数
 */
public class QueryTaskParam extends TaskParam{

    private Long requestId;

    /**
     * 模型ID
     */
    private Long modelId;

    /**
     * 任务ID
     */
    private List<Long> taskIds;

    /**
     * 组织期间组合
     */
    private List<OrgPeriodCombBO> orgPeriodIds;

    /**
     * 任务状态
     */
    private List<String> taskStatuses;

    /**
     * 业务键
     */
    private String businessKey;

    /**
     * QUERY is always set here. The inherited setTaskOptTypeEnum can still change it later.
     */
    public QueryTaskParam(){
        super(TaskOptTypeEnum.QUERY);
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public List<Long> getTaskIds() {
        // Passing null to setTaskIds resets the list, and the next read creates a new empty one
        // with capacity 1. Items added to a list returned before the reset are not kept.
        if (taskIds==null){
            taskIds = new ArrayList<>(1);
        }
        return taskIds;
    }

    public void setTaskIds(List<Long> taskIds) {
        this.taskIds = taskIds;
    }

    public List<OrgPeriodCombBO> getOrgPeriodIds() {
        // Same lazy creation as the task ids, so an unset filter reads as an empty list rather
        // than null.
        if (orgPeriodIds==null){
            orgPeriodIds=new ArrayList<>(1);
        }
        return orgPeriodIds;
    }

    public void setOrgPeriodIds(List<OrgPeriodCombBO> orgPeriodIds) {
        this.orgPeriodIds = orgPeriodIds;
    }

    public List<String> getTaskStatuses() {
        if (taskStatuses==null){
            taskStatuses=new ArrayList<>(1);
        }
        return taskStatuses;
    }

    public void setTaskStatuses(List<String> taskStatuses) {
        this.taskStatuses = taskStatuses;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }
}

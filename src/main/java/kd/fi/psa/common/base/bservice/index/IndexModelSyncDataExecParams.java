/*
 * Serializable parameter holder for one run of a data-fetching task, carrying a request id, a
 * primary key value, organization and period id lists, a period type, a table-date range and the
 * execution mode. The fields are filled through setters and read back through getters, with no
 * checks. copy() builds a second instance for the same run.
 */
package kd.fi.psa.common.base.bservice.index;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import kd.fi.psa.common.base.fas.enums.IndexModelPeriodType;
import kd.fi.psa.common.base.management.enums.TaskExecTypeEnum;

/**
 * 取数任务执行参数
 *
 */
public class IndexModelSyncDataExecParams implements Serializable {

    private static final long serialVersionUID = -5337149233749941017L;

    private String requestId;

    /**
     * Typed as Object, so the caller decides the key's runtime type and readers must cast it.
     */
    private Object pkvalue;
    private String orgText;
    private String periodText;

    public String getOrgText() {
        return orgText;
    }

    public void setOrgText(String orgText) {
        this.orgText = orgText;
    }

    public String getPeriodText() {
        return periodText;
    }

    public void setPeriodText(String periodText) {
        this.periodText = periodText;
    }

    // 任务执行方式
    private String taskExecType = TaskExecTypeEnum.MANUAL.getCode();

    private List<Long> orgList;

    private List<Long> periodList;

    private IndexModelPeriodType periodType;

    /**
     * 制表日期-起
     */
    private Date startDate;
    /**
     * 制表日期-止
     */
    private Date endDate;

    public String getTaskExecType() {
        return taskExecType;
    }

    public void setTaskExecType(String taskExecType) {
        this.taskExecType = taskExecType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Object getPkvalue() {
        return pkvalue;
    }

    public void setPkvalue(Object pkvalue) {
        this.pkvalue = pkvalue;
    }

    public List<Long> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<Long> orgList) {
        this.orgList = orgList;
    }

    public IndexModelPeriodType getPeriodType() {
        return periodType;
    }

    public void setPeriodType(IndexModelPeriodType periodType) {
        this.periodType = periodType;
    }

    public List<Long> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<Long> periodList) {
        this.periodList = periodList;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The copy shares the same List and Date objects as the source, so changing a list or date
     * through one is seen by the other.
     */
    public IndexModelSyncDataExecParams copy() {
        IndexModelSyncDataExecParams params = new IndexModelSyncDataExecParams();
        params.setPkvalue(this.getPkvalue());
        params.setRequestId(this.getRequestId());
        params.setOrgList(this.getOrgList());
        params.setPeriodType(this.getPeriodType());
        params.setPeriodList(this.getPeriodList());
        params.setStartDate(this.getStartDate());
        params.setEndDate(this.getEndDate());
        params.setTaskExecType(this.getTaskExecType());
        params.setOrgText(this.getOrgText());
        params.setPeriodText(this.getPeriodText());
        return params;
    }

}

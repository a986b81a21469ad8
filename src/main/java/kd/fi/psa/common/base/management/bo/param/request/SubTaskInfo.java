/*
 * Describes one subtask: its execution order, name, status, batch job id, uuid and a comment. It
 * is a plain bean whose fields are set only through the setters. toString prints all six fields.
 */
package kd.fi.psa.common.base.management.bo.param.request;

public class SubTaskInfo {
    /**
     * 子任务执行顺序
     */
    private int subTaskIndex;
    /**
     * 子任务名称
     */
    private String subTaskName;
    /**
     * 子任务状态
     */
    private String subTaskStatus;
    /**
     * 任务批次号
     */
    private String jobId;
    /**
     * Nothing here generates the uuid or the comment. Both stay null until a setter is called.
     */
    private String uuid;
    private String subTaskComment;

    public int getSubTaskIndex() {
        return subTaskIndex;
    }

    public void setSubTaskIndex(int subTaskIndex) {
        this.subTaskIndex = subTaskIndex;
    }

    public String getSubTaskName() {
        return subTaskName;
    }

    public void setSubTaskName(String subTaskName) {
        this.subTaskName = subTaskName;
    }

    public String getSubTaskStatus() {
        return subTaskStatus;
    }

    public void setSubTaskStatus(String subTaskStatus) {
        this.subTaskStatus = subTaskStatus;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSubTaskComment() {
        return subTaskComment;
    }

    public void setSubTaskComment(String subTaskComment) {
        this.subTaskComment = subTaskComment;
    }

    /**
     * Every field is printed, with string fields in quotes, so an unset string shows as 'null'.
     */
    @Override
    public String toString() {
        return "SubTaskInfo{" +
                "subTaskIndex=" + subTaskIndex +
                ", subTaskName='" + subTaskName + '\'' +
                ", subTaskStatus='" + subTaskStatus + '\'' +
                ", jobId='" + jobId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", subTaskComment='" + subTaskComment + '\'' +
                '}';
    }
}

/*
 * Mutable holder for a task group's state: an active flag, error and cancel-mode flags, and
 * counters of started, completed, cancelled and error-terminated subtasks. It only stores values;
 * nothing here updates the counters or checks them against each other. No access is synchronized,
 * so callers sharing one instance across threads must coordinate themselves.
 */
package kd.fi.psa.common.base.engine.task;

public class TaskGroupCondition {
    protected boolean active;
    protected boolean withError;
    protected boolean cancelMode;
    protected int startedSubTaskCnt;
    protected int completedSubTaskCnt;
    protected int cancelledSubTaskCnt;
    protected int errorTerminiatedSubTaskCnt;

    /**
     * A new condition is active by default.
     */
    public TaskGroupCondition() {
        this(true);
    }

    /**
     * Both flags start false and every counter starts at zero, whatever the active value.
     */
    public TaskGroupCondition(boolean active) {
        this.active = active;
        this.withError = false;
        this.cancelMode = false;
        this.startedSubTaskCnt = 0;
        this.cancelledSubTaskCnt = 0;
        this.errorTerminiatedSubTaskCnt = 0;
        this.completedSubTaskCnt = 0;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isWithError() {
        return withError;
    }

    public void setWithError(boolean withError) {
        this.withError = withError;
    }

    public boolean isCancelMode() {
        return cancelMode;
    }

    public void setCancelMode(boolean cancelMode) {
        this.cancelMode = cancelMode;
    }

    public int getStartedSubTaskCnt() {
        return startedSubTaskCnt;
    }

    /**
     * Setters overwrite the count outright; there is no increment helper.
     */
    public void setStartedSubTaskCnt(int startedSubTaskCnt) {
        this.startedSubTaskCnt = startedSubTaskCnt;
    }

    public int getCompletedSubTaskCnt() {
        return completedSubTaskCnt;
    }

    public void setCompletedSubTaskCnt(int completedSubTaskCnt) {
        this.completedSubTaskCnt = completedSubTaskCnt;
    }

    public int getCancelledSubTaskCnt() {
        return cancelledSubTaskCnt;
    }

    public void setCancelledSubTaskCnt(int cancelledSubTaskCnt) {
        this.cancelledSubTaskCnt = cancelledSubTaskCnt;
    }

    public int getErrorTerminiatedSubTaskCnt() {
        return errorTerminiatedSubTaskCnt;
    }

    public void setErrorTerminiatedSubTaskCnt(int errorTerminiatedSubTaskCnt) {
        this.errorTerminiatedSubTaskCnt = errorTerminiatedSubTaskCnt;
    }

}

/*
 * Lets a task be told whether its current run is a rollback.
 */
package kd.fi.psa.common.base.engine.task;

/**
 * 设置任务本次执行是否处于回滚状态。
 */
public interface IFinallyTask {
    public void setRollBack(boolean isRollBack);
}

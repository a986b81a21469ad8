/*
 * Callback that turns the result of one numbered work-task step into another object.
 */
package kd.fi.psa.common.base.engine.task;

import java.util.concurrent.Callable;

public interface IWorkTaskResultProcessor<TASK_STEP extends Callable> {
    public Object processWorkTaskResult(int workTaskStepIndex, TASK_STEP workTask, Object workTaskResult);
}

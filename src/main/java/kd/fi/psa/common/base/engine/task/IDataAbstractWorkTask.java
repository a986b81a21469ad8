/*
 * Base of work tasks: call() and run() both execute doTaskJob; run() drops the result.
 */
package kd.fi.psa.common.base.engine.task;

import java.io.Serializable;

import kd.bos.context.RequestContext;

public abstract class IDataAbstractWorkTask<T> implements IDataWorkTask<T> {

    /**
     * Set once at construction, with no null check.
     */
    protected final Serializable taskKey;
    /**
     * Not final and not set by the constructor, so getTenantRequestContext returns null until
     * setRequestContext has been called.
     */
    protected RequestContext requestContext;

    protected IDataAbstractWorkTask(Serializable taskKey) {
        this.taskKey = taskKey;
    }

    /**
     * Neither call nor run catches anything, so an unchecked exception from doTaskJob reaches the
     * caller or pool unchanged.
     */
    protected abstract T doTaskJob();

    @Override
    public T call() {
        return doTaskJob();
    }

    @Override
    public void run() {
        doTaskJob();
    }

    @Override
    public Serializable getTaskKey() {
        return taskKey;
    }

    @Override
    public RequestContext getTenantRequestContext() {
        return requestContext;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }
}

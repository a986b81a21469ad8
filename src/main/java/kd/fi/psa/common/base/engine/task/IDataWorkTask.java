/*
 * A unit of work for IDataWorkTaskManager: callable for its result, runnable on a plain pool thread,
 * identified by a key and carrying the tenant request context it must run under.
 */
package kd.fi.psa.common.base.engine.task;

import java.io.Serializable;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;

public interface IDataWorkTask<T> extends Callable<T>, Runnable {

    Serializable getTaskKey();

    RequestContext getTenantRequestContext();

    void setRequestContext(RequestContext requestContext);
}

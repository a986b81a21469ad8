/*
 * Hooks around a task run: one before start, one after completion with the result object, and one
 * on error with the thrown cause.
 */
package kd.fi.psa.common.base.event;

import java.util.concurrent.Callable;

public interface IWorkTaskStatusChangeListener {
	void beforeTaskStart(Object taskCenter,Callable resultHandler);
	void afterTaskCompleted(Object taskCenter,Callable resultHandler,Object resultObj);
	void onTaskError(Object taskCenter,Callable resultHandler,Throwable t);
}

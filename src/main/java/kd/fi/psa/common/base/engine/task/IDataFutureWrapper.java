/*
 * The Future handed to the caller of a queued task. The worker pool's Future is attached only when
 * the scheduler dispatches the task, so get() waits for that first and then for the task itself.
 */
package kd.fi.psa.common.base.engine.task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kd.bos.context.RequestContext;

public class IDataFutureWrapper<T> implements Future<T> {

    final IDataWorkTask<T> srcWorkTask;
    private final CountDownLatch attached = new CountDownLatch(1);
    private volatile Future<T> srcFuture;
    private volatile boolean cancelled;

    public IDataFutureWrapper(IDataWorkTask<T> srcWorkTask) {
        this.srcWorkTask = srcWorkTask;
    }

    public void setSrcFuture(Future<T> srcFuture) {
        this.srcFuture = srcFuture;
        if (cancelled) {
            srcFuture.cancel(true);
        }
        attached.countDown();
    }

    public RequestContext getTenantRequestContext() {
        return srcWorkTask == null ? null : srcWorkTask.getTenantRequestContext();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Future<T> future = srcFuture;
        if (future != null) {
            return future.cancel(mayInterruptIfRunning);
        }
        cancelled = true;
        return true;
    }

    @Override
    public boolean isCancelled() {
        Future<T> future = srcFuture;
        return future != null ? future.isCancelled() : cancelled;
    }

    @Override
    public boolean isDone() {
        Future<T> future = srcFuture;
        return future != null ? future.isDone() : cancelled;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        attached.await();
        return srcFuture.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (cancelled) {
            throw new CancellationException();
        }
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        if (!attached.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return srcFuture.get(Math.max(0L, deadline - System.nanoTime()), TimeUnit.NANOSECONDS);
    }
}

/*
 * The Future handed to the caller of a queued task. The worker pool's Future is attached only when
 * the scheduler dispatches the task, so get() waits for that first and then for the task itself.
 * A task cancelled before it starts is still dispatched, but its guard returns at once without
 * running it, so the scheduler's completion callback always frees the task's running slot.
 */
package kd.fi.psa.common.base.engine.task;

import java.io.Serializable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.context.RequestContext;

public class IDataFutureWrapper<T> implements Future<T> {

    private static final int NEW = 0;
    private static final int STARTED = 1;
    private static final int CANCELLED = 2;

    /** The queued task behind a guard that runs it only if it was not cancelled before starting. */
    final IDataWorkTask<T> srcWorkTask;
    private final AtomicInteger state = new AtomicInteger(NEW);
    private final CountDownLatch attached = new CountDownLatch(1);
    private volatile Future<T> srcFuture;

    public IDataFutureWrapper(IDataWorkTask<T> task) {
        this.srcWorkTask = task == null ? null : new IDataWorkTask<T>() {
            @Override
            public T call() throws Exception {
                if (!state.compareAndSet(NEW, STARTED)) {
                    throw new CancellationException();
                }
                return task.call();
            }

            @Override
            public void run() {
                if (state.compareAndSet(NEW, STARTED)) {
                    task.run();
                }
            }

            @Override
            public Serializable getTaskKey() {
                return task.getTaskKey();
            }

            @Override
            public RequestContext getTenantRequestContext() {
                return task.getTenantRequestContext();
            }

            @Override
            public void setRequestContext(RequestContext requestContext) {
                task.setRequestContext(requestContext);
            }
        };
    }

    public void setSrcFuture(Future<T> srcFuture) {
        this.srcFuture = srcFuture;
        attached.countDown();
    }

    public RequestContext getTenantRequestContext() {
        return srcWorkTask == null ? null : srcWorkTask.getTenantRequestContext();
    }

    /** Before the task starts it is only marked, so it never runs; once running, the pool's Future is cancelled. */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (state.compareAndSet(NEW, CANCELLED)) {
            attached.countDown();
            return true;
        }
        Future<T> future = srcFuture;
        return state.get() == STARTED && future != null && future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        Future<T> future = srcFuture;
        return state.get() == CANCELLED || future != null && future.isCancelled();
    }

    @Override
    public boolean isDone() {
        Future<T> future = srcFuture;
        return state.get() == CANCELLED || future != null && future.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        attached.await();
        if (state.get() == CANCELLED) {
            throw new CancellationException();
        }
        return srcFuture.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        if (!attached.await(timeout, unit)) {
            throw new TimeoutException();
        }
        if (state.get() == CANCELLED) {
            throw new CancellationException();
        }
        return srcFuture.get(Math.max(0L, deadline - System.nanoTime()), TimeUnit.NANOSECONDS);
    }
}

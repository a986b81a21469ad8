/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls.
 * A task runs under the request context it is given (or the submitter's). */
package kd.bos.threads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;

public class ThreadPool {
    private final ExecutorService executor;

    ThreadPool(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable task) {
        execute(task, RequestContextCreator.createForThreadPool());
    }

    public void execute(Runnable task, RequestContext context) {
        executor.execute(() -> {
            RequestContextCreator.restoreForThreadPool(context);
            task.run();
        });
    }

    public <T> Future<T> submit(Callable<T> task, RequestContext context) {
        return executor.submit(() -> {
            RequestContextCreator.restoreForThreadPool(context);
            return task.call();
        });
    }
}

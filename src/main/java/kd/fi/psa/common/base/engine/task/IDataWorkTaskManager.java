/*
 * Runs work tasks in parallel behind one shared manager. Ordinary tasks are wrapped and appended
 * to a waiting deque. A single scheduler thread pulls them and submits them to the cached worker
 * pool only while the number of dispatched, unfinished tasks is below workThreadPoolMaxSize.
 * Helper-thread tasks skip the deque and the cap and go straight to the helper pool. Each
 * dispatched task carries a completion callback that lowers runningThreadCnt and wakes the
 * scheduler through the waitingTaskCnt monitor, which enqueueing also notifies. Callers on the
 * queued path get an IDataFutureWrapper, whose underlying Future is attached only when the
 * scheduler dispatches the task.
 */
package kd.fi.psa.common.base.engine.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import kd.bos.context.RequestContext;
import kd.bos.context.RequestContextCreator;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * 并行任务管理器：任务先进入等待队列，由调度线程在运行中的任务数未达上限时
 * 取出并提交到工作线程池；辅助线程任务直接提交到辅助线程池。
 */
@Deprecated
public class IDataWorkTaskManager {

    /**
     * Double-checked singleton: volatile makes a fully built instance visible to threads that read
     * the field outside the lock.
     */
    private static volatile IDataWorkTaskManager instance = null;
    private static final Log logger = LogFactory.getLog(IDataWorkTaskManager.class);

    /**
     * Reads the field once into a local, so the fast path costs one volatile read. The instance
     * built is a FAFWorkTaskManager. If construction fails, the error is logged with its stack
     * trace and rethrown, the field stays null, and a later call tries again.
     */
    public static IDataWorkTaskManager getInstance() {
        IDataWorkTaskManager localInstance = instance;
        if (localInstance == null) {
            synchronized (IDataWorkTaskManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    try {
                        instance = localInstance = new FAFWorkTaskManager();
                    } catch (Exception e) {
                        logger.error("初始化基于BOS线程池的并行任务管理器失败:" + ExceptionUtils.getStackTrace(e));
                        throw e;
                    }
                }
            }
        }
        return localInstance;
    }

    protected int availableProcessors;
    /**
     * Set by the constructor and by reset, and exposed by getMaxThreadCnt; the scheduler's cap is
     * workThreadPoolMaxSize, not this value.
     */
    protected int maxThreadCnt;
    /**
     * Upper bound on queued tasks that are dispatched but not yet finished; with 8 processors the
     * constructor gives 8 * 4 * 16 = 512.
     */
    protected int workThreadPoolMaxSize;
    protected ThreadPool threadPool;
    protected ThreadPool helperThreadPool;
    protected ThreadPool jobMasterPool;
    /**
     * Counts only tasks dispatched from the waiting deque; helper-pool tasks never change it.
     */
    protected AtomicInteger runningThreadCnt;
    protected ConcurrentLinkedDeque<IDataFutureWrapper> waitingTaskQueue;
    /**
     * Not a counter: it is used only as the monitor the scheduler waits on, and both enqueueing
     * and task completion notify it.
     */
    protected Object waitingTaskCnt;

    /**
     * Adapts a Runnable, Callable or IDataWorkTask into an IDataAbstractWorkTask, and runs a
     * completion callback once the work ends, whether it returned or threw.
     */
    protected static class RunnableWorkTaskWrapper extends IDataAbstractWorkTask {

        /**
         * Holds the Callable or IDataWorkTask when needReturnValue is true; otherwise runnableTask
         * holds the Runnable, and doTaskJob picks between them by that flag.
         */
        private Callable callableTask;
        private Runnable runnableTask;
        private final boolean needReturnValue;
        protected Consumer<RunnableWorkTaskWrapper> taskCompletedConsumer;

        /**
         * Uses the creation time in milliseconds as the task key and sets no request context
         * itself.
         */
        protected RunnableWorkTaskWrapper(Runnable workTask, Consumer<RunnableWorkTaskWrapper> taskCompletedConsumer) {
            super(System.currentTimeMillis());
            this.runnableTask = workTask;
            this.needReturnValue = false;
            this.taskCompletedConsumer = taskCompletedConsumer;
        }

        /**
         * Keeps the wrapped task's own key, so the queued task and its wrapper share it.
         */
        protected RunnableWorkTaskWrapper(IDataWorkTask workTask, Consumer<RunnableWorkTaskWrapper> taskCompletedConsumer) {
            super(workTask.getTaskKey());
            this.callableTask = workTask;
            this.needReturnValue = true;
            this.taskCompletedConsumer = taskCompletedConsumer;

            // 优先使用任务自带的租户上下文，没有时创建线程池上下文
            this.requestContext = workTask.getTenantRequestContext();
            if (this.requestContext == null) {
                this.requestContext = RequestContextCreator.createForThreadPool();
            }
        }

        /**
         * Takes its key from the creation time like the Runnable form, but always attaches a fresh
         * thread-pool context.
         */
        protected RunnableWorkTaskWrapper(Callable workTask, Consumer<RunnableWorkTaskWrapper> taskCompletedConsumer) {
            super(System.currentTimeMillis());
            this.callableTask = workTask;
            this.needReturnValue = true;
            this.taskCompletedConsumer = taskCompletedConsumer;
            this.requestContext = RequestContextCreator.createForThreadPool();
        }

        @Override
        protected Object doTaskJob() {
            try {
                if (this.needReturnValue) {
                    return this.callableTask.call();
                } else {
                    this.runnableTask.run();
                    return null;
                }
            } catch (Exception e) {
                throw new KDBizException(e, new ErrorCode("", e.getMessage()));
            } finally {
                if (this.taskCompletedConsumer != null) {
                    this.taskCompletedConsumer.accept(this);
                }
            }
        }
    }

    /**
     * Sizes the limits from the processor count, creates the three pools and starts the scheduler
     * loop, so the loop runs from the moment the instance is built.
     */
    protected IDataWorkTaskManager() {
        availableProcessors = Runtime.getRuntime().availableProcessors();
        maxThreadCnt = availableProcessors * 4;
        workThreadPoolMaxSize = maxThreadCnt * 16;
        threadPool = ThreadPools.newCachedThreadPool("IDataTask_Worker_FAF");
        helperThreadPool = ThreadPools.newCachedThreadPool("IDataTask_Helper_FAF");
        // A single-thread pool, so exactly one scheduler drains the deque and tasks leave it in
        // FIFO order.
        jobMasterPool = ThreadPools.newFixedThreadPool("IDataTask_JobMaster_FAF", 1);
        runningThreadCnt = new AtomicInteger(0);
        waitingTaskQueue = new ConcurrentLinkedDeque<>();
        waitingTaskCnt = new Object();

        // 调度线程：有等待任务且运行中的任务数未达上限时，取出任务提交到工作线程池
        jobMasterPool.execute(() -> {
            while (true) {
                try {
                    // Re-checks both conditions after every wake-up; the timeout makes it look
                    // again within 5 seconds even if a notify was missed.
                    while (waitingTaskQueue.isEmpty() || (workThreadPoolMaxSize <= runningThreadCnt.get())) {
                        synchronized (waitingTaskCnt) {
                            waitingTaskCnt.wait(5000);//5秒超时机制
                        }
                    }
                    // Only this thread removes from the deque, so the queue is still non-empty
                    // here after the check above.
                    IDataFutureWrapper taskWrapper = waitingTaskQueue.removeFirst();
                    // A wrapper without a source task is removed and dropped without dispatch.
                    if (taskWrapper.srcWorkTask != null) {
                        // The callback runs in the worker when the task ends: it frees one slot
                        // and wakes the scheduler so a waiting task can go out.
                        Future result = threadPool.submit(new RunnableWorkTaskWrapper(taskWrapper.srcWorkTask, (IDataWorkTaskManager.RunnableWorkTaskWrapper curWorkTaskWrapper) -> {
                            runningThreadCnt.decrementAndGet();
                            synchronized (waitingTaskCnt) {
                                waitingTaskCnt.notifyAll();
                            }
                        }), taskWrapper.getTenantRequestContext());
                        // Attaches the worker pool's Future, so the wrapper already handed to the
                        // caller can reach the running task.
                        taskWrapper.setSrcFuture(result);
                        runningThreadCnt.incrementAndGet();
                    }
                } catch (InterruptedException e) {
                    // The pool is shutting down: keep the flag and let the scheduler thread end.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        });
    }

    /**
     * Both limits become processor count times the given coefficient; with 8 processors, reset(4,
     * 64) gives maxThreadCnt 32 and a cap of 512. The scheduler reads the new cap on its next
     * check, and tasks already dispatched keep running.
     */
    public void reset(int maxThreadCoefficient, int ThreadPoolMaxSizeCoefficient) {
        maxThreadCnt = availableProcessors * maxThreadCoefficient;
        workThreadPoolMaxSize = availableProcessors * ThreadPoolMaxSizeCoefficient;
    }

    /**
     * Returns null for a null task. An explicit context replaces the task's own; with none given,
     * the task keeps its own or gets a thread-pool context. The wrapper goes to the tail and the
     * scheduler takes from the head. notifyAll wakes the scheduler at once instead of after its
     * timeout.
     */
    protected IDataFutureWrapper addToWaitingTaskQueue(IDataWorkTask workTask, RequestContext requestContext) {
        if (workTask == null) {
            return null;
        }
        if (requestContext != null) {
            workTask.setRequestContext(requestContext);
        } else if (workTask.getTenantRequestContext() == null) {
            workTask.setRequestContext(RequestContextCreator.createForThreadPool());
        }
        IDataFutureWrapper resultWrapper = new IDataFutureWrapper(workTask);
        waitingTaskQueue.addLast(resultWrapper);
        synchronized (waitingTaskCnt) {
            waitingTaskCnt.notifyAll();
        }
        return resultWrapper;
    }

    public void execute(Runnable workTask) {
        // Wraps the Runnable with no completion callback and queues it through the IDataWorkTask
        // overload.
        this.execute(new RunnableWorkTaskWrapper(workTask, null));
    }

    public void execute(Runnable workTask, RequestContext requestContext) {
        this.execute(new RunnableWorkTaskWrapper(workTask, null), requestContext, false);
    }

    public void execute(IDataWorkTask<?> workTask) {
        this.execute(workTask, workTask.getTenantRequestContext(), false);
    }

    public void execute(IDataWorkTask<?> workTask, boolean asHelperThread) {
        this.execute(workTask, workTask.getTenantRequestContext(), asHelperThread);
    }

    /**
     * A null context is first replaced by a fresh thread-pool context. Helper tasks go straight to
     * helperThreadPool, bypassing the deque and the cap; other tasks are queued, and no Future is
     * returned to the caller.
     */
    public void execute(IDataWorkTask<?> workTask, RequestContext requestContext, boolean asHelperThread) {
        if (requestContext == null) {
            requestContext = RequestContextCreator.createForThreadPool();
        }
        if (asHelperThread) {
            this.helperThreadPool.execute(workTask, requestContext);
        } else {
            //添加执行任务到压入队列,由队列输出到执行入口
            this.addToWaitingTaskQueue(workTask, requestContext);
        }
    }

    /**
     * Always uses a new thread-pool context and wraps the Callable first, so even the helper path
     * runs the wrapper rather than the Callable itself.
     */
    public <T> Future<T> submit(Callable<T> workTask, boolean asHelperThread) {
        return this.submit(new RunnableWorkTaskWrapper(workTask, null), RequestContextCreator.createForThreadPool(), asHelperThread);
    }

    /**
     * On the queued path the Callable is wrapped again so addToWaitingTaskQueue gets an
     * IDataWorkTask; coming from submit(Callable, boolean), this means a wrapper inside a wrapper.
     */
    public <T> Future<T> submit(Callable<T> workTask, RequestContext requestContext, boolean asHelperThread) {
        if (requestContext == null) {
            requestContext = RequestContextCreator.createForThreadPool();
        }
        if (asHelperThread) {
            return this.helperThreadPool.submit(workTask, requestContext);
        } else {
            //添加执行任务到压入队列,由队列输出到执行入口
            return this.addToWaitingTaskQueue(new RunnableWorkTaskWrapper(workTask, null), requestContext);
        }
    }

    public <T> Future<T> submit(IDataWorkTask<T> workTask) {
        return this.addToWaitingTaskQueue(workTask, null);
    }

    /**
     * The helper path ignores any context the task carries and uses a fresh thread-pool one; the
     * queued path keeps the task's own context.
     */
    public <T> Future<T> submit(IDataWorkTask<T> workTask, boolean asHelperThread) {
        if (asHelperThread) {
            return this.helperThreadPool.submit(workTask, RequestContextCreator.createForThreadPool());
        } else {
            return this.addToWaitingTaskQueue(workTask, null);
        }
    }

    public <T> Future<T> submit(IDataWorkTask<T> workTask, RequestContext requestContext) {
        return this.addToWaitingTaskQueue(workTask, requestContext);
    }

    public int getAvailableProcessors() {
        return this.availableProcessors;
    }

    /**
     * Counts only tasks dispatched from the deque and not yet finished; helper-pool work is not
     * included.
     */
    public int getRunningThreadCnt() {
        return this.runningThreadCnt.get();
    }

    public int getMaxThreadCnt() {
        return this.maxThreadCnt;
    }

}

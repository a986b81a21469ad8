/*
 * Tests the singleton task manager: submit with false queues a task, and with true runs it on a
 * helper thread. Each task runs under the caller's RequestContext or under one passed in. The
 * tests also cover cancelling queued tasks, handing a task's failure to the caller, and changing
 * limits with reset. Because every test shares the same instance, any test that shrinks the limits
 * with reset(1, 0) restores them with reset(4, 64) in a finally block, so later tests see normal
 * capacity.
 */
package kd.fi.psa.common.base.engine.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.context.RequestContext;

import org.junit.jupiter.api.Test;

/** Queued and helper tasks on the bounded engine. */
class IDataWorkTaskManagerTest {

    /**
     * The shared singleton carries limit changes from one test to the next.
     */
    private final IDataWorkTaskManager manager = IDataWorkTaskManager.getInstance();

    @Test
    void runsQueuedAndHelperTasksUnderTheCallersContext() throws Exception {
        // The user id is set on the calling thread's context; the queued task reading 7007 on its
        // worker thread shows that the context travels with the task.
        RequestContext.get().setCurrUserId(7007L);
        Future<Long> queued = manager.submit(() -> RequestContext.get().getCurrUserId(), false);
        // Helper tasks run on threads whose names start with "IDataTask_Helper_FAF".
        Future<String> helper = manager.submit(() -> Thread.currentThread().getName(), true);
        assertEquals(7007L, queued.get(5, TimeUnit.SECONDS));
        assertTrue(helper.get(5, TimeUnit.SECONDS).startsWith("IDataTask_Helper_FAF"));

        // A subclass supplies doTaskJob, and getTaskKey returns the key given to the constructor,
        // which yields "key-wtm@7007".
        IDataAbstractWorkTask<String> own = new IDataAbstractWorkTask<String>("key-wtm") {
            @Override
            protected String doTaskJob() {
                return getTaskKey() + "@" + RequestContext.get().getCurrUserId();
            }
        };
        assertEquals("key-wtm@7007", manager.submit(own).get(5, TimeUnit.SECONDS));

        // The latch needs two counts, one from a plain Runnable run through execute and one from a
        // task on a helper, so the await fails after 5 seconds if either never runs.
        CountDownLatch ran = new CountDownLatch(2);
        manager.execute(ran::countDown);
        manager.execute(new IDataAbstractWorkTask<Object>(1L) {
            @Override
            protected Object doTaskJob() {
                ran.countDown();
                return null;
            }
        }, true);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    void aTaskRunsUnderTheContextGivenWithoutChangingTheCallers() throws Exception {
        RequestContext caller = RequestContext.get();
        caller.setCurrUserId(7011L);
        RequestContext other = new RequestContext();
        other.setCurrUserId(7012L);
        // Both the queued and the helper path run under the given context. Afterwards the caller's
        // thread still holds the same context object, with user 7011.
        assertEquals(7012L, manager.submit(() -> RequestContext.get().getCurrUserId(), other, false).get(5, TimeUnit.SECONDS));
        assertEquals(7012L, manager.submit(() -> RequestContext.get().getCurrUserId(), other, true).get(5, TimeUnit.SECONDS));
        assertTrue(caller == RequestContext.get());
        assertEquals(7011L, RequestContext.get().getCurrUserId());
    }

    @Test
    void queuedTasksCancelledBeforeTheyStartNeverRunAndFreeTheirSlot() throws Exception {
        // After reset(1, 0), queued tasks do not start, as the wait test below shows, so all 20
        // stay pending and each cancel returns true.
        manager.reset(1, 0);
        AtomicInteger ran = new AtomicInteger();
        List<Future<Integer>> queued = new ArrayList<>();
        try {
            for (int i = 0; i < 20; i++) {
                queued.add(manager.submit(ran::incrementAndGet, false));
            }
            for (Future<Integer> f : queued) {
                assertTrue(f.cancel(true));
            }
        } finally {
            // Limits are restored before the remaining checks; the new task finishing shows that
            // cancelled tasks do not block the queue.
            manager.reset(4, 64);
        }
        assertThrows(CancellationException.class, () -> queued.get(0).get());
        assertEquals("after", manager.submit(() -> "after", false).get(10, TimeUnit.SECONDS));
        // This polls up to 50 times, 20 ms apart (about one second), for the running count to drop
        // to 0, and then checks that no cancelled task body ever ran.
        for (int i = 0; i < 50 && manager.getRunningThreadCnt() != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, manager.getRunningThreadCnt());
        assertEquals(0, ran.get());
    }

    @Test
    void failingTaskReachesTheCaller() {
        Future<Object> failing = manager.submit(() -> {
            throw new IllegalStateException("task wtm broke");
        }, false);
        // The task's exception reaches the caller wrapped in an ExecutionException, with the
        // original message on its cause.
        ExecutionException e = assertThrows(ExecutionException.class, () -> failing.get(5, TimeUnit.SECONDS));
        assertTrue(e.getCause().getMessage().contains("task wtm broke"));
    }

    @Test
    void queuedTasksWaitWhileTheCapIsReached() throws Exception {
        manager.reset(1, 0);
        try {
            Future<String> waiting = manager.submit(() -> "done", false);
            // The 300 ms timeout shows the task is held back while no thread is running.
            assertThrows(TimeoutException.class, () -> waiting.get(300, TimeUnit.MILLISECONDS));
            assertEquals(0, manager.getRunningThreadCnt());
            manager.reset(4, 64);
            // queueing another task wakes the scheduler, which now takes both
            assertEquals("next", manager.submit(() -> "next", false).get(10, TimeUnit.SECONDS));
            assertEquals("done", waiting.get(10, TimeUnit.SECONDS));
        } finally {
            manager.reset(4, 64);
        }
        // After reset(4, 64), the maximum thread count equals the available processors times 4.
        assertEquals(manager.getAvailableProcessors() * 4, manager.getMaxThreadCnt());
    }
}

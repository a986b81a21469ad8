/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls.
 * Pools run on real daemon threads. */
package kd.bos.threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static ThreadPool newCachedThreadPool(String poolName) {
        return new ThreadPool(Executors.newCachedThreadPool(daemonFactory(poolName)));
    }

    public static ThreadPool newFixedThreadPool(String poolName, int size) {
        return new ThreadPool(Executors.newFixedThreadPool(size, daemonFactory(poolName)));
    }

    private static ThreadFactory daemonFactory(String poolName) {
        AtomicInteger seq = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, poolName + "-" + seq.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}

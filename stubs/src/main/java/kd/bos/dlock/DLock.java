/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.dlock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-process distributed lock. A key is held by the DLock instance that locked it until that
 * instance unlocks it or the key is force-unlocked; another instance for the same key, in any
 * thread, cannot take it meanwhile.
 */
public class DLock {

    private static final Object MONITOR = new Object();
    /** Held keys in locking order, with their holder. */
    private static final Map<String, DLock> HELD = new LinkedHashMap<>();

    private final String key;
    private final String desc;

    private DLock(String key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    public static DLock create(String key, String desc) {
        return new DLock(key, desc);
    }

    /** Takes the key, waiting at most timeoutMs for its holder to release it. */
    public boolean tryLock(long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        synchronized (MONITOR) {
            while (true) {
                DLock holder = HELD.get(key);
                if (holder == null || holder == this) {
                    HELD.put(key, this);
                    return true;
                }
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    return false;
                }
                try {
                    MONITOR.wait(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
    }

    /** Releases the key; fails when this instance does not hold it. */
    public void unlock() {
        synchronized (MONITOR) {
            if (HELD.get(key) != this) {
                throw new IllegalStateException("lock not held: " + key);
            }
            HELD.remove(key);
            MONITOR.notifyAll();
        }
    }

    /** Releases the key whoever holds it. */
    public static void forceUnlock(String key) {
        synchronized (MONITOR) {
            HELD.remove(key);
            MONITOR.notifyAll();
        }
    }

    /** Every held key with the description its holder gave. */
    public static Map<String, DLockInfo> getAllLockInfo() {
        synchronized (MONITOR) {
            Map<String, DLockInfo> infos = new LinkedHashMap<>();
            for (Map.Entry<String, DLock> e : HELD.entrySet()) {
                infos.put(e.getKey(), new DLockInfo(e.getValue().desc));
            }
            return infos;
        }
    }
}

/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.cache;

/** One application's cache region. */
public interface IAppCache {
    void put(String key, Object value);

    /** Keeps the value for timeoutSeconds seconds. */
    void put(String key, Object value, int timeoutSeconds);

    /** The value under key as the given type, or null when absent or expired. */
    <T> T get(String key, Class<T> type);

    void remove(String key);

    void clear();
}

/*
 * Key-value cache contract with optional write timeouts and string or typed reads. DistributeCache
 * implements it by delegating to an application cache.
 */
package kd.fi.psa.common.base.cache;

/**
 * Implementations may narrow the return type of get(String); DistributeCache returns String.
 */
public interface IDataCacheEntry {
    /**
     * 以键值对的形式存值
     * @param key
     * @param content
     */
    void put(String key, Object content);

    /**
     * 以键值对的形式存值
     * @param key
     * @param content
     * @param timeout
     */
    void put(String key, Object content, int timeout);

    /**
     * 以String的形式取值
     * @param key
     * @return
     */
    String getString(String key);

    /**
     * 根据key获取值
     * @param key
     * @return
     */
    Object get(String key);

    /**
     * 根据key获取值，并转变为指定对象
     * @param key
     * @param classType
     * @param <T>
     * @return
     */
    <T> T get(String key,Class<T> classType);

    /**
     * 缓存对象移除指定key的值
     * @param key
     */
    void remove(String key);

    /**
     * 清空所有值
     */
    void clear();
}

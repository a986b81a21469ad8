/*
 * Wraps one platform application cache per IDataCacheModule behind the IDataCacheEntry contract. A
 * static table built at class load holds one instance per module, indexed by the module's code, so
 * getCache is a plain array lookup. Every instance method forwards directly to the wrapped
 * IAppCache.
 */
package kd.fi.psa.common.base.cache;

import kd.bos.entity.cache.AppCache;
import kd.bos.entity.cache.IAppCache;

public class DistributeCache implements IAppCache, IDataCacheEntry {

    /**
     * The table is sized by the number of enum constants, so every module code must fall in 0 to
     * count-1. The codes 0 to 5 meet that here.
     */
    private static DistributeCache[] moduleDistributedCaches = new DistributeCache[IDataCacheModule.values().length];

    static {
        for (IDataCacheModule module : IDataCacheModule.values()) {
            // Each backing cache is fetched by the constant's name, for example "FAF" for code 5.
            moduleDistributedCaches[module.getCode()] = new DistributeCache(AppCache.get(module.name()));
        }
    }

    /**
     * 按模块获取分布式缓存，模块为空时返回null
     *
     * @param module
     * @return
     */
    public static DistributeCache getCache(IDataCacheModule module){
        return module!=null?moduleDistributedCaches[module.getCode()]:null;

    }

    private IAppCache distributedCache;

    public DistributeCache(IAppCache distributedCache) {
        this.distributedCache = distributedCache;
    }

    @Override
    public void put(String key, Object content) {
        distributedCache.put(key, content);
    }


    @Override
    public String get(String key) {
        // Reads exactly like getString: the stored value is requested as a String.
        return distributedCache.get(key, String.class);
    }

    @Override
    public void remove(String key) {
        distributedCache.remove(key);
    }

    @Override
    public void put(String key, Object content, int timeout) {
        distributedCache.put(key, content, timeout);
    }

    @Override
    public <T> T get(String key, Class<T> classType) {
        return distributedCache.get(key, classType);
    }

    @Override
    public void clear() {
        distributedCache.clear();
    }

    @Override
    public String getString(String key) {
        return distributedCache.get(key, String.class);
    }
}

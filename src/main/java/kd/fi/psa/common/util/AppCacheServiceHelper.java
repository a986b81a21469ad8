/*
 * Thin static wrapper over the platform application cache that sends every put, get and remove to
 * the one cache named by APP_IBA. It keeps no state of its own and fetches the cache again on each
 * call.
 */
package kd.fi.psa.common.util;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.cache.AppCache;
import kd.bos.entity.cache.IAppCache;

public class AppCacheServiceHelper {

    private AppCacheServiceHelper() {}

    public final static String APP_IBA = "psa";

    private static IAppCache getAppCache(){
        return AppCache.get(APP_IBA);
    }

    public static void put(String key, Object value) {
        getAppCache().put(key, value);
    }

    public static void put(String key, Object value, int timeSeconds) {
        getAppCache().put(key, value, timeSeconds);
    }

    /**
     * Values are read back as strings only, and a blank result is returned as an empty string.
     */
    public static String get(String key) {
        String result = getAppCache().get(key, String.class);
        return StringUtils.isNotBlank(result) ? result : "";
    }

    public static void remove(String key) {
        getAppCache().remove(key);
    }
}

/*
 * Static shortcut to the shared per-module distributed cache; a null module yields null.
 */
package kd.fi.psa.common.base.cache;

public class IDataCacheHelper {

    private IDataCacheHelper(){
        throw new IllegalStateException("Utility class");
    }

    public static DistributeCache getDistributeCache(IDataCacheModule module){
        return DistributeCache.getCache(module);
    }
}

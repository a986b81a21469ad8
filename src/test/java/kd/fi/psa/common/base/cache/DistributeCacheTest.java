/*
 * Checks that the cache for a module is one shared instance, that modules keep separate entries,
 * and that typed reads and clear work on that instance.
 */
package kd.fi.psa.common.base.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class DistributeCacheTest {

    @Test
    void moduleCachesAreSeparateAndShared() {
        DistributeCache pa = IDataCacheHelper.getDistributeCache(IDataCacheModule.PA);
        assertSame(pa, DistributeCache.getCache(IDataCacheModule.PA));
        // A null module yields no cache rather than a default one.
        assertNull(IDataCacheHelper.getDistributeCache(null));
        pa.put("dcache.k", "pa-value");
        assertEquals("pa-value", pa.get("dcache.k"));
        assertEquals("pa-value", pa.getString("dcache.k"));
        // The FAF module does not see the PA entry, so each module has its own store.
        assertNull(IDataCacheHelper.getDistributeCache(IDataCacheModule.FAF).get("dcache.k"));
        pa.put("dcache.n", 7L);
        assertEquals(Long.valueOf(7L), pa.get("dcache.n", Long.class));
        // clear removes the entries put into the PA cache.
        pa.clear();
        assertNull(pa.get("dcache.k"));
    }
}

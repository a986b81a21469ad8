package kd.fi.psa.common.base.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.fi.psa.common.util.AppCacheServiceHelper;

class CacheIssue9Test {

    @Test
    void appCacheKeepsValuesUntilRemoved() {
        AppCacheServiceHelper.put("i9.app.k", "v1");
        assertEquals("v1", AppCacheServiceHelper.get("i9.app.k"));
        AppCacheServiceHelper.put("i9.app.n", 42);
        assertEquals("42", AppCacheServiceHelper.get("i9.app.n"));
        AppCacheServiceHelper.remove("i9.app.k");
        assertEquals("", AppCacheServiceHelper.get("i9.app.k"));
        AppCacheServiceHelper.put("i9.app.blank", "  ");
        assertEquals("", AppCacheServiceHelper.get("i9.app.blank"));
    }

    @Test
    void moduleCachesAreSeparateAndShared() {
        DistributeCache pa = IDataCacheHelper.getDistributeCache(IDataCacheModule.PA);
        assertSame(pa, DistributeCache.getCache(IDataCacheModule.PA));
        assertNull(IDataCacheHelper.getDistributeCache(null));
        pa.put("i9.mod.k", "pa-value");
        assertEquals("pa-value", pa.get("i9.mod.k"));
        assertEquals("pa-value", pa.getString("i9.mod.k"));
        assertNull(IDataCacheHelper.getDistributeCache(IDataCacheModule.FAF).get("i9.mod.k"));
        pa.put("i9.mod.n", 7L);
        assertEquals(Long.valueOf(7L), pa.get("i9.mod.n", Long.class));
        // the cache keeps what was put: later changes to the caller's list or to a read copy do not reach it
        List<Long> ids = new ArrayList<>(Arrays.asList(1L, 2L));
        pa.put("i9.mod.ids", ids);
        ids.add(3L);
        pa.get("i9.mod.ids", List.class).clear();
        assertEquals("[1,2]", pa.get("i9.mod.ids"));
        pa.clear();
        assertNull(pa.get("i9.mod.k"));
    }
}

/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.entity.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;

/**
 * In-process application caches, one region per name. A value stays until it is removed, the
 * region is cleared or its timeout has passed.
 */
public class AppCache {

    private static final Map<String, IAppCache> REGIONS = new ConcurrentHashMap<>();

    public static IAppCache get(String appName) {
        return REGIONS.computeIfAbsent(appName, k -> new Region());
    }

    private static final class Entry {
        final Object value;
        final long expiresAt;

        Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Region implements IAppCache {
        private final Map<String, Entry> values = new ConcurrentHashMap<>();

        @Override
        public void put(String key, Object value) {
            values.put(key, new Entry(value, Long.MAX_VALUE));
        }

        @Override
        public void put(String key, Object value, int timeoutSeconds) {
            values.put(key, new Entry(value, System.currentTimeMillis() + timeoutSeconds * 1000L));
        }

        @Override
        public <T> T get(String key, Class<T> type) {
            Entry entry = values.get(key);
            if (entry == null) {
                return null;
            }
            if (System.currentTimeMillis() >= entry.expiresAt) {
                values.remove(key, entry);
                return null;
            }
            Object value = entry.value;
            if (value == null || type.isInstance(value)) {
                return type.cast(value);
            }
            // The platform cache keeps values serialized; another type is read back through JSON.
            String text = JSON.toJSONString(value);
            return type == String.class ? type.cast(text) : JSON.parseObject(text, type);
        }

        @Override
        public void remove(String key) {
            values.remove(key);
        }

        @Override
        public void clear() {
            values.clear();
        }
    }
}

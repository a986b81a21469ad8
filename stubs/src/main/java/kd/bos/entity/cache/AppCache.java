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

    private static final class Serialized {
        final String json;

        Serialized(String json) {
            this.json = json;
        }
    }

    private static final class Region implements IAppCache {
        private final Map<String, Entry> values = new ConcurrentHashMap<>();

        @Override
        public void put(String key, Object value) {
            values.put(key, new Entry(stored(value), Long.MAX_VALUE));
        }

        @Override
        public void put(String key, Object value, int timeoutSeconds) {
            values.put(key, new Entry(stored(value), System.currentTimeMillis() + timeoutSeconds * 1000L));
        }

        /** The platform cache keeps a serialized copy: later changes to a put object do not reach the cache. */
        private static Object stored(Object value) {
            boolean immutable = value == null || value instanceof String || value instanceof Number
                    || value instanceof Boolean || value instanceof Character || value instanceof Enum;
            return immutable ? value : new Serialized(JSON.toJSONString(value));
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
            if (value instanceof Serialized) {
                String json = ((Serialized) value).json;
                return type == String.class ? type.cast(json) : JSON.parseObject(json, type);
            }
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

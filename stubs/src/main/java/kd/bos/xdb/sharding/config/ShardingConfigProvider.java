/*
 * Stand-in for the kd.bos platform's sharding-configuration provider: it keeps the configurations
 * registered with it, by physical table name (case-insensitive, as table names are). The platform
 * reads these from its deployment settings; here they are registered through register.
 */
package kd.bos.xdb.sharding.config;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShardingConfigProvider {

    private final Map<String, ShardingConfig> configs = new ConcurrentHashMap<>();

    /** The configuration of the table, or null when the table is not configured for sharding. */
    public ShardingConfig getConfig(String table) {
        return table == null ? null : configs.get(table.toLowerCase(Locale.ROOT));
    }

    public void register(ShardingConfig config) {
        configs.put(config.getTable().toLowerCase(Locale.ROOT), config);
    }
}

/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.xdb.sharding.config;

/** The sharding configuration of one physical table. */
public class ShardingConfig {

    private final String table;
    private final boolean enabled;

    public ShardingConfig(String table, boolean enabled) {
        this.table = table;
        this.enabled = enabled;
    }

    public String getTable() {
        return table;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

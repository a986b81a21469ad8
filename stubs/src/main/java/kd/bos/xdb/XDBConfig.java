/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.xdb;

import kd.bos.xdb.sharding.config.ShardingConfigProvider;

/** Entry point of the sharding (split database/table) configuration: one provider per process. */
public class XDBConfig {

    private static final ShardingConfigProvider PROVIDER = new ShardingConfigProvider();

    private XDBConfig() {
    }

    public static ShardingConfigProvider getShardingConfigProvider() {
        return PROVIDER;
    }
}

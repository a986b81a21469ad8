/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.metadata.dao;

import kd.bos.entity.EntityMetadataCache;

/** Metadata ids are the entity numbers here. */
public class MetadataDao {
    /** True when metadata with this number exists. */
    public static boolean checkNumber(String number) {
        return number != null && EntityMetadataCache.exists(number);
    }

    public static String getIdByNumber(String number, MetaCategory category) {
        return number != null && EntityMetadataCache.exists(number) ? number : null;
    }
}

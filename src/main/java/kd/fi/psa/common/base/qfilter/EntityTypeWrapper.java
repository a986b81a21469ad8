/*
 * Looks up an entity's metadata by its number once, at construction, and answers questions about
 * it without throwing. A failed lookup is logged and leaves the metadata null. Every query method
 * checks this through isEntityTypeValid before touching the metadata, so callers get null or false
 * instead of an exception.
 */
package kd.fi.psa.common.base.qfilter;

import java.util.Optional;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class EntityTypeWrapper {

    private static final Log logger = LogFactory.getLog(EntityTypeWrapper.class);

    private String entityNumber;
    private MainEntityType entityType;


    public EntityTypeWrapper(String entityNumber) {
        this.entityNumber = entityNumber;
        try {
            // Exceptions are swallowed after logging; the wrapper is still built and then reports
            // itself as invalid.
            this.entityType = EntityMetadataCache.getDataEntityType(entityNumber);
        } catch (Exception e) {
            logger.error("getDataEntityType error, entityNumber is " + entityNumber, e);
        }
    }

    public boolean isEntityTypeValid() {
        return this.entityType != null;
    }

    public ISimpleProperty getPrimaryKey() {
        if (!isEntityTypeValid()) {
            return null;
        }

        return this.entityType.getPrimaryKey();
    }

    public boolean containsProperty(String property) {
        if (StringUtils.isEmpty(property) || !isEntityTypeValid()) {
            return false;
        }

        DataEntityPropertyCollection properties = this.entityType.getProperties();
        // Matches only names in this entity's own property collection, compared exactly and
        // case-sensitively with equals.
        Optional<IDataEntityProperty> any = properties.stream().filter(p -> property.equals(p.getName())).findAny();
        return any.isPresent();
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    /**
     * May return null when the lookup failed, so check isEntityTypeValid first.
     */
    public MainEntityType getEntityType() {
        return entityType;
    }
}

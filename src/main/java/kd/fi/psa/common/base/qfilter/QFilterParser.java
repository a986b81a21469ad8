/*
 * Turns a FilterCondition into an ORM QFilter against the entity held by an EntityTypeWrapper,
 * using the platform FilterBuilder.
 */
package kd.fi.psa.common.base.qfilter;

import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;

public class QFilterParser {

    private static final Log logger = LogFactory.getLog(QFilterParser.class);

    private final EntityTypeWrapper entityTypeWrapper;


    public QFilterParser(EntityTypeWrapper entityTypeWrapper) {
        this.entityTypeWrapper = entityTypeWrapper;
    }

    public QFilter parse(FilterCondition filterCondition) {
        // Returns null rather than throwing when the wrapper is missing or invalid, or when there
        // is no condition.
        if (entityTypeWrapper == null
                || !entityTypeWrapper.isEntityTypeValid()
                || filterCondition == null) {
            return null;
        }

        try {
            FilterBuilder filterBuilder = new FilterBuilder(entityTypeWrapper.getEntityType(), filterCondition);
            filterBuilder.buildFilter(false);
            return filterBuilder.getQFilter();
        } catch (Exception e) {
            // Build errors are logged and also end in null, so a caller cannot tell a failure from
            // an absent condition.
            logger.error("buildFilter error", e);
        }

        return null;
    }
}

/*
 * Names the period aggregation kinds, by year, by quarter or none, and picks one from a dimension
 * attribute number by substring match.
 */
package kd.fi.psa.common.base.model;

import kd.bos.dataentity.utils.StringUtils;

public class BdPeriod {

    public static final String PERIOD_AGG_YEAR = "periodyear";
    
    public static final String PERIOD_AGG_QUARTER = "periodquarter";
    
    public static final String PERIOD_AGG_NONE = "periodnone";
    
    public static String parsePeriodAggAttr(String dimAttrNumber) {
        
        // A null or empty number means no aggregation. A number that contains neither marker gives
        // null, not PERIOD_AGG_NONE.
        if (StringUtils.isEmpty(dimAttrNumber)) {
            return PERIOD_AGG_NONE;
        }
        // The quarter check runs first, so a number that contains both markers resolves to
        // quarter.
        if (dimAttrNumber.contains(PERIOD_AGG_QUARTER)) {
            return PERIOD_AGG_QUARTER;
        }
        if (dimAttrNumber.contains(PERIOD_AGG_YEAR)) {
            return PERIOD_AGG_YEAR;
        }
        return null;
    }

}

/*
 * Field keys for a report data collection record, covering org, period, type, indicator model and
 * currency, target and actual, molecule and denominator with their values, rates, contribution,
 * and pid, rowid and isgroupnode, plus the list of keys that carry decimal values.
 */
package kd.fi.psa.common.constant;

public class GeneralReceiptConstants
{
    public static final String ID = "id";
    public static final String ORG = "org";
    public static final String PERIOD = "period";
    public static final String TYPE = "type";
    public static final String INDEXMODEL = "indexmodel";
    public static final String CURRENCY = "currency";
    public static final String TARGET = "target";
    public static final String TARGETVALUE = "targetvalue";
    public static final String ACTUAL = "actual";
    public static final String ACTUALVALUE = "actualvalue";
    public static final String MOLECULE = "molecule";
    public static final String MOLECULEVALUE = "moleculevalue";
    public static final String DENOMINATOR = "denominator";
    public static final String DENOMINATORVALUE = "denominatorvalue";
    public static final String ACHIEVEMENTRATE = "achievementrate";
    public static final String CONTRIBUTION = "contribution";
    public static final String CONTRIBUTIONDESC = "contributiondesc";
    public static final String DISCREPANCYRATE = "discrepancyrate";
    public static final String PID = "pid";
    public static final String ROWID = "rowid";
    public static final String ISGROUPNODE = "isgroupnode";

    /**
     * Lists the eight BigDecimal keys. TARGET, ACTUAL, MOLECULE and DENOMINATOR are left out while
     * their VALUE counterparts are in, and CONTRIBUTIONDESC is included alongside CONTRIBUTION.
     */
    public static final String[] BIGDECIMALKEYS = {
        TARGETVALUE,
        ACTUALVALUE,
        ACHIEVEMENTRATE,
        DISCREPANCYRATE,
        MOLECULEVALUE,
        DENOMINATORVALUE,
        CONTRIBUTION,
        CONTRIBUTIONDESC
    };
}
